package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * Base of the objects read from an existing PDF. An object keeps the bytes it
 * was parsed from and the positions of its start and of the next object.
 */
public abstract class PdfObject {
	static boolean flag;
	static boolean flowFlag;
	static boolean rtl;
	static boolean checkMode;
	static boolean controlFlag;
	static boolean useAlternate;
	boolean compatMode;
	boolean debugFlag;

	private byte[] data;

	PdfObject(byte[] data) {
		this.data = data;
	}

	/**
	 * Parses the object starting at the given position.
	 */
	public static PdfObject parse(ParseContext context, byte[] data, int position) {
		switch (data[position]) {
		case '/':
			return new NameToken(data, position);
		case '(':
			return new PdfString(context, data, position);
		case '<':
			if (data[position + 1] == '<')
				return new PdfDictionary(context, data, position);
			return new PdfString(context, data, position);
		case '[':
			return new ContentItems(context, data, position);
		case 't':
		case 'f':
			return new PdfBoolean(data, position);
		case 'n':
			return new NullObject(data, position);
		}
		if (isReference(data, position))
			return new PdfReference(context.getDocument(), data, position);
		return new NumberObject(data, position);
	}

	// Tells whether "number number R" starts at the position.
	private static boolean isReference(byte[] data, int i) {
		int start = i;
		while (i < data.length && data[i] >= '0' && data[i] <= '9') i++;
		if (i == start || i >= data.length || !isSpace(data[i])) return false;
		while (i < data.length && isSpace(data[i])) i++;
		start = i;
		while (i < data.length && data[i] >= '0' && data[i] <= '9') i++;
		if (i == start || i >= data.length || !isSpace(data[i])) return false;
		while (i < data.length && isSpace(data[i])) i++;
		return i < data.length && data[i] == 'R';
	}

	private static boolean isSpace(byte b) {
		return b == ' ' || b == '\n' || b == '\r' || b == '\t' || b == '\f' || b == 0;
	}

	public abstract void draw(DocumentWriter writer);

	public abstract int getStart();

	/**
	 * Position of the next object: after this object and the white space and comments behind it.
	 */
	public abstract int getEnd();

	public PdfObject resolve(DocumentContext context) {
		return this;
	}

	byte[] getData() {
		return data;
	}

	byte[] getBytes() {
		return data;
	}

	byte[] getBuffer() {
		return data;
	}

	boolean isValid() {
		return data != null;
	}

	boolean isEnabled() {
		return isValid();
	}

	boolean shouldDraw() {
		return isValid();
	}

	boolean isNumber(int i) {
		return i < data.length && data[i] >= '0' && data[i] <= '9';
	}

	int skipNumbers(int i) {
		while (isNumber(i)) i++;
		return i;
	}

	boolean isRegularCharacter(int i) {
		if (i >= data.length || isSpace(data[i])) return false;
		switch (data[i]) {
		case '(': case ')': case '<': case '>': case '[': case ']':
		case '{': case '}': case '/': case '%':
			return false;
		}
		return true;
	}

	/**
	 * Skips white space and comments.
	 */
	int skipWhiteSpace(int i) {
		while (i < data.length) {
			if (data[i] == '%') {
				while (i < data.length && data[i] != '\n' && data[i] != '\r') i++;
			} else if (isSpace(data[i])) {
				i++;
			} else {
				break;
			}
		}
		return i;
	}

	int skipTrailingWhiteSpace(int i) {
		return skipWhiteSpace(i);
	}
}

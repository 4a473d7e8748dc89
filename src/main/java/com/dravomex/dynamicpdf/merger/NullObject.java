/*
 * Represents a parsed null keyword, written back out as null, whose next-object position lies past
 * its four bytes and any white space or comments after them.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * The <code>null</code> keyword.
 */
public class NullObject extends PdfObject {
	private int start;
	private int end;

	NullObject(byte[] data, int position) {
		super(data);
		start = position;
		end = skipTrailingWhiteSpace(position + 4);
	}

	@Override
	public int getStart() {
		return start;
	}

	@Override
	public int getEnd() {
		return end;
	}

	@Override
	public void draw(DocumentWriter writer) {
		writer.writeNull();
	}
}

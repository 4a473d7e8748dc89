/*
 * Builds a PDF content stream as text in a paged buffer: path, colour, text and transformation
 * operators go through small formatting helpers, and the setters compare against fields holding
 * the current graphics state so that a repeated setting writes nothing. write_q_ and write_Q push
 * and pop a snapshot of those fields alongside the q and Q operators, and BT and ET are written
 * only when setTextMode and setGraphicsMode actually change the mode. Path and text coordinates
 * pass through the current AreaDimensions, which setDimensionsShift and resetDimensions stack. The
 * constructor marks where the content begins; finish() must run after drawing to close any text
 * object and record the range and length of the content, replacing it with a deflated copy when
 * the document's compression level is above zero.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.AreaDimensions;
import com.dravomex.dynamicpdf.CmykColor;
import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.ColorSpace;
import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.LineCap;
import com.dravomex.dynamicpdf.LineJoin;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.RgbColor;

import java.util.ArrayList;

/**
 * Writes the operators of a PDF content stream into a buffer, keeping track of
 * the graphics state so that unchanged settings are not written again. Layout
 * coordinates are turned into PDF coordinates through the current dimensions.
 * The content is written as a stream object (compressed when the document asks
 * for it) when the writer is drawn as a resource.
 */
public abstract class OperatorWriter extends Resource {
	// graphics state
	Color fillColor;
	/**
	 * The state fields start as null or zero, so the first setFillColor or setStrokeColor with a
	 * non-null colour always writes its operator; subclasses and colour callbacks in this package
	 * can read these fields directly.
	 */
	Color strokeColor;
	ColorSpace fillColorSpace;
	ColorSpace strokeColorSpace;
	Font font;
	float fontSize;
	/**
	 * Starts at 1, the PDF default line width, so setLineWidth(1.0F) writes nothing until some
	 * other width has been set.
	 */
	private float lineWidth = 1.0F;
	private LineStyle lineStyle;
	private LineCap lineCap;
	private LineJoin lineJoin;
	/**
	 * Both start at 0, the PDF defaults for Tc and Ts, so setting 0 writes nothing until another
	 * value has been set.
	 */
	private float characterSpacing = 0.0F;
	private float textRise = 0.0F;
	/**
	 * Stack of Object[] snapshots pushed by write_q_ and popped by write_Q; it only stays true to
	 * the stream while q and Q calls stay paired.
	 */
	private ArrayList savedStates = new ArrayList();

	private DocumentWriter documentWriter;
	private PagedStreamBuffer buffer;
	/**
	 * Where getContents reads from: the same buffer as the one being written until finish()
	 * compresses into a separate ChunkedBuffer.
	 */
	private Buffer contents;
	private AreaDimensions dimensions;
	/**
	 * Stack for setDimensionsShift; resetDimensions pops it, so calling it with the stack empty
	 * throws IndexOutOfBoundsException.
	 */
	private ArrayList savedDimensions = new ArrayList();
	private boolean textMode = false;
	/**
	 * The content range as a chunk index plus an offset within that chunk, from the constructor's
	 * mark to where finish() stops, with contentLength bytes.
	 */
	private int startChunk;
	private int startOffset;
	private int endChunk;
	private int endOffset;
	private int contentLength;
	// the licence level that drawing page content needs
	private int requiredLicense = 1;

	protected OperatorWriter(DocumentWriter documentWriter, PagedStreamBuffer buffer, AreaDimensions dimensions) {
		this.documentWriter = documentWriter;
		this.buffer = buffer;
		this.contents = buffer;
		this.dimensions = dimensions;
		// The mark lets finish() measure or deflate only what this writer wrote, not anything
		// already in the shared buffer.
		buffer.mark();
		startChunk = buffer.getPageIndex();
		startOffset = buffer.getOffset();
	}

	/**
	 * setFont calls this only when the font object or the size differs from the font and fontSize
	 * fields.
	 */
	public abstract void write_Tf(Font font, float fontSize);

	public abstract void write_Do(Resource resource);

	public Document getDocument() {
		return documentWriter.getDocument();
	}

	public DocumentWriter getDocumentWriter() {
		return documentWriter;
	}

	PagedStreamBuffer getBuffer() {
		return buffer;
	}

	/**
	 * Gets the writer whose fields hold the current graphics state.
	 */
	OperatorWriter getGraphicsState() {
		// The state lives in this object's own fields, so the writer is its own graphics state.
		return this;
	}

	public int getRequiredLicense() {
		return requiredLicense;
	}

	public AreaDimensions getDimensions() {
		return dimensions;
	}

	public void setDimensions(AreaDimensions dimensions) {
		this.dimensions = dimensions;
	}

	/**
	 * Makes the area at x, y (layout coordinates) of the given size the current
	 * dimensions until resetDimensions() is called.
	 */
	public void setDimensionsShift(float x, float y, float width, float height) {
		savedDimensions.add(dimensions);
		// The new area is built from the current one, and the current one is pushed first so
		// resetDimensions can restore it.
		dimensions = new AreaDimensions(dimensions, x, y, width, height);
	}

	public void resetDimensions() {
		dimensions = (AreaDimensions) savedDimensions.remove(savedDimensions.size() - 1);
	}

	private float pdfX(float x) {
		// With no dimensions, coordinates are written unchanged.
		return dimensions == null ? x : dimensions.getPdfX(x);
	}

	private float pdfY(float y) {
		return dimensions == null ? y : dimensions.getPdfY(y);
	}

	// ---- raw output

	public void write(byte[] bytes) {
		// Each helper reserves room for what it will write before writing it, so output never runs
		// past the buffer's current page.
		buffer.ensureCapacity(bytes.length);
		buffer.writeBytes(bytes);
	}

	public void write(int value) {
		// The decimal text of the integer, e.g. 12 becomes the two bytes "12", with no trailing
		// space.
		write(Integer.toString(value).getBytes());
	}

	/**
	 * A one-letter name such as /F; PageResources.add then writes the number right after it,
	 * giving e.g. /F3.
	 */
	public void writeName(byte name) {
		buffer.ensureCapacity(2);
		buffer.writeByte((byte) '/');
		buffer.writeByte(name);
	}

	public void writeSpace() {
		buffer.ensureCapacity(1);
		buffer.writeSpace();
	}

	public void writeNewLine() {
		buffer.ensureCapacity(1);
		buffer.writeNewline();
	}

	void number(float value) {
		buffer.ensureCapacity(16);
		// Coordinates and widths use writeDecimal2, matrix factors use writeDecimal3 and colour
		// components writeDecimal4, each followed by a space.
		buffer.writeDecimal2(value);
		buffer.writeByte((byte) ' ');
	}

	private void factor(float value) {
		buffer.ensureCapacity(16);
		buffer.writeDecimal3(value);
		buffer.writeByte((byte) ' ');
	}

	private void colorValue(float value) {
		buffer.ensureCapacity(8);
		buffer.writeDecimal4(value);
		buffer.writeByte((byte) ' ');
	}

	void operator(String operator) {
		// Characters are cast straight to bytes, so operator strings must be ASCII; those
		// following write(int), such as " J", carry their own leading space because write(int)
		// adds none.
		buffer.ensureCapacity(operator.length() + 1);
		for (int i = 0; i < operator.length(); i++)
			buffer.writeByte((byte) operator.charAt(i));
		buffer.writeNewline();
	}

	// ---- modes and state

	public void setTextMode() {
		// BT is written only on the switch, so repeated calls never nest text objects.
		if (!textMode) {
			operator("BT");
			textMode = true;
		}
	}

	public void setGraphicsMode() {
		if (textMode) {
			operator("ET");
			textMode = false;
		}
	}

	public void write_q_() {
		// The default leaves text mode first, since q and Q are not allowed inside a text object.
		write_q_(true);
	}

	/**
	 * Saves the graphics state.
	 * @param graphicsMode Whether to leave text mode first.
	 */
	public void write_q_(boolean graphicsMode) {
		if (graphicsMode)
			setGraphicsMode();
		// The array order (0 fill colour through 11 text rise) must match the unpacking in
		// write_Q.
		savedStates.add(new Object[] { fillColor, strokeColor, fillColorSpace, strokeColorSpace, font,
				new Float(fontSize), new Float(lineWidth), lineStyle, lineCap, lineJoin,
				new Float(characterSpacing), new Float(textRise) });
		operator("q");
	}

	public void write_Q() {
		write_Q(true);
	}

	/**
	 * Restores the graphics state saved last.
	 * @param graphicsMode Whether to leave text mode first.
	 */
	public void write_Q(boolean graphicsMode) {
		if (graphicsMode)
			setGraphicsMode();
		operator("Q");
		// Q is written even with no snapshot saved; the fields then keep their current values.
		if (savedStates.isEmpty())
			return;
		Object[] state = (Object[]) savedStates.remove(savedStates.size() - 1);
		fillColor = (Color) state[0];
		strokeColor = (Color) state[1];
		fillColorSpace = (ColorSpace) state[2];
		strokeColorSpace = (ColorSpace) state[3];
		font = (Font) state[4];
		fontSize = ((Float) state[5]).floatValue();
		lineWidth = ((Float) state[6]).floatValue();
		lineStyle = (LineStyle) state[7];
		lineCap = (LineCap) state[8];
		lineJoin = (LineJoin) state[9];
		characterSpacing = ((Float) state[10]).floatValue();
		textRise = ((Float) state[11]).floatValue();
	}

	public void setFillColor(Color color) {
		// A null colour is ignored; the colour writes its own operator back through this writer,
		// and it is compared with equals against the last one set.
		if (color != null && !color.equals(fillColor)) {
			color.drawFill(this);
			fillColor = color;
		}
	}

	public void setStrokeColor(Color color) {
		if (color != null && !color.equals(strokeColor)) {
			color.drawStroke(this);
			strokeColor = color;
		}
	}

	public void setLineWidth(float width) {
		if (width != lineWidth) {
			number(width);
			operator("w");
			lineWidth = width;
		}
	}

	public void setLineCap(LineCap cap) {
		if (cap != lineCap) {
			// Caps and joins are compared by reference; value 1 is written as "1 J".
			write(cap.getValue());
			operator(" J");
			lineCap = cap;
		}
	}

	public void setLineJoin(LineJoin join) {
		if (join != lineJoin) {
			write(join.getValue());
			operator(" j");
			lineJoin = join;
		}
	}

	public void setLineStyle(LineStyle style) {
		if (style == null || style.equals(lineStyle))
			return;
		// A null style is ignored; the dash array is written between brackets, so a style with no
		// dashes gives "[] " and then the phase before "d".
		buffer.ensureCapacity(1);
		buffer.writeByte((byte) '[');
		float[] dashes = style.getDashArray();
		for (int i = 0; dashes != null && i < dashes.length; i++)
			number(dashes[i]);
		buffer.ensureCapacity(2);
		buffer.writeByte((byte) ']');
		buffer.writeByte((byte) ' ');
		number(style.getDashPhase());
		operator("d");
		lineStyle = style;
	}

	public void setFont(Font font, float fontSize) {
		// The font is compared by reference; this method leaves the fields for write_Tf to deal
		// with.
		if (font != this.font || fontSize != this.fontSize)
			write_Tf(font, fontSize);
	}

	public void setCharacterSpacing(float spacing) {
		if (spacing != characterSpacing) {
			number(spacing);
			operator("Tc");
			characterSpacing = spacing;
		}
	}

	public void setTextRise(float rise) {
		if (rise != textRise) {
			number(rise);
			operator("Ts");
			textRise = rise;
		}
	}

	// ---- colour operators

	public void write_g_(Grayscale color) {
		colorValue(color.getGrayLevel());
		operator("g");
	}

	public void write_G(Grayscale color) {
		colorValue(color.getGrayLevel());
		operator("G");
	}

	public void write_rg_(RgbColor color) {
		colorValue(color.getR());
		colorValue(color.getG());
		colorValue(color.getB());
		operator("rg");
	}

	public void write_RG(RgbColor color) {
		colorValue(color.getR());
		colorValue(color.getG());
		colorValue(color.getB());
		operator("RG");
	}

	public void write_k_(CmykColor color) {
		colorValue(color.getC());
		colorValue(color.getM());
		colorValue(color.getY());
		colorValue(color.getK());
		operator("k");
	}

	public void write_K(CmykColor color) {
		colorValue(color.getC());
		colorValue(color.getM());
		colorValue(color.getY());
		colorValue(color.getK());
		operator("K");
	}

	// ---- transformation

	public void write_cm(float a, float b, float c, float d, float e, float f) {
		factor(a);
		factor(b);
		factor(c);
		factor(d);
		number(e);
		number(f);
		operator("cm");
	}

	public void write_cm(float a, float b, float c, float d) {
		write_cm(a, b, c, d, 0.0F, 0.0F);
	}

	/**
	 * Moves the origin to x, y (PDF coordinates).
	 */
	public void write_cm(float x, float y) {
		write_cm(1.0F, 0.0F, 0.0F, 1.0F, x, y);
	}

	/**
	 * Rotates the coordinates clockwise by the angle in degrees.
	 */
	public void write_cm(float angle) {
		// For 90 degrees the matrix is about 0 -1 1 0, which maps the x axis (1,0) onto (0,-1), a
		// clockwise turn in PDF's upward-y space.
		double radians = Math.toRadians(angle);
		float cos = (float) Math.cos(radians);
		float sin = (float) Math.sin(radians);
		write_cm(cos, -sin, sin, cos);
	}

	// ---- path construction and painting (layout coordinates)

	public void write_m_(float x, float y) {
		// A path starts with m, so this leaves text mode for the whole path; l, c, v and y rely on
		// it having done so.
		setGraphicsMode();
		number(pdfX(x));
		number(pdfY(y));
		operator("m");
	}

	public void write_l_(float x, float y) {
		number(pdfX(x));
		number(pdfY(y));
		operator("l");
	}

	public void write_c(float x1, float y1, float x2, float y2, float x3, float y3) {
		number(pdfX(x1));
		number(pdfY(y1));
		number(pdfX(x2));
		number(pdfY(y2));
		number(pdfX(x3));
		number(pdfY(y3));
		operator("c");
	}

	public void write_v(float x2, float y2, float x3, float y3) {
		number(pdfX(x2));
		number(pdfY(y2));
		number(pdfX(x3));
		number(pdfY(y3));
		operator("v");
	}

	public void write_y(float x1, float y1, float x3, float y3) {
		number(pdfX(x1));
		number(pdfY(y1));
		number(pdfX(x3));
		number(pdfY(y3));
		operator("y");
	}

	public void write_re(float x, float y, float width, float height) {
		setGraphicsMode();
		number(pdfX(x));
		// The PDF corner is taken from y + height: a layout rectangle at y 10 of height 20 gives
		// pdfY(30), while without dimensions y is used as given; width and height are never
		// converted.
		number(pdfY(dimensions == null ? y : y + height));
		number(width);
		number(height);
		operator("re");
	}

	public void write_S() {
		operator("S");
	}

	public void write_s_() {
		operator("s");
	}

	public void write_f() {
		operator("f");
	}

	public void write_fx() {
		operator("f*");
	}

	public void write_B() {
		operator("B");
	}

	public void write_Bx() {
		operator("B*");
	}

	public void write_b_() {
		operator("b");
	}

	public void write_bx_() {
		operator("b*");
	}

	// ---- inline images

	public void write_BI() {
		operator("BI");
	}

	public void write_ID() {
		operator("ID");
	}

	public void write_EI() {
		// The newline keeps EI apart from the inline image data that came before it.
		writeNewLine();
		operator("EI");
	}

	// ---- text (text mode)

	/**
	 * Sets the text matrix so that text starts at x, y (layout coordinates).
	 */
	public void write_Tm(float x, float y) {
		write_Tm(1.0F, 0.0F, 0.0F, 1.0F, x, y);
	}

	public void write_Tm(float a, float b, float c, float d, float x, float y) {
		// Tm is only valid inside a text object, so BT is written first if needed.
		setTextMode();
		factor(a);
		factor(b);
		factor(c);
		factor(d);
		number(pdfX(x));
		number(pdfY(y));
		operator("Tm");
	}

	public void write_Tj_(char[] text, boolean rightToLeft) {
		write_Tj_(text, 0, text.length, rightToLeft);
	}

	/**
	 * Shows the characters in the current font.
	 */
	public void write_Tj_(char[] text, int start, int length, boolean rightToLeft) {
		writeString(text, start, length, rightToLeft);
		operator(" Tj");
	}

	/**
	 * Shows the characters in the current font, adding the word spacing after each space.
	 */
	public void write_TJ(char[] text, int start, int length, float wordSpacing, boolean rightToLeft) {
		buffer.ensureCapacity(1);
		buffer.writeByte((byte) '[');
		// Right-to-left text or zero spacing is one string; otherwise runs end after each space or
		// at the last character, e.g. "a b" becomes "a " then "b". After each space comes
		// -wordSpacing*1000/fontSize, e.g. spacing 2 at size 10 gives -200, moving the next glyph
		// right by 2 units; fontSize must therefore be non-zero.
		if (rightToLeft || wordSpacing == 0.0F) {
			writeString(text, start, length, rightToLeft);
		} else {
			int runStart = start;
			for (int i = start; i < start + length; i++) {
				if (text[i] == ' ' || i == start + length - 1) {
					writeString(text, runStart, i - runStart + 1, false);
					if (text[i] == ' ')
						number(-wordSpacing * 1000.0F / fontSize);
					runStart = i + 1;
				}
			}
		}
		operator("] TJ");
	}

	public void writeTaggedTj(char[] text, int start, int length, boolean rightToLeft) {
		write_Tj_(text, start, length, rightToLeft);
	}

	public void writeTaggedTJ(char[] text, int start, int length, float wordSpacing, boolean rightToLeft) {
		write_TJ(text, start, length, wordSpacing, rightToLeft);
	}

	private void writeString(char[] text, int start, int length, boolean rightToLeft) {
		// The font must be set before text is shown; the font's encoder gets the document's font
		// subsetter, and room is reserved for twice the encoded bytes plus two, e.g. 22 for 10
		// bytes.
		byte[] bytes = font.getEncoder().encode(documentWriter.getFontSubsetter(), text, start, length, rightToLeft);
		buffer.ensureCapacity(bytes.length * 2 + 2);
		buffer.writeLiteral(bytes);
	}

	public void endMarkedContent() {
		setGraphicsMode();
		operator("EMC");
	}

	// ---- the content stream

	/**
	 * Ends the content: leaves text mode and takes the written range, compressed
	 * when the document has a compression level.
	 */
	public void finish() {
		// Closes any open text object before the range is taken; operators written after finish()
		// fall outside the recorded range.
		setGraphicsMode();
		int level = getDocument().getCompressionLevel();
		if (level > 0) {
			ChunkedBuffer compressed = new ChunkedBuffer();
			compressed.mark();
			// contentLength becomes the count deflateTo returns, and the range is the compressed
			// buffer from its mark to its end.
			contentLength = buffer.deflateTo(level, compressed);
			contents = compressed;
			startChunk = compressed.getMarkChunkIndex();
			startOffset = compressed.getMarkOffset();
			endChunk = compressed.getChunkIndex();
			endOffset = compressed.getOffset();
		} else {
			endChunk = buffer.getPageIndex();
			endOffset = buffer.getOffset();
			// Uncompressed, the range ends at the current buffer position and its length is the
			// bytes since the constructor's mark.
			contentLength = buffer.getSizeSinceMark();
		}
	}

	public Buffer getContents() {
		return contents;
	}

	public void setContents(PagedStreamBuffer contents) {
		// Replaces both the buffer written to and the one read from; the recorded range is left
		// unchanged.
		this.buffer = contents;
		this.contents = contents;
	}

	public int getContentLength() {
		return contentLength;
	}

	public int getStartChunk() {
		// The start fields hold the constructor's position until a compressed finish() replaces
		// them, and the end fields are set only by finish().
		return startChunk;
	}

	public int getStartOffset() {
		return startOffset;
	}

	public int getEndChunk() {
		return endChunk;
	}

	public int getEndOffset() {
		return endOffset;
	}
}

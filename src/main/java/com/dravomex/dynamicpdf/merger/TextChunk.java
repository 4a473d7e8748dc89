/*
 * Holds one run of text for decoding: raw bytes, decoded text, font name, style flags, visibility
 * and layout numbers, all set and read through plain accessors.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.pageelements.InheritableBoolean;

class TextChunk {

	private byte[] bytes = null;
	private float width = 0;
	/**
	 * Float.MIN_VALUE is the smallest positive float, not a negative one, so an unset width or
	 * spacing reads as a tiny positive number.
	 */
	private float minWidth = Float.MIN_VALUE;
	private InheritableBoolean inheritable = InheritableBoolean.INHERIT;
	private String fontName = null;
	/**
	 * Visible by default; EncodedFontText decodes visible chunks from bytes and hidden ones from
	 * text.
	 */
	private boolean visible = true;
	private String text = null;
	private float offset = 0;
	private float spacing = Float.MIN_VALUE;
	private boolean bold = false;
	private boolean italic = false;

	void setWidth(float width) {
		this.width = width;
	}

	public void setInheritable(InheritableBoolean value) {
		this.inheritable = value;
	}

	void setFontName(String fontName) {
		this.fontName = fontName;
	}

	void setVisible(boolean visible) {
		this.visible = visible;
	}

	void setBytes(byte[] bytes) {
		this.bytes = bytes;
	}

	byte[] getBytes() {
		return this.bytes;
	}

	float getMinWidth() {
		return this.minWidth;
	}

	void setMinWidth(float minWidth) {
		this.minWidth = minWidth;
	}

	void setText(String text) {
		this.text = text;

	}

	void setBold(boolean flag) {
		this.bold = flag;
	}

	/**
	 * Returns the same minWidth field as getMinWidth.
	 */
	float getWidthLimit() {
		return this.minWidth;
	}

	void setSpacing(float spacing) {
		this.spacing = spacing;
	}

	void setItalic(boolean flag) {
		this.italic = flag;

	}

	float getSpacing() {
		return spacing;
	}

	void setOffset(float offset) {
		this.offset = offset;
	}

	public InheritableBoolean getInheritable() {
		return this.inheritable;
	}

	String getFontName() {
		return this.fontName;
	}

	float getOffset() {
		return this.offset;
	}

	boolean isVisible() {
		return this.visible;
	}

	String getText() {
		return this.text;
	}

	boolean isBold() {
		return this.bold;
	}

	boolean isItalic() {
		return this.italic;
	}

}

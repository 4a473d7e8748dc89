package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.pageelements.forms.BorderStyle;

/**
 * Writes the appearance of a form field as a form XObject of the field's size,
 * in coordinates from the lower left corner of the field.
 */
public abstract class FormFieldAppearance extends OperatorWriter {
	/**
	 * Global flags, false by default.
	 */
	static boolean flowFlag = false;
	static boolean loopFlag = false;

	protected float width;
	protected float height;
	private FormField field;
	private PageResources resources = new PageResources();
	private Font[] fonts;
	private boolean appearanceFlag = false;
	private boolean clipping = false;

	protected FormFieldAppearance(FormField field, float width, float height, DocumentWriter documentWriter, PagedStreamBuffer buffer) {
		super(documentWriter, buffer, null);
		this.field = field;
		this.width = width;
		this.height = height;
	}

	public FormField getField() {
		return field;
	}

	/**
	 * Gets the fonts of the field: the font resource written for it, and the font itself.
	 */
	public Font[] getFonts() {
		return fonts;
	}

	public void setFonts(Font[] fonts) {
		this.fonts = fonts;
	}

	public void setFont(Font font) {
		fonts = new Font[] { font, null };
	}

	/**
	 * Sets whether the appearance is the field's own (true) or a default one.
	 */
	public void setAppearanceFlag(boolean value) {
		appearanceFlag = value;
	}

	/**
	 * Sets whether the content is clipped to the inside of the border.
	 */
	public void setClipping(boolean value) {
		clipping = value;
	}

	public int getBorderWidth() {
		BorderStyle style = field.getBorderStyle();
		return style == null ? 0 : style.getBorderWidth();
	}

	/**
	 * Gets the space between the top of the field and its content: the border,
	 * twice over for beveled and inset borders.
	 */
	public float getTopOffset() {
		BorderStyle style = field.getBorderStyle();
		if (style == null)
			return 1.0F;
		float border = style.getBorderWidth() == 0 ? 1.0F : style.getBorderWidth();
		return style.getType() == 'B' || style.getType() == 'I' ? border * 2.0F : border;
	}

	/**
	 * Sets the line width and dash pattern of the border and draws the shading
	 * of beveled and inset borders; the caller strokes the border.
	 */
	public void drawBorderStyle(BorderStyle style) {
		float border = style.getBorderWidth() == 0 ? 1.0F : style.getBorderWidth();
		setLineWidth(border);
		switch (style.getType()) {
		case 'D':
			operator("[3] 0 d");
			break;
		case 'U':
			write_m_(0.0F, border / 2.0F);
			write_l_(width, border / 2.0F);
			break;
		case 'B':
		case 'I':
			operator(style.getType() == 'B' ? "1 g" : "0.5 g");
			drawBevel(border, true);
			operator("0.75 g");
			drawBevel(border, false);
			break;
		default:
			break;
		}
	}

	// the top left (true) or bottom right band inside the border
	private void drawBevel(float border, boolean topLeft) {
		float inner = border * 2.0F;
		if (topLeft) {
			write_m_(border, border);
			write_l_(border, height - border);
			write_l_(width - border, height - border);
			write_l_(width - inner, height - inner);
			write_l_(inner, height - inner);
			write_l_(inner, inner);
		} else {
			write_m_(width - border, height - border);
			write_l_(width - border, border);
			write_l_(border, border);
			write_l_(inner, inner);
			write_l_(width - inner, inner);
			write_l_(width - inner, height - inner);
		}
		write_f();
	}

	public void write_BMC() {
		operator("/Tx BMC");
	}

	public void write_EMC() {
		operator("EMC");
	}

	public void write_BT() {
		setTextMode();
	}

	public void write_ET() {
		setGraphicsMode();
	}

	public void write_Td_(float x, float y) {
		number(x);
		number(y);
		operator("Td");
	}

	public void write_W() {
		operator("W");
	}

	public void write_n() {
		operator("n");
	}

	@Override
	public void write_Tf(Font font, float fontSize) {
		getBuffer().ensureCapacity(20);
		resources.getFonts().add(font, this);
		writeSpace();
		getBuffer().writeDecimal2(fontSize);
		operator(" Tf");
		this.font = font;
		this.fontSize = fontSize;
	}

	@Override
	public void write_Do(Resource resource) {
		resources.getXObjects().add(resource, this);
		operator(" Do");
	}

	@Override
	public void draw(DocumentWriter writer) {
		finish();
		ResourceIds.writeFormOpen(writer, width, height);
		resources.draw(writer);
		if (getContents() instanceof ChunkedBuffer) {
			writer.writeName(Resource.text_Filter);
			writer.writeName(Resource.text_FlateDecode);
		}
		writer.writeName(Resource.text_Length);
		writer.writeInt(getContentLength());
		writer.writeDictionaryClose();
		writer.writeStream(getContents(), getStartChunk(), getStartOffset(), getEndChunk(), getEndOffset(), getContentLength());
		writer.writeEndObject();
	}
}

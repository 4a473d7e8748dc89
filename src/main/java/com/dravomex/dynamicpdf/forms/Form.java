package com.dravomex.dynamicpdf.forms;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.merger.PdfObject;

import java.util.ArrayList;

/**
 * The interactive form of a document (its <code>AcroForm</code> dictionary).
 */
public class Form extends Resource {
	private FormFieldList fields = new FormFieldList();
	private FontList fonts = new FontList();
	private ArrayList calculationOrder = new ArrayList();
	private SignatureFlags signatureFlags = new SignatureFlags(0);
	private boolean needsAppearances = false;
	private PdfObject xfa = null;
	private Font substituteFont = null;

	/**
	 * The fonts used by the appearances of the fields.
	 */
	public static class FontList {
		private ArrayList fonts = new ArrayList();

		public void add(Font font) {
			if (!fonts.contains(font))
				fonts.add(font);
		}

		/**
		 * Gets the font of the list that equals the given font, or null.
		 */
		public Font find(Font font) {
			int index = fonts.indexOf(font);
			return index < 0 ? null : (Font) fonts.get(index);
		}
	}

	public FormFieldList getFields() {
		return fields;
	}

	public FontList getFontResources() {
		return fonts;
	}

	public FontList getFontCache() {
		return fonts;
	}

	public Font getSubstituteFont() {
		return substituteFont;
	}

	public ArrayList getCalculationOrder() {
		return calculationOrder;
	}

	public SignatureFlags getSignatureFlags() {
		return signatureFlags;
	}

	public void setNeedsAppearances(boolean value) {
		needsAppearances = value;
	}

	public void setXfa(PdfObject xfa) {
		this.xfa = xfa;
	}

	/**
	 * Tells whether form fields need a licence.
	 */
	public boolean requiresLicense() {
		return true;
	}

	/**
	 * Tells whether the form is written even when it has no fields to write.
	 */
	public boolean needsWrite() {
		return needsAppearances || xfa != null || signatureFlags.getValue() != 0;
	}

	/**
	 * Drops the fields that were flattened.
	 */
	public void prepareForWrite() {
		for (int i = fields.size() - 1; i >= 0; i--) {
			if (fields.getFormField(i).isFlattened())
				fields.remove(fields.getFormField(i));
		}
	}

	@Override
	public void draw(DocumentWriter writer) {
		writer.writeBeginObject();
		writer.writeDictionaryOpen();
		writer.writeName("Fields");
		writer.writeArrayOpen();
		for (int i = 0; i < fields.size(); i++)
			writer.writeReference(fields.getFormField(i));
		writer.writeArrayClose();
		if (needsAppearances) {
			writer.writeName("NeedAppearances");
			writer.writeBoolean(true);
		}
		if (signatureFlags.getValue() != 0) {
			writer.writeName("SigFlags");
			writer.writeNumber(signatureFlags.getValue());
		}
		if (calculationOrder.size() > 0) {
			writer.writeName("CO");
			writer.writeArrayOpen();
			for (int i = 0; i < calculationOrder.size(); i++)
				writer.writeReference((FormField) calculationOrder.get(i));
			writer.writeArrayClose();
		}
		if (xfa != null) {
			writer.writeName("XFA");
			xfa.draw(writer);
		}
		writer.writeDictionaryClose();
		writer.writeEndObject();
	}
}

/*
 * Reads the form-level entries of a PDF catalog dictionary and copies selected parts into a new
 * document. The constructor dispatches on each entry's key number to pick up the resources, the
 * default appearance, quadding, calculation order, flags, the XFA data and the top-level field
 * list. Fonts from the form resources are loaded lazily on the first getFont call and cached by
 * name together with any fonts added through addFont. applyToDocument then merges the flags, the
 * calculation order and, if asked, the XFA data into the target document's form.
 */
package com.dravomex.dynamicpdf.merger.forms;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.forms.SignatureFlags;
import com.dravomex.dynamicpdf.merger.PdfDictionary;
import com.dravomex.dynamicpdf.merger.ContentItems;
import com.dravomex.dynamicpdf.merger.PdfObject;
import com.dravomex.dynamicpdf.merger.DictionaryEntry;
import com.dravomex.dynamicpdf.merger.DocumentContext;
import com.dravomex.dynamicpdf.merger.PdfReference;
import com.dravomex.dynamicpdf.merger.FieldResolver;
import com.dravomex.dynamicpdf.merger.PdfBoolean;
import com.dravomex.dynamicpdf.merger.NumberObject;
import com.dravomex.dynamicpdf.merger.ObjectResource;
import com.dravomex.dynamicpdf.merger.PdfDocument;
import com.dravomex.dynamicpdf.merger.PdfString;

import java.util.Hashtable;

public class PdfForm {
	private Resource resource;
	private PdfString defaultAppearance;
	private NumberObject quadding;
	private PdfFormFieldList fieldList;
	private ContentItems calculationOrder;
	private boolean needsAppearances;
	private SignatureFlags signatureFlags;
	private int signatureFlagsValue;
	private PdfObject xfa;
	private ContentItems fieldRefs;
	private boolean fontsLoaded;
	private Hashtable fonts;
	private DocumentContext context;
	private PdfDocument document;

	/**
	 * The owning document comes from the catalog's context, while the documentContext argument is
	 * used to resolve entry values. The context is stored only after the loop, for later lazy font
	 * loading.
	 */
	public PdfForm(DocumentContext documentContext, PdfDictionary catalog) {
		resource = null;
		defaultAppearance = null;
		quadding = null;
		fieldList = null;
		calculationOrder = null;
		needsAppearances = false;
		signatureFlags = SignatureFlags.NONE;
		xfa = null;
		fieldRefs = null;
		fontsLoaded = false;
		fonts = new Hashtable();
		context = null;
		document = catalog.getContext().getDocument();
		// dispatch on the number of each entry's key
		for (DictionaryEntry entry = catalog.getFirstEntry(); entry != null; entry = entry
				.getNext())
			switch (entry.getKey().getNumber()) {
			case 274:
				// An inline dictionary is wrapped directly. A reference is looked up in the object
				// table of the document it belongs to. Any other value type leaves resource null.
				if (entry.getValue() instanceof PdfDictionary) {
					resource = new ObjectResource(entry.getValue());
					break;
				}
				if (entry.getValue() instanceof PdfReference) {
					PdfReference reference = (PdfReference) entry.getValue();
					resource = reference.getDocument().getObjectTable()
							.getIndirectObject(reference).getResource();
				}
				break;
			case 329541727:
				// The raw integer is kept apart from the signatureFlags object, and both are ORed
				// into the target document.
				signatureFlagsValue = ((NumberObject) entry.getValue()).getInt();
				break;
			case 257:
				defaultAppearance = (PdfString) entry.getValue().resolve(
						documentContext);
				break;
			case 17:
				quadding = (NumberObject) entry.getValue();
				break;
			case 207:
				calculationOrder = (ContentItems) entry.getValue().resolve(
						documentContext);
				break;
			case 535705600:
				needsAppearances = ((PdfBoolean) entry.getValue())
						.getValue();
				break;
			case 98689:
				xfa = entry.getValue();
				break;
			case 111565591:
				// A null parent marks these as top-level fields. The value is resolved first, so
				// the field array may be indirect.
				fieldList = new PdfFormFieldList(documentContext, this, null,
						(ContentItems) entry.getValue().resolve(documentContext));
				break;
			}
		context = documentContext;
	}

	/**
	 * Fonts are found only when resource is an ObjectResource whose content is a dictionary. Only
	 * the first entry with the matching key number whose value resolves to a dictionary is
	 * processed, and the loop then breaks. fontsLoaded is set even when nothing is found, so
	 * loading is never retried.
	 */
	private void loadFonts(DocumentContext documentContext) {
		if (resource != null && (resource instanceof ObjectResource)) {
			PdfObject resources = ((ObjectResource) resource)
					.getContent();
			if (resources instanceof PdfDictionary)
				for (DictionaryEntry entry = ((PdfDictionary) resources)
						.getFirstEntry(); entry != null; entry = entry.getNext()) {
					if (entry.getKey().getNumber() != 1768372) // font dictionary
						continue;
					PdfObject fontDict = entry.getValue();
					if (fontDict instanceof PdfReference)
						fontDict = fontDict.resolve(documentContext);
					if (fontDict != null
							&& (fontDict instanceof PdfDictionary)) {
						for (DictionaryEntry fontDictEntry = ((PdfDictionary) fontDict)
								.getFirstEntry(); fontDictEntry != null; fontDictEntry = fontDictEntry
								.getNext()) {
							// Only fonts given by reference become form font entries, and inline
							// font values are skipped.
							if (!(fontDictEntry.getValue() instanceof PdfReference))
								continue;
							FormFontEntry fontEntry = new FormFontEntry(
									fontDictEntry.getValue(), documentContext);
							String name = "";
							// A key with no '+' after its first character is used as the name as
							// it stands. For example, "Helv" is kept, while "XY+Name" is replaced
							// by the font info name, or "" if there is none.
							if (fontDictEntry.getKey().getText().indexOf('+') <= 0)
								name = fontDictEntry.getKey().getText();
							else if (fontEntry.getFontInfo() != null)
								name = fontEntry.getFontInfo().getName();
							// When two names clash, the first entry stored wins. This includes
							// fonts already added through addFont, which loading never replaces.
							if (!fonts.containsKey(name))
								fonts.put(name, fontEntry);
						}

						break;
					}
				}
		}

		fontsLoaded = true;
	}

	/**
	 * The first call triggers loading. An unknown name returns null rather than failing.
	 */
	Font getFont(String name) {
		if (!fontsLoaded)
			loadFonts(context);
		if (fonts != null && fonts.containsKey(name))
			return (Font) fonts.get(name);
		else
			return null;
	}

	public ContentItems getCalculationOrder2() {
		return calculationOrder;
	}

	/**
	 * Both sources of flags are ORed into the target, so existing flags there are kept. Each
	 * calculation-order item must be a reference; its object number is mapped through the
	 * resolver, and fields that do not resolve are skipped while the remaining order is kept.
	 * Calculation order is merged only when both a resolver and an order exist.
	 */
	public void applyToDocument(Document docNew, FieldResolver resolver,
			boolean resetXFA) {
		if (needsAppearances)
			docNew.getForm().setNeedsAppearances(true);
		docNew.getForm().getSignatureFlags().or(signatureFlags.getValue());
		docNew.getForm().getSignatureFlags().or(signatureFlagsValue);
		if (resolver != null && calculationOrder != null) {
			for (int i = 0; i < calculationOrder.getCount(); i++) {
				int objectNumber = ((PdfReference) calculationOrder
						.getItem(i)).getObjectNumber();
				FormField field = resolver.getField(objectNumber);
				if (field != null)
					docNew.getForm().getCalculationOrder().add(field);
			}

		}
		if (resetXFA)
			docNew.getForm().setXfa(xfa);
	}

	/**
	 * This overwrites any font already stored under the same name.
	 */
	void addFont(String name, Font font) {
		fonts.put(name, font);
	}

	public Resource getResource() {
		return resource;
	}

	public PdfString getDefaultAppearance() {
		return defaultAppearance;
	}

	NumberObject getQuadding() {
		return quadding;
	}

	public PdfFormFieldList getFields() {
		return fieldList;
	}
}

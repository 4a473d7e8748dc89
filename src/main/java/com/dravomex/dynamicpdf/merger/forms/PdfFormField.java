/*
 * Models one node of an existing form's field tree. The constructor scans the field dictionary
 * once, resolving the name and flags at once but keeping value, default value, appearance and kids
 * unresolved until asked for. Lookups of flags, values and the default appearance climb the parent
 * chain, and the form gives the last fallback for the appearance. Every resolve uses the same
 * document context. create picks the subclass, getField builds and caches the new-document
 * FormField, and child fields are built lazily with this field passed as their parent.
 */
package com.dravomex.dynamicpdf.merger.forms;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.forms.FormFieldFlags;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.merger.ContentItems;
import com.dravomex.dynamicpdf.merger.DictionaryEntry;
import com.dravomex.dynamicpdf.merger.DocumentContext;
import com.dravomex.dynamicpdf.merger.NameToken;
import com.dravomex.dynamicpdf.merger.NumberObject;
import com.dravomex.dynamicpdf.merger.PdfDictionary;
import com.dravomex.dynamicpdf.merger.PdfObject;
import com.dravomex.dynamicpdf.merger.PdfString;

/**
 * A field of the form of an existing PDF. Entries a field does not set
 * (value, default value, flags, default appearance) are inherited from its parent.
 */
public abstract class PdfFormField {
	private DocumentContext documentContext;
	private PdfForm form;
	private int fieldNumber;
	private PdfFormField parent;
	private PdfDictionary dictionary;
	private PdfString name = null;
	private PdfObject valueEntry = null;
	private PdfObject defaultValueEntry = null;
	private NumberObject flags = null;
	private PdfObject defaultAppearance = null;
	private PdfObject appearance = null;
	private PdfObject kids = null;
	private PdfFormFieldList childFields = null;
	private FormField field = null;

	PdfFormField(DocumentContext documentContext, PdfForm form, int fieldNumber, PdfFormField parent,
			PdfDictionary dictionary) {
		this.documentContext = documentContext;
		this.form = form;
		this.fieldNumber = fieldNumber;
		this.parent = parent;
		this.dictionary = dictionary;
		// A key that appears twice keeps its last value.
		for (DictionaryEntry entry = dictionary.getFirstEntry(); entry != null; entry = entry.getNext()) {
			switch (entry.getKey().getNumber()) {
			case 20:
				name = (PdfString) entry.getValue().resolve(documentContext);
				break;
			case 22:
				valueEntry = entry.getValue();
				break;
			case 278:
				defaultValueEntry = entry.getValue();
				break;
			case 422:
				flags = (NumberObject) entry.getValue().resolve(documentContext);
				break;
			case 257:
				defaultAppearance = entry.getValue();
				break;
			case 80:
				appearance = entry.getValue();
				break;
			case 3053875:
				kids = entry.getValue();
				break;
			}
		}
	}

	/**
	 * Creates the field of the kind its field type (own or inherited) names.
	 */
	public static PdfFormField create(DocumentContext documentContext, PdfForm form, int fieldNumber,
			PdfFormField parent, PdfDictionary dictionary) {
		// 0 stands for no field type entry; the type is a name whose number selects the subclass.
		int fieldType = 0;
		for (DictionaryEntry entry = dictionary.getFirstEntry(); entry != null; entry = entry.getNext()) {
			if (entry.getKey().getNumber() == 404)
				fieldType = ((NameToken) entry.getValue()).getNumber();
		}
		// Without its own type, a field takes its parent's kind, so kids of button, choice or
		// signature fields keep that class. Kids of a text field, and root fields without a type,
		// fall to the default.
		if (fieldType == 0 && parent != null) {
			if (parent instanceof PdfButtonField)
				fieldType = 11566;
			else if (parent instanceof PdfChoiceField)
				fieldType = 232;
			else if (parent instanceof PdfSignatureField)
				fieldType = 80487;
		}
		switch (fieldType) {
		case 11566:
			return new PdfButtonField(documentContext, form, fieldNumber, parent, dictionary);
		case 232:
			return new PdfChoiceField(documentContext, form, fieldNumber, parent, dictionary);
		case 80487:
			return new PdfSignatureField(documentContext, form, fieldNumber, parent, dictionary);
		default:
			return new PdfTextField(documentContext, form, fieldNumber, parent, dictionary);
		}
	}

	/**
	 * Creates the form field that takes this field over into a new document.
	 */
	public abstract FormField createFormField(int appearance);

	/**
	 * Gets the form field that takes this field over; it is created once.
	 */
	public FormField getField(int appearance) {
		// The field is built on the first call only; the appearance passed on later calls is
		// ignored.
		if (field == null)
			field = createFormField(appearance);
		return field;
	}

	public PdfDictionary getDictionary() {
		return dictionary;
	}

	public int getFieldNumber() {
		return fieldNumber;
	}

	public PdfFormField getParent() {
		return parent;
	}

	PdfDictionary getParentDictionary() {
		return parent == null ? null : parent.dictionary;
	}

	DocumentContext getDocumentContext() {
		return documentContext;
	}

	public PdfString getNameString() {
		return name;
	}

	/**
	 * True whenever a kids entry exists, even if its array is empty.
	 */
	public boolean hasChildFields() {
		return kids != null;
	}

	public PdfFormFieldList getChildFields() {
		// The child list is built once, with this field passed as the parent of its kids.
		if (childFields == null && kids != null)
			childFields = new PdfFormFieldList(documentContext, form, this,
					(ContentItems) kids.resolve(documentContext));
		return childFields;
	}

	PdfDictionary getAppearanceDictionary() {
		return appearance == null ? null : (PdfDictionary) appearance.resolve(documentContext);
	}

	public FormFieldFlags getFlags() {
		if (flags != null)
			return new FormFieldFlags(flags.getInt());
		// Without its own flags, a field takes the nearest ancestor's flags; at the root that
		// means FormFieldFlags.NONE.
		return parent == null ? FormFieldFlags.NONE : parent.getFlags();
	}

	PdfObject getValueEntry() {
		// Climbs the parents until one has a value entry, and gives null if none does.
		if (valueEntry == null && parent != null)
			return parent.getValueEntry();
		return valueEntry;
	}

	PdfObject getValueObject() {
		PdfObject value = getValueEntry();
		return value == null ? null : value.resolve(documentContext);
	}

	PdfObject getDefaultValueEntry() {
		if (defaultValueEntry == null && parent != null)
			return parent.getDefaultValueEntry();
		return defaultValueEntry;
	}

	PdfObject getDefaultValueObject() {
		PdfObject value = getDefaultValueEntry();
		return value == null ? null : value.resolve(documentContext);
	}

	public String getValue() {
		return "";
	}

	public String getDefaultValue() {
		return "";
	}

	public String getExportValue() {
		return "";
	}

	// The default appearance string, own, inherited or the form's; "" when there is none.
	private String getDefaultAppearanceText() {
		PdfObject appearanceString = defaultAppearance;
		// The nearest ancestor's entry wins over the form's.
		for (PdfFormField f = parent; appearanceString == null && f != null; f = f.parent)
			appearanceString = f.defaultAppearance;
		if (appearanceString == null)
			appearanceString = form.getDefaultAppearance();
		return appearanceString == null ? "" : ((PdfString) appearanceString.resolve(documentContext)).getText();
	}

	/**
	 * Gets the font size the default appearance sets (0: fit to the field).
	 */
	float getFontSize() {
		String text = getDefaultAppearanceText();
		int end = text.indexOf("Tf");
		if (end < 0)
			return 0;
		// The number right before Tf is the size: "/Helv 12 Tf 0 g" gives the operands /Helv and
		// 12, so 12. A string without Tf, or a last operand that is not a number, gives 0.
		String[] operands = text.substring(0, end).trim().split("\\s+");
		try {
			return Float.parseFloat(operands[operands.length - 1]);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Writes the dictionary of the field as an object.
	 */
	void drawDictionary(DocumentWriter writer) {
		writer.writeBeginObject();
		dictionary.draw(writer);
		writer.writeEndObject();
	}

	/**
	 * Gets the font the default appearance names, or null.
	 */
	public Font getFont() {
		String text = getDefaultAppearanceText();
		int start = text.indexOf('/');
		if (start < 0)
			return null;
		int end = start + 1;
		// The font name runs from the first slash to white space or the next slash, so "/Helv 12
		// Tf" asks the form for Helv.
		while (end < text.length() && text.charAt(end) > ' ' && text.charAt(end) != '/')
			end++;
		return form.getFont(text.substring(start + 1, end));
	}
}

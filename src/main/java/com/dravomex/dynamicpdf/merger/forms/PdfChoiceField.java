/*
 * Reads a choice field from its widget dictionary and matches requested values against its option
 * array. The option array can be searched in two ways: by a linear scan, or through a lookup table
 * that buildOptionMap builds once and then reuses. Once that table exists, both getSelectedOptions
 * and findOptionValue use it, so the order of calls decides which path runs. Current and default
 * values may be a single string or an array of strings; the text getters join arrays with commas.
 * createFormField picks a combo-box or list-box output field from one flag bit.
 */
package com.dravomex.dynamicpdf.merger.forms;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.merger.PdfDictionary;
import com.dravomex.dynamicpdf.merger.ContentItems;
import com.dravomex.dynamicpdf.merger.DictionaryEntry;
import com.dravomex.dynamicpdf.merger.DocumentContext;
import com.dravomex.dynamicpdf.merger.PdfString;

import java.util.Hashtable;

public class PdfChoiceField extends PdfFormField {
	private ContentItems options = null;
	private Hashtable optionMap = null;
	private DictionaryEntry optionsEntry = null;

	PdfChoiceField(DocumentContext documentContext, PdfForm form,
			int fieldNumber, PdfFormField parent, PdfDictionary widget) {
		// The base class is built first, so flags, values and parent are available before this
		// constructor reads the option-related entries from the same widget dictionary.
		super(documentContext, form, fieldNumber, parent, widget);
		// dispatch on the number of each entry's key
		for (DictionaryEntry entry = widget.getFirstEntry(); entry != null; entry = entry
				.getNext())
			switch (entry.getKey().getNumber()) {
			case 9:
				optionsEntry = entry;
				// The entry is kept through getOptionsEntry but disabled on the widget dictionary.
				entry.setEnabled(false);
				break;
			case 64564:
				// The value is resolved here, so a reference to an indirect array ends up stored
				// as the array itself.
				options = (ContentItems) entry.getValue().resolve(documentContext);
				break;
			}

	}

	private ChoiceOption findOption(String value) {
		Object option = optionMap.get(value);
		if (option == null)
			return null;
		else
			return (ChoiceOption) option;
	}

	/**
	 * Runs at most once, because a non-null map returns at once. With no options the map stays
	 * empty but non-null, so later lookups still take the map path. A string item is keyed by its
	 * own text. An array item is keyed by the text of its first element, which must be a string or
	 * the cast fails. Items of other types are skipped. When two items share a text, the later
	 * index overwrites the earlier one.
	 */
	void buildOptionMap() {
		if (optionMap != null)
			return;
		optionMap = new Hashtable();
		if (options == null)
			return;
		for (int i = 0; i < options.getCount(); i++) {
			ChoiceOption option;
			if (options.getItem(i) instanceof PdfString) {
				option = new ChoiceOption(i, (PdfString) options.getItem(i));
				optionMap.put(option.getValue().getText(), option);
			}
			if (options.getItem(i) instanceof ContentItems) {
				option = new ChoiceOption(i,
						(PdfString) ((ContentItems) options.getItem(i))
								.getItem(0));
				optionMap.put(option.getValue().getText(), option);
			}
		}

	}

	ContentItems getOptions() {
		return options;
	}

	DictionaryEntry getOptionsEntry() {
		return optionsEntry;
	}

	@Override
	public FormField createFormField(int appearance) {
		// Only bit 0x20000 of the flags is tested. For example, flags 0x20000 give a combo box and
		// flags 0 give a list box.
		if ((getFlags().getValue() & 0x20000) == 0x20000)
			return new ComboBoxField(this, appearance);
		else
			return new ListBoxField(this, appearance);
	}

	/**
	 * A lookup of two or more values, or any lookup made after the map exists, goes through the
	 * map. A single value with no map uses a linear scan, so the map is never built for it.
	 */
	ChoiceOption[] getSelectedOptions(String values[]) {
		if (values.length >= 2 || optionMap != null) {
			buildOptionMap();
			// The array is sized to the number of requested values, and matches are packed at the
			// front. For example, {"A","X","B"} with only A and B present gives [A, B, null], so
			// trailing slots can stay null.
			ChoiceOption selected[] = new ChoiceOption[values.length];
			int pos = 0;
			for (int i = 0; i < values.length; i++) {
				Object obj = optionMap.get(values[i]);
				if (obj != null) {
					selected[pos] = (ChoiceOption) obj;
					pos++;
				}
			}

			// If nothing matched, the first slot is still null, and an empty array is returned in
			// place of an array of nulls.
			if (selected.length == 0 || selected[0] == null)
				selected = new ChoiceOption[0];
			return selected;
		}
		// In the scan, the first matching index wins. An empty values array with no map falls
		// through to the empty result.
		if (values.length == 1 && options != null) {
			for (int i = 0; i < options.getCount(); i++) {
				if (options.getItem(i) instanceof PdfString) {
					if (((PdfString) options.getItem(i)).getText().equals(
							values[0]))
						return (new ChoiceOption[] { new ChoiceOption(i,
								(PdfString) options.getItem(i)) });
				} else if (options.getItem(i) instanceof ContentItems) {
					ContentItems item = (ContentItems) options.getItem(i);
					if (((PdfString) item.getItem(0)).getText()
							.equals(values[0]))
						return (new ChoiceOption[] { new ChoiceOption(i,
								(PdfString) item.getItem(0)) });
				}
			}

		}
		return new ChoiceOption[0];
	}

	/**
	 * Returns null when there are no options or no match. It uses the map only if some earlier
	 * call built it, and does not build the map itself.
	 */
	PdfString findOptionValue(String value) {
		if (options == null)
			return null;
		if (optionMap != null) {
			ChoiceOption option = findOption(value);
			if (option == null)
				return null;
			else
				return option.getValue();
		}
		for (int i = 0; i < options.getCount(); i++) {
			if (options.getItem(i) instanceof PdfString) {
				if (((PdfString) options.getItem(i)).getText().equals(value))
					return (PdfString) options.getItem(i);
				continue;
			}
			if (options.getItem(i) instanceof ContentItems) {
				ContentItems item = (ContentItems) options.getItem(i);
				if (((PdfString) item.getItem(0)).getText().equals(value))
					return (PdfString) item.getItem(0);
			}
		}

		return null;
	}

	@Override
	public String getDefaultValue() {
		if (getDefaultValueObject() == null)
			return super.getDefaultValue();
		if (getDefaultValueObject() instanceof PdfString)
			return ((PdfString) getDefaultValueObject()).getText();
		ContentItems valueItems = (ContentItems) getDefaultValueObject();
		// The joined text starts from a single space, so the defaults ["a","b"] give " a,b" and a
		// single default "a" gives "a". Any object that is neither a string nor an array fails the
		// cast.
		String value = " ";
		for (int i = 0; i < valueItems.getCount(); i++) {
			if (i > 0)
				value = (new StringBuffer()).append(value).append(",")
						.toString();
			value = (new StringBuffer()).append(value)
					.append(((PdfString) valueItems.getItem(i)).getText())
					.toString();
		}

		return value;
	}

	/**
	 * With no default this returns {" "}, which matches the space that getDefaultValue starts
	 * from.
	 */
	public String[] getDefaultValues() {
		if (getDefaultValueObject() == null)
			return (new String[] { " " });
		if (getDefaultValueObject() instanceof PdfString)
			return (new String[] { ((PdfString) getDefaultValueObject()).getText() });
		ContentItems valueItems = (ContentItems) getDefaultValueObject();
		String value[] = new String[valueItems.getCount()];
		for (int i = 0; i < value.length; i++)
			value[i] = ((PdfString) valueItems.getItem(i)).getText();

		return value;
	}

	@Override
	public Font getFont() {
		return super.getFont();
	}

	@Override
	public String getValue() {
		if (getValueObject() == null)
			return super.getValue();
		if (getValueObject() instanceof PdfString)
			return ((PdfString) getValueObject()).getText();
		ContentItems valueItems = (ContentItems) getValueObject();
		// Unlike the default value, this starts empty, so the values ["a","b"] give "a,b".
		String value = "";
		for (int i = 0; i < valueItems.getCount(); i++) {
			if (i > 0)
				value = (new StringBuffer()).append(value).append(",")
						.toString();
			value = (new StringBuffer()).append(value)
					.append(((PdfString) valueItems.getItem(i)).getText())
					.toString();
		}

		return value;
	}

	public String[] getValues() {
		if (getValueObject() == null)
			return (new String[] { "" });
		if (getValueObject() instanceof PdfString)
			return (new String[] { ((PdfString) getValueObject()).getText() });
		ContentItems valueItems = (ContentItems) getValueObject();
		String value[] = new String[valueItems.getCount()];
		for (int i = 0; i < value.length; i++)
			value[i] = ((PdfString) valueItems.getItem(i)).getText();

		return value;
	}
}

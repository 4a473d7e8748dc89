/*
 * Defines an Enums subclass with exactly two shared instances, PDF_X (value 0) and PDF_A (value
 * 1); the private constructor keeps other classes from creating more. getName turns the value into
 * a stored string, and toString returns that same name.
 */
package com.dravomex.dynamicpdf;

/**
 * Specifies the output intent version.
 */
public class OutputIntentVersion extends Enums {

    public static final int VAR_PDF_A = 1;

    public static final int VAR_PDF_X = 0;

    private static String[] strings = {decode(prepareChars("")),decode(prepareChars(""))};

    public static final OutputIntentVersion PDF_X = new OutputIntentVersion(VAR_PDF_X);

    public static final OutputIntentVersion PDF_A = new OutputIntentVersion(VAR_PDF_A);

    private OutputIntentVersion(int value) {

        super(value);

    }


	private static  java.lang.String decode (char[] value) {

		for (int i = 0, len = value.length; i < len; i++) {

			char c = value[i];

			int secret;

			switch (i%5) {

				case 0:

				secret = 0x30;
				break;

				case 1:

				secret = 0x13;
				break;

				case 2:

				secret = 0x36;
				break;

				case 3:

				secret = 0x3;
				break;

				default:

				secret = 0x3e;

			}

			// Each char is XORed with one of five keys picked by its position modulo 5, so
			// position 6 uses the key for case 1.
			value[i] = (char)(c^secret);

		}

		return (new java.lang.String(value)).intern();

	}

	private static  char[] prepareChars (java.lang.String value) {

		char[] chars = value.toCharArray();

		if (chars.length < 2) {

			chars[0] = (char)(chars[0]^0x3e);

		}

		return chars;

	}

	@Override
	public java.lang.String getName() {

		String returnValue= ""; 

		// Value 1 maps to strings[0] and value 0 to strings[1]; any other value, such as 7, is
		// returned as its decimal text "7".
		switch (getValue()) {

			case VAR_PDF_A:

			returnValue = strings[0];
			break;

			case VAR_PDF_X:

			returnValue = strings[1];
			break;

			default:

			returnValue = String.valueOf(getValue());

		}

		return returnValue;

	}

	@Override
	public java.lang.String toString() {

		return getName();

	}

}

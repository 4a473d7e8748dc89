package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.pageelements.NumberingType;

public class NumberingFormatter {

	private static String[] strParam = { decode(toChars("")), // 0
			decode(toChars("")), // 1
			decode(toChars("")), // 2
			decode(toChars("")), // 3
			decode(toChars("")), // 4
			decode(toChars("")), // 5
			decode(toChars("")), // 6
			decode(toChars("")), // 7
			decode(toChars("")), // 8
			decode(toChars("")), // 9
			decode(toChars("")), // 10
			decode(toChars("")), // 11
			decode(toChars("")), // 12
			decode(toChars("")), // 13
			decode(toChars("")), // 14
			decode(toChars("")), // 15
			decode(toChars("")), // 16
			decode(toChars("")), // 17
			decode(toChars("")), // 18
			decode(toChars("")), // 19
			decode(toChars("")), // 20
			decode(toChars("")), // 21
			decode(toChars("")), // 22
			decode(toChars("")), // 23
			decode(toChars("")), // 24
			decode(toChars("")), // 25
			decode(toChars("")), // 26
			decode(toChars("")), // 27
			decode(toChars("")), // 28
			decode(toChars("")), // 29
			decode(toChars("")), // 30
			decode(toChars("")), // 31
			decode(toChars("")), // 32
			decode(toChars("")), // 33
			decode(toChars("")), // 34
			decode(toChars("")), // 35
			decode(toChars("")), // 36
			decode(toChars("")), // 37
			decode(toChars("")), // 38
			decode(toChars("")), // 39
			decode(toChars("")), // 40
			decode(toChars("")), // 41
			decode(toChars("")), // 42
			decode(toChars("")), // 43
			decode(toChars("")), // 44
			decode(toChars("")), // 45
			decode(toChars("")), // 46
			decode(toChars("")), // 47
			decode(toChars("")), // 48
			decode(toChars("")), // 49
			decode(toChars("")) // 50
			};

	private int counter;

	private NumberingStyle numberingStyle;

	private NumberingType numberingType;

	/**
	 * Constructor of NumberingFormatter.
	 * 
	 * @param numberingStyle
	 *            Determines the format of the generated number.
	 */
	public NumberingFormatter(NumberingStyle numberingStyle) {
		this.numberingStyle = numberingStyle;
		this.counter = 0;
	}

	/**
	 * Constructor of NumberingFormatter.
	 * 
	 * @param numberingType
	 *            Determines the type of the generated numbering.
	 */
	public NumberingFormatter(NumberingType numberingType) {
		this.numberingType = numberingType;
		this.counter = 0;
	}

	private char[] toDecimal(int number) {
		StringBuffer sb = new StringBuffer();
		sb.append("");
		sb.append(number);
		return sb.toString().toCharArray();
	}

	/**
	 * Converts the given number to a upper case Roman number and returns the
	 * result.
	 * 
	 * @param number
	 *            The number to be converted.
	 * @return The number converted into an upper case Roman number.
	 */
	private char[] toUpperRoman(int number) {
		if (number == 0) {
        return new char[0];
  }
		if (number > 3999) {
        return strParam[15].toCharArray();
  }

		int t, h, d, o, s;
		t = number / 1000;
		s = number % 1000;
		h = s / 100;
		s %= 100;
		d = s / 10;
		o = s % 10;
		StringBuffer sb = new StringBuffer();
		sb.append(upperThousands(t));
		sb.append(upperHundreds(h));
		sb.append(upperTens(d));
		sb.append(upperOnes(o));
		return sb.toString().toCharArray();
	}

	private String upperThousands(int t) {
		switch (t) {
		case 0:
            return new String();
		case 1:
            return "";
		case 2:
            return strParam[41];
		case 3:
            return strParam[42];
		default:
            return new String();
		}
	}

	private String upperHundreds(int t) {
		switch (t) {
		case 0:
            return "";
		case 1:
            return "";
		case 2:
            return strParam[20];
		case 3:
            return strParam[23];
		case 4:
            return strParam[22];
		case 5:
            return "";
		case 6:
            return strParam[18];
		case 7:
            return strParam[19];
		case 8:
            return strParam[17];
		case 9:
            return strParam[21];
		default:
            return "";
		}
	}

	private String upperTens(int t) {
		switch (t) {
		case 0:
            return "";
		case 1:
            return "";
		case 2:
            return strParam[33];
		case 3:
            return strParam[36];
		case 4:
            return strParam[35];
		case 5:
            return "";
		case 6:
            return strParam[38];
		case 7:
            return strParam[32];
		case 8:
            return strParam[37];
		case 9:
            return strParam[34];
		default:
            return "";
		}
	}

	private String upperOnes(int t) {
		switch (t) {
		case 0:
            return "";
		case 1:
            return "";
		case 2:
            return strParam[29];
		case 3:
            return strParam[26];
		case 4:
            return strParam[30];
		case 5:
            return "";
		case 6:
            return strParam[28];
		case 7:
            return strParam[25];
		case 8:
            return strParam[24];
		case 9:
            return strParam[27];
		default:
            return "";
		}
	}

	/**
	 * Converts the given number to a lower case Roman number and returns the
	 * result.
	 * 
	 * @param number
	 *            The number to be converted.
	 * @return The number converted into a lower case Roman number.
	 */
	private char[] toLowerRoman(int number) {
		if (number == 0) {
        return new char[0];
  }
		if (number > 3999) {
        return strParam[15].toCharArray();
  }

		int t, h, d, o, s;
		t = number / 1000;
		s = number % 1000;
		h = s / 100;
		s %= 100;
		d = s / 10;
		o = s % 10;
		StringBuffer sb = new StringBuffer();
		sb.append(lowerThousands(t));
		sb.append(lowerHundreds(h));
		sb.append(lowerTens(d));
		sb.append(lowerOnes(o));
		return sb.toString().toCharArray();
	}

	private String lowerThousands(int t) {
		switch (t) {
		case 0:
            return "";
		case 1:
            return "";
		case 2:
            return strParam[40];
		case 3:
            return strParam[39];
		default:
            return "";
		}
	}

	private String lowerHundreds(int t) {
		switch (t) {
		case 0:
            return "";
		case 1:
            return "";
		case 2:
            return strParam[43];
		case 3:
            return strParam[45];
		case 4:
            return strParam[44];
		case 5:
            return "";
		case 6:
            return strParam[46];
		case 7:
            return strParam[49];
		case 8:
            return strParam[47];
		case 9:
            return strParam[48];
		default:
            return "";
		}
	}

	private String lowerTens(int t) {
		switch (t) {
		case 0:
            return "";
		case 1:
            return "";
		case 2:
            return strParam[5];
		case 3:
            return strParam[0];
		case 4:
            return strParam[1];
		case 5:
            return "";
		case 6:
            return strParam[2];
		case 7:
            return strParam[4];
		case 8:
            return strParam[3];
		case 9:
            return strParam[6];
		default:
            return "";
		}
	}

	private String lowerOnes(int t) {
		switch (t) {
		case 0:
            return "";
		case 1:
            return "";
		case 2:
            return strParam[10];
		case 3:
            return strParam[13];
		case 4:
            return strParam[9];
		case 5:
            return "";
		case 6:
            return strParam[14];
		case 7:
            return strParam[11];
		case 8:
            return strParam[8];
		case 9:
            return strParam[12];
		default:
            return "";
		}
	}

	/**
	 * Converts the given number to a upper case alphabet and returns the result.
	 * 
	 * @param number
	 *            The number to be converted.
	 * @return The number converted into a upper case alphabet.
	 */
	private char[] toUpperAlpha(int number) {
		if (number > 260) {
        return strParam[7].toCharArray();
  }
		if (number == 0) {
        return new char[0];
  }
		char[] output = new char[(number - 1) / 26 + 1];
		char c = (char) ((number - 1) % 26 + 65);
		int i = 0;
		if (ControlFlags.state != 0 || i < output.length) {
			do {
				output[i] = c;
			} while (++i < output.length);
		}
		return output;
	}

	/**
	 * Converts the given number to a lower case alphabet and returns the result.
	 * 
	 * @param number
	 *            The number to be converted.
	 * @return The number converted into a lower case alphabet.
	 */
	private char[] toLowerAlpha(int number) {
		if (number > 260) {
        return strParam[16].toCharArray(); 
      }
		if (number == 0) {
        return new char[0];
  }
		char[] output = new char[(number - 1) / 26 + 1];
		char c = (char) ((number - 1) % 26 + 97);
		int i = 0;
		if (ControlFlags.state != 0 || i < output.length) {
			do {
				output[i] = c;
			} while (++i < output.length);
		}
		return output;
	}

	/**
	 * Converts the given number to multi upper case alphabet and returns the result.
	 * 
	 * @param num
	 *            The number to be converted.
	 * @return The number converted into multi upper case alphabet.
	 */
	private char[] toUpperAlphaMulti(int num) {
		if (num == 0) {
        return new char[0];
  }

		char[] output;

		if (num <= 26) {
			output = new char[1];
		} else {
			int length;
			if (num <= 702) {
				length = 2;
			} else {
				if (num > 18278) {
					// Maximum Number Reached. Return constant value
					return strParam[50].toCharArray();
				}
				length = 3;
			}
			output = new char[length];
		}

		int i = output.length - 1;
		if (ControlFlags.state != 0 || i >= 0) {
			do {
				output[i] = (char) (num % 26 + 64);
				if (output[i] == '@') {
        output[i] = 'Z';
  }
				num = --num / 26;
			} while (--i >= 0);
		}
		return output;
	}

	/**
	 * Converts the given number to multi lower case alphabet and returns the
	 * result.
	 * 
	 * @param num
	 *            The number to be converted.
	 * @return The number converted into multi lower case alphabet.
	 */
	private char[] toLowerAlphaMulti(int num) {
		if (num == 0) {
        return new char[0];
  }

		char[] output;

		if (num <= 26) {
			output = new char[1];
		} else {
			int length;
			if (num <= 702) {
				length = 2;
			} else {
				if (num > 18278) {
					// Maximum Number Reached. Return constant value
					return strParam[31].toCharArray();
				}
				length = 3;
			}
			output = new char[length];
		}

		int i = output.length - 1;
		if (ControlFlags.state != 0 || i >= 0) {
			do {
				output[i] = (char) (num % 26 + 96);
				if (output[i] == '`') {
        output[i] = 'z';
  }
				num = --num / 26;
			} while (--i >= 0);
		}
		return output;
	}

	// Reverses the XOR obfuscation applied to string constants.
	private static String decode(char[] sParameter) {
		int intLen = sParameter.length;
		for (int i = 0; intLen > i; ++i) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 35;
				break;
			case 1:
				mask = 85;
				break;
			case 2:
				mask = 122;
				break;
			case 3:
				mask = 19;
				break;
			default:
				mask = 88;
				break;
			}
			sParameter[i] = (char) (sParameter[i] ^ mask);
		}
		return new String(sParameter).intern();
	}

	private static char[] toChars(String sParameter) {
		char[] intLen = sParameter.toCharArray();
		if (intLen.length < 2) {
			intLen[0] = (char) (intLen[0] ^ 0x58);
		}
		return intLen;
	}

	/**
	 * Returns the next number of the current NumberingStyle.
	 * 
	 * @return The next number of the current numbering style.
	 * @throws NullPointerException
	 *             Thrown when NumberingStyle is null.
	 */
	public char[] getNextNumber() throws NullPointerException {
		counter++;
		switch (numberingStyle.getValue()) {
		case 0:
				return toDecimal(counter);
		case 1:
				return toLowerAlpha(counter);
		case 2:
				return toUpperAlpha(counter);
		case 3:
				return toUpperRoman(counter);
		case 4:
				return toLowerRoman(counter);
		}
		return new char[0];
	}

	/**
	 * Returns the given number formatted with the current NumberingType.
	 * 
	 * @param num
	 *            The number to be formatted.
	 * @return The number formatted with the current numbering type.
	 * @throws NullPointerException
	 *             Thrown when NumberingType is null.
	 */
	public char[] getNumber(int num) throws NullPointerException {
		this.counter = num;
		switch (numberingType.getValue()) {
		case 0:
				return toDecimal(counter);
		case 1:
				return toLowerAlpha(counter);
		case 2:
				return toUpperAlpha(counter);

		case 3:
				return toLowerAlphaMulti(counter);
		case 4:
				return toUpperAlphaMulti(counter);

		case 5:
				return toUpperRoman(counter);
		case 6:
				return toLowerRoman(counter);
		}
		return new char[0];
	}

	/**
	 * Sets the Start of numbering at the beginning.
	 * 
	 * @param start
	 *            The counter value to start from.
	 */
	public void setStart(int start) {
		counter = start;
	}

}

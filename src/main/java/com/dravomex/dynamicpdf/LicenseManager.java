/*
 * Validates 100-character license codes and accumulates licensed-product bits and per-type counts
 * in static state that later feeds the watermark text and data. addLicense checks the length and a
 * 'J' at index 5, then dispatches on the character at index 7 to a validator. Each validator
 * parses a two-digit number, turns the first 14 characters into bytes, Base64-decodes the rest
 * plus a suffix, and asks a LicenseVerifier to check them. Only type E also requires checkDate's
 * window. On success, applyFlags ORs bits chosen by the prefix and the character at index 6 into
 * lincendsedValue, which isProductLicensed tests.
 */
package com.dravomex.dynamicpdf;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class LicenseManager {

	/**
	 * Constants used by index: [3] and [4] are the accepted three-character prefixes, [1] is the
	 * charset for the signed bytes, [0] is the Base64 suffix, [6] to [10] are watermark labels,
	 * and [2], [5], [11] and [12] are exception messages.
	 */
	private static String[] aParameter = { decode(toChars("")), // 0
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
			decode(toChars("")) }; // 12

	/**
	 * Bits are only ever ORed in here, never cleared.
	 */
	private static int lincendsedValue = 0;

	/**
	 * Per-type counts are incremented before validation, so failed codes of a known type are
	 * counted too.
	 */
	private static int typeE = 0;

	private static int typeS = 0;

	private static int typeD = 0;

	private static int typeM = 0;

	public static int watermarkIndex = 0;

	private static Calendar baseCalender = new GregorianCalendar(2000, 0, 1, 0,
			0, 0);

	private static byte[] watermarkKey = new byte[3];

	private static byte[] xorkey = {};

	static{
		// The major version keeps its low 6 bits and gets 0x40 set; for example, major 3 gives
		// 0x43.
		watermarkKey[0] =(byte)(Document.getMajorVersion() & 0x3f | 0x40);
        watermarkKey[1] = (byte)(Document.getMinorVersion() & 0x3f);
        watermarkKey[2] = Document.getPatchVersion();
	}
	private LicenseManager() {
	};

	/**
	 * For prefix [4], P sets 1 and E sets 3; for prefix [3], S sets 4, P sets 0xd (1|4|8) and E
	 * sets 0x1f. Any other prefix or letter returns false and leaves the bits unchanged.
	 */
	private static boolean applyFlags(String licenseCode) {
		String sType = licenseCode.substring(0, 3);
		if (sType.equals(aParameter[4]) == true) {
			if (licenseCode.charAt(6) == 'P') {
				lincendsedValue |= 1;
			} else if (licenseCode.charAt(6) == 'E') {
				lincendsedValue |= 3;
			} else {
				return false;
			}
		} else if (sType.equals(aParameter[3]) == true) {
			if (licenseCode.charAt(6) == 'S') {
				lincendsedValue |= 4;
			} else if (licenseCode.charAt(6) == 'P') {
				lincendsedValue |= 0xd;
			} else if (licenseCode.charAt(6) == 'E') {
				lincendsedValue |= 0x1f;
			} else {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * The packed value splits into a start offset (value / 457 days after baseCalender) and a
	 * window length (value % 457 days). For example, 4600 gives a start 10 days in and a window of
	 * 30 days; the current time must fall strictly between start and end.
	 */
	private static boolean checkDate(byte[] fParameter) {
		// Packs the low nibbles of bytes 8 to 13 into a day offset
		int intLen = fParameter[8] % 16;
		intLen = (intLen << 4) | (fParameter[9] % 16);
		intLen = (intLen << 4) | (fParameter[10] % 16);
		intLen = (intLen << 4) | (fParameter[11] % 16);
		intLen = (intLen << 4) | (fParameter[12] % 16);
		intLen = (intLen << 4) | (fParameter[13] % 16);
		Calendar end = (Calendar) baseCalender.clone();
		end.add(Calendar.DAY_OF_MONTH, intLen / 457);
		GregorianCalendar start = (GregorianCalendar) end.clone();
		end.add(Calendar.DAY_OF_MONTH, intLen % 457);
		GregorianCalendar dtc = new GregorianCalendar();
		return (start.before(dtc) && dtc.before(end));
	}

	/**
	 * Codes whose index 5 is not 'J' return false without being counted, while an unknown type
	 * letter throws GeneratorException.
	 */
	public static boolean addLicense(String licenseCode) {
		licenseCode = licenseCode.trim();
		if (licenseCode.length() != 100) {
			throw new GeneratorException(aParameter[12]);
		}
		if (licenseCode.charAt(5) != 'J') {
	return false;
    }
		char charAtLen = licenseCode.charAt(7);
	switch (charAtLen) {
		default:
			throw new GeneratorException(aParameter[12]);
			case 'E':
				{
					++typeE;
					if (validateTypeE(licenseCode)) {
                return true;
          }
					return false;
				}
			case 'S':
				{
					++typeS;
					if (validateTypeS(licenseCode)) {
                                                return true;}
					return false;
				}
			case 'D':
				{
					++typeD;
					if (validateTypeD(licenseCode)) {
                return true;
        }
					return false;
				}
			case 'M':
				{
					typeM++;
					// Type M codes are verified by validateTypeD but counted in typeM.
					if (validateTypeD(licenseCode)) {
                                                return true;
                                        }
					return false;
				}
		}
	}

	/**
	 * Integer division makes c / 10 the tens digit: "69" gives 6 and returns false, while "70"
	 * gives 7 and continues. A parse or charset failure throws instead. The signature is checked
	 * before the date window.
	 */
	private static boolean validateTypeE(String licenseCode) {
		String sLen = licenseCode.substring(0, 3);
		int c;
		byte[] b;
		byte[] key;
		try {
			c = Integer.valueOf(licenseCode.substring(3, 5)).intValue();
			if (c / 10 < 7.0f) {
				return false;
			}
			sLen = licenseCode.substring(0, 14);
			b = sLen.getBytes(aParameter[1]);
			key = Base64Codec.decode(licenseCode.substring(14, 100) + aParameter[0]);
		} catch (Exception ie) {
			throw new GeneratorException(aParameter[2]);
		}
		if (LicenseVerifier.forTypeE().verify(b, key)) {
	if (checkDate(b)) {
                return applyFlags(licenseCode);
           }
    }
		return false;
	}

	private static boolean validateTypeS(String licenseCode) {
		String sLen = licenseCode.substring(0, 3);
		int c;
		byte b[];
		byte key[];
		try {
			c = Integer.valueOf(licenseCode.substring(3, 5)).intValue();
			if (c / 10 < 7.0f) {
				return false;
			}
			sLen = licenseCode.substring(0, 14);
			b = sLen.getBytes(aParameter[1]);
			key = Base64Codec.decode(licenseCode.substring(14, 100) + aParameter[0]);
		} catch (Exception ie) {
			throw new GeneratorException(aParameter[11]);
		}
		// Unlike type E, a verified type S code needs no date check.
		if (LicenseVerifier.forTypeS().verify(b, key)) {
                        return applyFlags(licenseCode);
            }
		return false;
	}

	private static boolean validateTypeD(String licenseCode) {
		String sLen = licenseCode.substring(0, 3);
		int c;
		byte b[];
		byte key[];
		try {
			c = Integer.valueOf(licenseCode.substring(3, 5)).intValue();
			if (c / 10 < 7.0f) {
				return false;
			}
			sLen = licenseCode.substring(0, 14);
			b = sLen.getBytes(aParameter[1]);
			key = Base64Codec.decode(licenseCode.substring(14, 100) + aParameter[0]);
		} catch (Exception ie) {
			throw new GeneratorException(aParameter[5]);
		}
		if (LicenseVerifier.forTypeD().verify(b, key)) {
                        return applyFlags(licenseCode);
            }
		return false;
	}

	public static int getLincensedValue() {
		return lincendsedValue;
	}

	/**
	 * Appends FM_CODE, the product bits, each nonzero type count with its label, and the major and
	 * minor version. When Resource.counter is nonzero, watermarkIndex advances as a side effect.
	 */
	public static String getWatermarkCodesText(int FM_CODE) {
		int intLen = watermarkIndex;
		StringBuffer sInitLine = new StringBuffer();
		sInitLine.append("");
		sInitLine.append(FM_CODE);
		sInitLine.append("");
		sInitLine.append(lincendsedValue);
		if (typeE > 0) {
			sInitLine.append(aParameter[8]);
			sInitLine.append(typeE);
		}
		if (typeS > 0) {
			sInitLine.append(aParameter[7]);
			sInitLine.append(typeS);
		}
		if (typeD > 0) {
			sInitLine.append(aParameter[9]);
			sInitLine.append(typeD);
		}
		if (typeM > 0) {
			sInitLine.append(aParameter[6]);
			sInitLine.append(typeM);
		}
		sInitLine.append(aParameter[10]);
		sInitLine.append(Document.getMajorVersion());
		sInitLine.append("");
		sInitLine.append(Document.getMinorVersion());
		sInitLine.append("");

		if (Resource.counter != 0) {
			++intLen;
			watermarkIndex = intLen;
		}
		return sInitLine.toString();
	}

	/**
	 * Builds a 12-byte record: bytes 0-2 are watermarkKey, byte 3 is the total count, bytes 4-7
	 * are lincendsedValue and bytes 8-11 are FM_CODE, both big-endian. FM_CODE 0x01020304, for
	 * example, fills bytes 8-11 with 1, 2, 3, 4. The record is XORed byte by byte, Base64-encoded,
	 * and '+' and '/' are swapped for '(' and ')'.
	 */
	public static String getWatermarkData(int FM_CODE) {
		int intLen = watermarkIndex;
		int count = typeE + typeS + typeD + typeM;
		byte[] data = new byte[12];
		System.arraycopy(watermarkKey, 0, data, 0, watermarkKey.length);
		// Counts above 254 become 0xFF while watermarkIndex is 0; otherwise the count is written
		// truncated to a byte, and Resource.counter is bumped.
		if (count > 254) {
			data[3] = -1;
			if (intLen != 0) {
				Resource.counter += 1;
				data[3] = (byte) (count);
			}
		} else {
			data[3] = (byte) (count);
		}
		int lv = lincendsedValue;
		data[4] = (byte) ((lv >> 24) & 0xFF);
		data[5] = (byte) ((lv >> 16) & 0xFF);
		data[6] = (byte) ((lv >> 8) & 0xFF);
		data[7] = (byte) (lv & 0xFF);
		data[8] = (byte) ((FM_CODE >> 24) & 0xFF);
		data[9] = (byte) ((FM_CODE >> 16) & 0xFF);
		data[10] = (byte) ((FM_CODE >> 8) & 0xFF);
		data[11] = (byte) (FM_CODE & 0xFF);
		if (intLen != 0 || 12 > 0) {
			int k = 0;
			do {
				data[k] ^= xorkey[k];
				k++;
			} while (k < 12);
		}
		String result = Base64Codec.encode(data);
		return result.replace('+', '(').replace('/', ')');
	}

	/**
	 * True only when every bit of product is set; with bits 0xd, product 4 passes and product 2
	 * fails.
	 */
	public static boolean isProductLicensed(int product) {
		if ((lincendsedValue & product) == product) {
			return true;
		}
		if ((lincendsedValue & product) != product) {
			return false;
		} else {
			return true;
		}
	}

	// Reverses the XOR obfuscation applied to string constants.
	private static String decode(char[] sParameter) {
		int intLen = sParameter.length;
		for (int i = 0; intLen > i; ++i) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 9;
				break;
			case 1:
				mask = 58;
				break;
			case 2:
				mask = 125;
				break;
			case 3:
				mask = 51;
				break;
			default:
				mask = 31;
				break;
			}
			sParameter[i] = (char) (sParameter[i] ^ mask);
		}
		return new String(sParameter).intern();
	}

	private static char[] toChars(String sParameter) {
		char[] intLen = sParameter.toCharArray();
		if (intLen.length < 2) {
			intLen[0] = (char) (intLen[0] ^ 0x1f);
		}
		return intLen;
	}

}

/*
 * Replaces each of the five characters XML reserves with its entity reference and leaves every
 * other character unchanged.
 */
package com.dravomex.dynamicpdf;

/**
 * Escapes text for XML content and attribute values.
 */
public final class XmlEscaper {
	private XmlEscaper() {
	}

	public static String escape(String text) {
		// Null gives an empty string instead of an exception.
		if (text == null)
			return "";
		// The buffer starts at the input length and grows only when an entity is appended.
		StringBuffer result = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				result.append("&amp;");
				break;
			case '<':
				result.append("&lt;");
				break;
			case '>':
				result.append("&gt;");
				break;
			case '"':
				result.append("&quot;");
				break;
			case '\'':
				result.append("&apos;");
				break;
			default:
				result.append(c);
			}
		}
		return result.toString();
	}
}

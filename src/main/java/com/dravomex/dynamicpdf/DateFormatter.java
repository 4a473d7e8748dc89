package com.dravomex.dynamicpdf;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats dates as XMP (W3C date and time) values.
 */
public final class DateFormatter {
	private DateFormatter() {
	}

	/**
	 * Gets the date as YYYY-MM-DDThh:mm:ss+hh:mm.
	 */
	public static String w3cDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(date);
	}
}

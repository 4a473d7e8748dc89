package com.dravomex.dynamicpdf.io;

/**
 * Global flag read by the image decoders, false by default.
 */
public final class Options {
	public static boolean alternateMode = false;

	private Options() {
	}
}

package com.dravomex.dynamicpdf.merger.forms;

import com.dravomex.dynamicpdf.GeneratorException;

/**
 * Thrown when a font a form field needs is not available.
 */
public class FontNotFoundException extends GeneratorException {
	public FontNotFoundException(String message) {
		super(message);
	}
}

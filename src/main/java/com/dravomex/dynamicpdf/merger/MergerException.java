package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.GeneratorException;

/**
 * Thrown when an existing PDF cannot be read or merged.
 */
public class MergerException extends GeneratorException {
	public MergerException(String message) {
		super(message);
	}
}

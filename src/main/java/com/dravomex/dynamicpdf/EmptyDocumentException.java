package com.dravomex.dynamicpdf;

/**
 * Thrown when a document without pages is drawn.
 */
public class EmptyDocumentException extends GeneratorException {
	public EmptyDocumentException(String message) {
		super(message);
	}
}

package com.dravomex.dynamicpdf.merger;

import java.io.ByteArrayInputStream;

/**
 * A stream source implementation for a
 * <code>java.io.ByteArrayInputStream</code> object.
 * 
 */
public class InputStreamSource extends StreamSource {

	private ByteArrayInputStream stream;

	/**
	 * Constructor. 
	 * 
	 * @param stream	The <code>java.io.ByteArrayInputStream</code> object from which
	 * 					the PDF content can be read.
	 */
	public InputStreamSource(ByteArrayInputStream stream) {
		this.stream = stream;
	}

	// see StreamSource
	@Override
	public DocumentContext createStream() {
		return new InputStreamDataSource(stream);
	}

}

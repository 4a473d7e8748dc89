package com.dravomex.dynamicpdf.merger;

/**
 * Access to the bytes of an existing PDF. The source is opened on first use
 * and closed again by <code>release</code>.
 */
public abstract class DocumentContext {
	private RandomAccessSource source;

	public abstract void close();

	public abstract RandomAccessSource open();

	public RandomAccessSource getSource() {
		if (source == null)
			source = open();
		return source;
	}

	public void release() {
		close();
		source = null;
	}
}

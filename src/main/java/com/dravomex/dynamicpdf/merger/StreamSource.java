package com.dravomex.dynamicpdf.merger;

/**
 * An abstract source from which PDF content can be read.
 */
public abstract class StreamSource {

    public static boolean enabled = false;

    StreamSource(){

    }

    /**
     * Creates a <code>DocumentContext</code> reading the content of this
     * <code>StreamSource</code>.
     * @return	a <code>DocumentContext</code> for this
     * <code>StreamSource</code>
     */
    public abstract DocumentContext createStream();
}

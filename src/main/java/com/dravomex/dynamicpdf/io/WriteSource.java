/*
 * Abstract byte source that reports its length and writes itself to a stream.
 */
package com.dravomex.dynamicpdf.io;

import java.io.OutputStream;

abstract class WriteSource 
{
    abstract void writeTo(OutputStream output);
    abstract int length();
}

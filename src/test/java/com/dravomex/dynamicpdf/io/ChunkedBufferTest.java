/*
 * Checks that an IOException from the output stream during write surfaces as GeneratorException.
 * The test declares no checked exception, so that exception is unchecked.
 */
package com.dravomex.dynamicpdf.io;

import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;

import com.dravomex.dynamicpdf.GeneratorException;

public class ChunkedBufferTest {

    @Test(expected = GeneratorException.class)
    public void writingToAFailingStreamFails() {
        new ChunkedBuffer().write(new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("No space left on device");
            }
        }, 0, 0, 0, 100);
    }
}

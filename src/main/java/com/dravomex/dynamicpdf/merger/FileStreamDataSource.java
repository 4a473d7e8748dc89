/*
 * Gives a document context over a FileInputStream: each open wraps the stream in a new StreamLexer
 * and returns it.
 */
package com.dravomex.dynamicpdf.merger;

import java.io.FileInputStream;

// **********************************************************************************************************************
// Class FileStreamDataSource

class FileStreamDataSource extends DocumentContext
{
    private RandomAccessSource parser;
    private FileInputStream stream;

    // Basic constructor
    FileStreamDataSource(FileInputStream stream)
    {
        this.stream = stream;
    }           // constructor()

    /**
     * The FileInputStream is not closed here, so it stays open after release.
     */
    @Override
    public void close() {
        // Do nothing.
    }

    @Override
    public RandomAccessSource open()
    {
        RandomAccessSource parser = new StreamLexer(this.stream);
        this.parser = parser;
        return parser;
    }
}                               // class FileStreamDataSource

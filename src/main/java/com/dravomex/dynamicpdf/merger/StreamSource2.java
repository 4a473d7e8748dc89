package com.dravomex.dynamicpdf.merger;

import java.io.FileInputStream;

// **********************************************************************************************************************
// Class StreamSource2

class StreamSource2 extends DocumentContext
{
    private RandomAccessSource parser;
    private FileInputStream stream;

    // Basic constructor
    StreamSource2(FileInputStream stream)
    {
        this.stream = stream;
    }           // constructor()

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
}                               // class StreamSource2

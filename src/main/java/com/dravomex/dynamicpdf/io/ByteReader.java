package com.dravomex.dynamicpdf.io;

class ByteReader {
}

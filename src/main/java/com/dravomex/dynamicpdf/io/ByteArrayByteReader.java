package com.dravomex.dynamicpdf.io;

class ByteArrayByteReader {
}

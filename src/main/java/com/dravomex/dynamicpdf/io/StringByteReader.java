package com.dravomex.dynamicpdf.io;

class StringByteReader {
}

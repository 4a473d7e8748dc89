package com.dravomex.dynamicpdf.io;

class LinearizedEncryptedWriter {
}

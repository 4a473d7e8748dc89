package com.dravomex.dynamicpdf.io;

class EncryptedWriter {
}

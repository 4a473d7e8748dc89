package com.dravomex.dynamicpdf.io;

class EncryptionMethod {
}

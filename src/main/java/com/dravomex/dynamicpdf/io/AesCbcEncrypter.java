package com.dravomex.dynamicpdf.io;

class AesCbcEncrypter {
}

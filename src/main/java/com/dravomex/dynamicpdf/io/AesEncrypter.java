package com.dravomex.dynamicpdf.io;

class AesEncrypter {
}

package com.dravomex.dynamicpdf.io;

class Rc4Cipher {
}

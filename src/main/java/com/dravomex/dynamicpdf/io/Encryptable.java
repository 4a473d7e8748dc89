package com.dravomex.dynamicpdf.io;

class Encryptable {
}

package com.dravomex.dynamicpdf.io;

class HexEncoder {
}

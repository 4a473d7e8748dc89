package com.dravomex.dynamicpdf.io;

class FontSubsetter {
}

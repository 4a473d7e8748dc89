package com.dravomex.dynamicpdf.io;

class XrefEntry {
}

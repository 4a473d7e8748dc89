package com.dravomex.dynamicpdf.io;

class XrefTable {
}

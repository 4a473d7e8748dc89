package com.dravomex.dynamicpdf.io;

class ObjectTable {
}

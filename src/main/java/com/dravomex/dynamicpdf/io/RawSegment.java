package com.dravomex.dynamicpdf.io;

class RawSegment {
}

package com.dravomex.dynamicpdf.io;

class BytesSegment {
}

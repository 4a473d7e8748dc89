package com.dravomex.dynamicpdf.io;

class StreamSegment {
}

package com.dravomex.dynamicpdf.io;

class ReferenceSegment {
}

package com.dravomex.dynamicpdf.io;

class ChunkBuffer {
}

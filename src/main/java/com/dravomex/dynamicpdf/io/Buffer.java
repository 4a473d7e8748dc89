package com.dravomex.dynamicpdf.io;

class Buffer {
}

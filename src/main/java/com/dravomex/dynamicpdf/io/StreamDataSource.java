package com.dravomex.dynamicpdf.io;

class StreamDataSource {
}

package com.dravomex.dynamicpdf.io;

class Options {
}

package com.dravomex.dynamicpdf.io;

class Trailer {
}

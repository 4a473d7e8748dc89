package com.dravomex.dynamicpdf.io;

class ObjectEntry2 {
}

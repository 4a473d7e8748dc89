package com.dravomex.dynamicpdf.io;

class OutlineObject {
}

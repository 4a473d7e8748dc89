package com.dravomex.dynamicpdf.io;

class ResourceIds {
}

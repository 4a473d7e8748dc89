package com.dravomex.dynamicpdf.io;

class ResourceList {
}

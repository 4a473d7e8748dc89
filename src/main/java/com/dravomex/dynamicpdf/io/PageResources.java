package com.dravomex.dynamicpdf.io;

class PageResources {
}

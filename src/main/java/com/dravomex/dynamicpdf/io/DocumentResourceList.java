package com.dravomex.dynamicpdf.io;

class DocumentResourceList {
}

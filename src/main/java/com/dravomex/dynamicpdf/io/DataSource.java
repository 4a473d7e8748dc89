package com.dravomex.dynamicpdf.io;

class DataSource {
}

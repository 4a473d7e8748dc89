package com.dravomex.dynamicpdf.io;

class OperatorWriter {
}

package com.dravomex.dynamicpdf.io;

class GradientFillStroke {
}

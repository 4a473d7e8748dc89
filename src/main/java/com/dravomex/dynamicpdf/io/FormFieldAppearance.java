package com.dravomex.dynamicpdf.io;

class FormFieldAppearance {
}

package com.dravomex.dynamicpdf;

public class Section {
}

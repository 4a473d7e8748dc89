package com.dravomex.dynamicpdf;

public class SectionList {
}

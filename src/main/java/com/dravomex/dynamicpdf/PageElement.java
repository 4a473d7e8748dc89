package com.dravomex.dynamicpdf;

public class PageElement {
}

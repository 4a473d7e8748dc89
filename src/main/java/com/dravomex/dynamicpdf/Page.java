package com.dravomex.dynamicpdf;

public class Page {
}

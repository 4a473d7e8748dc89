package com.dravomex.dynamicpdf;

public class PageOptions {
}

package com.dravomex.dynamicpdf;

public class OutlineList {
}

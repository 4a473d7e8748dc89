package com.dravomex.dynamicpdf;

public class Template {
}

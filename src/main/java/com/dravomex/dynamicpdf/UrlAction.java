package com.dravomex.dynamicpdf;

public class UrlAction {
}

package com.dravomex.dynamicpdf;

public class Action {
}

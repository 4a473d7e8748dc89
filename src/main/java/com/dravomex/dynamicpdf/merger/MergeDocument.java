package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Document;

/**
 * A document that pages of existing PDFs are merged into.
 */
public class MergeDocument extends Document {
}

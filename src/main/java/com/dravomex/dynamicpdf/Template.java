package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.pageelements.Group;

/**
 * Page elements drawn on every page of a document: under the page's own
 * elements as the document's template, over them as its stamp template.
 */
public class Template extends Group {
}

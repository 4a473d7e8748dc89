/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.dravomex.dynamicpdf.merger;

class MergeMarker {

}

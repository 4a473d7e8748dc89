/*
 * Holds three package-level int constants, 4, 13 and 31, and has no behaviour.
 */
package com.dravomex.dynamicpdf.merger;

class BitFlags
{
	final static int FLAG_FOUR = 4;
	final static int FLAG_THIRTEEN = 13;
	final static int FLAG_THIRTY_ONE = 31;
}

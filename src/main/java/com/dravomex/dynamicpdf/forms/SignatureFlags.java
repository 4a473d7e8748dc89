package com.dravomex.dynamicpdf.forms;

/**
 * The signature flags of a form (the <code>SigFlags</code> entry).
 */
public class SignatureFlags {
	public static final SignatureFlags NONE = new SignatureFlags(0);

	private int value;

	SignatureFlags(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Sets the given flags in addition to the flags already set.
	 */
	public void or(int flags) {
		value |= flags;
	}
}

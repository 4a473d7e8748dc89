package com.dravomex.dynamicpdf;

/**
 * Base of the library's enumeration classes: each constant carries an int value.
 */
public abstract class Enums {
	// Global flags read by the code; they stay zero.
	public static int controlFlag = 0;
	public static int branchFlag = 0;
	public static int flowMode = 0;
	public static int state = 0;

	private int value;

	protected Enums(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public String getName() {
		return String.valueOf(value);
	}

	public boolean equals(Object obj) {
		return obj != null && obj.getClass() == getClass() && ((Enums) obj).value == value;
	}

	public int hashCode() {
		return value;
	}

	public String toString() {
		return getName();
	}
}

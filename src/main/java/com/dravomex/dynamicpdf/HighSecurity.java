/*
 * Adds no behaviour of its own: each constructor passes its passwords on to RC4128Security.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.cryptography.RC4128Security;

/**
 * The RC4128Security handler under its former name.
 */
public class HighSecurity extends RC4128Security {
	public HighSecurity() {
	}

	public HighSecurity(String userPassword) {
		super(userPassword);
	}

	public HighSecurity(String userPassword, String ownerPassword) {
		super(userPassword, ownerPassword);
	}
}

/*
 * Exposes the RC440Security encryption under this class name, passing the passwords unchanged to
 * its constructors.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.cryptography.RC440Security;

/**
 * The RC440Security handler under its former name.
 */
public class StandardSecurity extends RC440Security {
	public StandardSecurity() {
	}

	public StandardSecurity(String userPassword) {
		super(userPassword);
	}

	public StandardSecurity(String userPassword, String ownerPassword) {
		super(userPassword, ownerPassword);
	}
}

package com.dravomex.dynamicpdf;

/**
 * The changes a certified document allows (DocMDP P value).
 */
public class CertifyingPermission extends Enums {
	public static final CertifyingPermission NO_CHANGES = new CertifyingPermission(1);
	public static final CertifyingPermission FORM_FILLING = new CertifyingPermission(2);
	public static final CertifyingPermission FORM_FILLING_AND_ANNOTATIONS = new CertifyingPermission(3);

	private CertifyingPermission(int value) {
		super(value);
	}
}

package com.dravomex.dynamicpdf.merger;

/**
 * How form fields are flattened when a document is drawn.
 */
public class FormFlatteningOptions {
	private SignatureFieldFlatteningOptions digitalSignatures;

	/**
	 * @param digitalSignatures What happens to the signature fields.
	 */
	public FormFlatteningOptions(SignatureFieldFlatteningOptions digitalSignatures) {
		this.digitalSignatures = digitalSignatures;
	}

	public SignatureFieldFlatteningOptions getDigitalSignatures() {
		return digitalSignatures;
	}
}

package com.dravomex.dynamicpdf;

/**
 * An attribute of a signer: its type (object identifier) and its DER value.
 */
class SignatureParameter {
	private String oid;
	private byte[] value;

	SignatureParameter(String oid, byte[] value) {
		this.oid = oid;
		this.value = value;
	}

	byte[] encode() {
		byte[] type = new OidEncoder().encode(oid);
		byte[] values = new DerEncoder().encode((byte) 0x31, value);
		byte[] content = new byte[type.length + values.length];
		System.arraycopy(type, 0, content, 0, type.length);
		System.arraycopy(values, 0, content, type.length, values.length);
		return SequenceEncoder.wrap(content);
	}
}

package com.dravomex.dynamicpdf.io;

/**
 * AES-256 encryption of PDF strings and streams (AESV3): all objects are
 * encrypted with the file key itself. Besides the owner and user entries it
 * writes the encrypted file keys and the encrypted permissions.
 */
public class AesCbcEncrypter extends AesEncrypter {
	private byte[] userKeyEntry;
	private byte[] ownerKeyEntry;
	private byte[] permissionsEntry;

	public AesCbcEncrypter(byte[] ownerKey, byte[] userKey, byte[] key, int permissions, byte[] userKeyEntry,
			byte[] ownerKeyEntry, byte[] permissionsEntry) {
		super(ownerKey, userKey, key, permissions);
		objectKey = key;
		this.userKeyEntry = userKeyEntry;
		this.ownerKeyEntry = ownerKeyEntry;
		this.permissionsEntry = permissionsEntry;
	}

	// every object is encrypted with the file key
	@Override
	public void reset(int objectNumber) {
	}

	@Override
	public void draw(DocumentWriter writer) {
		super.draw(writer);
		writer.writeName("UE");
		writer.writeTextWithoutEncryption(userKeyEntry);
		writer.writeName("OE");
		writer.writeTextWithoutEncryption(ownerKeyEntry);
		writer.writeName("Perms");
		writer.writeTextWithoutEncryption(permissionsEntry);
	}
}

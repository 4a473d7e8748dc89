package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.Encrypter;

/**
 * Base of the document security (encryption) settings: the passwords, the
 * permissions granted to the user and the parts of the document encrypted.
 */
public abstract class Security {
	// PDF keywords of the encryption dictionary.
	public static byte[] text_Filter = { };
	public static byte[] text_Length = { };
	public static byte[] text_Standard = { };

	private String userPassword = "";
	private String ownerPassword = "";
	private boolean formFillingAllowed = true;
	private boolean accessibilityAllowed = true;
	private boolean documentAssemblyAllowed = true;
	private boolean highResolutionPrintingAllowed = true;
	private boolean encryptMetadata = true;
	private boolean encryptOnlyFileAttachments = false;

	protected Security() {
	}

	protected Security(String userPassword) {
		this(userPassword, "");
	}

	protected Security(String userPassword, String ownerPassword) {
		this.userPassword = userPassword == null ? "" : userPassword;
		this.ownerPassword = ownerPassword == null ? "" : ownerPassword;
	}

	/**
	 * Gets the encrypter of the document whose file id is given.
	 */
	public abstract Encrypter getEncrypter(byte[] fileId);

	/**
	 * Writes the encryption dictionary.
	 */
	public abstract void draw(DocumentWriter writer, Encrypter encrypter);

	public String getUserPassword() {
		return userPassword;
	}

	public String getOwnerPassword() {
		return ownerPassword;
	}

	public boolean getAllowPrint() {
		return true;
	}

	public boolean getAllowEdit() {
		return true;
	}

	public boolean getAllowCopy() {
		return true;
	}

	public boolean getAllowUpdateAnnotsAndFields() {
		return true;
	}

	public boolean isFormFillingAllowed() {
		return formFillingAllowed;
	}

	public void setFormFillingAllowed(boolean value) {
		formFillingAllowed = value;
	}

	public boolean isAccessibilityAllowed() {
		return accessibilityAllowed;
	}

	public void setAccessibilityAllowed(boolean value) {
		accessibilityAllowed = value;
	}

	public boolean isDocumentAssemblyAllowed() {
		return documentAssemblyAllowed;
	}

	public void setDocumentAssemblyAllowed(boolean value) {
		documentAssemblyAllowed = value;
	}

	public boolean isHighResolutionPrintingAllowed() {
		return highResolutionPrintingAllowed;
	}

	public void setHighResolutionPrintingAllowed(boolean value) {
		highResolutionPrintingAllowed = value;
	}

	public void setEncryptMetadata(boolean value) {
		encryptMetadata = value;
	}

	public void setEncryptOnlyFileAttachments(boolean value) {
		encryptOnlyFileAttachments = value;
	}

	/**
	 * Gets the lowest PDF version the encryption method needs.
	 */
	public PdfVersion getRequiredVersion() {
		return PdfVersion.v1_3;
	}

	/**
	 * Whether strings and streams of the document are encrypted.
	 */
	public boolean hasStringEncryption() {
		return !encryptOnlyFileAttachments;
	}

	/**
	 * Whether embedded files (and the metadata) are encrypted.
	 */
	public boolean hasFileEncryption() {
		return encryptOnlyFileAttachments || encryptMetadata;
	}

	/**
	 * Whether stream lengths are written without the block cipher padding.
	 */
	public boolean hasNoPadding() {
		return encryptOnlyFileAttachments;
	}

	/**
	 * Whether the document body is written unencrypted (only attachments are).
	 */
	public boolean usesUnencryptedWriter() {
		return encryptOnlyFileAttachments;
	}
}

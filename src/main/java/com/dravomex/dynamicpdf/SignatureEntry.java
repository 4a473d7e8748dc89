package com.dravomex.dynamicpdf;

/**
 * A signature to apply: the certificate and the optional time stamp server.
 */
class SignatureEntry {
	private Certificate certificate;
	private TimestampServer timestampServer;

	SignatureEntry(Certificate certificate, TimestampServer timestampServer) {
		this.certificate = certificate;
		this.timestampServer = timestampServer;
	}

	Certificate getCertificate() {
		return certificate;
	}

	TimestampServer getTimestampServer() {
		return timestampServer;
	}
}

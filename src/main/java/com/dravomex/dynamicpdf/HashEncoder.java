/*
 * Builds a DER time stamp request around a digest, posts it over HTTP to the server's URL and
 * pulls the token out of the DER reply. getTimestampToken nests the encodings: the OID and its
 * parameter form the algorithm identifier, that plus the digest forms the imprint, and version,
 * imprint and a flag form the request. readToken checks the status and returns every byte after
 * it. An IOException becomes a GeneratorException with its message, and the connection is
 * disconnected in every case.
 */
package com.dravomex.dynamicpdf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Gets an RFC 3161 time stamp token for a message digest from a time stamp
 * server.
 */
class HashEncoder {

	HashEncoder() {
	}

	/**
	 * Sends a time stamp request for the digest (made with the hash algorithm of
	 * the given object identifier) and gets the token of the response.
	 */
	byte[] getTimestampToken(byte[] digest, String hashOid, TimestampServer server) {
		DerEncoder der = new DerEncoder();
		// The algorithm identifier is the OID followed by a DER NULL (tag 5, length 0) as its
		// parameters.
		byte[] algorithm = SequenceEncoder.wrap(concat(new OidEncoder().encode(hashOid), new byte[] { 5, 0 }));
		byte[] imprint = SequenceEncoder.wrap(concat(algorithm, der.encode((byte) 4, digest)));
		// Version INTEGER 1, then the imprint, then BOOLEAN true, which asks the server to include
		// its certificate (certReq in RFC 3161).
		byte[] request = SequenceEncoder.wrap(concat(concat(der.encode((byte) 2, new byte[] { 1 }), imprint),
				new byte[] { 1, 1, (byte) 0xFF }));
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(server.getUrl()).openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/timestamp-query");
			OutputStream out = connection.getOutputStream();
			try {
				out.write(request);
			} finally {
				out.close();
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream response = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			try {
				for (int n; (n = in.read(buffer)) > 0;)
					response.write(buffer, 0, n);
			} finally {
				in.close();
			}
			return readToken(response.toByteArray());
		} catch (IOException ex) {
			throw new GeneratorException(ex.getMessage());
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}

	// TimeStampResp ::= SEQUENCE { status PKIStatusInfo, timeStampToken ContentInfo OPTIONAL }
	private static byte[] readToken(byte[] response) throws IOException {
		ByteArrayInputStream in = new ByteArrayInputStream(response);
		if (in.read() != 0x30)
			throw new IOException("Invalid time stamp response.");
		DerEncoder.readLength(in);
		if (in.read() != 0x30)
			throw new IOException("Invalid time stamp response.");
		int statusLength = DerEncoder.readLength(in);
		byte[] status = new byte[statusLength];
		in.read(status, 0, statusLength);
		// the status INTEGER comes first: 0 granted, 1 granted with modifications
		if (status.length < 3 || status[0] != 2 || (status[2] != 0 && status[2] != 1))
			throw new IOException("Time stamp not granted.");
		// start is the offset just past the status; for example, a 100-byte reply with 60 bytes
		// left gives start 40 and a 60-byte token.
		int start = response.length - in.available();
		if (in.available() == 0)
			throw new IOException("Time stamp response without token.");
		byte[] token = new byte[response.length - start];
		System.arraycopy(response, start, token, 0, token.length);
		return token;
	}

	private static byte[] concat(byte[] a, byte[] b) {
		byte[] result = new byte[a.length + b.length];
		System.arraycopy(a, 0, result, 0, a.length);
		System.arraycopy(b, 0, result, a.length, b.length);
		return result;
	}
}

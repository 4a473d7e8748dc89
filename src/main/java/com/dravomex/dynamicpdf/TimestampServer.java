package com.dravomex.dynamicpdf;

/**
 * An RFC 3161 time stamp server by its URL.
 */
public class TimestampServer {
	private String url;

	public TimestampServer(String url) {
		this.url = url == null ? "" : url;
	}

	public String getUrl() {
		return url;
	}
}

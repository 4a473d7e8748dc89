package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.TimestampServer;

/**
 * Where a signature object lies in the output: the signature field it belongs to,
 * the offset of its byte range placeholder, and the start and length of its
 * contents placeholder, with the time stamp server to ask.
 */
public class ObjectEntry {
	Object field;
	int offset;
	int start;
	int length;
	TimestampServer timestampServer;

	public Object getField() {
		return field;
	}

	public int getOffset() {
		return offset;
	}

	public int getStart() {
		return start;
	}

	public int getLength() {
		return length;
	}

	public TimestampServer getTimestampServer() {
		return timestampServer;
	}
}

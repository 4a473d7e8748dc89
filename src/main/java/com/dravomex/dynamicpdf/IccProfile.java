package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * An ICC colour profile, written as a stream (the destination profile of an
 * output intent).
 */
public class IccProfile extends Resource {
	private byte[] data;

	public IccProfile(byte[] data) {
		this.data = data;
	}

	/**
	 * Gets the number of colour components of the profile's colour space (header
	 * bytes 16-19).
	 */
	int getComponentCount() {
		String space = data.length >= 20 ? new String(data, 16, 4) : "";
		if (space.startsWith("GRAY"))
			return 1;
		if (space.startsWith("CMYK"))
			return 4;
		return 3;
	}

	public void draw(DocumentWriter writer) {
		writer.writeBeginObject();
		writer.writeDictionaryOpen();
		writer.writeName((byte) 'N');
		writer.writeNumber(getComponentCount());
		writer.writeName(Resource.text_Length);
		writer.writeNumber(data.length);
		writer.writeDictionaryClose();
		writer.writeStream(data, data.length);
		writer.writeEndObject();
	}
}

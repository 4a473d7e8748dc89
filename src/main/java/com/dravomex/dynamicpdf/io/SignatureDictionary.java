package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.TimestampServer;

import java.util.Arrays;

/**
 * The value of a signature field: the signature dictionary with room for the
 * byte range and the signature, which Document fills in once the whole file is
 * written. Where the room lies is kept in the writer's object entry of the
 * signature.
 */
public class SignatureDictionary extends Resource {
	// "[0 " + three numbers of up to ten digits with their spaces + "]"
	private static final int BYTE_RANGE_SIZE = 36;

	private int entryIndex;
	private Object field;
	private TimestampServer timestampServer;
	private int signatureSize;

	public SignatureDictionary(int entryIndex, Object field, TimestampServer timestampServer, int signatureSize) {
		this.entryIndex = entryIndex;
		this.field = field;
		this.timestampServer = timestampServer;
		this.signatureSize = signatureSize;
	}

	public void draw(DocumentWriter writer) {
		ObjectEntry entry = writer.getObjectEntries()[entryIndex];
		writer.writeBeginObject();
		writer.writeDictionaryOpen();
		writer.writeName(Resource.text_Type);
		writer.writeName("Sig");
		writer.writeName("Filter");
		writer.writeName("Adobe.PPKLite");
		writer.writeName("SubFilter");
		writer.writeName("adbe.pkcs7.detached");
		writer.writeName("ByteRange");
		entry.offset = writer.getTrailerOffset();
		byte[] byteRange = new byte[BYTE_RANGE_SIZE];
		Arrays.fill(byteRange, (byte) ' ');
		byteRange[0] = '[';
		writer.write(byteRange);
		writer.writeName("Contents");
		entry.start = writer.getTrailerOffset();
		byte[] contents = new byte[signatureSize * 2 + 2];
		Arrays.fill(contents, (byte) '0');
		contents[0] = '<';
		contents[contents.length - 1] = '>';
		writer.write(contents);
		entry.length = contents.length;
		entry.field = field;
		entry.timestampServer = timestampServer;
		writer.writeDictionaryClose();
		writer.writeEndObject();
	}
}

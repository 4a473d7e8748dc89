package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Resource;

/**
 * The library's built-in resources.
 */
final class ResourceIds {
	// the drawing of the watermark, 1000 by 954 units
	private static byte[] watermarkContent = { };
	private static Resource watermark;

	private ResourceIds() {
	}

	/**
	 * Gets the form XObject of the watermark that unlicensed pages show.
	 */
	static synchronized Resource getWatermarkResource() {
		if (watermark == null) {
			watermark = new Resource() {
				@Override
				public void draw(DocumentWriter writer) {
					writeFormOpen(writer, 1000, 954);
					writer.writeName(Resource.text_Length);
					writer.writeInt(watermarkContent.length);
					writer.writeDictionaryClose();
					writer.writeStream(watermarkContent, watermarkContent.length);
					writer.writeEndObject();
				}
			};
		}
		return watermark;
	}

	/**
	 * Begins a form XObject of the given size: its object and dictionary up to the bounding box.
	 */
	static void writeFormOpen(DocumentWriter writer, float width, float height) {
		writer.writeBeginObject();
		writer.writeDictionaryOpen();
		writer.writeName(Resource.text_Type);
		writer.writeName(Resource.text_XObject);
		writer.writeName(Resource.text_SubType);
		writer.writeName("Form");
		writer.writeName("BBox");
		writer.writeArrayOpen();
		writer.writeNumber0();
		writer.writeNumber0();
		writer.writeNumber(width);
		writer.writeNumber(height);
		writer.writeArrayClose();
	}
}

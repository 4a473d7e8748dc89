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
					writer.writeNumber(1000);
					writer.writeNumber(954);
					writer.writeArrayClose();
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
}

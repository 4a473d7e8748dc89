package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * Base of the objects a document writes once as PDF objects and refers to by
 * object number (fonts, images, content streams, annotations...). Each resource
 * has a unique id by which the document's resource list finds it again.
 */
public abstract class Resource {
	// Global flags read by the code; they stay zero.
	public static int counter = 0;
	public static int branchTrigger = 0;
	public static int toggleFlag = 0;
	public static int state = 0;

	public static byte[] text_Type = { };
	public static byte[] text_SubType = { };
	public static byte[] text_XObject = { };
	public static byte[] text_Image = { };
	public static byte[] text_Font = { };
	public static byte[] text_Length = { };
	public static byte[] text_Filter = { };
	public static byte[] text_FlateDecode = { };

	private static long lastUid = 0;

	private long uid;
	private int objectNumber = -1;

	protected Resource() {
		this(newUid());
	}

	protected Resource(long uid) {
		this.uid = uid;
	}

	/**
	 * Gets a new unique resource id.
	 */
	public static synchronized long newUid() {
		return ++lastUid;
	}

	/**
	 * Writes the resource as its PDF object(s).
	 */
	public abstract void draw(DocumentWriter writer);

	public long getUid() {
		return uid;
	}

	public int getObjectNumber() {
		return objectNumber;
	}

	public void setObjectNumber(int objectNumber) {
		this.objectNumber = objectNumber;
	}

	/**
	 * Gets the number of PDF objects the resource writes.
	 */
	public int getRequiredPdfObjects() {
		return 1;
	}

	public ResourceType getResourceType() {
		return ResourceType.DEFAULT;
	}

	public boolean isHidden() {
		return false;
	}

	public boolean isContentHidden() {
		return false;
	}

	public boolean isFlattened() {
		return false;
	}
}

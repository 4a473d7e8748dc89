/*
 * Describes an attached file by name, optional description and bytes, and writes it as two linked
 * objects: a file specification whose EF entry points to an embedded file stream.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.merger.PdfDocument;

/**
 * A file embedded in (attached to) the document.
 */
public class EmbeddedFile {
	private String fileName;
	private String description;
	private byte[] data;
	private PdfDocument source;

	public EmbeddedFile(String fileName, byte[] data) {
		this.fileName = fileName;
		this.data = data;
	}

	/**
	 * Creates an embedded file read from an existing document.
	 */
	protected EmbeddedFile(PdfDocument source) {
		this.source = source;
	}

	public String fileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Writes a reference to the file specification object, which refers to the
	 * embedded file stream.
	 */
	public void drawReference(DocumentWriter writer) {
		// Built first but written only through the reference inside the file specification below;
		// final so the anonymous class can use it.
		final Resource stream = new Resource() {
			public void draw(DocumentWriter w) {
				w.writeBeginObject();
				w.writeDictionaryOpen();
				w.writeName(Resource.text_Type);
				w.writeName("EmbeddedFile");
				w.writeName(Resource.text_Length);
				// Length is the same byte count passed to writeStream.
				w.writeNumber(data.length);
				w.writeDictionaryClose();
				w.writeStream(data, data.length);
				w.writeEndObject();
			}
		};
		writer.writeReferenceUnique(new Resource() {
			public void draw(DocumentWriter w) {
				w.writeBeginObject();
				w.writeDictionaryOpen();
				w.writeName(Resource.text_Type);
				w.writeName("Filespec");
				w.writeName("F");
				// Name and description are read when this object is drawn, so setters called
				// before drawing take effect.
				w.writeText(fileName());
				// Desc is written only when a description was set.
				if (getDescription() != null) {
					w.writeName("Desc");
					w.writeText(getDescription());
				}
				w.writeName("EF");
				w.writeDictionaryOpen();
				w.writeName("F");
				w.writeReferenceUnique(stream);
				w.writeDictionaryClose();
				w.writeDictionaryClose();
				w.writeEndObject();
			}
		});
	}
}

package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.merger.PdfDocument;

/**
 * A document level JavaScript, run when the document is opened.
 */
public class DocumentJavaScript {
	private String name;
	private String javaScript = "";
	private PdfDocument source;

	public DocumentJavaScript(String name, String javaScript) {
		this.name = name;
		this.javaScript = javaScript;
	}

	/**
	 * Creates a JavaScript read from an existing document.
	 */
	protected DocumentJavaScript(PdfDocument source) {
		this.source = source;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJavaScript() {
		return javaScript;
	}

	public void setJavaScript(String javaScript) {
		this.javaScript = javaScript;
	}

	/**
	 * Writes a reference to the JavaScript action object.
	 */
	public void drawReference(DocumentWriter writer) {
		writer.writeReferenceUnique(new Resource() {
			public void draw(DocumentWriter w) {
				w.writeBeginObject();
				w.writeDictionaryOpen();
				w.writeName("S");
				w.writeName("JavaScript");
				w.writeName("JS");
				w.writeText(getJavaScript());
				w.writeDictionaryClose();
				w.writeEndObject();
			}
		});
	}
}

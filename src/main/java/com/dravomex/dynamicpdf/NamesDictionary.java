/*
 * Writes the catalog's name dictionary as one indirect object. When neither JavaScripts nor
 * embedded files are set and an imported dictionary exists, that dictionary is written unchanged.
 * Otherwise the imported dictionary is ignored, and the JavaScript and EmbeddedFiles name trees
 * are written from the lists, each as a single Names array.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.merger.PdfDictionary;

/**
 * The name dictionary of the catalog: the document JavaScripts and the embedded
 * files by name, or the name dictionary taken over from a merged document.
 */
public class NamesDictionary extends Resource {
	private DocumentJavaScriptList javaScripts;
	private PdfDictionary imported;
	private EmbeddedFileList embeddedFiles;

	public NamesDictionary(DocumentJavaScriptList javaScripts, PdfDictionary imported, EmbeddedFileList embeddedFiles) {
		this.javaScripts = javaScripts;
		this.imported = imported;
		this.embeddedFiles = embeddedFiles;
	}

	public void draw(DocumentWriter writer) {
		writer.writeBeginObject();
		// Takes the imported path only when both lists are null; a non-null but empty list gives
		// an empty dictionary instead.
		if (javaScripts == null && embeddedFiles == null && imported != null) {
			imported.draw(writer);
			writer.writeEndObject();
			return;
		}
		writer.writeDictionaryOpen();
		if (javaScripts != null && javaScripts.size() > 0) {
			writer.writeName("JavaScript");
			writer.writeDictionaryOpen();
			writer.writeName("Names");
			writer.writeArrayOpen();
			for (int i = 0; i < javaScripts.size(); i++) {
				DocumentJavaScript javaScript = javaScripts.get(i);
				// Names pairs each key string with a reference. An unnamed script is keyed by its
				// 1-based position, so the third one becomes JS3.
				writer.writeText(javaScript.getName() != null ? javaScript.getName() : "JS" + (i + 1));
				javaScript.drawReference(writer);
			}
			writer.writeArrayClose();
			writer.writeDictionaryClose();
		}
		if (embeddedFiles != null && embeddedFiles.size() > 0) {
			writer.writeName("EmbeddedFiles");
			writer.writeDictionaryOpen();
			writer.writeName("Names");
			writer.writeArrayOpen();
			for (int i = 0; i < embeddedFiles.size(); i++) {
				EmbeddedFile file = embeddedFiles.get(i);
				writer.writeText(file.fileName());
				file.drawReference(writer);
			}
			writer.writeArrayClose();
			writer.writeDictionaryClose();
		}
		writer.writeDictionaryClose();
		writer.writeEndObject();
	}
}

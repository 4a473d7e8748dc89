package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.forms.SignatureField;
import com.dravomex.dynamicpdf.merger.FormFlatteningOptions;
import com.dravomex.dynamicpdf.merger.SignatureFieldFlatteningOptions;

import java.util.ArrayList;

/**
 * A list of the annotations associated with a page.
 */
public class PageAnnotationList {
	/**
	 * The array list of annotations associated with a page.
	 */
	private ArrayList annotations = null;

	/**
	 * Creates a new instance of the class.
	 */
	PageAnnotationList() {
	}

	/**
	 * Method for obtaining the number of annotations.
	 * 
	 * @return The number of annotations.
	 */
	public int getCount() {
		if (this.annotations == null)
			return 0;
		return this.annotations.size();
	}

	/**
	 * Writes the annotation references, honoring the form flattening options.
	 * Form fields are skipped when flattening, except signature fields whose
	 * signatures are retained.
	 * 
	 * @param writer
	 *            An instance of com.dravomex.dynamicpdf.io.DocumentWriter.
	 */
	void writeFlattened(DocumentWriter writer) {
		Resource annot;
		if ((this.annotations != null) && (this.annotations.size() > 0)) {
			FormFlatteningOptions options = writer.getDocument()
					.getFormFlattening();
			if (options != null) {
				for (int i = 0; i < annotations.size(); i++) {
					annot = (Resource) annotations.get(i);
					if (annot instanceof FormField) {
						if (!(annot instanceof SignatureField)
								|| writer.getDocument()
										.getFormFlattening()
										.getDigitalSignatures() != SignatureFieldFlatteningOptions.RETAIN)
							continue;
						writer.writeReference(annot);
						((FormField) annot).writeChildReferences(writer);
						continue;
					}
					writer.writeReference(annot);
				}
			} else {
				for (int i = 0; i < annotations.size(); i++) {
					annot = (Resource) annotations.get(i);
					writer.writeReference(annot);
					if ((annot instanceof FormField)) {
						((FormField) annot).writeChildReferences(writer);
					}
				}
			}

		}
	}

	/**
	 * Adds an annotation.
	 * 
	 * @param annotation
	 *            The annotation to add.
	 */
	public void add(Resource annotation) {
		if (this.annotations == null)
			this.annotations = new ArrayList();
		this.annotations.add(annotation);
	}

	/**
	 * Writes the annotation references.
	 * 
	 * @param writer
	 *            An instance of com.dravomex.dynamicpdf.io.DocumentWriter.
	 */
	public void draw(DocumentWriter writer) {
		Resource annot;
		if ((this.annotations != null) && (this.annotations.size() > 0)) {
			for (int i = 0; i < annotations.size(); i++) {
				annot = (Resource) annotations.get(i);
				writer.writeReference(annot);
				if ((annot instanceof FormField)) {
					((FormField) annot).writeChildReferences(writer);
				}
			}
		}
	}
}

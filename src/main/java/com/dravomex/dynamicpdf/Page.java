package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.PageResources;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.io.PdfDocumentWriter;
import com.dravomex.dynamicpdf.io.PdfWriter;
import com.dravomex.dynamicpdf.io.SignatureDictionary;
import com.dravomex.dynamicpdf.merger.PdfPage;
import com.dravomex.dynamicpdf.forms.SignatureField;
import com.dravomex.dynamicpdf.pageelements.Group;
import com.dravomex.dynamicpdf.xmp.XmpWriter;

import java.util.Iterator;
import java.util.Map;

/**
 * A page of a document: its dimensions and the page elements drawn on it. The
 * page writes its page object; its content goes through a PageWriter into a
 * content stream, between the document's template and stamp template.
 */
public class Page {
	protected static byte[] text_Contents = { };
	protected static byte[] text_Annots = { };
	protected static byte[] text_Tabs = { };
	protected static byte[] text_StructParents = { };

	private PageDimensions dimensions;
	private Group elements = new Group();
	private int rotate = 0;
	private int structParents = -1;
	private int objectNumber = -1;
	private int index = -1;

	public Page(PageDimensions dimensions) {
		this.dimensions = dimensions;
	}

	public PageDimensions getDimensions() {
		return dimensions;
	}

	/**
	 * Gets the page elements drawn on the page, in the order they were added.
	 */
	public Group getElements() {
		return elements;
	}

	public int getRotate() {
		return rotate;
	}

	public void setRotate(int rotate) {
		this.rotate = rotate;
	}

	public int getStructParents() {
		return structParents;
	}

	public void setStructParents(int structParents) {
		this.structParents = structParents;
	}

	/**
	 * Gets the index of the page in the document once it is written, else -1.
	 */
	public int getIndex() {
		return index;
	}

	public int getObjectNumber() {
		return objectNumber;
	}

	public void setObjectNumber(int objectNumber) {
		this.objectNumber = objectNumber;
	}

	/**
	 * Gets the page of an existing document this page was appended from, if any.
	 */
	public PdfPage getSourcePage() {
		return null;
	}

	public PdfPage getPdfPage() {
		return getSourcePage();
	}

	/**
	 * Gets the page links of the document may point to: the appended page, if any.
	 */
	public Object getAnchor() {
		return getSourcePage();
	}

	public Object getLinkTarget() {
		return getAnchor();
	}

	public boolean isVisible() {
		return true;
	}

	public boolean isTaggingEnabled() {
		return isVisible();
	}

	protected boolean hasPageElements(DocumentWriter writer, int pageNumber) {
		Document document = writer.getDocument();
		return elements.size() > 0 || document.getTemplate() != null || document.getStampTemplate() != null;
	}

	/**
	 * Draws what lies under the page's own content: the document's template.
	 */
	protected void drawPrepend(PageWriter writer) {
		Template template = writer.getDocument().getTemplate();
		if (template != null)
			template.draw(writer);
	}

	/**
	 * Draws the page's elements and the document's stamp template over them.
	 */
	protected void drawAppend(PageWriter writer) {
		elements.draw(writer);
		Template stamp = writer.getDocument().getStampTemplate();
		if (stamp != null)
			stamp.draw(writer);
	}

	/**
	 * Adds the fields of the document's signatures, which have no place on a
	 * page, with their signature values (in the order Document signs them).
	 */
	protected void addInvisibleSignature(PageWriter writer) {
		Document document = writer.getDocument();
		DocumentWriter documentWriter = writer.getDocumentWriter();
		int size = document.getSignatureCount() > 0 ? document.getSignatureCount() : document.getSignatureSize();
		int index = 0;
		for (Iterator entries = document.getSignatures().entrySet().iterator(); entries.hasNext(); index++) {
			Map.Entry entry = (Map.Entry) entries.next();
			SignatureField field = new SignatureField((String) entry.getKey());
			int value = documentWriter.getResources().add(new SignatureDictionary(index, field,
					((SignatureEntry) entry.getValue()).getTimestampServer(), size));
			documentWriter.getResources().add(new com.dravomex.dynamicpdf.pageelements.forms.SignatureField(field, value));
		}
	}

	public void drawPage(PdfWriter writer, int parentObjectNumber, int pageNumber, int sectionPageNumber) {
		drawPageObject(writer, parentObjectNumber, pageNumber, sectionPageNumber);
	}

	public void draw(PdfDocumentWriter writer, int parentObjectNumber, int pageNumber, int sectionPageNumber) {
		drawPageObject(writer, parentObjectNumber, pageNumber, sectionPageNumber);
	}

	private void drawPageObject(DocumentWriter writer, int parentObjectNumber, int pageNumber, int sectionPageNumber) {
		index = pageNumber - 1;
		writer.writeBeginObject();
		writer.writeDictionaryOpen();
		writer.writeName(Resource.text_Type);
		writer.writeName("Page");
		writer.writeName("Parent");
		writer.writeReference(parentObjectNumber);
		dimensions.draw(writer);
		if (rotate % 360 != 0) {
			writer.writeName("Rotate");
			writer.writeNumber(rotate);
		}
		writePage(writer, pageNumber, sectionPageNumber);
		writer.writeDictionaryClose();
		writer.writeEndObject();
	}

	/**
	 * Writes the page size into the document's XMP metadata.
	 */
	public void draw(XmpWriter writer) {
		writer.draw("<stDim:w>" + dimensions.getWidth() + "</stDim:w>");
		writer.draw("<stDim:h>" + dimensions.getHeight() + "</stDim:h>");
		writer.draw("<stDim:unit>Points</stDim:unit>");
	}

	/**
	 * Writes the content, resources and annotations entries of the page object.
	 */
	public void writePage(DocumentWriter writer, int pageNumber, int sectionPageNumber) {
		Document document = writer.getDocument();
		if (document.getStructureTree() != null && getStructParents() < 0) {
			setStructParents(document.getNextStructParent());
			document.setNextStructParent(getStructParents() + 1);
		}
		PageResources resources = new PageResources();
		PageWriter pageWriter = new PageWriter(this, resources, writer, writer.getPageRefs(), pageNumber, sectionPageNumber);
		drawPrepend(pageWriter);
		drawAppend(pageWriter);
		if (pageNumber == document.getPages().size() && document.getSignatures() != null
				&& document.getSignatures().size() > 0)
			addInvisibleSignature(pageWriter);
		pageWriter.drawWatermarkAppend();
		pageWriter.finish();

		writer.writeName(text_Contents);
		writer.writeReferenceUnique(pageWriter);
		resources.draw(writer);
		if (getStructParents() >= 0) {
			writer.writeName(text_StructParents);
			writer.writeNumber(getStructParents());
		}
		if (pageWriter.getAnnotations().getCount() > 0) {
			writer.writeName(text_Annots);
			writer.writeArrayOpen();
			pageWriter.getAnnotations().draw(writer);
			writer.writeArrayClose();
		}
	}
}

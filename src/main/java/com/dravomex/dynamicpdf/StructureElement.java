package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.merger.PageResource;
import com.dravomex.dynamicpdf.merger.PdfPage;
import com.dravomex.dynamicpdf.pageelements.Cell;
import com.dravomex.dynamicpdf.pageelements.FormattedTextArea;
import com.dravomex.dynamicpdf.pageelements.FormattedTextAreaStyle;
import com.dravomex.dynamicpdf.pageelements.ListItem;
import com.dravomex.dynamicpdf.pageelements.RenderContext;
import com.dravomex.dynamicpdf.pageelements.Row2;
import com.dravomex.dynamicpdf.pageelements.TableDrawState;
import com.dravomex.dynamicpdf.pageelements.charting.Chart;

import java.util.ArrayList;

/**
 * An element of the logical structure of a tagged document (paragraph, table,
 * cell, figure...). Its content is the marked content begun for it on the
 * pages and its child elements; it is written as a /StructElem dictionary.
 */
public class StructureElement extends Tag {
	private StandardTagType tagType;
	private boolean includeDefaultAttributes;
	private StructureElement parent;
	private int order;
	private String identifier;
	private String title;
	private ObjectList children = new ObjectList();
	private ArrayList<IndirectObject> kids = new ArrayList<IndirectObject>();
	private ArrayList attributeLists = new ArrayList();
	private ArrayList classes = new ArrayList();
	private AttributeTypeList attributeTypeList;
	private AttributeClassList attributeClassList;
	private StructureElementList elements;
	private boolean written;
	private boolean resolved;
	private int pageNumber = -1;
	private PageResource resource;

	protected StructureElement() {
	}

	public StructureElement(StandardTagType tagType) {
		this(tagType, false);
	}

	public StructureElement(StandardTagType tagType, boolean includeDefaultAttributes) {
		this.tagType = tagType;
		this.includeDefaultAttributes = includeDefaultAttributes;
	}

	public boolean isStructureElement() {
		return true;
	}

	public StandardTagType getTagType() {
		return tagType;
	}

	public void setTagType(NamedTagType tagType) {
		this.tagType = tagType;
	}

	public StructureElement getParent() {
		return parent;
	}

	public void setParent(StructureElement parent) {
		this.parent = parent;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean getIncludeDefaultAttributes() {
		return includeDefaultAttributes;
	}

	public void setIncludeDefaultAttributes(boolean value) {
		includeDefaultAttributes = value;
	}

	/**
	 * Gets the references to the child elements.
	 */
	public ObjectList getChildren() {
		return children;
	}

	/**
	 * Gets the marked content (and object) references of the element.
	 */
	public ArrayList<IndirectObject> getKids() {
		return kids;
	}

	public ArrayList getAttributeLists() {
		return attributeLists;
	}

	public ArrayList getClasses() {
		return classes;
	}

	public AttributeTypeList getAttributeTypeList() {
		if (attributeTypeList == null)
			attributeTypeList = new AttributeTypeList();
		return attributeTypeList;
	}

	public AttributeClassList getAttributeClassList() {
		if (attributeClassList == null)
			attributeClassList = new AttributeClassList();
		return attributeClassList;
	}

	/**
	 * Gets the attribute classes to register in the class map, or null.
	 */
	public AttributeClassList getAttributeClasses() {
		return attributeClassList;
	}

	/**
	 * Gets the elements written for this element on earlier pages.
	 */
	public StructureElementList getElements() {
		return elements;
	}

	public boolean isWritten() {
		return written;
	}

	public boolean isResolved() {
		return resolved;
	}

	public boolean isArtifact() {
		return false;
	}

	/**
	 * A leaf has no content: no marked content and no children.
	 */
	public boolean isLeaf() {
		return kids.size() == 0 && children.getCount() == 0;
	}

	public boolean isTerminal() {
		return children.getCount() == 0;
	}

	public boolean isOrphaned() {
		return parent == null && !written;
	}

	public boolean isVisible() {
		return true;
	}

	public boolean hasNoContent() {
		return kids.size() == 0;
	}

	public boolean hasNoKids() {
		return children.getCount() == 0;
	}

	public boolean hasActiveChild() {
		return children.getCount() > 0;
	}

	public boolean hasChildOnPage(PdfPage page, int childId) {
		return false;
	}

	public boolean hasChildOnPageWithValue(PdfPage page, int childId, int value) {
		return false;
	}

	public void removeChild(StructureElement element) {
		for (int i = 0; i < children.getCount(); i++) {
			IndirectObject child = children.getItem(i);
			if (child instanceof StructureElementReference && ((StructureElementReference) child).getElement() == element) {
				children.remove(child);
				return;
			}
		}
	}

	/**
	 * Attaches a resource to the object reference of the given index; an
	 * element made for new content has no object references to fill.
	 */
	public void attachResource(Resource resource, int index) {
	}

	public void detachChildrenOf(StructureElement element) {
		removeChild(element);
	}

	/**
	 * Attaches the element to a page resource of an appended page.
	 */
	public void attach(PageResource resource, int pageIndex) {
		this.resource = resource;
		this.pageNumber = pageIndex + 1;
		resource.setStructureElement(this);
	}

	/**
	 * Resolves the element into the tree: under the parent if one is given.
	 */
	public void attachTo(StructureElement parent, Object owner, StructureTree tree) {
		if (parent != null)
			this.parent = parent;
		tree.addElement(this);
		resolved = true;
	}

	/**
	 * Begins the marked content of the element: registers it in the structure
	 * tree and writes "/Type &lt;&lt;/MCID n&gt;&gt; BDC".
	 */
	public void beginMarkedContent(PageWriter writer, Object element) {
		StructureTree tree = writer.getDocument().getStructureTree();
		int mcid = writer.getMarkedContentId() + 1;
		writer.setMarkedContentId(mcid);
		int page = writer.getPageNumber();
		if (pageNumber < 0)
			pageNumber = page;
		kids.add(new NumberObject(mcid, page, 0, 0));
		if (tree != null) {
			tree.addElement(this);
			tree.registerContent(writer.getPage().getStructParents(), new Integer(mcid), this);
		}
		written = true;
		writer.setGraphicsMode();
		writer.write(("/" + tagType.getName() + " <</MCID " + mcid + ">> BDC\n").getBytes());
	}

	public void beginTag(PageWriter writer, Object element) {
		beginMarkedContent(writer, element);
	}

	public void beginTag(PageWriter writer, ListItem item, float x, float y) {
		beginMarkedContent(writer, item);
	}

	/**
	 * Registers a list item's element in the structure tree without marking
	 * content (its text lines mark their own).
	 */
	public void beginStructure(PageWriter writer, ListItem item, float x, float y, StructureTree tree, boolean listItem, boolean marked) {
		if (parent == null)
			parent = writer.getStructureParent();
		if (tree != null)
			tree.addElement(this);
		if (marked)
			beginMarkedContent(writer, item);
	}

	public void beginCell(RenderContext context, Cell cell, boolean marked) {
		context.getWriter().getDocument().getStructureTree().addElement(this);
		if (marked)
			beginMarkedContent(context.getWriter(), cell);
	}

	public void beginParagraph(RenderContext context, Cell cell) {
		beginMarkedContent(context.getWriter(), cell);
	}

	/**
	 * Registers the row's element with the table drawn.
	 */
	public void registerRow(TableDrawState state, Row2 row) {
		written = true;
		if (elements == null)
			elements = new StructureElementList();
		elements.setElement(elements.size(), this);
	}

	/**
	 * Writes the chart's figure element: begins its marked content.
	 */
	public void write(PageWriter writer, Chart chart) {
		beginMarkedContent(writer, chart);
	}

	public void end(PageWriter writer) {
		writer.endMarkedContent();
	}

	/**
	 * Adds the layout attributes of a span of formatted text: its bounding
	 * box (x, y is its top left corner) and its raise and underline.
	 */
	public void addLayoutAttributes(FormattedTextAreaStyle style, FormattedTextArea area, PageWriter writer,
			float height, float x, float y, float width) {
		AttributeObject layout = new AttributeObject(AttributeOwner.LAYOUT);
		float left = writer.getDimensions().getPdfX(x);
		float upper = writer.getDimensions().getPdfY(y);
		layout.set(Attribute.BBOX, new float[] {left, upper - height, left + width, upper});
		if (style.textRise != 0)
			layout.set(Attribute.BASELINESHIFT, new float[] {style.textRise});
		if (style.underline)
			layout.set(Attribute.TEXTDECORATIONTYPE, TextDecorationType.UNDERLINE);
		attributeLists.add(layout);
	}

	/**
	 * Prepares the attributes of a formatted text paragraph before it is drawn.
	 */
	public void prepareAttributes(PageWriter writer, FormattedTextArea area, StructureTree tree) {
		if (parent == null)
			parent = writer.getStructureParent();
		tree.addElement(this);
	}

	/**
	 * Writes the /StructParent entry of an appended page's annotation that
	 * belongs to this element: its key in the parent tree.
	 */
	public void writeTo(DocumentWriter writer, int index) {
		writer.writeName("StructParent");
		writer.writeNumber(index);
	}

	/**
	 * Writes the element's /StructElem dictionary.
	 */
	public void draw(DocumentWriter writer) {
		StructureTree tree = writer.getDocument().getStructureTree();
		writer.writeBeginObject();
		writer.writeDictionaryOpen();
		writer.writeName(Resource.text_Type);
		writer.writeName("StructElem");
		writer.writeName((byte) 'S');
		writer.writeName(tagType.getName());
		writer.writeName((byte) 'P');
		Object parentNumber = parent == null ? null : tree.getResourceNumbers().get(parent);
		writer.writeReferenceShallow(parentNumber == null ? tree.getObjectNumber() : ((Integer) parentNumber).intValue());
		if (pageNumber > 0) {
			writer.writeName("Pg");
			writer.writeReferenceShallow(writer.getPageObject(pageNumber));
		}
		if (identifier != null) {
			writer.writeName("ID");
			writer.writeText(identifier);
		}
		if (title != null) {
			writer.writeName((byte) 'T');
			writer.writeText(title);
		}
		if (attributeLists.size() > 0) {
			writer.writeName((byte) 'A');
			writer.writeArrayOpen();
			for (int i = 0; i < attributeLists.size(); i++)
				((AttributeType) attributeLists.get(i)).write(writer);
			writer.writeArrayClose();
		}
		writer.writeName((byte) 'K');
		writer.writeArrayOpen();
		for (int i = 0; i < children.getCount(); i++)
			children.getItem(i).write(writer, pageNumber);
		for (int i = 0; i < kids.size(); i++)
			kids.get(i).write(writer, pageNumber);
		writer.writeArrayClose();
		writer.writeDictionaryClose();
		writer.writeEndObject();
	}
}

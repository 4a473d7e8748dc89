/*
 * Writes a page imported from an existing PDF into the output document, and can layer new elements
 * under and over the source content. writePage picks one of two paths. writeContents copies the
 * source page's content, resources and imported annotations as they are. writeMerged builds new
 * prepend and append content streams around the source content, shares one PageResources between
 * them and merges it with the source resources. On the way, writePage registers the page in the
 * structure tree when tagging applies, flattens form fields when the document asks for it, and
 * adds invisible signatures on the last page.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.forms.SignatureField;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.PageResources;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.merger.forms.PdfFormField;
import com.dravomex.dynamicpdf.pageelements.Group;

public class AppendedPage extends Page
{
    /**
     * Imported page whose size, rotation, content, resources and annotations this page reuses; the
     * constructor sets it once.
     */
    private PdfPage sourcePage;
    /**
     * Annotation resources created from the source page for the options' page range; stays null
     * when the source has none in that range, and both write paths treat null as no imported
     * annotations.
     */
    private Resource[] annotations;
    private PageOptions options;
    /**
     * Elements drawn beneath the source content; a non-empty group alone is enough to send the
     * page down the merged write path.
     */
    private Group backgroundElements = new Group();
    /**
     * Starts true and is overwritten by each writePage with the tagging condition, so isVisible
     * reports true only before the first write or for a tagged page written with a structure tree.
     */
    private boolean visible = true;

    /* Instance Methods - Public */
    @Override
    public PdfPage getSourcePage()
    {
        return sourcePage;
    }

    /* Instance Methods - Protected */
    @Override
    protected void drawPrepend(PageWriter writer)
    {
        // Numbering of new resource names starts at the source page info's entry count, e.g. 3
        // entries mean numbering starts at 3.
        if (sourcePage.getPageInfo() != null)
            writer.getResources().setStartingNameNumber(
                    sourcePage.getPageInfo().getEntryCount());

        super.drawPrepend(writer);

        // Background elements sit inside their own q/Q pair so graphics state they change does not
        // carry into the rest of the prepend stream or into the source content.
        if (backgroundElements.size() > 0)
        {
            writer.write_q_(true);
            backgroundElements.draw(writer);
            writer.write_Q(true);
        }
    }

    @Override
    protected boolean hasPageElements(DocumentWriter writer, int pageNumber)
    {
        // Background elements count as page elements, so a page with only background content still
        // takes the merged path in writePage.
        return super.hasPageElements(writer, pageNumber)
                || backgroundElements.size() > 0;
    }

    /* Instance Methods - Private */
    private void writeMerged(DocumentWriter writer, int pageNumber,
            int annotationIndex)
    {
        // One resource set is shared by both writers, so everything drawn before and after the
        // source content is written out as a single resources entry by writeResources.
        PageResources resources = new PageResources();
        PageWriter prependWriter = new PageWriter(this, resources, writer,
                writer.getResourceRefs(), pageNumber, annotationIndex);
        drawPrepend(prependWriter);
        // The prepend stream ends with q and the append stream starts with Q, so graphics state
        // changes made by the source content placed between them are undone before appended
        // elements draw.
        prependWriter.write_q_(false);

        PageWriter appendWriter = new PageWriter(this, resources, writer,
                writer.getPageRefs(), pageNumber, annotationIndex);

        appendWriter.write_Q(false);
        drawAppend(appendWriter);

        // Under flattening, imported FormField annotations and every non-null form field of the
        // source page are drawn into the append stream for this page number; the Annots array
        // below is filtered to match.
        if (writer.getDocument().getFormFlattening() != null
                && (annotations != null && annotations.length > 0))
        {
            for (int ndx = 0; ndx < annotations.length; ndx++)
            {
                if (annotations[ndx] != null
                        && annotations[ndx] instanceof FormField)
                    ((FormField) annotations[ndx]).flatten(appendWriter, pageNumber);
            }

            for (int ndx = 0; ndx < sourcePage.getAnnotations().getFormFields().size(); ndx++)
            {
                PdfFormField field = (PdfFormField) sourcePage.getAnnotations()
                        .getFormFields().get(ndx);
                if (field != null)
                    field.getField(pageNumber).flatten(appendWriter, pageNumber);
            }

        }

        // License needs of both streams are passed to the document once their page elements and
        // flattened fields have been drawn.
        writer.getDocument().requireLicense(appendWriter.getRequiredLicense());
        writer.getDocument().requireLicense(prependWriter.getRequiredLicense());

        if (writer.getDocument().isWatermarked())
        {
            prependWriter.drawWatermarkPrepend();
            appendWriter.drawWatermarkAppend();
        }

        // Watermark drawing happens before finish, and both streams are finished before their
        // references go into the Contents array.
        prependWriter.finish();
        appendWriter.finish();

        // Contents becomes an array of the prepend stream, then the source page's content (its
        // items, or its single reference), then the append stream, so new elements draw under and
        // over the original.
        writer.writeName(text_Contents);
        writer.writeArrayOpen();

        writer.writeReferenceUnique(prependWriter);

        if (sourcePage.getPageObject() != null)
        {
            if (sourcePage.getPageObject() instanceof ContentItems)
            {
                ((ContentItems) sourcePage.getPageObject())
                        .drawItems(writer);
            }
            else if (sourcePage.getPageObject() instanceof PdfReference)
            {
                sourcePage.getPageObject().draw(writer);
            }
        }

        writer.writeReferenceUnique(appendWriter);
        writer.writeArrayClose();

        writeResources(writer, resources);

        // Annots order is prepend-writer annotations, kept imported annotations, then
        // append-writer annotations; the array is written whenever imported annotations exist,
        // even if every one of them is filtered out.
        if (writer.getDocument().getFormFlattening() != null)
        {
            if (annotations != null
                    || prependWriter.getAnnotations().getCount() > 0
                    || appendWriter.getAnnotations().getCount() > 0)
            {
                writer.writeName(text_Annots);
                writer.writeArrayOpen();
                prependWriter.getAnnotations().draw(writer);

                if (annotations != null)
                {
                    for (int ndx = 0; ndx < annotations.length; ndx++)
                    {
                        if (annotations[ndx] != null)
                        {
                            // Flattened form fields are dropped; only retained signatures stay
                            if (annotations[ndx] instanceof FormField)
                            {
                                if (((FormField) annotations[ndx]) instanceof SignatureField
                                        && writer.getDocument()
                                                .getFormFlattening()
                                                .getDigitalSignatures() == SignatureFieldFlatteningOptions.RETAIN)
                                {
                                    writer.writeReference(annotations[ndx]);
                                }
                                continue;
                            }

                            // Imported annotations that are not form fields are kept unless they
                            // report themselves flattened.
                            if (!annotations[ndx].isFlattened())
                            {
                                writer.writeReference(annotations[ndx]);
                            }
                        }
                    }
                }

                appendWriter.getAnnotations().draw(writer);
                writer.writeArrayClose();
            }
        }
        else
        {
            // Without flattening, every non-null imported annotation is referenced unchanged.
            if (annotations != null
                    || prependWriter.getAnnotations().getCount() > 0
                    || appendWriter.getAnnotations().getCount() > 0)
            {
                writer.writeName(text_Annots);
                writer.writeArrayOpen();
                prependWriter.getAnnotations().draw(writer);
                if (annotations != null)
                {
                    for (int ndx = 0; ndx < annotations.length; ndx++)
                    {
                        if (annotations[ndx] != null)
                            writer.writeReference(annotations[ndx]);
                    }
                }
                appendWriter.getAnnotations().draw(writer);
                writer.writeArrayClose();
            }
        }

    }

    /**
     * Pass-through path: the source page object is written as Contents directly, resources come
     * only from the source page info, and every non-null imported annotation is referenced;
     * nothing new is drawn.
     */
    private void writeContents(DocumentWriter writer)
    {
        if (sourcePage.getPageObject() != null)
        {
            writer.writeName(text_Contents);
            sourcePage.getPageObject().draw(writer);
        }

        writeResources(writer, null);

        if (annotations != null)
        {
            writer.writeName(text_Annots);
            writer.writeArrayOpen();
            for (int ndx = 0; ndx < annotations.length; ndx++)
            {
                if (annotations[ndx] != null)
                    writer.writeReference(annotations[ndx]);
            }
            writer.writeArrayClose();
        }
    }

    /**
     * With null resources only the source page info node is written; otherwise the new resources
     * are merged into the source page info when it exists, or written alone when it does not.
     */
    private void writeResources(DocumentWriter writer, PageResources resources)
    {
        if (resources == null)
        {
            if (sourcePage.getPageInfo() != null)
                sourcePage.getPageInfo().drawNode(writer);
        }
        else
        {
            if (sourcePage.getPageInfo() != null)
            {
                sourcePage.getPageInfo().drawWithResources(writer, resources);
            }
            else
            {
                resources.draw(writer);
            }
        }
    }

    /* Constructors */
    AppendedPage(PdfPage sourcePage, PageOptions options)
    {
        // Page size and rotation are taken from the source page before any drawing.
        super(sourcePage.getPageAttributes().getPageDimensions());
        this.sourcePage = sourcePage;
        setRotate(sourcePage.getRotate());
        this.options = options;

        // Annotation resources are created only when the source has annotations in the options'
        // first-to-last page range.
        if (sourcePage.getAnnotations() != null)
            if (sourcePage.getAnnotations().hasAny(options.getFirstPage(),
                    options.getLastPage()))
                this.annotations = sourcePage.getAnnotations().createResources(options,
                        options.getFirstPage(), options.getLastPage(),
                        options.getFlags());
    }

    /* Getters/Setters */
    public Group getBackgroundElements()
    {
        return backgroundElements;
    }

    /* Overrides */

    @Override
    public void writePage(DocumentWriter writer, int pageNumber,
            int annotationNumber)
    {

        writer.getDocument().requireLicense(sourcePage.defaultFlags());

        // Tagging applies only when the options ask for it, the source page is resolved or new
        // elements exist, and the document has a structure tree; the same test guards the
        // structure registration and the Tabs and StructParents entries below.
        visible = options.isTagged()
                && (sourcePage.isResolved() || hasPageElements(writer,
                        pageNumber)) && writer.getDocument().getStructureTree() != null;

        if (options.isTagged()
                && (sourcePage.isResolved() || hasPageElements(writer,
                        pageNumber)) && writer.getDocument().getStructureTree() != null)
        {
            writer.getDocument().requireLicense(4);
            // The page takes the document's next struct parent number here, but the counter
            // advances only near the end, e.g. with next at 5 this page records 5 and later sets
            // next to 6.
            super.setStructParents(writer.getDocument().getNextStructParent());
            writer.getDocument().getStructureTree()
                    .addPage(getStructParents(), writer.getObjectNumber());
        }

        // Watermarks and form flattening also need the merged path, because writeMerged draws them
        // into the new content streams; otherwise the source content is copied as is.
        if (hasPageElements(writer, pageNumber)
                || writer.getDocument().isWatermarked()
                || writer.getDocument().getFormFlattening() != null)
        {
            writeMerged(writer, pageNumber, annotationNumber);
        }
        else
        {
            writeContents(writer);
        }

        // When pageNumber equals the document's page count and signatures exist that flattening
        // does not remove, invisible signatures are added through a separate writer and resource
        // set that are not put into this page's Contents here.
        if (writer.getDocument().getPages().size() == pageNumber)
        {
            if (writer.getDocument().getSignatures() != null)
            {
                if (writer.getDocument().getSignatures().size() > 0)
                {
                    if (writer.getDocument().getFormFlattening() == null
                            || writer.getDocument().getFormFlattening()
                                    .getDigitalSignatures() == SignatureFieldFlatteningOptions.RETAIN)
                    {
                        PageResources resources = new PageResources();
                        PageWriter outsideWriter = new PageWriter(this, resources,
                                writer, writer.getResourceRefs(), pageNumber,
                                annotationNumber);

                        addInvisibleSignature(outsideWriter);
                    }
                }
            }
        }

        // Extra entries from the source page data are copied only when the options ask for them.
        if (options.isDrawingEntries())
            sourcePage.getPageData().drawEntries(writer);

        if (options.isTagged()
                && (sourcePage.isResolved() || hasPageElements(writer,
                        pageNumber)) && writer.getDocument().getStructureTree() != null)
        {
            writer.writeName(text_Tabs);
            // "S": structure order
            writer.writeName((byte) 83);
            writer.getDocument().setNextStructParent(getStructParents() + 1);
            writer.writeName(text_StructParents);
            writer.writeNumber(getStructParents());
        }

        // Source page beads are written last, when there are any.
        if (sourcePage.getBeads() != null)
            sourcePage.getBeads().writeBeads(writer);
    }

    @Override
    public boolean isVisible()
    {
        return visible;
    }
}

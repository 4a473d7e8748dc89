package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.merger.forms.PdfForm;
import com.dravomex.dynamicpdf.merger.forms.PdfFormField;

/**
 * This is an abstract class that forms the basis for all types of indirect
 * object references. The state of an indirect object ref can be a resource,
 * a page, a form field, content blocks, an object stream or a bead. The
 * implementation of this class must be able to load the corresponding
 * {@link PdfObject}. Each IndirectObjectRef has a reference to its
 * {@link PdfDocument} and generation.
 */
public abstract class IndirectObjectRef
{
	private ContentBase state = null;
	private int generation;
	private PdfDocument document;

	IndirectObjectRef(int generation, PdfDocument document)
	{
		this.generation = generation;
		this.document = document;
	}

	/**
	 * This method will return a resource from this IndirectObjectRef instance.
	 * @return a resource corresponding to this IndirectObjectRef instance.
	 */
	public Resource getResource()
	{
		DocumentContext context;
		if (state == null)
		{
			context = document.createContext();
			state = new ResourceState(loadPdfObject(context));
			context.release();
		}
		return state.getResource();
	}

	/**
	 * This method will generate a {@link PdfPage} from this IndirectObjectRef.
	 * @param generation the generation number
	 * @param parent the parent {@link PageTreeNode}.
	 * @return The created page
	 */
	public PdfPage createPage(int generation, PageTreeNode parent)
	{
		PdfPage page = new PdfPage((PdfDictionary)(state.getObject()), generation, parent);
		state = new PageState(page);
		return page;
	}

	/**
	 * This method will create a {@link PdfFormField}.
	 */
	public PdfFormField createFormField(PdfReference content, PdfForm form, PdfFormField parent, DocumentContext context)
	{
		PdfDictionary dictionary = (PdfDictionary)(loadPdfObject(context));
		PdfFormField formField = PdfFormField.create(context, form, content.getObjectNumber(), parent, dictionary);
		//if the form field has child fields, keep it as the state.
		if (formField.hasChildFields())
		{
			state = new FormFieldState(formField);
		}
		return formField;
	}

	/**
	 * This method will create a {@link PdfFormField} without a parent.
	 */
	public PdfFormField createRootFormField(PdfReference content,
		PdfForm form, DocumentContext context)
	{
		PdfDictionary dictionary = (PdfDictionary)(loadPdfObject(context));
		return PdfFormField.create(context, form, content.getObjectNumber(), null, dictionary);
	}

	/**
	 * This method will return the {@link ResourceFactory} of this
	 * IndirectObjectRef as an entry of a resource set.
	 * @return the ResourceFactory of this IndirectObjectRef
	 */
	public ResourceFactory toEntry(ResourceSet resources,
		int optionalContentGeneration, DocumentContext context, PdfPage page)
	{
		//A form field state already holds its context.
		if (state instanceof FormFieldState)
		{
			return state.getContentType();
		}
		if (state == null || state.getContentType() == null)
		{
			PdfDictionary dictionary = (PdfDictionary)(loadPdfObject(context));
			PageEntry pageEntry = new PageEntry(resources,
				optionalContentGeneration, dictionary, page);
			state = new ContentBlockWriter(pageEntry);
		}
		return state.getContentType();
	}

	CompressedStream getStream(DocumentContext context)
	{
		if (state == null)
		{
			state = new ResourceState(loadPdfObject(context));
		}
		return (CompressedStream)state.getObject();
	}

	/**
	 * Setter for generation
	 * @param generation
	 */
	public void setGeneration(int generation)
	{
		this.generation = generation;
	}

	/**
	 * This method will write this object as a shallow reference.
	 * @param writer
	 */
	public void writeObject(DocumentWriter writer)
	{
		if (state == null)
		{
			DocumentContext context = document.createContext();
			state = new ResourceState(loadPdfObject(context));
			context.release();
		}
		state.drawShallowReference(writer);
	}

	/**
	 * This method returns the value of this IndirectObjectRef.
	 */
	public PdfObject getObject(DocumentContext context)
	{
		if (state == null)
		{
			state = new ResourceState(loadPdfObject(context));
		}
		return state.getObject();
	}

	/**
	 * This method returns the object state.
	 */
	public ContentBase getState()
	{
		return state;
	}

	/**
	 * This method returns the page object if applicable.
	 */
	public PdfPage getPage()
	{
		if (state != null)
		{
			return state.getPage();
		}
		return null;
	}

	/**
	 * This method returns an object stream ref.
	 * @param context
	 */
	public ObjectStreamParser getStreamRef(DocumentContext context)
	{
		if (state == null)
		{
			ObjectStreamParser streamRef =
				new ObjectStreamParser((CompressedStream)loadPdfObject(context));
			state = new ReadOnlyReferenceState(streamRef);
		}
		return state.getArray();
	}

	/**
	 * This method returns the document.
	 */
	PdfDocument getDocument()
	{
		return document;
	}

	/**
	 * Returns the generation for this IndirectObjectRef
	 */
	public int getGeneration()
	{
		return generation;
	}

	/**
	 * Instructs this indirect reference to pull out a {@link BeadObject}.
	 */
	public BeadObject getPdfBead(PdfReference content, DocumentContext context)
	{
		PdfDictionary dictionary = (PdfDictionary)(loadPdfObject(context));
		BeadObject bead = new BeadObject(context, dictionary, this);
		if (state == null)
		{
			state = new ResourceReference(context, bead);
		}
		return bead;
	}

	/**
	 * Writes a reference to this object into the document, or null when
	 * there is no object.
	 * @param writer
	 */
	public void drawReference(DocumentWriter writer)
	{
		if (state == null)
		{
			DocumentContext context = document.createContext();
			state = new ResourceState(loadPdfObject(context));
			context.release();
		}
		if (state.getObject() == null)
		{
			writer.writeNull();
			if (!PdfObject.controlFlag)
			{
				return;
			}
		}
		state.drawReference(writer);
	}

	/**
	 * This method will load the PdfObject of this reference.
	 * @param context
	 */
	public abstract PdfObject loadPdfObject(DocumentContext context);
}

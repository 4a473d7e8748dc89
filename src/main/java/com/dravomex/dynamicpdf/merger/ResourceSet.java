/*
 * Turns the items of a page's array into resource factories, counting page-entry items apart from
 * other resources, and later produces, writes or flattens the resources they create. The
 * constructor resolves references through the cross-reference reader and wraps inline dictionaries
 * as PageEntry objects. Hidden referenced entries also yield root form fields, which are kept in
 * formFields. writeResources, flattenForms and createResources each walk the same entries array in
 * order and call createResource on each.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.forms.FormFieldList;
import com.dravomex.dynamicpdf.forms.SignatureField;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.merger.forms.PdfFormField;
import com.dravomex.dynamicpdf.merger.forms.PdfSignatureField;

import java.util.ArrayList;

/**
 * This class holds a set of resources parsed from an array of a page.
 */
public class ResourceSet {
	/**
	 * Count of referenced items whose entry is not a PageEntry; inline dictionaries never add to
	 * it.
	 */
	private int resourceCount = 0;
	/**
	 * Count of PageEntry items, referenced or inline; together with resourceCount it sizes the
	 * array built by createResources.
	 */
	private int entryCount = 0;
	private ResourceFactory[] entries;
	/**
	 * Root form fields made from hidden referenced entries, in array order; flattenForms skips
	 * null elements.
	 */
	private ArrayList formFields = new ArrayList();
	/**
	 * Constructs a new instance of this class.
	 * @param reader The reader the indirect objects will be parsed from.
	 * @param entries The array holding the entries, either references or dictionaries.
	 * @param source A reference to the source document.
	 * @param owner The page the entries belong to.
	 */
	ResourceSet(CrossRefReader reader, ContentItems entries, DocumentContext source,PdfPage owner)
	{
		// Slot i holds the factory for item i; items that are neither references nor dictionaries
		// leave their slot null.
		this.entries = new ResourceFactory[entries.getCount()];
		int i = 0;
		if (PdfDocument.x != 0 || i < this.entries.length)
		{
			do
			{
				if (entries.getItem(i) instanceof PdfReference)
				{
					this.entries[i] = reader.getIndirectObject((PdfReference)entries.getItem(i)).toEntry(this, i, source, owner);
					if (this.entries[i] instanceof PageEntry)
						entryCount++;
					else
					{
						resourceCount++;
					}
				}
				if(entries.getItem(i) instanceof PdfDictionary)
				{
					this.entries[i] = new PageEntry(this, i, (PdfDictionary)entries.getItem(i),owner);
					entryCount++;
				}
				// A reference whose entry reports isHidden is resolved again to build its root
				// form field against the document's form.
				if (entries.getItem(i) instanceof PdfReference && this.entries[i] instanceof PageEntry && ((PageEntry)this.entries[i]).isHidden())
				{
					formFields.add(reader.getIndirectObject((PdfReference)entries.getItem(i)).createRootFormField((PdfReference)entries.getItem(i), reader.getDocument().getForm(), source));
				}
				i++;
			}while (i < this.entries.length);
		}
	}
	public ArrayList getFormFields()
	{
		return formFields;
	}
	/**
	 * Writes references to the resources created from this set.
	 * @param writer The writer to write to.
	 */
	void writeResources(DocumentWriter writer, FormFieldList fieldList, boolean annotations, boolean resources, int pageNumber, boolean flattenForms)
	{
		int i = 0;
		if (PdfDocument.x != 0 || i < entries.length)
		{
			do
			{
				// Each entry creates its resource here, in array order, and only that result
				// decides what is written.
				Resource resource = entries[i].createResource(writer.getDocument(),fieldList, annotations, resources, pageNumber,flattenForms);
				// With form flattening set, form fields are left out except signature fields the
				// options retain, and every other non-null resource is written; without it, any
				// non-null resource not already flattened is written.
				if (writer.getDocument().getFormFlattening() != null)
				{
					if(resource == null)
						;
					else if (resource instanceof FormField)
					{
						// only retained signature fields are written when forms are flattened
						if (resource instanceof SignatureField && writer.getDocument().getFormFlattening().getDigitalSignatures() == SignatureFieldFlatteningOptions.RETAIN)
							writer.writeReference(resource);
					}
					else
					{
						writer.writeReference(resource);
					}
				}
				else if (resource != null && !resource.isFlattened())
					writer.writeReference(resource);
				i++;
			}
			while (i < entries.length);
		}
	}
	void flattenForms(PageWriter writer, FormFieldList fieldList, boolean annotations, boolean resources, int pageNumber, boolean flattenForms)
	{
		int i = 0;
		// Nothing is flattened unless the document has form flattening options.
		if (writer.getDocument().getFormFlattening() != null)
		{
			if (PdfDocument.x != 0 || i < entries.length)
			{
				do
				{
					if (entries[i] instanceof FormFieldState)
					{
						// Signature fields are skipped here only when the options retain them.
						if (!(((FormFieldState)entries[i]).getField() instanceof PdfSignatureField) || writer.getDocument().getFormFlattening().getDigitalSignatures() != SignatureFieldFlatteningOptions.RETAIN)
						{
							Resource resource = entries[i].createResource(writer.getDocument(),fieldList,annotations, resources, pageNumber,flattenForms);
							if (resource instanceof FormField)
								((FormField)resource).flatten(writer, pageNumber);
						}
					}
					i++;
				}while (i < entries.length);
			}
			// A second pass flattens the root form fields gathered by the constructor onto this
			// page.
			i = 0;
			if (PdfDocument.x != 0 || i < getFormFields().size())
			{
				do
				{
					PdfFormField formField = (PdfFormField)getFormFields().get(i);
					if (formField != null)
						formField.getField(pageNumber).flatten(writer, pageNumber);
				}while(++i < getFormFields().size());
			}
		}
	}

	/**
	 * Matches by identity against FormFieldState entries; a zero resourceCount answers false
	 * without a scan.
	 */
	public boolean containsField(PdfFormField field) {
		if (resourceCount == 0)
			return false;
		else if (PdfDocument.x != 0)
			;
		else if (PdfDocument.x == 0 && 0 >= entries.length)
		{
			return false;
		}
		int i = 0;
		do
		{
			if (entries[i] instanceof FormFieldState && field == ((FormFieldState)entries[i]).getField())
				return true;
		}while(++i < entries.length);
		return false;
	}
	
	 boolean hasAny(boolean includeResources, boolean includeEntries)
	 {
		 // Here & and | do not short-circuit, and & binds tighter, so this reads as
		 // (includeResources and resourceCount > 0) or (includeEntries and entryCount > 0).
		 return includeResources & resourceCount > 0 | includeEntries & entryCount > 0;
	 }
	 Resource[] createResources(ResourceContext resourceContext, boolean includeResources, boolean includeEntries, FieldResolver resolver)
	 {
		 // The length is the sum of the selected counts; for example, 3 resources and 2 entries
		 // with both flags set give 5.
		 int lenght = 0;
		 if (includeResources)
			 lenght += resourceCount;
		 if (includeEntries)
			 lenght += entryCount;
		 
		 Resource[] resourcecs = new Resource[lenght];
		 Resource resource = null;
		 int count = 0;
		 int i = 0;
		 if (PdfDocument.x != 0)
			 ;
		 else if (PdfDocument.x == 0 && 0 >= entries.length)
		 {
			 return resourcecs;
		 }
		 do
		 {
			 // The page number passed is one more than the document's current page count.
			 resource = entries[i].createResource(resourceContext.getDocument(), resourceContext.getFormFieldList(),includeResources, includeEntries, resourceContext.getDocument().getPages().size()+ 1,resourceContext.isFlattenForms());
			 // Registration happens before the null check, so a factory with a positive original
			 // object number is registered even when it creates no resource.
			 if (resolver != null && entries[i].getOriginalObjectNumber() > 0)
			 {
				 resolver.register(entries[i].getOriginalObjectNumber(), resource);
			 }
			 // Null results are skipped and the rest are packed from slot 0, so trailing slots
			 // stay null when fewer resources are made than counted.
			 if (resource != null)
				{
				 resourcecs[count] = resource;
				 count++;
				}
			 i++;
		 }while(i < entries.length);
		 return resourcecs;
	 }
}

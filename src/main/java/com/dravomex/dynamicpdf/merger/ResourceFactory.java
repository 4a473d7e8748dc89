/*
 * Defines how a Resource is built from a source document and form fields, and reports an object
 * number.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.forms.FormFieldList;

public interface ResourceFactory {
	
	Resource createResource(Document sourceDocument, FormFieldList fieldList, boolean useFieldNames, boolean keepSourceOpen, int maxOverrideFontSize, boolean createForm);
	
	int getOriginalObjectNumber();

}

package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.merger.DocumentContext;
import com.dravomex.dynamicpdf.merger.ContentItems;
import com.dravomex.dynamicpdf.merger.PdfDictionary;

import java.util.ArrayList;

/**
 * Represents a collection of individual OutputIntent instances.
 */
public class OutputIntentList extends Object {
    
    private static byte[] outputIntentsKey = 
    	
    	{};
		
    

    private ArrayList intents = null;

    private boolean hasPdfA = false;
    
    /**
     * Reads the output intents from an array of an existing document.
     */
    OutputIntentList(DocumentContext context, ContentItems array) {

        if (array.getCount() > 0) {

            intents = new ArrayList();

            for (int i = 0, len = array.getCount(); i < len; i++) {

                OutputIntentReader oi = new OutputIntentReader(
                        (PdfDictionary) array.getItem(i).resolve(context));

                intents.add(oi);

            }

        }
        
    }

    /**
     * Initializes a new instance of the OutputIntentList class.
     */
    OutputIntentList() {

    }

    int getPdfVersionCode() {
    	
    	if (hasPdfA) {
    		return 3;
    	}
    	
    	return 0;
    	
    }
    
    void writeTo(DocumentWriter writer) {

        if (intents == null) {

            return;

        }

        writer.writeName(outputIntentsKey);
        writer.writeArrayOpen();

        for (int i = 0, len = intents.size(); i < len; i++) {

            getOutputIntent(i).writeTo(writer);

        }

        writer.writeArrayClose();

    }

    /**
     * Adds an OutputIntent instance to the collection.
     */
    public void add(OutputIntent item) {

    	if (item.getVersion() == OutputIntentVersion.PDF_A) {
    		hasPdfA = true;
    	}
    	
        if (intents == null) {

            intents = new ArrayList();

        }

        intents.add(item);

    }

    /**
     * Gets a single OutputIntent instance by index.
     */
    public OutputIntent getOutputIntent(int index) {

        return (OutputIntent) intents.get(index);

    }

    /**
     * Returns the number of OutputIntent instances in the collection.
     */
    public int getSize() {

        return (intents == null) ? 0 : intents.size();

    }

    /**
     * Returns the number of OutputIntent instances in the collection.
     */
    public int size() {

        return (intents == null) ? 0 : intents.size();

    }

}

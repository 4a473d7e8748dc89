/*
 * Wraps a font dictionary as a FONT resource and, while constructing it, disables the first entry
 * whose key number equals a fixed constant.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.ResourceType;

class FontResource extends ObjectResource {

    FontResource(PdfDictionary content) {
        super(content, ResourceType.FONT);

        boolean rtl = PdfObject.rtl;

        DictionaryEntry child = content.getFirstEntry();
        if (rtl || child != null){
            do{
                // Stops after the first match.
                if (child.getKey().getNumber() == 3808101) {
                    child.setEnabled(false);
                    if(!rtl){ 
                        break;
                    }
                }
                child = child.getNext();
            }while(child!=null);
        }
    }
}

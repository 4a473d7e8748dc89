/*
 * Holds one page-numbering range read from a dictionary: its start page, numbering style, prefix
 * and first number. The constructor reads the keys by their numbers. toSection builds a new
 * Section offset by c, and applyTo copies the settings onto an existing one.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.NumberingStyle;
import com.dravomex.dynamicpdf.Section;

class SectionNumbering
{
    private NumberingStyle style;
    private String prefix;
    private int startNumber;
    private int startPage;
    
    /**
     * Defaults of no style, an empty prefix and first number 1 stay in place for any key the
     * dictionary lacks.
     */
    SectionNumbering(NumberObject no, PdfDictionary dict)
    {
        style = NumberingStyle.NONE;
        prefix = "";
        startNumber = 1;
        startPage = no.getInt();
        DictionaryEntry de = dict.getFirstEntry();
        // When flowFlag is false, each case ends at its break. When it is true, the cases fall
        // through, and the prefix case also reads the start number.
        if(PdfObject.flowFlag || de != null)
        {
            do
            {
                switch(de.getKey().getNumber())
                {
                    case 19:
                        style = toNumberingStyle((NameToken)de.getValue());
                        if(!PdfObject.flowFlag)
                            break;
                    case 16:
                        prefix = ((PdfString)de.getValue()).getText();
                        if(PdfObject.flowFlag)
                            startNumber = ((NumberObject)de.getValue()).getInt();
                        break;
                    case 1268:
                        startNumber = ((NumberObject)de.getValue()).getInt();
                }
                de = de.getNext();
            } while(de != null);
        }
    }
    
    /**
     * Maps the name's number to a style, and any other number gives NONE.
     */
    private NumberingStyle toNumberingStyle(NameToken nt)
    {
        switch(nt.getNumber())
        {
            case 1:
                return NumberingStyle.ALPHABETIC_UPPERCASE;
            case 33:
                return NumberingStyle.ALPHABETIC_LOWERCASE;
            case 18:
                return NumberingStyle.ROMAN_UPPERCASE;
            case 50:
                return NumberingStyle.ROMAN_LOWERCASE;
            case 4:
                return NumberingStyle.NUMERIC;
            default:
                return NumberingStyle.NONE;
        }
    }
    
    int getStartPage()
    {
        return startPage;
    }
    
    /**
     * Page and number shift together: startPage 4, startNumber 1 and c = 2 give a section at page
     * 6 numbered from 3.
     */
    Section toSection(int c)
    {
        return new Section(startPage + c, style, prefix, startNumber + c);    
    }
    
    /**
     * Only the starting number is offset by c; the section's page is left unchanged.
     */
    void applyTo(Section s, int c)
    {
        s.setNumberingStyle(style);
        s.setPrefix(prefix);
        s.setStartingPageNumber(startNumber + c);
    }      
}

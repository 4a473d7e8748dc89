/*
 * Defines two output-format values, SINGLEPASS with code 1 and LINEARIZED with code 2, as
 * singleton instances with names. Because the codes start at 1, getName cannot index labels by
 * code; it maps 1 to labels[1] and 2 to labels[0] instead. Labels are built once at class
 * initialization through toChars and decrypt. toString returns the name, and equality compares
 * class and code.
 */
package com.dravomex.dynamicpdf;

/**
 * Represents one of the formats supported by dynamicpdf.
 **/
public class PdfFormat extends Enums
{
    public static final int VAR_SINGLEPASS = 1;
    public static final int VAR_LINEARIZED = 2;

    private static String[] labels = new String[] {
        decrypt(toChars("")),
        decrypt(toChars(""))
    };

    public static final PdfFormat SINGLEPASS = new PdfFormat(VAR_SINGLEPASS);
    public static final PdfFormat LINEARIZED = new PdfFormat(VAR_LINEARIZED);

    private PdfFormat(int value)
    {

        super(value);

    }
    
    /**
     * XORs each character with 47, 78, 67, 87 or 48 according to its index modulo 5, then returns
     * the interned string.
     */
    private static String decrypt(char[] text)
    {
        
        int length, i, key;
        
        length = text.length;
        
        for(i = 0; length > i; i++)
        {
            
            switch(i % 5)
            {
                
                case 0:
                
                    key = 47;
                    
                    break;
                    
                case 1:

                    key = 78;

                    break;
                
                 case 2:

                    key = 67;

                    break;
                    
                case 3:

                    key = 87;

                    break;
                    
                default:

                    key = 48;

                    break;
                
            }
            
            text[i] = (char)(((int)(text[i])) ^ key);
            
        }
        
        return new String(text).intern();
        
    }
    
    /**
     * For a one-character literal, the character is XORed with 0x30 before decrypt runs.
     */
    private static char[] toChars(String text)
    {

        char[] result;

        result = text.toCharArray();
        
        if(result.length < 2)
        {
            
            result[0] = (char)(((int)result[0]) ^ 0x30);
            
        }

        return result;

    }

    /**
     * Compares codes, so any PdfFormat with code 2 equals LINEARIZED.
     */
    public boolean equals(Object obj)
    {

        return (obj instanceof PdfFormat) && (((PdfFormat)obj).getValue() == getValue());

    }

    public String getName()
    {

        switch(getValue())
        {

            case 1:
                return labels[1];
            case 2:
                return labels[0];
            // Code 0, like any other unknown code, returns its decimal text.
            default:
                return String.valueOf(getValue());

        }

    }

    public String toString()
    {

        return getName();

    }

}

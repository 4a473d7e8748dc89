/*
 * Defines the PDF/X conformance levels plus NONE as singleton instances over codes 0 through 7,
 * with NONE at code 7. Display names are built at class initialization through toChars and
 * decrypt, and getName maps each code to a label through a switch with shuffled indexes. The
 * constants are declared in a different order from their codes, which does not matter because
 * equality and naming use only the code. toString returns the name.
 */
package com.dravomex.dynamicpdf;

public class PdfXVersion extends Enums
{
    public static final int VAR_PDF_X_1_1999 = 0;
    public static final int VAR_PDF_X_1_2001 = 1;
    public static final int VAR_PDF_X_1a_2001 = 2;
    public static final int VAR_PDF_X_1a_2003 = 3;
    public static final int VAR_PDF_X_2_2003 = 4;
    public static final int VAR_PDF_X_3_2002 = 5;
    public static final int VAR_PDF_X_3_2003 = 6;
    public static final int VAR_NONE = 7;

    /**
     * Eight entries, each used by exactly one code in getName; code 7 (NONE) reads labels[4].
     */
    private static String[] labels = new String[] {
        decrypt(toChars("")),
        decrypt(toChars("")),
        decrypt(toChars("")),
        decrypt(toChars("")),
        decrypt(toChars("")),
        decrypt(toChars("")),
        decrypt(toChars("")),
        decrypt(toChars(""))
    };

    /**
     * NONE comes first here but carries code 7. Likewise, PDF_X_3_2003 (code 6) is declared before
     * PDF_X_3_2002 (code 5).
     */
    public static final PdfXVersion NONE = new PdfXVersion(VAR_NONE);
    public static final PdfXVersion PDF_X_1_1999 = new PdfXVersion(VAR_PDF_X_1_1999);
    public static final PdfXVersion PDF_X_1_2001 = new PdfXVersion(VAR_PDF_X_1_2001);
    public static final PdfXVersion PDF_X_1a_2001 = new PdfXVersion(VAR_PDF_X_1a_2001);
    public static final PdfXVersion PDF_X_1a_2003 = new PdfXVersion(VAR_PDF_X_1a_2003);
    public static final PdfXVersion PDF_X_2_2003 = new PdfXVersion(VAR_PDF_X_2_2003);
    public static final PdfXVersion PDF_X_3_2003 = new PdfXVersion(VAR_PDF_X_3_2003);
    public static final PdfXVersion PDF_X_3_2002 = new PdfXVersion(VAR_PDF_X_3_2002);
    

    private PdfXVersion(int value)
    {

        super(value);

    }
    
    /**
     * Keys 48, 12, 11, 89 and 85 are applied by index modulo 5, so index 3 and index 8 both use
     * 89. The result is interned.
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
                
                    key = 48;
                    
                    break;
                    
                case 1:

                    key = 12;

                    break;
                
                 case 2:

                    key = 11;

                    break;
                    
                case 3:

                    key = 89;

                    break;
                    
                default:

                    key = 85;

                    break;
                
            }
            
            text[i] = (char)(((int)(text[i])) ^ key);
            
        }
        
        return new String(text).intern();
        
    }
    
    /**
     * A one-character literal is XORed with 0x55 here, then with 48 in decrypt.
     */
    private static char[] toChars(String text)
    {

        char[] result;

        result = text.toCharArray();
        
        if(result.length < 2)
        {
            
            result[0] = (char)(((int)result[0]) ^ 0x55);
            
        }

        return result;

    }

    /**
     * Equality uses the code only, so declaration order never affects comparisons.
     */
    public boolean equals(Object obj)
    {

        return (obj instanceof PdfXVersion) && (((PdfXVersion)obj).getValue() == getValue());

    }

    /**
     * Codes outside 0 to 7 return their decimal text.
     */
    public String getName()
    {

        switch(getValue())
        {

            case 0:
                return labels[3];
            case 1:
                return labels[2];
            case 2:
                return labels[1];
            case 3:
                return labels[5];
            case 4:
                return labels[7];
            case 5:
                return labels[6];
            case 6:
                return labels[0];
            case 7:
                return labels[4];
            default:
                return String.valueOf(getValue());

        }

    }

    public String toString()
    {

        return getName();

    }

}

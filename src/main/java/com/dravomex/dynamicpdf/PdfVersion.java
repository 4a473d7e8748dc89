/*
 * Defines versions 1.3 to 1.7 as singleton instances whose codes are the version digits without
 * the dot, 13 through 17. Because the codes do not start at 0, getName switches on the code and
 * picks a label from a five-entry array built at class initialization through toChars and decrypt.
 * toString returns the same name, and equals compares class and code.
 */
package com.dravomex.dynamicpdf;

public final class PdfVersion extends Enums
{
    public static final int VAR_v1_3 = 13;
    public static final int VAR_v1_4 = 14;
    public static final int VAR_v1_5 = 15;
    public static final int VAR_v1_6 = 16;
    public static final int VAR_v1_7 = 17;

    /**
     * Five entries, one per version, in an order unrelated to the codes; for example, code 14
     * reads labels[2].
     */
    private static String[] labels = new String[] {
        decrypt(toChars("")),
        decrypt(toChars("")),
        decrypt(toChars("")),
        decrypt(toChars("")),
        decrypt(toChars(""))
    };

    public static final PdfVersion v1_3 = new PdfVersion(VAR_v1_3);
    public static final PdfVersion v1_4 = new PdfVersion(VAR_v1_4);
    public static final PdfVersion v1_5 = new PdfVersion(VAR_v1_5);
    public static final PdfVersion v1_6 = new PdfVersion(VAR_v1_6);
    public static final PdfVersion v1_7 = new PdfVersion(VAR_v1_7);

    private PdfVersion(int value)
    {

        super(value);

    }
    
    /**
     * Each character is XORed with a key chosen by its index modulo 5 (23, 24, 8, 45, 42). The
     * result is interned, so repeated labels share one instance.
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
                
                    key = 23;
                    
                    break;
                    
                case 1:

                    key = 24;

                    break;
                
                 case 2:

                    key = 8;

                    break;
                    
                case 3:

                    key = 45;

                    break;
                    
                default:

                    key = 42;

                    break;
                
            }
            
            text[i] = (char)(((int)(text[i])) ^ key);
            
        }
        
        return new String(text).intern();
        
    }
    
    /**
     * A one-character literal is XORed with 0x2a here and with 23 in decrypt.
     */
    private static char[] toChars(String text)
    {

        char[] result;

        result = text.toCharArray();
        
        if(result.length < 2)
        {
            
            result[0] = (char)(((int)result[0]) ^ 0x2a);
            
        }

        return result;

    }

    public boolean equals(Object obj)
    {

        return (obj instanceof PdfVersion) && (((PdfVersion)obj).getValue() == getValue());

    }

    /**
     * A code outside 13 to 17, such as 12 or 18, returns its decimal text.
     */
    public String getName()
    {

        switch(getValue())
        {

            case 13:
                return labels[0];
            case 14:
                return labels[2];
            case 15:
                return labels[4];
            case 16:
                return labels[1];
            case 17:
                return labels[3];
            default:
                return String.valueOf(getValue());

        }

    }

    public String toString()
    {

        return getName();

    }

}

/*
 * Defines the two orientation values, PORTRAIT with code 0 and LANDSCAPE with code 1, as singleton
 * instances with display names. Labels are built at class initialization through toChars and
 * decrypt, which XORs each character with a key picked by its position modulo 5. getName returns
 * labels[code] directly, toString returns that name, and equality compares class and code.
 */
package com.dravomex.dynamicpdf;

public final class PageOrientation extends Enums
{
    public static final int VAR_PORTRAIT = 0;
    public static final int VAR_LANDSCAPE = 1;

    /**
     * Filled before the two constants are created, since static fields initialize in declaration
     * order.
     */
    private static String[] labels = new String[] {
        decrypt(toChars("")),
        decrypt(toChars(""))
    };

    public static final PageOrientation PORTRAIT = new PageOrientation(VAR_PORTRAIT);
    public static final PageOrientation LANDSCAPE = new PageOrientation(VAR_LANDSCAPE);

    private PageOrientation(int value)
    {

        super(value);

    }
    
    /**
     * Uses keys 12, 6, 79, 108 and 33 for positions 0 to 4, repeating every five characters. The
     * interned result lets equal labels share one instance.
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
                
                    key = 12;
                    
                    break;
                    
                case 1:

                    key = 6;

                    break;
                
                 case 2:

                    key = 79;

                    break;
                    
                case 3:

                    key = 108;

                    break;
                    
                default:

                    key = 33;

                    break;
                
            }
            
            text[i] = (char)(((int)(text[i])) ^ key);
            
        }
        
        return new String(text).intern();
        
    }
    
    /**
     * A one-character literal is XORed with 0x21 here, before decrypt applies the position-0 key
     * of 12.
     */
    private static char[] toChars(String text)
    {

        char[] result;

        result = text.toCharArray();
        
        if(result.length < 2)
        {
            
            result[0] = (char)(((int)result[0]) ^ 0x21);
            
        }

        return result;

    }

    public boolean equals(Object obj)
    {

        return (obj instanceof PageOrientation) && (((PageOrientation)obj).getValue() == getValue());

    }

    /**
     * Here code and label index are the same number. Any other code returns its decimal text.
     */
    public String getName()
    {

        switch(getValue())
        {

            case 0:
                return labels[0];
            case 1:
                return labels[1];
            default:
                return String.valueOf(getValue());

        }

    }

    public String toString()
    {

        return getName();

    }

}

/*
 * Defines five zoom values, codes 0 through 4, as singleton instances with display names built at
 * class initialization. Each label literal passes through toChars and then decrypt, which XORs
 * characters with five position-cycled keys and interns the result. getName picks the label for a
 * code through a shuffled switch, toString returns that name, and equals compares class and code.
 */
package com.dravomex.dynamicpdf;

public final class PageZoom extends Enums
{
    public static final int VAR_RETAIN = 0;
    public static final int VAR_FIT_PAGE = 1;
    public static final int VAR_FIT_WIDTH = 2;
    public static final int VAR_FIT_HEIGHT = 3;
    public static final int VAR_FIT_BOX = 4;

    /**
     * Entries are not in code order: code 0 (RETAIN) uses labels[2] and code 1 (FIT_PAGE) uses
     * labels[0].
     */
    private static String[] labels = new String[] {
        decrypt(toChars("")),
        decrypt(toChars("")),
        decrypt(toChars("")),
        decrypt(toChars("")),
        decrypt(toChars(""))
    };

    public static final PageZoom RETAIN = new PageZoom(VAR_RETAIN);
    public static final PageZoom FIT_PAGE = new PageZoom(VAR_FIT_PAGE);
    public static final PageZoom FIT_WIDTH = new PageZoom(VAR_FIT_WIDTH);
    public static final PageZoom FIT_HEIGHT = new PageZoom(VAR_FIT_HEIGHT);
    public static final PageZoom FIT_BOX = new PageZoom(VAR_FIT_BOX);

    private PageZoom(int value)
    {

        super(value);

    }
    
    /**
     * Keys cycle through 127, 105, 78, 112 and 52 by index modulo 5, so index 5 starts again at
     * 127.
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
                
                    key = 127;
                    
                    break;
                    
                case 1:

                    key = 105;

                    break;
                
                 case 2:

                    key = 78;

                    break;
                    
                case 3:

                    key = 112;

                    break;
                    
                default:

                    key = 52;

                    break;
                
            }
            
            text[i] = (char)(((int)(text[i])) ^ key);
            
        }
        
        return new String(text).intern();
        
    }
    
    /**
     * A one-character literal has its character XORed with 0x34 here, then with 127 in decrypt.
     */
    private static char[] toChars(String text)
    {

        char[] result;

        result = text.toCharArray();
        
        if(result.length < 2)
        {
            
            result[0] = (char)(((int)result[0]) ^ 0x34);
            
        }

        return result;

    }

    public boolean equals(Object obj)
    {

        return (obj instanceof PageZoom) && (((PageZoom)obj).getValue() == getValue());

    }

    /**
     * Codes outside 0 to 4 return their decimal text instead of a label.
     */
    public String getName()
    {

        switch(getValue())
        {

            case 0:
                return labels[2];
            case 1:
                return labels[0];
            case 2:
                return labels[1];
            case 3:
                return labels[4];
            case 4:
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

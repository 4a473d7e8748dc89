/*
 * Defines the fixed set of page-mode values as singleton instances over integer codes 0 through 6,
 * each with a display name. The names are built once at class initialization by passing string
 * literals through toChars and then decrypt, before the instances are created. getName maps a code
 * to its label through a switch rather than a direct index, and toString returns the same name.
 * Equality compares the class and the code.
 */
package com.dravomex.dynamicpdf;

public final class PageMode extends Enums
{
    public static final int VAR_AUTO = 0;
    public static final int VAR_SHOW_NONE = 1;
    public static final int VAR_SHOW_OUTLINES = 2;
    public static final int VAR_SHOW_THUMBNAILS = 3;
    public static final int VAR_SHOW_OPTIONALCONTENT = 4;
    public static final int VAR_SHOW_ATTACHMENTS = 5;
    public static final int VAR_FULLSCREEN = 6;

    /**
     * Declared before the constants, so the array is filled before any instance exists. The
     * entries do not follow code order, so getName is the place to see which label belongs to
     * which code.
     */
    private static String[] labels = new String[] {
        decrypt(toChars("")),
        decrypt(toChars("")),
        decrypt(toChars("")),
        decrypt(toChars("")),
        decrypt(toChars("")),
        decrypt(toChars("")),
        decrypt(toChars(""))
    };

    public static final PageMode AUTO = new PageMode(VAR_AUTO);
    public static final PageMode SHOW_NONE = new PageMode(VAR_SHOW_NONE);
    public static final PageMode SHOW_OUTLINES = new PageMode(VAR_SHOW_OUTLINES);
    public static final PageMode SHOW_THUMBNAILS = new PageMode(VAR_SHOW_THUMBNAILS);
    public static final PageMode SHOW_OPTIONALCONTENT = new PageMode(VAR_SHOW_OPTIONALCONTENT);
    public static final PageMode SHOW_ATTACHMENTS = new PageMode(VAR_SHOW_ATTACHMENTS);
    public static final PageMode FULLSCREEN = new PageMode(VAR_FULLSCREEN);

    private PageMode(int value)
    {

        super(value);

    }
    
    /**
     * Rebuilds a string character by character. Each character is XORed with one of five keys
     * chosen by its position modulo 5, so positions 0, 5 and 10 use 31, and position 7 uses 115.
     * The result is interned, so equal labels share one String instance.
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
                
                    key = 31;
                    
                    break;
                    
                case 1:

                    key = 26;

                    break;
                
                 case 2:

                    key = 115;

                    break;
                    
                case 3:

                    key = 8;

                    break;
                    
                default:

                    key = 71;

                    break;
                
            }
            
            text[i] = (char)(((int)(text[i])) ^ key);
            
        }
        
        return new String(text).intern();
        
    }
    
    /**
     * Converts the literal to a char array. For a one-character literal, the single character is
     * XORed with 0x47 here and again with 31 in decrypt.
     */
    private static char[] toChars(String text)
    {

        char[] result;

        result = text.toCharArray();
        
        if(result.length < 2)
        {
            
            result[0] = (char)(((int)result[0]) ^ 0x47);
            
        }

        return result;

    }

    /**
     * Two instances are equal whenever both are PageMode and carry the same code, regardless of
     * identity.
     */
    public boolean equals(Object obj)
    {

        return (obj instanceof PageMode) && (((PageMode)obj).getValue() == getValue());

    }

    /**
     * For example, code 1 returns labels[3] and code 4 returns labels[5]. A code outside 0 to 6
     * falls back to its decimal text.
     */
    public String getName()
    {

        switch(getValue())
        {

            case 0:
                return labels[0];
            case 1:
                return labels[3];
            case 2:
                return labels[1];
            case 3:
                return labels[2];
            case 4:
                return labels[5];
            case 5:
                return labels[4];
            case 6:
                return labels[6];
            default:
                return String.valueOf(getValue());

        }

    }

    public String toString()
    {

        return getName();

    }

}

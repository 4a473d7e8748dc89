/*
 * Defines 24 paper-size values as singleton instances over codes 0 through 23, each with a display
 * name. The labels array is built at class initialization by running each literal through toChars
 * and decrypt, and only then are the constants created. getName translates a code to a label
 * through a switch whose label indexes are shuffled relative to the codes. Adding a size therefore
 * means extending the codes, the array and the switch together. toString returns getName, and
 * equals compares class and code.
 */
package com.dravomex.dynamicpdf;

public final class PageSize extends Enums
{
    public static final int VAR_A3 = 0;
    public static final int VAR_A4 = 1;
    public static final int VAR_A5 = 2;
    public static final int VAR_A6 = 3;
    public static final int VAR_B3 = 4;
    public static final int VAR_B4 = 5;
    public static final int VAR_B5 = 6;
    public static final int VAR_B5JIS = 7;
    public static final int VAR_DOUBLE_POSTCARD = 8;
    public static final int VAR_ENVELOPE_10 = 9;
    public static final int VAR_ENVELOPE_DL = 10;
    public static final int VAR_ENVELOPE_C5 = 11;
    public static final int VAR_ENVELOPE_B5 = 12;
    public static final int VAR_ENVELOPE_MONARCH = 13;
    public static final int VAR_EXECUTIVE = 14;
    public static final int VAR_LEGAL = 15;
    public static final int VAR_FOLIO = 16;
    public static final int VAR_LETTER = 17;
    public static final int VAR_POSTCARD = 18;
    public static final int VAR_PRC16K = 19;
    public static final int VAR_PRC32K = 20;
    public static final int VAR_QUATRO = 21;
    public static final int VAR_STATEMENT = 22;
    public static final int VAR_TABLOID = 23;

    /**
     * Holds 24 entries, one per code, but not in code order; getName is the only place that pairs
     * a code with its entry.
     */
    private static String[] labels = new String[] {
        decrypt(toChars("")),
        decrypt(toChars("")),
        decrypt(toChars("")),
        decrypt(toChars("")),
        decrypt(toChars("")),
        decrypt(toChars("")),
        decrypt(toChars("")),
        decrypt(toChars("")),
        decrypt(toChars("")),
        decrypt(toChars("")),
        decrypt(toChars("")),
        decrypt(toChars("")),
        decrypt(toChars("")),
        decrypt(toChars("")),
        decrypt(toChars("")),
        decrypt(toChars("")),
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
     * Constants are created after labels, so getName already works on them once the class has
     * initialized.
     */
    public static final PageSize A3 = new PageSize(VAR_A3);
    public static final PageSize A4 = new PageSize(VAR_A4);
    public static final PageSize A5 = new PageSize(VAR_A5);
    public static final PageSize A6 = new PageSize(VAR_A6);
    public static final PageSize B3 = new PageSize(VAR_B3);
    public static final PageSize B4 = new PageSize(VAR_B4);
    public static final PageSize B5 = new PageSize(VAR_B5);
    public static final PageSize B5JIS = new PageSize(VAR_B5JIS);
    public static final PageSize DOUBLE_POSTCARD = new PageSize(VAR_DOUBLE_POSTCARD);
    public static final PageSize ENVELOPE_10 = new PageSize(VAR_ENVELOPE_10);
    public static final PageSize ENVELOPE_DL = new PageSize(VAR_ENVELOPE_DL);
    public static final PageSize ENVELOPE_C5 = new PageSize(VAR_ENVELOPE_C5);
    public static final PageSize ENVELOPE_B5 = new PageSize(VAR_ENVELOPE_B5);
    public static final PageSize ENVELOPE_MONARCH = new PageSize(VAR_ENVELOPE_MONARCH);
    public static final PageSize EXECUTIVE = new PageSize(VAR_EXECUTIVE);
    public static final PageSize LEGAL = new PageSize(VAR_LEGAL);
    public static final PageSize FOLIO = new PageSize(VAR_FOLIO);
    public static final PageSize LETTER = new PageSize(VAR_LETTER);
    public static final PageSize POSTCARD = new PageSize(VAR_POSTCARD);
    public static final PageSize PRC16K = new PageSize(VAR_PRC16K);
    public static final PageSize PRC32K = new PageSize(VAR_PRC32K);
    public static final PageSize QUATRO = new PageSize(VAR_QUATRO);
    public static final PageSize STATEMENT = new PageSize(VAR_STATEMENT);
    public static final PageSize TABLOID = new PageSize(VAR_TABLOID);

    private PageSize(int value)
    {

        super(value);

    }
    
    /**
     * Each character is XORed with a key picked by its index modulo 5 (95, 101, 17, 84, 39), so
     * index 6 uses 101 and index 9 uses 39. XOR is its own inverse, so applying the same keys
     * again restores the input. The string is interned before being returned.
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
                
                    key = 95;
                    
                    break;
                    
                case 1:

                    key = 101;

                    break;
                
                 case 2:

                    key = 17;

                    break;
                    
                case 3:

                    key = 84;

                    break;
                    
                default:

                    key = 39;

                    break;
                
            }
            
            text[i] = (char)(((int)(text[i])) ^ key);
            
        }
        
        return new String(text).intern();
        
    }
    
    /**
     * Copies the literal into a new char array, which decrypt then overwrites in place. A
     * one-character literal first has its character XORed with 0x27.
     */
    private static char[] toChars(String text)
    {

        char[] result;

        result = text.toCharArray();
        
        if(result.length < 2)
        {
            
            result[0] = (char)(((int)result[0]) ^ 0x27);
            
        }

        return result;

    }

    /**
     * Any two PageSize objects with the same code compare equal, even if they are distinct
     * instances.
     */
    public boolean equals(Object obj)
    {

        return (obj instanceof PageSize) && (((PageSize)obj).getValue() == getValue());

    }

    /**
     * Code 0 (A3) reads labels[11], code 1 (A4) reads labels[0] and code 23 (TABLOID) reads
     * labels[19]. Each of the 24 indexes is used exactly once. Codes outside 0 to 23 return their
     * decimal text.
     */
    public String getName()
    {

        switch(getValue())
        {

            case 0:
                return labels[11];
            case 1:
                return labels[0];
            case 2:
                return labels[18];
            case 3:
                return labels[2];
            case 4:
                return labels[6];
            case 5:
                return labels[7];
            case 6:
                return labels[4];
            case 7:
                return labels[16];
            case 8:
                return labels[22];
            case 9:
                return labels[20];
            case 10:
                return labels[12];
            case 11:
                return labels[15];
            case 12:
                return labels[1];
            case 13:
                return labels[8];
            case 14:
                return labels[13];
            case 15:
                return labels[5];
            case 16:
                return labels[17];
            case 17:
                return labels[9];
            case 18:
                return labels[21];
            case 19:
                return labels[3];
            case 20:
                return labels[23];
            case 21:
                return labels[14];
            case 22:
                return labels[10];
            case 23:
                return labels[19];
            default:
                return String.valueOf(getValue());

        }

    }

    public String toString()
    {

        return getName();

    }

}

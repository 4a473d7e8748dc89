package com.dravomex.dynamicpdf.pageelements.forms;

import com.dravomex.dynamicpdf.Enums;

/**
 * Represents the flags of an annotation.
 */
public final class AnnotationFlags extends Enums {
    public AnnotationFlags(int value) {
        super(value);
    }

    /**
     * No flags set.
     */
    static public final AnnotationFlags NONE = new AnnotationFlags(0);
    
    /**
     * Flag 1 << ( 1 - 1 )
     */
    static public final AnnotationFlags INVISIBLE = new AnnotationFlags(1);
    
    /**
     * Flag 1 << ( 2 - 1 )
     */
    static public final AnnotationFlags HIDDEN = new AnnotationFlags(2);
    
    /**
     * Flag 1 << ( 3 - 1 )
     */
    static public final AnnotationFlags PRINT = new AnnotationFlags(4);
    
    /**
     * Flag 1 << ( 4 - 1 )
     */
    static public final AnnotationFlags NO_ZOOM = new AnnotationFlags(8);
    
    /**
     * Flag 1 << ( 5 - 1 )
     */
    static public final AnnotationFlags NO_ROTATE = new AnnotationFlags(16);
    
    /**
     * Flag 1 << ( 6 - 1 )
     */
    static public final AnnotationFlags NO_VIEW = new AnnotationFlags(32); 
    
    /**
     * Flag 1 << ( 7 - 1 )
     */
    static public final AnnotationFlags READ_ONLY = new AnnotationFlags(64);
    
    private static String[] flagNames;

    /**
     * Determines whether the specified object is equal to the current object.
     * @param obj
     *            The object to compare with the current object.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof AnnotationFlags && ((AnnotationFlags)obj).getValue() == super.getValue()) {
            return true;
        }
        return false;
    }

    /**
     * Returns the name of the current AnnotationFlags
     */
    @Override
    public String getName() {
        int valueOfFlags = super.getValue();
        
        switch(valueOfFlags) {
            case VAR_INVISIBLE:
                return flagNames[6];

            case VAR_NO_ROTATE:
                return flagNames[4];

            case VAR_READ_ONLY:
                return flagNames[1];

            case VAR_NO_VIEW:
                return flagNames[5];

            case VAR_HIDDEN:
                return flagNames[7];

            case VAR_NO_ZOOM:
                return flagNames[2];

            case VAR_PRINT:
                return flagNames[0];

            case VAR_NONE:
                return flagNames[3];

            default:
                return String.valueOf(super.getValue());
        
        }
    }

    /**
     * Represents the AnnotationFlags as a string.
     */
    @Override
    public String toString() {
        return this.getName();
    }
    static {
        flagNames = new String[] {
                decrypt(toCharBuffer("")),
                decrypt(toCharBuffer("")),
                decrypt(toCharBuffer("")),
                decrypt(toCharBuffer("")),
                decrypt(toCharBuffer("")),
                decrypt(toCharBuffer("")),
                decrypt(toCharBuffer("")),
                decrypt(toCharBuffer(""))    
            };
    }
 
    /**
     * Decrypts an encrypted string.
     * @param bytes The array of chars to decrypt.
     */
    private static String decrypt(char[] bytes) {
            for( int i = 0, length = bytes.length; i < length; i++ )
            {
                char b = bytes[ i ];
                int m = 13;
                switch( i % 5 )
                {
                    case 0 : m = 11; break;

                    case 1 : m = 82; break;

                    case 2 : m = 121; break;

                    case 3 : m = 122; break;
                }
                bytes[ i ] = (char) ( b ^ m );
            }

            return new String( bytes ).intern();
    }

    /**
     * Returns the characters of the specified string, masking the first one when the string is shorter than two characters.
     * @param s The string to extract the characters from.
     * @return The characters of the string.
     */
    private static char[] toCharBuffer(String s)
        {
            char[] result = s.toCharArray();
            if( result.length < 2 )
                result[0] ^= 13;
            return result;
        }

    public static final int VAR_NONE = 0;
    public static final int VAR_INVISIBLE = 1;
    public static final int VAR_HIDDEN = 2;
    public static final int VAR_PRINT = 4;
    public static final int VAR_NO_ZOOM = 8;
    public static final int VAR_NO_ROTATE = 16;
    public static final int VAR_NO_VIEW = 32;
    public static final int VAR_READ_ONLY = 64;
}

/*
 * Decodes the bytes of text chunks into strings for one font. It chooses among a code map built
 * from an array of codes and glyph names, a named base encoding, a differences stream, or a
 * standard encoding picked from the font name. readFontDict has to run first. It walks the font
 * dictionary, records the base encoding name and passes any encoding dictionary to loadCmap, which
 * fills the code map and sets hasCmap and hasEncoding. decodeText and decodeByte then pick their
 * path from those flags, and decodeText checks the custom-encoding flag ahead of the plain
 * encoding path.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Font;

import java.util.Hashtable;

class CmapTextDecoder extends EncodingBase
{    
    /**
     * Overwrites the caller's array in place by XORing each char with one of five values chosen by
     * its index modulo 5, then returns the interned string.
     */
    private static String decryptString(char[] x)
    {
        int l = x.length;
        for (int i = 0; l > i; i++)
        {
            char a = x[i];
            int b;
            // The value cycles with period five: index 7 gives 7 % 5 = 2, so that char is XORed
            // with 41.
            switch (i % 5)
            {                
                case 0:
                    b = 38;
                    break;
                case 1:
                    b = 35;
                    break;
                case 2:
                    b = 41;
                    break;
                case 3:
                    b = 109;
                    break;
                default:
                    b = 76;
                    break;
            }
            x[i] = (char)(a ^ b);
        }
        return new String(x).intern();
    }

    /**
     * Returns the string's chars; a one-char input also has that char XORed with 76 before
     * decryptString applies its own values.
     */
    private static char[] toXorChars(String x)
    {
        char[] c = x.toCharArray();
        if(c.length < 2)
            c[0] ^= (char)76;
        return c;
    }

    /**
     * By use below, index 0 is the MergerException message and index 1 the charset name for byte
     * decoding. Indexes 2 and 3 are base encoding names tested in decodeText, and indexes 4 and 5
     * are font names that select the fallback.
     */
    private static String[] encodedStrings =
    {
        decryptString(toXorChars("")),
        decryptString(toXorChars("")),
        decryptString(toXorChars("")),
        decryptString(toXorChars("")),
        decryptString(toXorChars("")),
        decryptString(toXorChars(""))
    };
    
    /**
     * Set by a default or alternate base encoding name, or by any code array found in an encoding
     * dictionary; isEncodingSet returns it.
     */
    private boolean hasEncoding = false;
    /**
     * Set when the font has a differences stream, which sends decodeText to the differences
     * object.
     */
    private boolean usesCustomEncoding = false;
    /**
     * Built at the end of loadCmap and read only while hasCmap is set.
     */
    private CodeMap cmap = null;
    private DifferencesEncoding differences = null;
    private boolean hasCmap = false;
    /**
     * Last encoding name read from the font or encoding dictionary, compared in decodeText against
     * the alternate name and the two fallback names.
     */
    private String baseEncoding = null;
    private Font font = null;
    /**
     * Created only when no encoding or differences were found and the font name matches one of the
     * two fallback names.
     */
    private StandardEncoding fallbackEncoding = null;
    
    /**
     * Scans an encoding dictionary. A name under the base-encoding key is stored, and it sets
     * hasEncoding only if it is the default or alternate name. An array under the other key is
     * parsed into code-to-name entries. Every array found adds to the same table, which is wrapped
     * in a CodeMap with baseEncoding at the end. With no array, cmap stays null.
     */
    private void loadCmap(PdfDictionary d, DocumentContext dc)
    {
        // When flowMode is 0, each case ends at its own continue. Otherwise control falls through
        // into the next case and then into the array parsing below.
        int flowMode = PdfDocument.flowMode;
        Hashtable hashTable = null;
        for(DictionaryEntry de=d.getFirstEntry() ; de != null ; de = de.getNext())
        {
            switch(de.getKey().getNumber())
            {
                case 738839499:
                    if(de.getValue() instanceof NameToken)
                    {
                        baseEncoding = ((NameToken)de.getValue()).getText();
                        if(!baseEncoding.equals(getDefaultEncodingName()) && !baseEncoding.equals(getAlternateEncodingName()))
                            continue;
                        hasEncoding = true;
                        if(flowMode == 0)
                            continue;
                    }
                    PdfDictionary cd = (PdfDictionary)de.getValue().resolve(dc);
                    if(flowMode == 0)
                        continue;
                case 909148531:
                    break;
                default:
                    continue;
            }
            if(hashTable == null)
                hashTable = new Hashtable();
            ContentItems a = (ContentItems)de.getValue().resolve(dc);
            hasCmap = true;
            // Items are either an explicit code followed by a name, or a name taking the next code
            int i = 0;
            // For items [32, a, b, 40, c], 32 maps to a, b takes 33, and 40 maps to c.
            int code = 0;
            // A nonzero flowMode lets the first pass enter the loop without the bound check.
            boolean skipBoundCheck = flowMode != 0;
            while(skipBoundCheck || i < a.getCount())
            {
                skipBoundCheck = false;
                if(a.getItem(i) instanceof NumberObject)
                {
                    hashTable.put(new Integer(((NumberObject)a.getItem(i)).getInt()), 
                        ((NameToken)a.getItem(i+1)).getText());
                    code = ((NumberObject)a.getItem(i)).getInt();
                    i += 2;
                    if(flowMode == 0)
                        continue;
                }
                // A name without its own code takes one more than the last code, so after 65 it
                // gets 66.
                hashTable.put(new Integer(++code), 
                    ((NameToken)a.getItem(i)).getText());
                i++;
            }
            // Any parsed array marks the encoding as set, even without a recognised name.
            hasEncoding = true;
        }
        if(hashTable != null)
            cmap = new CodeMap(hashTable, baseEncoding);    
    }
    
    private void reset()
    {
    }
    
    /**
     * A code map looks the byte up. With only a named encoding the byte is cast straight to char,
     * which sign-extends negative bytes, so byte -23 becomes char 0xFFE9. With neither, a space
     * (32) is returned.
     */
    @Override
    char decodeByte(byte b)
    {
        if(hasCmap)
            return cmap.lookupChar(b);
        else if(hasEncoding)
            return (char)b;
        else
            return (char)32;
    }
    
    @Override
    String decodeText(TextChunk tc)
    {
        // The base class preprocesses all bytes, and visible chunks also pass through
        // decodeVisibleBytes; isInvisible then picks between decoding these bytes and decoding the
        // chunk's text.
        byte[] ba = super.preprocessBytes(tc.getBytes());
        boolean isInvisible = true;
        if(tc.isVisible())
        {
            ba = super.decodeVisibleBytes(ba);
            isInvisible = false;
        }
        
        // Visible chunks go through the cmap, the alternate decoder or the charset in
        // encodedStrings[1]. Invisible chunks use the matching text lookups.
        if(hasEncoding && !usesCustomEncoding)
        {
            if(!isInvisible)
            {
                if(hasCmap)
                    return cmap.lookupBytes(ba);
                else if(baseEncoding.equals(getAlternateEncodingName()))
                    return decodeAlternateBytes(ba);
                try
                {
                    return new String(ba, encodedStrings[1]);
                }
                catch (Exception ex)
                {
                    // Any failure of the charset decode, such as an unsupported charset name, is
                    // rethrown as a MergerException.
                    throw new MergerException(encodedStrings[0]);
                }
            }
            else
            {
                if(hasCmap)
                    return cmap.lookupText(tc.getText());
                else if(baseEncoding.equals(getAlternateEncodingName()))
                    return decodeAlternateText(tc.getText());
                else
                    return decodeDefaultText(tc.getText());
            }
        }
        else if(usesCustomEncoding)
        {
            // The processed bytes are written back into the chunk, because the differences
            // encoding reads them from it.
            tc.setBytes(ba);
            return differences.decodeChunk(tc, this);
        }
        // With no encoding set, a fallback name chosen in readFontDict routes the bytes through
        // the standard encoding table; anything else is decoded with the charset.
        if(baseEncoding != null && (baseEncoding.equals(encodedStrings[3]) || baseEncoding.equals(encodedStrings[2])))
            return fallbackEncoding.decodeBytes(ba);
        try
        {
            return new String(ba, encodedStrings[1]);
        }
        catch (Exception ex)
        {
            throw new MergerException(encodedStrings[0]);
        }
    }
    
    /**
     * Walks the font dictionary that the entry references, caching the font and reading the base
     * encoding name, encoding dictionaries and any differences stream. A recognised encoding name
     * stops the walk after that entry.
     */
    void readFontDict(DocumentContext dc, DictionaryEntry de)
    {
        int flowMode = PdfDocument.flowMode;
        boolean doLoop = true;
        String fontName = null;
        PdfDictionary d = null;
        if(de.getValue() instanceof PdfReference)
            d = (PdfDictionary)de.getValue().resolve(dc);
        for(DictionaryEntry mde=d.getFirstEntry() ; mde != null; mde = mde.getNext())
        {
            // As in loadCmap, a zero flowMode ends each case at its break, and otherwise the cases
            // fall through in order.
            switch(mde.getKey().getNumber())
            {
                case 42320626:
                    if(!(mde.getValue() instanceof NameToken))
                        break;
                    fontName = ((NameToken)mde.getValue()).getText();
                    reset();
                    // Caches the base class font so that getFont returns it afterwards.
                    font = super.getFont();
                    if(flowMode == 0)
                        break;
                case 95985731:
                    if(mde.getValue() instanceof NameToken)
                    {
                        baseEncoding = ((NameToken)mde.getValue()).getText();
                        // Other names stay in baseEncoding but leave hasEncoding false, so the
                        // font-name fallback at the end still runs.
                        if(!baseEncoding.equals(getDefaultEncodingName()) && !baseEncoding.equals(getAlternateEncodingName()))
                            break;
                        hasEncoding = true;
                        doLoop = false;
                        if(flowMode == 0)
                            break;
                    }
                    PdfDictionary dict = (PdfDictionary)mde.getValue().resolve(dc);
                    if(dict == null)
                       break;
                    loadCmap(dict, dc);
                    if(flowMode == 0)
                        break;
                case 598973023:
                    dict = (PdfDictionary)mde.getValue().resolve(dc);
                    if(dict == null)
                       break;
                    loadCmap(dict, dc);
                    if(flowMode == 0)
                        break;
                case 338928268:
                    if(mde.getValue() instanceof PdfReference)
                    {
                        PdfDictionary differencesStream = (PdfDictionary)mde.getValue().resolve(dc);
                        // A differences stream overrides any earlier encoding; clearing
                        // hasEncoding sends decodeText down the differences path.
                        usesCustomEncoding = true;
                        hasEncoding = false;
                        differences = 
                            new DifferencesEncoding(((CompressedStream)differencesStream).getDecodedData());
                    }
            }
            if(!doLoop)
                break;
        }
        // A fallback is chosen only when nothing else set an encoding. It compares the font name
        // with two stored names and sets the base encoding name that decodeText later tests.
        if(!hasEncoding && !usesCustomEncoding)
        {
            if(encodedStrings[5].equals(fontName))
            {
                baseEncoding = encodedStrings[3];
                fallbackEncoding = new StandardEncoding(fontName);
                if(flowMode == 0)
                    return;
            }
            if(encodedStrings[4].equals(fontName))
            {
                baseEncoding = encodedStrings[2];
                fallbackEncoding = new StandardEncoding(fontName);
            }
        }   
    }
    
    @Override
    boolean isEncodingSet()
    {
        return hasEncoding;
    }
    
    @Override
    boolean hasDifferences()
    {
        return usesCustomEncoding;
    }
    
    /**
     * Prefers the font cached by readFontDict and falls back to the base class value.
     */
    @Override
    Font getFont()
    {
        if(font != null)
            return font;
        return super.getFont();
    }
}

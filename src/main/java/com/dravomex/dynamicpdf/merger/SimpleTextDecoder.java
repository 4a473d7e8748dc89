/*
 * Decodes text chunk bytes into strings for a simple font. It uses a code map from an encoding
 * dictionary, or a differences stream, or otherwise a charset decode for visible chunks and
 * default text decoding for invisible ones. readFontDict has to be called first, because it sets
 * the flags and tables that decodeText and decodeByte read. Unlike CmapTextDecoder, it has no
 * font-name fallback and returns the byte itself rather than a space when no encoding is known.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Font;

import java.util.Hashtable;

class SimpleTextDecoder extends EncodingBase
{
    /**
     * XORs each char in place with one of five values picked by index modulo 5 and returns the
     * interned string; index 6 uses 70.
     */
    private static String decryptString(char[] x)
    {
        int l = x.length;
        for (int i = 0; l > i; i++)
        {
            char a = x[i];
            int b;
            switch (i % 5)
            {
                case 0:
                    b = 73;
                    break;
                case 1:
                    b = 70;
                    break;
                case 2:
                    b = 76;
                    break;
                case 3:
                    b = 33;
                    break;
                default:
                    b = 28;
                    break;
            }
            x[i] = (char)(a ^ b);
        }
        return new String(x).intern();
    }

    /**
     * A one-char input is also XORed with 28 before decryptString runs.
     */
    private static char[] toXorChars(String x)
    {
        char[] c = x.toCharArray();
        if(c.length < 2)
            c[0] ^= (char)28;
        return c;
    }

    /**
     * Index 1 is the charset name used for byte decoding, and index 0 is the MergerException
     * message.
     */
    private static String[] encodedStrings =
    {
        decryptString(toXorChars("")),
        decryptString(toXorChars(""))
    };
    
    /**
     * Set by a default or alternate base encoding name, or by any code array in an encoding
     * dictionary.
     */
    private boolean hasEncoding = false;
    private boolean usesCustomEncoding = false;
    private boolean hasCmap = false;
    private CodeMap cmap = null;
    private DifferencesEncoding differences = null;
    private Font font = null;
    private String baseEncoding = null;
    
    /**
     * Scans an encoding dictionary as CmapTextDecoder does, with one more key. When flowMode is 0
     * that key is skipped like an unknown one; otherwise it falls into the array case.
     */
    private void loadCmap(PdfDictionary d, DocumentContext dc)
    {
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
                case 60954087:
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
            // Items [10, x, y] give 10 to x and 11 to y.
            int code = 0;
            // A nonzero flowMode lets the first iteration skip the bound check.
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
                hashTable.put(new Integer(++code), 
                    ((NameToken)a.getItem(i)).getText());
                i++;
            }
            hasEncoding = true;
        }
        if(hashTable != null)
            cmap = new CodeMap(hashTable, baseEncoding);
    }
    
    /**
     * A code map looks the byte up. In every other case the byte is cast to char, which
     * sign-extends negative values, so byte -1 gives char 0xFFFF.
     */
    @Override
    char decodeByte(byte b)
    {
        if(hasCmap)
            return cmap.lookupChar(b);
        else if(hasEncoding)
            return (char)b;
        else
            return (char)b;
    }
    
    @Override
    String decodeText(TextChunk tc)
    {
        // Preprocessed bytes are further decoded for visible chunks, and isInvisible records which
        // form the rest of the method uses.
        byte[] ba = super.preprocessBytes(tc.getBytes());
        boolean isInvisible = true;
        if(tc.isVisible())
        {
            ba = super.decodeVisibleBytes(ba);
            isInvisible = false;
        }
        // With an encoding and a code map, the cmap decodes the chunk. With an encoding but no
        // map, control falls through to the charset or default decoding at the end.
        if(hasEncoding && !usesCustomEncoding)
        {
            if(hasCmap)
            {
                if(!isInvisible)
                    return cmap.lookupBytes(ba);
                return cmap.lookupText(tc.getText());
            }
        }
        else if(usesCustomEncoding)
        {
            // The processed bytes are written back so the differences encoding reads them from the
            // chunk.
            tc.setBytes(ba);
            return differences.decodeChunk(tc, this);
        }
        if(!isInvisible)
        {
            try
            {
                return new String(ba, encodedStrings[1]);
            }
            catch (Exception ex)
            {
                // A failing charset decode is rethrown as a MergerException.
                throw new MergerException(encodedStrings[0]);
            }
        }
        return decodeDefaultText(tc.getText());
    }
    
    /**
     * Walks the referenced font dictionary, caching the font and reading the encoding name or
     * dictionary and any differences stream. A recognised encoding name stops the walk after that
     * entry.
     */
    void readFontDict(DocumentContext dc, DictionaryEntry de)
    {
        int flowMode = PdfDocument.flowMode;
        boolean doLoop = true;
        PdfDictionary d = null;
        if(de.getValue() instanceof PdfReference)
            d = (PdfDictionary)de.getValue().resolve(dc);
        for(DictionaryEntry mde=d.getFirstEntry() ; mde != null; mde = mde.getNext())
        {
            // A zero flowMode ends each case at its break, and otherwise the cases fall through in
            // order.
            switch(mde.getKey().getNumber())
            {
                case 42320626:
                    if(!(mde.getValue() instanceof NameToken))
                        break;
                    ((NameToken)mde.getValue()).getText();
                    font = super.getFont();
                    if(flowMode == 0)
                        break;
                case 95985731:
                    if(mde.getValue() instanceof NameToken)
                    {
                        baseEncoding = ((NameToken)mde.getValue()).getText();
                        // Other names stay in baseEncoding without setting hasEncoding.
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
                    if(!(mde.getValue() instanceof PdfReference))
                        break;
                    PdfDictionary differencesStream = (PdfDictionary)mde.getValue().resolve(dc);
                    // A differences stream clears hasEncoding so decodeText takes the differences
                    // path.
                    usesCustomEncoding = true;
                    hasEncoding = false;
                    differences = new DifferencesEncoding(((CompressedStream)differencesStream).getDecodedData());
                    if(flowMode == 0)
                        break;
                case 57205859:
                    dict = (PdfDictionary)mde.getValue().resolve(dc);
            }
            if(!doLoop)
                break;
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
     * Returns the font cached by readFontDict, or else the base class font.
     */
    @Override
    Font getFont()
    {
        if(font != null)
            return font;
        return super.getFont();
    }
}

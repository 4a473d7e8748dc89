package com.dravomex.dynamicpdf.merger;

import java.util.zip.Deflater;

/**
 * Holds the bytes of a content stream, or of an array of content streams
 * joined together, along with a compressed copy of them.
 */
public class CompressedContents
{
    private PdfObject contents;
    private byte[] rawData;
    private byte[] compressed;
    private StreamSource context;

    /**
     * Creates contents backed by a stream reference or an array of them.
     * 
     * @param contents The contents.
     * @param context The source of the document context used for reading.
     */
    public CompressedContents(PdfObject contents, StreamSource context)
    {
        this.contents = contents;
        this.context = context;
    }

    private CompressedStream resolveStream(DocumentContext dc, PdfReference pr)
    {             
        if(pr!=null)
        {
            return (CompressedStream)pr.getDocument().getObjectTable().getIndirectObject(pr).getObject(dc);
        }
        return null;
    }

    private void ensureLoaded()
    {
        if(rawData != null)
            return;
        DocumentContext dc = context.createStream();
        if(contents instanceof ContentItems)
        {
            concatenateStreams(dc, (ContentItems)contents);
            if(PdfObject.flowFlag)
                loadStream(dc, (PdfReference)contents);
        }
        else
            loadStream(dc, (PdfReference)contents);
        dc.close();
    }

    private void concatenateStreams(DocumentContext dc, ContentItems arr)
    {
        byte[][] streams = new byte[arr.getCount()][];
        int size = 0;
        int i = 0;
        if(PdfObject.flowFlag || i < arr.getCount())
        {
            do
            {
                CompressedStream cs = resolveStream(dc, (PdfReference)arr.getItem(i));
                streams[i] = cs.getDecodedData();
                size += streams[i].length;
            }
            while(++i < arr.getCount());
        }
        rawData = new byte[size + arr.getCount()];
        int offset = 0;
        int index = 0;
        if(PdfObject.flowFlag || index < streams.length)
        {
            do
            {
                System.arraycopy(streams[index], 0, rawData, offset, streams[index].length);
                offset += streams[index].length;
                rawData[offset++] = (byte)10;
                index++;
            }
            while(index < streams.length);
        }
    }


    private void loadStream(DocumentContext dc, PdfReference contents)
    {
        CompressedStream cs = resolveStream(dc, contents);
        if(cs!=null)
            rawData = cs.getDecodedData();
    }

    /**
     * Gets the compressed bytes of the contents.
     * 
     * @return Compressed stream.
     */
    public byte[] getCompressedBytes()
    {
        if(compressed!=null)
            return compressed;
        ensureLoaded();
        if(rawData!=null)
        {
            Deflater compresser = new Deflater();
            compresser.setInput(rawData,0,rawData.length);
            compresser.finish();
            byte[] barray = new byte[(int)(1.002F * rawData.length + 12)];
            int clength = compresser.deflate(barray);
            compressed = new byte[clength];
            System.arraycopy(barray, 0, compressed, 0, clength);
        }
        return compressed;
    }

    /**
     * Gets the uncompressed bytes of the contents.
     * 
     * @return The uncompressed bytes.
     */
    public byte[] getRawBytes()
    {
        if(rawData!=null)
            return rawData;
        ensureLoaded();
        return rawData;
    }
}

/*
 * Holds a slice of a byte array and writes it through the document's encrypter, framed by the
 * static header and trailer arrays. setEncrypter must run before writeTo, because it supplies both
 * the encrypter and the object number that writeTo resets it with. length() gives the size
 * expected for the output, and that size depends on which encrypter class is attached. IO failures
 * during writing are rethrown as the unchecked GeneratorException.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.IOException;
import java.io.OutputStream;

public class EncryptedStream extends WriteSource
    implements Encryptable
{
    /**
     * The plaintext is data[offset, offset + length); the constructor stores the array reference
     * rather than a copy.
     */
    private byte[] data;
    private int offset;
    private int length;
    private int objectNumber;
    private Encrypter encrypter;
    private static byte header[] = new byte[0];
    private static byte trailer[] = new byte[0];
    private static String label;

    static
    {
        char chars[] = toXorChars("");
        label = decodeString(chars);
    }

    private static String decodeString(char chars[])
    {
        for(int i = 0; i < chars.length; i++)
        {
            int key;
            switch(i % 5)
            {
            case 0:
                key = 48;
                break;

            case 1:
                key = 125;
                break;

            case 2:
                key = 76;
                break;

            case 3:
                key = 8;
                break;

            default:
                key = 112;
                break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }

        return (new String(chars)).intern();
    }

    private static char[] toXorChars(String s)
    {
        char chars[] = s.toCharArray();
        if(chars.length < 2)
            chars[0] ^= 'p';
        return chars;
    }

    EncryptedStream(byte data[], int offset, int length)
    {
        // Until setEncrypter assigns them, the object number stays -1 and there is no encrypter.
        objectNumber = -1;
        encrypter = null;
        this.data = data;
        this.offset = offset;
        this.length = length;
    }

    @Override
    int length()
    {
        // AES output is padded to whole 16-byte blocks plus a 16-byte prefix
        if((encrypter instanceof AesEncrypter) || (encrypter instanceof AesCbcEncrypter))
            return length + 16 + (16 - length % 16) + 17;
        else
            return length + 17;
    }

    @Override
    void writeTo(OutputStream stream)
    {
        try
        {
            stream.write(header, 0, header.length);
            // Resetting with this object's number has to come before encrypt, so the encryption
            // state is set for this object and not left over from the last one written.
            encrypter.reset(objectNumber);
            encrypter.encrypt(stream, data, offset, length);
            stream.write(trailer, 0, trailer.length);
        }
        catch(IOException e)
        {
            // The checked IOException is wrapped so that writeTo can keep its signature without a
            // throws clause.
            throw new GeneratorException(label + e);
        }
    }

    @Override
    public void setEncrypter(PdfDocumentWriter writer, int objectNumber)
    {
        encrypter = writer.getEncrypter();
        this.objectNumber = objectNumber;
    }

}

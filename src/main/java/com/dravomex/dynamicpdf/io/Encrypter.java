package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * An RC4 implementation which provides
 * an encryption strategy for use with encrypted Pdf output.
 * @see com.dravomex.dynamicpdf.io.EncryptedWriter
 */
public class Encrypter
{
    /**
     * Decoded string constants.
     */
    private static String[] encodedStrings = new String[]
    {
        xorDecode(stringToXorChars("")),
        xorDecode(stringToXorChars(""))
    };

    /**
     * The algorithm state array.  This array is mutated for each block during
     * processing.
     */
    int[] state;

    /**
     * The owner key associated with the Pdf security handler.
     */
	byte[] ownerKey = null;

    /**
     * The user key associated with the Pdf security handler.
     */
	byte[] userKey = null;

    /**
     * The base data from which object keys are derived.
     */
	byte[] fileId = null;

    /**
     * The target permissions associated with the Pdf security handler.
     */
	int permissions = 0;

    /**
     * An optimization field used to identify when the object key must be
     * updated.
     */
	int lastKeyNumber = 0;

    //working registers
    int swapTempA = 0;
    int swapTempB = 0;
    int rc4I = 0;
    int rc4J = 0;

    /**
     * The object key.
     */
    byte[] objectKey;

    //text buffer
    byte[] outBuffer = new byte[512];

    /**
	 * Creates a new instance of the Encrypter class.
	 * @param ownerKey The owner key associated with the Pdf security handler.
	 * @param userKey The user key associated with the Pdf security handler.
     * @param fileId The base data from which object keys are derived.
	 * @param permissions The permissions to set for Document output.
	 */
	public Encrypter(byte[] ownerKey, byte[] userKey, byte[] fileId, int permissions) {
		this.ownerKey = ownerKey;
		this.userKey = userKey;
		this.fileId = fileId;
		this.permissions = permissions;
		objectKey = new byte[ (5+ fileId.length) > 16 ? 16 : (5 +fileId.length)];
	}

    /**
	 * Initialize algorithm state and working registers.
	 */
	private void initState() {
        swapTempA = 0;
        swapTempB = 0;
        rc4I = 0;
        rc4J = 0;
		int k  = 0;
		state = new int[256];
		for (int i = 0; i < 256; i++)
			state[i] = i;
		int j2 = 0;
        for (int i = 0; i < 256; i++) {
            k = state[i];
            j2 = (j2 + k + objectKey[(i % objectKey.length)]) & 0xFF;
            state[i] = state[j2];
            state[j2] = k;
        }
	}

    /**
	 * Decode an obfuscated string.  This is called during static initialization for the Encrypter.
	 * @param enc The obfuscation characters.
     * @return The plain text representation of the obfuscated text.
	 */
	private static String xorDecode(char[] enc)	{
		char dec = '\0';
		int xorEnc = 0;

		for (int i = 0, max = enc.length;
			 i<max; i++) {
			dec = enc[i];
			switch( (i%5)) {
			case 0: xorEnc = 68; break;
			case 1: xorEnc = 27; break;
			case 2: xorEnc = 3; break;
			case 3: xorEnc = 94; break;
			default: xorEnc = 70; break;
			}
			enc[i] = (char)(dec ^ xorEnc);
		}
		return new String(enc).intern();
	}

    /**
	 * Return the characters of a string, with the first one toggled when the
	 * string is shorter than two characters.
	 * @param encstr A plain string.
	 * @return A char array.
	 */
	private static char[] stringToXorChars( String encstr )	{
		char[] enc = encstr.toCharArray();

		if ( enc.length > 1 )
			return enc;
		enc[0] = (char)((int)enc[0] ^ 70);
		return enc;
	}

    /**
	 * Output encryption primitives to the writer.
	 * @param writer An instance of DocumentWriter.
	 */
	public void draw(DocumentWriter writer) {
		writer.writeName((byte)'O');
		writer.writeTextWithoutEncryption(ownerKey);
		writer.writeName((byte)'U');
		writer.writeTextWithoutEncryption(userKey);
		writer.writeName((byte)'P');
		writer.writeNumber( permissions);
    }

    /**
	 * Encrypt a byte.
	 * @param b The byte to encrypt.
	 * @return An encrypted byte.
	 */
	public byte encrypt(byte b) {
		rc4I = (rc4I+1) & 0xFF;
		swapTempA = state[rc4I];
		rc4J += (swapTempA & 0xFF);
		rc4J = rc4J & 0xFF;
		swapTempB= state[rc4J];
		state[rc4I] = swapTempB;
		state[rc4J] = swapTempA;
		return (byte)(b ^ ((state[(swapTempA + swapTempB) & 0xFF])&0xFF));
	}

    /**
	 * Encrypt a range of bytes.
	 * @param output An output stream.
	 * @param bytes An array of bytes.
	 * @param offset An offset within the array.
	 * @param length The number of bytes to encrypt.
	 */
	public void encrypt(OutputStream output, byte[] bytes, int offset, int length) {
        int pos = 0;
        for (int i = 0; i < length; offset++, i++) {
            if (pos == outBuffer.length) {
                try {
                    output.write(outBuffer, 0, pos);
                }
                catch (IOException ex) {
                    throw new GeneratorException(ex.toString());
                }
                pos = 0;
            }
			rc4I = (rc4I + 1) & 0xFF;
			swapTempA = state[rc4I];
			rc4J += (swapTempA & 0xFF);
			rc4J = rc4J & 0xFF;
			swapTempB	= state[rc4J];
			state[rc4I] = swapTempB;
			state[rc4J] = swapTempA;
            outBuffer[pos] = (byte) (bytes[offset] ^ ((state[(swapTempA + swapTempB) & 0xFF]) & 0xFF));
            pos++;
        }
        try {
			output.write(outBuffer, 0, pos);
		}
		catch(IOException ex) {
			throw new GeneratorException(ex.toString());
		}
	}

    /**
	 * Encrypt an array of bytes.
	 * @param bytes Bytes to encrypt.
	 * @return Always null.
	 */
	public byte[] encrypt(byte[] bytes) {
		return null;
	}

    /**
	 * Reset the algorithm state and save new object key.
	 * @param keyNumber An integer to use in generating an object key.
	 */
	public void reset(int keyNumber) {
		//the object key is only regenerated when the key number changes
		if ( lastKeyNumber != keyNumber ) {
			MessageDigest digester = null;
			try {
				digester = MessageDigest.getInstance(encodedStrings[1]);
			}
			catch(NoSuchAlgorithmException ex) {
				throw new GeneratorException(encodedStrings[0] +ex);
			}
			byte[] objectData = new byte[5 + fileId.length];
			System.arraycopy(fileId, 0, objectData, 0, fileId.length);
			//split the key number into bytes, lowest byte first
			byte[] objectKey = new byte[4];
			for (int i = 3, shift = 24; i >= 0; shift-=8, i--) {
				objectKey[i] = (byte) ((keyNumber >> shift) & 0xFF);
			}
			System.arraycopy(objectKey, 0, objectData, fileId.length, 3);
			digester.update(objectData);
			System.arraycopy(digester.digest(), 0, this.objectKey, 0,this.objectKey.length);
			lastKeyNumber = keyNumber;
		}
		initState();
	}
}

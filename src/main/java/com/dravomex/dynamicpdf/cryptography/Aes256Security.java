package com.dravomex.dynamicpdf.cryptography;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.Security;
import com.dravomex.dynamicpdf.io.AesCbcEncrypter;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.Encrypter;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p>Represents a set of encryption and security properties for AES-256
 * encrypted PDF files.</p>
 */
public class Aes256Security extends Security
{
	public static boolean toggle = false;
	private static String[] strings = {
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars(""))
		};

	private static byte[] attachmentsName = {};
	private static byte[] userKeyName = {};
	private static byte[] embeddedFilterName = {69, 70, 70};
	private static byte[] emptyFilterName = {};
	private static byte[] cryptFilterName = {67, 70};
	private static byte[] streamFilterName = {};
	private static byte[] stringFilterName = {};
	private static byte[] metadataName = {};
	private static byte[] ownerKeyName = {};
	private static byte[] permsName = {};
	private static byte[] ownerEntryName = {};
	private static byte[] metadataMarker = {};

	private Random random = new SecureRandom();
	
	private EncryptDocumentComponents documentComponents = EncryptDocumentComponents.ALL;
	/**
	 * <p>Creates an Aes256Security object.</p> 
	 */
	public Aes256Security()
	{
		
	}
	/**
	 * @param userPassword the user password
	 */
	public Aes256Security(String userPassword)
	{
		super(userPassword);
	}
	/**
	 * @param userPassword the user password
	 * @param ownerPassword the owner password
	 */
	public Aes256Security(String userPassword, String ownerPassword)
	{
		super(userPassword, ownerPassword);
	}

	private static int toUnsigned(byte b)
	{
		int i = b;
		if (i < 0) i += 256;
		return i;
	}
	private void computeUserAndOwnerEntries(MessageDigest md, byte[] userEntry, byte[] userKeyEntry, byte[] ownerEntry, byte[] ownerKeyEntry, byte[] key)
	{
		MessageDigest secondDigest = null;
		MessageDigest thirdDigest = null;
		try
		{
			secondDigest = MessageDigest.getInstance(strings[12]);
		}
		catch(NoSuchAlgorithmException ex)
		{
			throw new GeneratorException(strings[13]+ex);
		}
		try
		{
			thirdDigest = MessageDigest.getInstance(strings[14]);
		}
		catch(NoSuchAlgorithmException ex)
		{
			throw new GeneratorException(strings[11]+ex);
		}
		byte[] validationSalt = new byte[16];
		random.nextBytes(validationSalt);
		byte[] password = toPasswordBytes(getUserPassword());
		byte[] input = new byte[password.length + 8];
		// computing the hash for user validation
		System.arraycopy(password, 0, input, 0, password.length);
		System.arraycopy(validationSalt, 0, input, password.length, 8);
		byte[] hash = computeHash(md, secondDigest, thirdDigest, password, input);
		System.arraycopy(hash, 0, userEntry, 0, 32);
		System.arraycopy(validationSalt, 0, userEntry, 32, 16);
		// computing the hash for user key decryption
		System.arraycopy(validationSalt, 8, input, password.length, 8);
		hash = computeHash(md, secondDigest, thirdDigest, password, input);
		byte[] userKeyAes = encryptWithAlgorithm(key, hash, strings[8]);
		System.arraycopy(userKeyAes, 0, userKeyEntry, 0, 32);
		if (getOwnerPassword().length() > 0 && !getUserPassword().equals(getOwnerPassword()))
		{
			password = toPasswordBytes(getOwnerPassword());
		}
		input = new byte[password.length + 8 + 48];
		random.nextBytes(validationSalt);
		// computing the hash for owner validation
		System.arraycopy(password, 0, input, 0, password.length);
		System.arraycopy(validationSalt, 0, input, password.length, 8);
		System.arraycopy(userEntry, 0, input, password.length + 8, 48);
		hash = computeHashWithExtra(md, secondDigest, thirdDigest, password, input, userEntry);
		System.arraycopy(hash, 0, ownerEntry, 0, 32);
		System.arraycopy(validationSalt, 0, ownerEntry, 32, 16);
		// computing the hash for owner key decryption
		System.arraycopy(validationSalt, 8, input, password.length, 8);
		System.arraycopy(userEntry, 0, input, password.length + 8, 48);
		hash = computeHashWithExtra(md, secondDigest, thirdDigest, password, input, userEntry);
		byte[] ownerKeyAes = encryptWithAlgorithm(key, hash, strings[8]);
		System.arraycopy(ownerKeyAes, 0, ownerKeyEntry, 0, 32);
	}
	
	private byte[] intToBytes(int value)
	{
		byte[] bytes = new byte[4];
		for (int i = 3, shift = 24; i >= 0; i--, shift -= 8) 
		{
		    bytes[i] = (byte)((value >> shift) & 0xFF);
		}
		return bytes;
	}

	private byte[] buildPermissionsBlock(int p, byte[] key)
	{
		// processing permissions
		boolean tog = toggle;
		byte[] po = new byte[16];
		byte[] permissions = intToBytes(p);
		System.arraycopy(permissions, 0, po, 0, permissions.length);
		for (int j = 4; j < 8; ++j)
		{
			po[j] = (byte)255;
		}
		if (getDocumentComponents() == EncryptDocumentComponents.ALLEXCEPTMETADATA)
		{
			po[8] = 70;
			if (tog) po[8] = 84;
		}
		else
		{
			po[8] = 84;
		}
		po[9] = 97;
		po[10] = 100;
		po[11] = 98;
		po[12] = 1;
		po[13] = 2;
		po[14] = 3;
		po[15] = 4;

		return encryptWithAlgorithm(po, key, strings[2]);
	}
	
	private byte[] toPasswordBytes(String password)
	{
		byte[] btmp = null;
		try
		{
			btmp = new String(password.getBytes(StandardCharsets.UTF_8), strings[0]).getBytes(StandardCharsets.UTF_8);
		}
		catch(Exception ex)
		{
			System.out.println(strings[1]+ex.getMessage());
		}
		byte[] pwd = new byte[btmp.length <= 127 ? btmp.length : 127];
		System.arraycopy(btmp, 0, pwd, 0, pwd.length);
		return pwd;
	}
	
	private byte[] computeHash(MessageDigest md, MessageDigest secondDigest, MessageDigest thirdDigest, byte[] password, byte[] input)
	{
		boolean tog = toggle;
		md.update(input);
		//Hash of input
		byte[] hash = md.digest();
		byte[] encryptedK1 = null;
		int round = 0;
		for (int i = 0; i < 64; i++)
		{
			byte[] pwAndHash = new byte[password.length + hash.length];
			System.arraycopy(password, 0, pwAndHash, 0, password.length);
			System.arraycopy(hash, 0, pwAndHash, password.length, hash.length);

			// Array k1 is composed of 64 repetitions of the concatenation of password and hash
			byte[] k1 = new byte[pwAndHash.length * 64];
			for (int k = 0; k < 64; k++)
			{
				System.arraycopy(pwAndHash, 0, k1, pwAndHash.length * k, pwAndHash.length);			
			}
			// encrypting k1 with the first 16 bytes of hash as the key and the next 16 bytes as the initialization vector
			encryptedK1 = encryptAes(k1, hash);
			byte[] mod = new byte[16];
			System.arraycopy(encryptedK1, 0, mod, 0, 16);

			switch (new BigInteger(1, mod).remainder(new BigInteger("")).intValue())
			{
				case 0:
				{
					md.update(encryptedK1);
					hash = md.digest();
					if (!tog) break;
				}
				case 1:
				{
					secondDigest.update(encryptedK1);
					hash = secondDigest.digest();
					if (!tog) break;
				}
				case 2:
				{
					thirdDigest.update(encryptedK1);
					hash = thirdDigest.digest();
					if (!tog) break;
				}
				default:
				{
					System.out.print(strings[6]);
					break;
				}
			}
			round = i + 1;
		}
		// further rounds while the last byte of the last encrypted block exceeds round - 32
		int test = toUnsigned(encryptedK1[encryptedK1.length - 1]);
		while (test > round - 32)
		{
			byte[] pwAndHash = new byte[password.length + hash.length];
			System.arraycopy(password, 0, pwAndHash, 0, password.length);
			System.arraycopy(hash, 0, pwAndHash, password.length, hash.length);

			// Array k1 is composed of 64 repetitions of the concatenation of password and hash
			byte[] k1 = new byte[pwAndHash.length * 64];
			for (int k = 0; k < 64; k++)
			{
				System.arraycopy(pwAndHash, 0, k1, pwAndHash.length * k, pwAndHash.length);			
			}
			// encrypting k1 with the first 16 bytes of hash as the key and the next 16 bytes as the initialization vector
			encryptedK1 = encryptAes(k1, hash);
			byte[] mod = new byte[16];
			System.arraycopy(encryptedK1, 0, mod, 0, 16);

			switch (new BigInteger(1, mod).remainder(new BigInteger("")).intValue())
			{
				case 0:
				{
					md.update(encryptedK1);
					hash = md.digest();
					if (!tog) break;
				}
				case 1:
				{
					secondDigest.update(encryptedK1);
					hash = secondDigest.digest();
					if (!tog) break;
				}
				case 2:
				{
					thirdDigest.update(encryptedK1);
					hash = thirdDigest.digest();
					if (!tog) break;
				}
				default:
				{
					System.out.print(strings[6]);
					break;
				}
			}
			round++;
			test = toUnsigned(encryptedK1[encryptedK1.length - 1]);
		}
		byte[] md2 = new byte[32];
		System.arraycopy(hash, 0, md2, 0, 32);
		return md2;
	}
	
	private byte[] computeHashWithExtra(MessageDigest md, MessageDigest secondDigest, MessageDigest thirdDigest, byte[] password, byte[] input, byte[] uKey)
	{
		boolean tog = toggle;
		md.update(input);
		//Hash of input
		byte[] hash = md.digest();
		byte[] encryptedK1 = null;
		int round = 0;
		for (int i = 0; i < 64; i++)
		{
			byte[] pwAndHash = new byte[password.length + hash.length + 48];
			System.arraycopy(password, 0, pwAndHash, 0, password.length);
			System.arraycopy(hash, 0, pwAndHash, password.length, hash.length);
			System.arraycopy(uKey, 0, pwAndHash, password.length + hash.length, 48);

			// Array k1 is composed of 64 repetitions of the concatenation of password, hash and user entry
			byte[] k1 = new byte[pwAndHash.length * 64];
			for (int k = 0; k < 64; k++)
			{
				System.arraycopy(pwAndHash, 0, k1, pwAndHash.length * k, pwAndHash.length);			
			}
			// encrypting k1 with the first 16 bytes of hash as the key and the next 16 bytes as the initialization vector
			encryptedK1 = encryptAes(k1, hash);
			byte[] mod = new byte[16];
			System.arraycopy(encryptedK1, 0, mod, 0, 16);

			switch (new BigInteger(1, mod).remainder(new BigInteger("")).intValue())
			{
				case 0:
				{
					md.update(encryptedK1);
					hash = md.digest();
					if (!tog) break;
				}
				case 1:
				{
					secondDigest.update(encryptedK1);
					hash = secondDigest.digest();
					if (!tog) break;
				}
				case 2:
				{
					thirdDigest.update(encryptedK1);
					hash = thirdDigest.digest();
					if (!tog) break;
				}
				default:
				{
					System.out.print(strings[6]);
					break;
				}
			}
			round = i + 1;
		}
		// further rounds while the last byte of the last encrypted block exceeds round - 32
		int test = toUnsigned(encryptedK1[encryptedK1.length - 1]);
		while (test > round - 32)
		{
			byte[] pwAndHash = new byte[password.length + hash.length + 48];
			System.arraycopy(password, 0, pwAndHash, 0, password.length);
			System.arraycopy(hash, 0, pwAndHash, password.length, hash.length);
			System.arraycopy(uKey, 0, pwAndHash, password.length + hash.length, 48);

			// Array k1 is composed of 64 repetitions of the concatenation of password, hash and user entry
			byte[] k1 = new byte[pwAndHash.length * 64];
			for (int k = 0; k < 64; k++)
			{
				System.arraycopy(pwAndHash, 0, k1, pwAndHash.length * k, pwAndHash.length);			
			}
			// encrypting k1 with the first 16 bytes of hash as the key and the next 16 bytes as the initialization vector
			encryptedK1 = encryptAes(k1, hash);
			byte[] mod = new byte[16];
			System.arraycopy(encryptedK1, 0, mod, 0, 16);

			switch (new BigInteger(1, mod).remainder(new BigInteger("")).intValue())
			{
				case 0:
				{
					md.update(encryptedK1);
					hash = md.digest();
					if (!tog) break;
				}
				case 1:
				{
					secondDigest.update(encryptedK1);
					hash = secondDigest.digest();
					if (!tog) break;
				}
				case 2:
				{
					thirdDigest.update(encryptedK1);
					hash = thirdDigest.digest();
					if (!tog) break;
				}
				default:
				{
					System.out.print(strings[6]);
					break;
				}
			}
			++round;
			test = toUnsigned(encryptedK1[encryptedK1.length - 1]);
		}
		byte[] md2 = new byte[32];
		System.arraycopy(hash, 0, md2, 0, 32);
		return md2;
	}

	private byte[] encryptAes(byte[] input, byte[] key)
	{
		byte[] result = new byte[input.length];
		byte[] iv = new byte[16];
		byte[] trunckedKey = new byte[16];
		System.arraycopy(key, 0, trunckedKey, 0, 16);
		System.arraycopy(key, 16, iv, 0, 16);
		try
		{
			Cipher c = Cipher.getInstance(strings[3]);
			SecretKeySpec k = new SecretKeySpec(trunckedKey, strings[5]);
			c.init(Cipher.ENCRYPT_MODE, k, new IvParameterSpec(iv));
			result = c.doFinal(input);
		}
		catch(Exception ex)
		{
			throw new GeneratorException(strings[4]+ex);
		}
		return result;
	}

	private byte[] encryptWithAlgorithm(byte[] input, byte[] key, String algo)
	{
		byte[] result = new byte[input.length];
		byte[] iv = new byte[16];
		try
		{
			if (algo.equals(strings[8]))
			{
				Cipher c = Cipher.getInstance(strings[3]);
				SecretKeySpec k = new SecretKeySpec(key, strings[5]);
				c.init(Cipher.ENCRYPT_MODE, k, new IvParameterSpec(iv));
				result = c.doFinal(input);
			}
			if (algo.equals(strings[2]))
			{
				Cipher c = Cipher.getInstance(strings[7]);
				SecretKeySpec k = new SecretKeySpec(key, strings[5]);
				c.init(Cipher.ENCRYPT_MODE, k);
				result = c.doFinal(input);
			}
		}
		catch(Exception ex)
		{
			throw new GeneratorException(strings[4]+ex);
		}
		return result;
	}

	private int getPermissions()
	{		
		int permissions = -4; // 1111 1100

		if (!getAllowPrint())
			permissions &= ~4;

		if (!getAllowEdit())
			permissions &= ~8;

		if (!getAllowCopy())
			permissions &= ~16;

		if (!getAllowUpdateAnnotsAndFields())
			permissions &= ~32;

		if (!getAllowFormFilling())
			permissions &= ~256;

		if (!getAllowAccessibility())
			permissions &= ~512;

		if (!getAllowDocumentAssembly())
			permissions &= ~1024;

		if (!getAllowHighResolutionPrinting())
			permissions &= ~2048;
		return permissions;
	}
	
	private static String decodeString(char[] chars) 
	{
		for (int i = 0, len = chars.length; len > i; i ++) 
		{
			switch(i%5) 
			{
				case 0:
					chars[i] = (char)(chars[i] ^ 43); break;
				case 1:
					chars[i] = (char)(chars[i] ^ 2); break;
				case 2:
					chars[i] = (char)(chars[i] ^ 18); break;
				case 3:
					chars[i] = (char)(chars[i] ^ 125); break;
				default:
					chars[i] = (char)(chars[i] ^ 122); break;
			}
		}
		return (new String(chars)).intern();
	}
	private static char[] stringToChars(String s) 
	{
		char[] c = s.toCharArray();
		if (c.length < 2) c[0] = (char)(c[0]^'z');
		return c;
	}
	
	@Override
	public void draw(DocumentWriter writer, Encrypter encrypter)
	{
		boolean tog = toggle;
		writer.writeDictionaryOpen();

		writer.writeName(com.dravomex.dynamicpdf.Security.text_Filter);
		writer.writeName(com.dravomex.dynamicpdf.Security.text_Standard);

		writer.writeName(cryptFilterName);
		writer.writeDictionaryOpen();

		writer.writeName(streamFilterName);
		writer.writeDictionaryOpen();
		writer.writeName(com.dravomex.dynamicpdf.Security.text_Length);
		writer.writeNumber(32);
		writer.writeName(stringFilterName);
		if (getDocumentComponents() == EncryptDocumentComponents.ONLYFILEATTACHMENTS)
		{
			writer.writeName(attachmentsName);
			if (tog) writer.writeName(metadataName);
		}
		else
		{
			writer.writeName(metadataName);
		}
		writer.writeName(ownerKeyName);
		writer.writeName(userKeyName);
		writer.writeDictionaryClose();

		writer.writeDictionaryClose();

		writer.writeName((byte)82);
		writer.writeNumber(6);
		writer.writeName((byte)86);
		writer.writeNumber(5);
		writer.writeName(com.dravomex.dynamicpdf.Security.text_Length);
		writer.writeNumber(256);

		if (getDocumentComponents() == EncryptDocumentComponents.ALLEXCEPTMETADATA)
		{
			writer.writeName(metadataMarker);
			writer.writeBoolean(false);
		}

		if (getDocumentComponents() == EncryptDocumentComponents.ONLYFILEATTACHMENTS)
		{
			writer.writeName(embeddedFilterName);
			writer.writeName(streamFilterName);

			writer.writeName(permsName);
			writer.writeName(emptyFilterName);

			writer.writeName(ownerEntryName);
			writer.writeName(emptyFilterName);
		}
		if (getDocumentComponents() != EncryptDocumentComponents.ONLYFILEATTACHMENTS || tog)
		{
			writer.writeName(permsName);
			writer.writeName(streamFilterName);

			writer.writeName(ownerEntryName);
			writer.writeName(streamFilterName);
		}

		encrypter.draw(writer);

		writer.writeDictionaryClose();
		if (Resource.toggleFlag != 0) toggle = !tog;
	}

	/**
	 * <p>Gets a value indicating whether content extraction for 
	 * accessibility is allowed. </p>
	 * @return True if content extraction is allowed.
	 */    
	public boolean getAllowAccessibility()
	{		
		return super.isAccessibilityAllowed();
	}
	/**
	 * <p>Gets a value indicating whether document assembly is allowed.</p>
	 * @return True if document assembly is allowed.
	 */
	public boolean getAllowDocumentAssembly()
	{
		return super.isDocumentAssemblyAllowed();
	}
	/**
	 * <p>Gets a value indicating whether form filling is allowed.</p>
	 * @return True if form filling is allowed.
	 */
	public boolean getAllowFormFilling()
	{
		return super.isFormFillingAllowed();
	}
	/**
	 * <p>Gets a value indicating whether high-resolution printing is
	 * allowed.</p>
	 * @return True if high-resolution printing is allowed.
 	*/    
	public boolean getAllowHighResolutionPrinting()
	{
		return super.isHighResolutionPrintingAllowed();
	}
	/**
	 * <p>Gets an EncryptDocumentComponents value that specifies 
	 * which document components will be encrypted.</p>
	 * @return One of the EncryptDocumentComponents values.
	 */
	public EncryptDocumentComponents getDocumentComponents()
	{
		return documentComponents;
	}
	/**
	 * <p>Gets an Encrypter object that specifies the type of encryption
	 * used for the PDF.</p>
	 * @return An Encrypter object value that specifies the type of encryption 
	 * used.
	 */
	@Override
	public Encrypter getEncrypter(byte[] fileId)
	{
		MessageDigest md = null;
		try
		{
			md = MessageDigest.getInstance(strings[9]);
		}
		catch(NoSuchAlgorithmException ex)
		{
			throw new GeneratorException(strings[10]+ex);
		}
		byte[] ownerEntry = new byte[48];
		byte[] ownerKeyEntry = new byte[32];
		byte[] userEntry = new byte[48];
		byte[] userKeyEntry = new byte[32];
		byte[] key = new byte[32];
		int permissions = getPermissions();
		random.nextBytes(key);
		computeUserAndOwnerEntries(md, userEntry, userKeyEntry, ownerEntry, ownerKeyEntry, key);
		byte[] permsBlock = buildPermissionsBlock(permissions, key);
		return new AesCbcEncrypter(ownerEntry, userEntry, key, permissions, userKeyEntry, ownerKeyEntry, permsBlock);
	}
	/**
	 * <p>Sets a value indicating whether content extraction for 
	 * accessibility is allowed. </p>
	 * @param allowAccessibility Indicates whether content extraction is allowed
	 */
	public void setAllowAccessibility(boolean allowAccessibility)
	{
		super.setAccessibilityAllowed(allowAccessibility);		
	}
	/**
	 * <p>Sets a value indicating whether document assembly is allowed.</p>
	 * @param allowDocumentAssembly Indicates whether the document can be
	 * assembled. 
	 */
	public void setAllowDocumentAssembly(boolean allowDocumentAssembly)
	{
		super.setDocumentAssemblyAllowed(allowDocumentAssembly);
	}
	/**
	 * <p>Sets a value indicating whether form filling is allowed.</p>
	 * @param allowFormFilling Indicates whether form filling is allowed. 
	 */
	public void setAllowFormFilling(boolean allowFormFilling)
	{
		super.setFormFillingAllowed(allowFormFilling);		
	}
	/**
	 * <p>Sets a value indicating whether high resolution printing is
	 * allowed.</p>
	 * @param allowHighResolutionPrinting Indicates whether high resolution 
	 * printing is allowed.
	 */
	public void setAllowHighResolutionPrinting(boolean allowHighResolutionPrinting)
	{
		super.setHighResolutionPrintingAllowed(allowHighResolutionPrinting);
	}

	/**
	 * <p>Sets the document component(s) to encrypt.</p>
	 * @param documentComponents One of the EncryptDocumentComponents values.
	 *  The default value is EncryptDocumentComponents.ALL. 
	 */
	public void setDocumentComponents(EncryptDocumentComponents documentComponents)
	{
		boolean tog = toggle;
		this.documentComponents = documentComponents;
		if (documentComponents == EncryptDocumentComponents.ALLEXCEPTMETADATA)
		{
			super.setEncryptMetadata(false);
			super.setEncryptOnlyFileAttachments(false);  
			if (!tog) return;
		}
		if (documentComponents == EncryptDocumentComponents.ONLYFILEATTACHMENTS)
		{
			super.setEncryptOnlyFileAttachments(true);
			super.setEncryptMetadata(true);
			if (!tog) return;
		}
		if (documentComponents == EncryptDocumentComponents.ALL)
		{
			super.setEncryptMetadata(true);
			super.setEncryptOnlyFileAttachments(false);
		}
	}
}

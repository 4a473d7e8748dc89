/*
 * Chooses and builds the concrete decryption filter from a document's encryption dictionary, and
 * holds helpers shared by the filters. create scans for the two entries that select a method, then
 * createByMethod maps the numeric value to a filter class. For values 4 and 5, createByMethod
 * first fills the static method fields through readCryptParams and compares them with names found
 * by lookupFilterName. Those static fields are shared by all callers and rewritten on each such
 * call, and createByMethod is synchronized around that read-then-compare sequence. Message and
 * name texts come from the strings array, built once when the class loads.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.UnsupportedEncodingException;

public abstract class CryptFilter
{
	private static final String filterName = xorDecode(toCharArray(""));

	/**
	 * Written by readCryptParams and read right after it in createByMethod; each stays null when
	 * the dictionary lacks its key.
	 */
	private static String streamMethod;
	private static String stringMethod;
	private static String fileMethod;
	private static String[] strings = new String[] { 
		xorDecode(toCharArray("")), xorDecode(toCharArray("")), xorDecode(toCharArray("")), xorDecode(toCharArray("")), xorDecode(toCharArray("")), xorDecode(toCharArray("")), xorDecode(toCharArray("")), xorDecode(toCharArray("")), xorDecode(toCharArray("")), xorDecode(toCharArray("")), xorDecode(toCharArray("")) };
	
	private static byte[] padding = {};
    
	CryptFilter() 
	{		
	}

	/**
	 * The two entries may come in either order, and whichever of key ids 22 and 111594775 arrives
	 * second triggers createByMethod. A name under 111594775 other than 332400384 throws at once,
	 * and reaching the end without both entries throws strings[5].
	 */
	public static CryptFilter create(PdfDictionary theCryptDict, String theFriendlyName, PdfString theEncryptKey,DocumentContext theContext) 
	{
		DictionaryEntry entry = theCryptDict.getFirstEntry();
		NumberObject lengthNumber = null;
		boolean needFilterName = false;
		
		while (entry != null) 
		{
			// entries are matched by the numeric id of their key
			switch (entry.getKey().getNumber()) 
			{
				case 22:
					
					lengthNumber = (NumberObject)entry.getValue();
					if (needFilterName) 
					{
						return createByMethod(lengthNumber, theFriendlyName, theEncryptKey, theCryptDict);
					}
					break;
					
				case 111594775:
					
					if (((NameToken)entry.getValue()).getNumber() != 332400384) 
					{
						throw new MergerException(strings[6]);
					} 
					else if (lengthNumber != null) 					
					{					
						return createByMethod(lengthNumber, theFriendlyName, theEncryptKey, theCryptDict);						
					} 
					else
					{
						needFilterName = true;
					}
					break;
			}
			entry = entry.getNext();
		}
		throw new MergerException(strings[5]);
	}
	
	/**
	 * Values 1 and 2 map straight to a filter class, while 4 and 5 depend on the crypt parameters.
	 * Any other value, or a 4 or 5 matching neither layout, throws strings[2].
	 */
	public static synchronized CryptFilter createByMethod(NumberObject theLength, String theFriendlyName, PdfString theEncryptKey,PdfDictionary theCryptDict) 
	{
		switch (theLength.getInt()) 
		{
			case 1:
				return new EncryptionHandler(theCryptDict,theFriendlyName,theEncryptKey);
				
			case 2:
				return new Rc4Filter(theCryptDict,theFriendlyName,theEncryptKey);
				
			case 4:
				readCryptParams(theCryptDict);
				// First layout: the stream and string methods both equal filterName, so the filter
				// named under filterName decides the class.
				if (streamMethod.equals(stringMethod) && (stringMethod.equals(filterName))) 
				{
					if (lookupFilterName(theCryptDict,filterName).equals(strings[1])) 
					{
						return new Rc4Filter(theCryptDict,theFriendlyName,theEncryptKey);
					} 
					else if (lookupFilterName(theCryptDict,filterName).equals(strings[4])) 
					{
						return new StandardSecurityHandler(theCryptDict,theFriendlyName,theEncryptKey);
					}
					else 
					{
						throw new MergerException(strings[2]);
					}
				}
				// Second layout: the stream and string methods both equal strings[3] while the
				// file method is filterName; the filter named under that entry decides the class,
				// and the handler gets setFlag(true).
				if (streamMethod.equals(stringMethod) && (streamMethod.equals(strings[3]) && (fileMethod.equals(filterName)))) 
				{
					if (lookupFilterName(theCryptDict,fileMethod).equals(strings[4])) 
					{
						StandardSecurityHandler standHandler = new StandardSecurityHandler(theCryptDict,theFriendlyName,theEncryptKey);
						
						standHandler.setFlag(true);
						return standHandler;
					} 
					else 
					{
						throw new MergerException(strings[2]);
					}
				}
				break;
				
			case 5:
				readCryptParams(theCryptDict);
				// Same two layouts as value 4, but only the name in strings[0] is accepted, giving
				// an AesV3Filter.
				if (streamMethod.equals(stringMethod) && (stringMethod.equals(filterName))) 
				{
					if (lookupFilterName(theCryptDict,filterName).equals(strings[0])) 
					{
						return new AesV3Filter(theCryptDict,theFriendlyName);
					} 
					else 
					{
						throw new MergerException(strings[2]);
					}
				}
				
				if (streamMethod.equals(stringMethod) && (streamMethod.equals(strings[3]) && (fileMethod.equals(filterName)))) 
				{
					if (lookupFilterName(theCryptDict,fileMethod).equals(strings[0])) 
					{
						AesV3Filter aesFilter = new AesV3Filter(theCryptDict,theFriendlyName);
						
						aesFilter.setFlag(true);
						return aesFilter;
					} 
					else 
					{
						throw new MergerException(strings[2]);
					}
				}
				break;
		}
		throw new MergerException(strings[2]);
	}

	
	/**
	 * Each loop uses a found toggle, so every entry takes two passes: one checks for the end of
	 * the list and the next compares its key. The method finds the sub-dictionary keyed by
	 * strings[8], then the entry keyed by theFilterName inside it, and returns the name under key
	 * id 12685 there. Running out in either inner search throws strings[7].
	 */
	private static String lookupFilterName(PdfDictionary theCryptDict,String theFilterName)
	{
		DictionaryEntry entry = theCryptDict.getFirstEntry();
		boolean found = false;
		PdfDictionary filterDict = null;
		
		do 
		{
			if (found) 
			{
				 if (entry.getKey().getText().equals(strings[8])) 
				 {
					 filterDict = (PdfDictionary)entry.getValue();
					 break;
				 } 				 
					entry = entry.getNext();
					found = false;
			} 			
			else if (entry != null) 
			{
				found = true;
			} 
			else 
			{
				filterDict = null;
				break;
			}
		} while (true);
		
		entry = filterDict.getFirstEntry();
		found = false;
		
		do 
		{
			if (found) 
			{
				if (entry.getKey().getText().equals(theFilterName)) 
				{
					// From here the same two-pass walk runs over the named filter's own
					// dictionary.
					entry = ((PdfDictionary)entry.getValue()).getFirstEntry();
					found = false;
					
					do 
					{
						if (found) 
						{
							if (entry.getKey().getNumber() == 12685) 
							{
								return ((NameToken)entry.getValue()).getText();
							} 
							else 
							{
								entry = entry.getNext();
								found = false;
							}							
						} 
						else if (entry != null) 
						{
							found = true;
						} 
						else 
						{
							throw new MergerException(strings[7]);
						}
					} while (true);
				} 
					entry = entry.getNext();
					found = false;
				
			} 
			else if (entry == null) 
			{
				throw new MergerException(strings[7]);
			} 
			else 
			{
				found = true;
			}
		} while (true);	
	}

	/**
	 * Resets all three fields first, so values from an earlier dictionary never carry over; keys
	 * other than the three ids are skipped.
	 */
	private static void readCryptParams(PdfDictionary theCryptDict)
	{
		DictionaryEntry entry = theCryptDict.getFirstEntry();
		streamMethod = null;
		stringMethod = null;
		fileMethod = null;
		
		boolean next = false;
		
		do 
		{
			if (next) 
			{
				switch (entry.getKey().getNumber()) 
				{
				case 5196614:
					stringMethod = ((NameToken)entry.getValue()).getText();
					break;

				case 20870:
					fileMethod = ((NameToken)entry.getValue()).getText();
					break;
					
				case 5196934:
					streamMethod = ((NameToken)entry.getValue()).getText();
				}
				entry = entry.getNext();
				next = false;
			} 
			else 
			{
				if (entry == null) 
				{
					break;
				}
				next = true;
			}
		} while (true);
		
	}
	
	static byte[] getPadding() 
	{
		return padding;
	}
	
	public abstract byte[] computeKey(int theKeyLength,int theObjNum);
		
	/**
	 * Compares only the first theCompare1.length bytes, so theCompare2 must be at least that long;
	 * for example, {1,2} against {1,2,9} gives true.
	 */
	boolean equalsBytes(byte[] theCompare1,byte[] theCompare2)
	{	
		for (int counter = 0; counter < theCompare1.length; counter++) {
			if (theCompare1[counter] != theCompare2[counter]) {
				return false;
			}
		}

		return true;
	}
	
	/**
	 * Always yields 32 bytes: the encoded password cut to 32, followed by bytes from the start of
	 * padding. A 5-byte password fills positions 0 to 4 and takes 27 padding bytes for positions 5
	 * to 31. An encoding failure is rethrown as a GeneratorException.
	 */
	byte[] toPasswordBytes(String theLocalPassword) 
	{		
		byte[] localPassword = new byte[32];
		byte[] tempString = null;

		try 
		{
			tempString = theLocalPassword.getBytes(strings[9]);
		} catch (UnsupportedEncodingException ex) {
			throw new GeneratorException(strings[10] + ex);
		}

		int passwordLength = tempString.length <= 32 ? tempString.length : 32;
		System.arraycopy(tempString,0,localPassword,0,passwordLength);
		System.arraycopy(padding,0,localPassword,passwordLength,32 - passwordLength);

		return localPassword;
	}	
	
	/**
	 * Base behaviour of the filter contract: enabled, not default and encrypting metadata, with
	 * setFlag and update doing nothing here.
	 */
	public boolean isEnabled() 
	{
		return true;
	}

	public boolean isDefault() 
	{		
		return false;
	}
	
	public void setFlag(boolean theVal) 
	{		
	}

	public void update(byte[] b,int theStartOffset,int theLength,byte[] theReturnedVal) 
	{		
	}

	public String getCryptFilter() 
	{
		return filterName;
	}
	
	public boolean getEncryptMetadata() 
	{
		return true;
	}
	
	private static char[] toCharArray(String theText) {
		char[] charArr = theText.toCharArray();

		if (charArr.length < 2) {
			charArr[0] ^= 100;
		}
		return charArr;
	}
	
	/**
	 * Each character is XORed with a key chosen by its position modulo 5 (32, 117, 19, 62, 100),
	 * so index 6 uses 117. The array is changed in place and the result is interned.
	 */
	private static String xorDecode(char[] theArr) {

		int length = theArr.length;

		int xorValue = 0;

		for (int counter = 0; counter < length; counter++) {

			switch (counter % 5) {

			case 0:
				xorValue = 32;
				break;

			case 1:
				xorValue = 117;
				break;

			case 2:
				xorValue = 19;
				break;

			case 3:
				xorValue = 62;
				break;
			default:
				xorValue = 100;
			}

			theArr[counter] = (char)((theArr[counter]) ^ xorValue);
		}

		return new String(theArr).intern();
	}	
	
}

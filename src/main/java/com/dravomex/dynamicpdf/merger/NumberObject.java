package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * This class is used to hold a number. Numbers are not parsed immediately but only on demand.
 */
public class NumberObject extends PdfObject {
	private boolean hasDecimal = false;
	private boolean parsed = false;
	private float realValue = 0.0f;
	private int intValue = 0;
	private int start;
	private int end;
	private int trailing;
	/**
	 * Initializes the number.
	 * @param bytes The content stream containing this number.
	 * @param index The start index.
	 */
	NumberObject(byte[] bytes,int index)
	{
		super(bytes);
		start = index;
		if(bytes[index] == '+' || bytes[index] == '-')// first char is + or - - we skip it
			index++;
		if(bytes[index] == '+' || bytes[index] == '-') //second char is '+' or '-' => we skip the first sign
		{
			index++;
			start++;
		}
		index = skipNumbers(index); //skip the rest of the numbers
		
		if(index < bytes.length && bytes[index] == '.') // the first char after the numbers is a . => real number
		{
			hasDecimal = true;
			index++;
			index = skipNumbers(index);
		}
		end = index;
		trailing = skipTrailingWhiteSpace(index);
	}
	/**
	 * Parses the real value of this number. 
	 * @param index The starting index in the stream.
	 */
	private float parseFloat(int index)
	{
		int num = 0;
		float factor = 1;
		int digits = 0;
		if (compatMode)
			index++;
		while(getBytes()[index] == '0')//skip leading zeros
			index++;
		
		while(isNumber(index))
		{
			num = num*10 + unsignedByte(getBytes()[index]) - '0';
			digits++;
			index++;
		}
		
		if (getBytes()[index] != '.')//no decimal point => return
			return (float)num;
		
		index++;
		if (compatMode || (index < getBytes().length && isNumber(index) && digits < 9))
		{
			do
			{
				num = num*10 + unsignedByte(getBytes()[index]) - '0';
				factor *= 10;
				digits++;
				index++;
			} while (index < getBytes().length && isNumber(index) && digits < 9);
		}
		
		return (float)num/factor;
	}
	/**
	 * Parses the integer value of this number.
	 * @param index The starting index in the stream.
	 */
	private int parseInt(int index) {
		int rVal = 0;
		if (compatMode)
			index++;
		while (index < getBytes().length && getBytes()[index] == '0') //skip leading zeros
			index++;
		
		while (index < getBytes().length && isNumber(index)) { // parse the number
			rVal = (rVal * 10) + unsignedByte(getBytes()[index]) - '0';
			index++;
		}
		return rVal;
	}
/**
 * Converts a signed byte to an unsigned int.
 * @param b The signed byte.
 */
	private int unsignedByte(byte b) { 
		return (b < 0) ? (int)b + 256 : (int)b;
	}
	
	/**
	 * Parses the value of this object.
	 */
	private void parse() {
		if (hasDecimal) { //real number
			switch(getBytes()[start])
			{
			case '-':
				realValue = -parseFloat(start + 1);
				if (!compatMode)
					break;
			case '+':
				realValue = parseFloat(start + 1);
				if (!compatMode)
					break;
			default:
				realValue = parseFloat(start);
				break;
				
			}
		}
		if (!hasDecimal || compatMode) {
			switch(getBytes()[start])
			{
			case '-':
				intValue = -parseInt(start + 1);
				if (!compatMode)
					break;
			case '+': 
				intValue = parseInt(start + 1);
				if (compatMode)
					intValue = parseInt(start);
				break;
			default:
				intValue = parseInt(start);
				break;	
				
			}
		}
		parsed = true;
	}
	
	@Override
	public int getStart() {
		return start;
	}
	
	@Override
	public int getEnd() { 
		return trailing;
	}
	
	@Override
	public void draw(DocumentWriter writer) {
		if(isValid()) {
			writer.writeNumber(getBytes(), start, end - start);
		}
	}

	/**
	 * Gets the integer value of this number.
	 */
	public int getInt() {
		if(!parsed)
			parse();
		if (hasDecimal)
			return (int)realValue;
		return intValue;
	}
	/**
	 * Gets the real value of this number.
	 */
	public float getFloat() {
		if(!parsed)
			parse();
		if (hasDecimal)
			return realValue;
		return intValue;
	}	
}

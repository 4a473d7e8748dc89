package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * Defines the criteria for a print condition that is written to a document
 * as an output intent.
 *
 * <p></p>
 *
 * Predefined print conditions are provided as static methods.
 */
public class OutputIntent extends Object {

    private static String[] strings = {
    	decode(prepareChars("")),
    	decode(prepareChars("")),
    	decode(prepareChars("")),
    	decode(prepareChars("")),
    	
    	decode(prepareChars("")),
    	decode(prepareChars("")),
    	decode(prepareChars("")),
    	decode(prepareChars("")),
    	
    	decode(prepareChars("")),
    	decode(prepareChars("")),
    	decode(prepareChars("")),
    	decode(prepareChars("")),
    	
    	decode(prepareChars("")),
    	decode(prepareChars("")),
    	decode(prepareChars("")),
    	decode(prepareChars("")),
    	
    	decode(prepareChars("")),
    	decode(prepareChars("")),
    	decode(prepareChars("")),
    	decode(prepareChars("")),
    	
    	decode(prepareChars("")),
    	decode(prepareChars(""))};
    
    static byte[] outputIntentType =
    	
    	{};
		
    
    static byte[] pdfXSubtype =
    	
    	{};
		
    
    static byte[] outputConditionKey =
    	
    	{};
		
    
    static byte[] outputConditionIdentifierKey =
    	
    	{};
		
    
    static byte[] registryNameKey =
    	
    	{};
		
    
    static byte[] infoKey =
    	
    	{};
		
    
    static byte[] destOutputProfileKey =
    	
    	{};
		
    
    static byte[] pdfASubtype =
    	
    	{};
		
	
    
    private String outputCondition = null;

    private String outputConditionIdentifier = null;

    private String registryName = null;

    private String info = null;

    private IccProfile destOutputProfile = null;

    private OutputIntentVersion version = OutputIntentVersion.PDF_X;
    

    /**
     * Initializes a new instance of the OutputIntent class.
     */
    OutputIntent() {

    }

    /**
     * Initializes a new instance of the OutputIntent class with the
     * specified criteria.
     *
     * @param outputCondition Specifies the target of the PDF/X printing
     * condition.
     * @param outputConditionIdentifier Identifies a known standard color
     * condition.
     * @param registryName Defines the registry name for output condition
     * identifier.
     */
    public OutputIntent(String outputCondition,
            String outputConditionIdentifier, String registryName) {

        this(outputCondition, outputConditionIdentifier, registryName, "", null);

    }

    /**
     * Initializes a new instance of the OutputIntent class with the
     * specified criteria.
     *
     * @param outputCondition Specifies the target of the PDF/X printing
     * condition.
     * @param outputConditionIdentifier Identifies a known standard color
     * condition.
     * @param registryName Defines the registry name for output condition
     * identifier.
     * @param info Human readable text concerning the output intent.
     */
    public OutputIntent(String outputCondition,
            String outputConditionIdentifier, String registryName, String info) {

        this(outputCondition, outputConditionIdentifier, registryName, info, null);

    }

    /**
     * Initializes a new instance of the OutputIntent class with the
     * specified criteria.
     *
     * @param outputCondition Specifies the target of the PDF/X printing
     * condition.
     * @param outputConditionIdentifier Identifies a known standard color
     * condition.
     * @param registryName Defines the registry name for output condition
     * identifier.
     * @param info Human readable text concerning the output intent.
     * @param destOutputProfile Specifies ICC profile used to map the color
     * representation to the specified output condition.
     */
    public OutputIntent(String outputCondition,
            String outputConditionIdentifier, String registryName, String info,
            IccProfile destOutputProfile) {

        this.outputCondition = outputCondition;
        this.outputConditionIdentifier = outputConditionIdentifier;
        this.registryName = registryName;
        this.info = info;
        this.destOutputProfile = destOutputProfile;

    }

    /**
     * Defines an output condition that identifies the output condition
     * as IfraNewsPrint22.
     */
    public static OutputIntent getIfraNewsPrint22() {

        return new OutputIntent(
                strings[12],
                strings[11],
                strings[1],
                strings[10]);

    }

    /**
     * Defines an output condition that identifies the output condition
     * as IfraNewsPrint28.
     */
    public static OutputIntent getIfraNewsPrint28() {

        return new OutputIntent(
                strings[3],
                strings[2],
                strings[1],
                strings[0]);

    }

    /**
     * Defines an output condition that identifies the output condition
     * as IsoCoated.
     */
    public static OutputIntent getIsoCoated() {

        return new OutputIntent(
                strings[15],
                strings[13],
                strings[1],
                strings[14]);

    }

    /**
     * Defines an output condition that identifies the output condition
     * as IsoUncoated.
     */
    public static OutputIntent getIsoUncoated() {

        return new OutputIntent(
                strings[19],
                strings[20],
                strings[1],
                strings[21]);

    }

    /**
     * Defines an output condition that identifies the output condition
     * as IsoUncoatedYellowish.
     */
    public static OutputIntent getIsoUncoatedYellowish() {

        return new OutputIntent(
                strings[7],
                strings[9],
                strings[1],
                strings[8]);

    }

    /**
     * Defines an output condition that identifies the output condition
     * as IsoWebCoated.
     */
    public static OutputIntent getIsoWebCoated() {

        return new OutputIntent(
                strings[6],
                strings[4],
                strings[1],
                strings[5]);

    }

    /**
     * Defines an output condition that identifies the output condition
     * as USWebCoatedSWOP.
     */
    public static OutputIntent getUSWebCoatedSwop() {

        return new OutputIntent(
                strings[17],
                strings[16],
                strings[1],
                strings[18]);

    }







	private static  java.lang.String decode (char[] value) {

		for (int i = 0, len = value.length; i < len; i++) {

			char c = value[i];

			int secret;

			switch (i%5) {

				case 0:

				secret = 0x49;
				break;

				case 1:

				secret = 0x2e;
				break;

				case 2:

				secret = 0x61;
				break;

				case 3:

				secret = 0x21;
				break;

				default:

				secret = 0x3c;

			}

			value[i] = (char)(c^secret);

		}

		return (new java.lang.String(value)).intern();

	}

	private static  char[] prepareChars (java.lang.String value) {

		char[] chars = value.toCharArray();

		if (chars.length < 2) {

			chars[0] = (char)(chars[0]^0x3c);

		}

		return chars;

	}

	void writeTo(DocumentWriter writer) {

        writer.writeDictionaryOpen();

        writer.writeName(Resource.text_Type);
        writer.writeName(outputIntentType);
        writer.writeName((byte)'S');
        
        if (version == OutputIntentVersion.PDF_A) {
        	
        	writer.writeName(pdfASubtype);
        	// only written when the shared control flag is set
        	if (Enums.controlFlag != 0) {
        		writer.writeName(pdfXSubtype);
        	}
        	
        } else {
        	
        	writer.writeName(pdfXSubtype);
        	
        }
       
        if (info != null && info.length() > 0) {

            writer.writeName(infoKey);
            writer.writeText(info);

        }

        if (outputCondition != null && outputCondition.length() > 0) {

            writer.writeName(outputConditionKey);
            writer.writeText(outputCondition);

        }

        writer.writeName(outputConditionIdentifierKey);
        writer.writeText(outputConditionIdentifier);

        if (registryName.length() > 0) {
            writer.writeName(registryNameKey);
            writer.writeText(registryName);
        }

        writeDestOutputProfile(writer);

        writer.writeDictionaryClose();

    }

    void writeDestOutputProfile(DocumentWriter writer) {

        if (destOutputProfile != null) {

            writer.writeName(destOutputProfileKey);
            writer.writeReference(destOutputProfile);

        }

    }

    /**
     * Gets human readable text concerning the output intent.
     */
    public String getInfo() {
        return info;
    }

    /**
     * Gets the target of the PDF/X printing condition.
     */
    public String getOutputCondition() {
        return outputCondition;
    }

    /**
     * Identifies a known standard color condition.
     */
    public String getOutputConditionIdentifier() {
        return outputConditionIdentifier;
    }

    /**
     * Defines  the registry name for Output Condition Identifier.
     */
    public String getRegistryName() {
        return registryName;
    }

    /**
     * Gets the output intent version.
     */
    public OutputIntentVersion getVersion() {
        return version;
    }

    /**
     * Sets an ICC profile used to map the full color representation
     * onto other devices.
     */
    public void setDestOutputProfile(IccProfile value) {
        this.destOutputProfile = value;
    }

    /**
     * Sets human readable text concerning the output intent.
     */
    public void setInfo(String value) {
        this.info = value;
    }

    /**
     * Sets the target of the PDF/X printing condition.
     */
    public void setOutputCondition(String value) {
        this.outputCondition = value;
    }

    /**
     * Sets the preferred color condition as determined by a known standard.
     */
    public void setOutputConditionIdentifier(String value) {
        this.outputConditionIdentifier = value;
    }

    /**
     * Sets the source of the definition of the Output Condition Identifier.
     */
    public void setRegistryName(String value) {
        this.registryName = value;
    }

    /**
     * Sets the output intent version.
     */
    public void setVersion(OutputIntentVersion value) {
        this.version = value;
    }

}

/*
 * Parses a PDF dictionary delimited by double angle brackets from a shared byte buffer into a
 * singly linked chain of DictionaryEntry objects, and writes it back through a DocumentWriter.
 * Lookups walk the chain from the first entry and match keys either by number or by text.
 * getDictType and findTypeInArray compare key text against two names built once when the class
 * loads.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

public class PdfDictionary extends PdfObject {


    private int start;
    private int end;
    private DictionaryEntry firstEntry = null;
    private int contentOffset;
    private int closeIndex;
    private ParseContext context;

    /**
     * getDictType compares keys against the first name, and findTypeInArray compares them against
     * the second.
     */
    private static String[] keyNames = {
    		decodeChars(prepareChars("")), 
            decodeChars(prepareChars(""))};

    protected PdfDictionary(PdfDictionary other) {
        super(other.getBuffer());
        this.context = other.context;
        this.start = other.start;
        this.contentOffset = other.contentOffset;
        this.closeIndex = other.closeIndex;
        this.end = other.end;
        // Only the head is copied, so both instances share one chain of entries.
        this.firstEntry = other.firstEntry;
    }

    PdfDictionary(ParseContext context, byte[] buffer, int cursor) {
        super(buffer);
        this.context = context;
        this.start = cursor;
        // The cursor starts on the two opening angle brackets, so parsing begins two bytes later.
        cursor = skipWhiteSpace(cursor + 2);
        this.contentOffset = cursor - start;

        DictionaryEntry previousEntry = null;

        // Each entry parses a key and its value. The next entry starts where that value ends, and
        // the loop stops at the first byte of the closing brackets.
        while (buffer[cursor] != '>') {
            DictionaryEntry entry = new DictionaryEntry(context, getBuffer(), cursor);
            if (previousEntry == null) {
                firstEntry = entry;
                if (rtl) {
                    previousEntry = entry;
                    previousEntry.setNext( entry);
                }
            } else {
                previousEntry.setNext( entry);
            }
            cursor = entry.getValue().getEnd();
            previousEntry = entry;
        }
        this.closeIndex = cursor;
        // closeIndex points at the first closing bracket, so the end skips both brackets before
        // trailing whitespace.
        this.end = skipTrailingWhiteSpace(cursor + 2);
    }
    
    /**
     * XORs each character in place with a key that repeats every five positions, then interns the
     * result.
     */
    private static String decodeChars(char[] chars){
    	int length = chars.length;
    	for (int x=0;  length>x ; x++){
    		int key;
    		switch(x%5){
				case 0:
					key = 3;
			        break;
				case 1:
					key = 111;
			        break;
				case 2:
					key = 23;
			        break;
				case 3:
					key = 99;
			        break;
				default:
			       	key = 112;
    		}
    		chars[x]=(char) (chars[x] ^ key);
    	}
        return new String(chars).intern();
    } 
    
    private static char[] prepareChars(String s){
    	char[] chars = s.toCharArray();
		if(chars.length < 2) chars[0] = (char) (chars[0] ^ 112);
    	return chars;
    }

    @Override
    public int getStart() {
        return start;
    }

    /**
     * Threads the given value through each key's resolveLength in chain order and returns the last
     * result; with no entries the input comes back unchanged.
     */
    public int computeSize(int hashCode) {
        DictionaryEntry entry = firstEntry;
        if (rtl || entry != null){
            do{
                hashCode = entry.getKey().resolveLength(hashCode);
                entry = entry.getNext();
            }while(entry!=null);

        }
        return hashCode;
    }

    @Override
    public int getEnd() {
        return end;
    }

    /**
     * Only the first entry with a matching key number counts: if its value is not a dictionary the
     * result is null, and later entries with the same key are never checked.
     */
    public PdfDictionary getDictionary(int key) {
        DictionaryEntry entry = getFirstEntry();
        if (rtl || entry != null) {
            do{
                if (entry.getKey().getNumber() == key) {
                    if (entry.getValue() instanceof PdfDictionary) {
                        return (PdfDictionary) entry.getValue(); 
                    }else{
                        return null;
                    }
                }
                entry = entry.getNext();
            }while(entry!=null);
        }
        return null;
    }

    /**
     * Uses the same first-match rule as getDictionary, but for indirect references.
     */
    public PdfReference getReference(int key) {
        DictionaryEntry entry = getFirstEntry();
        if (rtl || entry != null) {
            do{
                if (entry.getKey().getNumber() == key) {
                    if (entry.getValue() instanceof PdfReference) {
                        return (PdfReference) entry.getValue();
                    } else {
                        return null;
                    }
                }
                entry = entry.getNext();
            }while(entry != null);
        }
        return null;
    }

    @Override
    public void draw(DocumentWriter writer) {
        if (isEnabled()) { 
            writer.writeDictionaryOpen();
            drawEntries(writer);
            writer.writeDictionaryClose();
        } 
    }

    public void drawEntries(DocumentWriter writer) {
        DictionaryEntry entry = firstEntry;
        if(rtl || entry !=null){
            do{
                entry.draw(writer);
                entry = entry.getNext();
            }while(entry!=null);
        }
    }

    /**
     * end already skips whitespace after the closing brackets, so this tests whether the next
     * token starts with 's', as a following stream keyword does.
     */
    public boolean isStream() {
        return getBuffer()[end] == 's';
    }

    public DictionaryEntry getFirstEntry() {
        return firstEntry;
    }

    public ParseContext getContext() {
        return context;
    }

    /**
     * Returns the name text of the first entry whose key text equals the first stored name, or
     * null if that value is not a name or no entry matches.
     */
    public String getDictType() { 
        DictionaryEntry entry = getFirstEntry();
        if (rtl || entry != null) { 
            do{
                if (entry.getKey().getText().equals(keyNames[0])) {
                    if (entry.getValue() instanceof NameToken) {
                        return ((NameToken) entry.getValue()).getText();
                    } else {
                        return null;
                    }
                }
                entry = entry.getNext();
            }while(entry!=null);
        }
        return null;
    }

    String findTypeInArray() {
        boolean rtl = PdfObject.rtl;

        DictionaryEntry entry = getFirstEntry();
            int index;
            if(rtl ||entry!=null){
                do{
                    // Only entries with this key number whose value is an array are searched.
                    if (entry.getKey().getNumber() == 567551866 && entry.getValue() instanceof ContentItems) {
                        ContentItems ef = (ContentItems) entry.getValue();
                        index = 0;
                        // Walks the whole backing array, including the null slots past the item
                        // count, which the instanceof check passes over.
                        if(rtl || index<ef.getitems().length ){
                            do{
                                if (ef.getitems()[index] instanceof PdfDictionary) {
                                    DictionaryEntry child = ((PdfDictionary) ef.getitems()[index]).firstEntry;
                                    if (rtl || child != null){
                                        do{
                                            // Returns at the first key equal to the second stored
                                            // name, searching the array's dictionaries in order.
                                            if (child.getKey().getText().equals(keyNames[1])) {
                                                return ((NameToken) child.getValue()).getText();
                                            }
                                            child = child.getNext();
                                        }while(child!=null);
      
                                    }
                                }
                            index++;
                            }while(index<ef.getitems().length);
                        }
                    }
                    entry = entry.getNext();
                }while(entry!=null);
            }
        return null;
    }
}

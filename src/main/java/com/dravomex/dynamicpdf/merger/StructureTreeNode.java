/*
 * Re-emits one structure element dictionary read from an existing PDF, rewriting its parent, page
 * and kids entries for the output document. parseAttributes must run first: it walks the entries
 * by name hash, records the kids object, destination, parent flag, identifier and type, disables
 * the entries that draw regenerates, and decides visibility against the page range. Content items
 * arrive through addChild and attachResource, and clearTagIfMatches can suppress the type entry.
 * draw writes the remaining entries, then P, Pg and K, merging the inherited kid list with the
 * attached children by index and registering direct content with the document's structure tree.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.FlagState;
import com.dravomex.dynamicpdf.IndirectObject;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.ResourceObject;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.StructureElementReference;
import com.dravomex.dynamicpdf.io.DocumentWriter;

import java.util.ArrayList;

public class StructureTreeNode extends StructureElement {

    private static byte[] pageKey = new byte[]{ 80, 103 }; // Pg

    private static byte parentKey = 80; // P

    private static byte kidsKey = 75; // K

    private static byte emptyValueKey = (byte)83; // S

	private static byte[] emptyName = new byte[]{};

    /**
     * Compared against typeName in clearTagIfMatches.
     */
    private static String sentinelName = decodeChars(stringToChars(
			""));

    /**
     * Object numbers that collectValueIndexes gathers from kid dictionaries; the array starts with
     * two slots and grows one slot at a time.
     */
    private int[] valueIndexes = new int[2];
    /**
     * Cleared by clearTagIfMatches; when it is false, draw writes an empty name under the S key.
     */
    private boolean tagPresent = true;

	private String typeName = null;

	/**
	 * Used by draw to compute the parent reference when no parent element is set.
	 */
	private int index = 0;
    
    private boolean flagged = false;

    private int level = -1;

    private PdfDictionary dictionary = null;
    /**
     * Zero-based index of the destination page among the output pages. draw finds it and passes it
     * to every child and kid write; it stays -1 when the page is not registered.
     */
    private int pageIndex = -1;
    private DocumentContext resolver = null;
    private boolean needsParentRef = false;
    /**
     * IndirectObject items attached through addChild, kept in insertion order.
     */
    private ArrayList children = null;
    private PdfObject kidNode = null;
    private PdfReference destination = null;
    /**
     * Set by parseAttributes. hasChildOnPage and hasChildOnPageWithValue iterate over it, so they
     * rely on parseAttributes having run whenever children exist.
     */
    private int[] pageIndexes = null;
    
    /**
     * parseAttributes clears this when the destination page falls outside the requested range, and
     * nothing in this class sets it back.
     */
    boolean visible = true;

    public StructureTreeNode(PdfDictionary dictionary, DocumentContext resolver
		, int index)
    {
        this.dictionary = dictionary;
        this.resolver = resolver;
		this.index = index;
    }

    // Collects the object numbers of the references stored under key 63658.
    private int collectValueIndexes(PdfDictionary dep, int count)
    {
        // Appends from slot count onward and returns the next free slot, so calls can be chained
        // across several dictionaries. Each matching value is cast to PdfReference, so any other
        // value type throws ClassCastException.
        for (DictionaryEntry entry = dep.getFirstEntry(); entry != null; entry = entry
            .getNext())
        {
            if (entry.getKey().getNumber() == 63658)
            {
                // A full array is copied into one exactly one slot longer. For example, count 2 on
                // the initial two-slot array grows it to three before storing.
                if (count >= valueIndexes.length)
                {
                    int[] tmp = new int[valueIndexes.length + 1];
                    System.arraycopy(valueIndexes, 0, tmp, 0, valueIndexes
                        .length);
                    valueIndexes = tmp;
                }
                
                valueIndexes[count++] = ((PdfReference)entry.getValue())
					.getObjectNumber();
            }
        }
        return count;
    }

    /**
     * Each flagged child is written with pageIndex. Each child that is neither indirect nor a
     * stream is registered as content on the page looked up through its getLength() value, but
     * only when that page's index is non-negative. Registration does not depend on the flag, and
     * registered children are cast to ElementResource.
     */
    private void writeChildren(DocumentWriter writer)
    {
        for (int i=0;i<children.size();i++)
        {
            if ( ((IndirectObject)children.get(i)).isFlagged())
                 ((IndirectObject)children.get(i)).write(writer, pageIndex);

            if (!((IndirectObject)children.get(i)).isIndirect() && !((
				IndirectObject)children.get(i)).isStream())
            {
                if (writer.getDocument().getPages().getPage(((
                    IndirectObject)children.get(i)).getLength()).getIndex() >= 0)
                {
                    writer.getDocument().getStructureTree().registerContent(writer
						.getDocument().getPages().getPage(((IndirectObject)
                        children.get(i)).getLength()).getIndex(),((ElementResource)
                        children.get(i)).getValue(), this);
                }
            }		
        }	
    }

    /**
     * For ContentItems, each non-null, non-number item is resolved to a dictionary, and its
     * references are appended after those of earlier items through the running arrayOffset. A
     * single object is collected starting at slot 0. NumberObject kids are skipped because they
     * are not resolved to dictionaries.
     */
    private void collectKidValues()
    {
        if (kidNode instanceof ContentItems)
        {
            int arrayOffset = 0;
            
            for (int bCount = 0; bCount < ((ContentItems)kidNode).getitems().length;
                bCount++)
            {
                PdfObject currentObject = ((ContentItems)kidNode).getitems()
					[bCount];
                
                if (currentObject != null && !(currentObject instanceof
                    NumberObject))
                {
                    arrayOffset = collectValueIndexes((PdfDictionary)
						currentObject.resolve(resolver), arrayOffset);
                }
			}
        }
        else
        {
            if (!(kidNode instanceof NumberObject))
            {
            collectValueIndexes((PdfDictionary)kidNode.resolve(resolver), 0);  }
        }	
    }

    /**
     * Uses the same position-modulo-5 XOR scheme as NameToken.decodeChars, but with a different
     * key set.
     */
    private static String decodeChars(char[] chars) 
    {
        for (int i=0, len=chars.length;i<len;i++)
        {
            char c = chars[i];
            int key = 0;
            
            switch(i%5) 
            {

                case 0:
                    key=0x31;
                    break;
                    
                case 1:
                    key=0x77;
                    break;
                    
                case 2:
                    key=0x6E;
                    break;
                    
                case 3:
                    key=0x2F;
                    break;
                
                default:
                    key=0x4D;
                    break;
            }
            
            chars[i] = (char)(c^key);
        }
        
        return new String(chars).intern();
    }

    private static char[] stringToChars(String in)
    {
        char[] chars = in.toCharArray();
        // A one-character input is XORed with 0x4D before decodeChars applies its position key.
        if (chars.length < 2) chars[0] ^= 0x4D;

        return chars;
    }

    PdfReference getDestination()
    {
        return destination;
    }

    public boolean isFlagged()
    {
        return flagged;
    }

    public int getLevel()
    {
        return level;
    }

    /**
     * Hands the resource to the first indirect child that has no resource yet and reports
     * hasEntry(index), sets that child's flag, and stops. Non-indirect children are skipped, so
     * one call binds at most one child.
     */
    @Override
    public void attachResource(Resource resource, int index)
    {
        if (children != null)
        {
            for (int i=0;i<children.size();i++)
            {
                IndirectObject ico = (IndirectObject)children.get(i);
			
                if (!ico.isIndirect()) continue;
			
                ResourceObject ro = (ResourceObject)ico;
                
                if (ro.getResource() == null && ro.hasEntry(index))
                {
                    ro.setResource(resource);
                    ro.setFlag(true);
                    break;
                }
            }
        }
    }

    @Override
    public void detachChildrenOf(StructureElement element)
    {
        // Removes every non-null, non-direct kid whose referenced element is the given one; such
        // kids are treated as StructureElementReference.
        for (int i=0;i<super.getKids().size();i++)
        {
            if (super.getKids().get(i) != null && !super.getKids().get(i)
                .isDirect())
            {
                if (((StructureElementReference)super.getKids()
                        .get(i)).getElement() == element)
                {
                    super.getKids().remove(super.getKids().get(i));
                }
            }
        }
    }

    /**
     * The list is created on the first call, so children stays null for a node that never gets
     * one.
     */
    void addChild(Object child)
    {
        if (children == null) children = new ArrayList();
        children.add(child);
    }

    boolean parseAttributes(StructureElement parent, int[] pages, int startPage, 
        int pageRange, FlagState aValueTypeAttrsState)
    {
        // pageIndexes is stored before anything else, because the page checks rely on it later;
        // the method returns the final visibility.
        pageIndexes = pages;

        if (parent != null)
        {
            super.setParent(parent);
        }		

        for (DictionaryEntry entry = dictionary.getFirstEntry(); entry != null; entry = entry.getNext())
        {
            int number = entry.getKey().getNumber();
            
            switch (number)
            {
                // The kids value is kept and its references collected. The entry is disabled
                // because draw builds its own K from kids and children.
                case 11:
                    kidNode = entry.getValue();
                    collectKidValues();
                    entry.setEnabled(false);
                    break;
                
                // Only the presence of this key matters; draw writes a fresh P reference in its
                // place.
                case 16:
                    needsParentRef = true;
                    entry.setEnabled(false);
                    break;
                
                // A value that is not a reference is ignored. The entry is disabled either way,
                // and draw writes Pg from destination.
                case 1063:
                    if (entry.getValue() instanceof PdfReference)
                    {
                        destination = (PdfReference)entry.getValue();
                    }
                    entry.setEnabled(false);
                    break;
                
                // The identifier comes from a direct string or from a reference that resolves to a
                // string; this entry stays enabled.
                case 580:
                    if (entry.getValue() instanceof PdfString)
                    {
                        super.setIdentifier(((PdfString)entry.getValue())
							.getText());
                    }
                    
                    if (entry.getValue() instanceof PdfReference)
                    {
                        if (((PdfReference)entry.getValue()).
                            resolve(resolver) instanceof PdfString)
                        {
                            super.setIdentifier(((PdfString)((
								PdfReference)entry.getValue()).
								resolve(resolver)).getText());
                        }
                    }
                    break;

                // flagged is read only when the state is enabled and not empty; otherwise it keeps
                // its false default.
                case 1:
                    if (aValueTypeAttrsState.isEnabled())
                    {
                        if (!aValueTypeAttrsState.isEmpty())
                        {
                            flagged = FlagState.readFlag(entry.getValue(), resolver);
                        }
                    }
                    break;
                // typeName is kept for clearTagIfMatches; the entry itself stays enabled here.
                case 19:
                    if (entry.getValue() instanceof NameToken )
                    {
                        typeName = ((NameToken)entry.getValue()).getText();
                    }
                    break;                
            }
        }
        
        // Only a destination on a known page combined with a number kid can hide the node.
        if (this.destination != null && this.destination.getReferencedObject()
            != null && this.destination.getReferencedObject()
            .getPage() != null && this.getKidNode() instanceof NumberObject)
        {
            int destinationObjectNumber = this.destination
				.getReferencedObject().getPage().getPageIndex();
            
            // Keeps zero-based page indexes in [startPage-1, startPage-1+pageRange). Example:
            // startPage 3 and pageRange 2 keep indexes 2 and 3, while index 4 sets visible to
            // false.
            if (destinationObjectNumber < startPage - 1 || destinationObjectNumber
                >= pageRange + startPage - 1)
            {
                visible = false;
            }
        }
        return visible;
    }

    @Override
    public boolean hasChildOnPage(PdfPage cnp, int index)
    {
        if (children != null)
        {
            for (int i = 0; i < children.size(); i++)
            {
                // Null children and references with no referenced object are skipped. A match also
                // needs index among pageIndexes and an indirect child.
                if (children.get(i) != null && ((IndirectObject)children.get(i))
                    .getReference() != null && ((IndirectObject)children
                    .get(i)).getReference().getReferencedObject() != null &&
                    ((IndirectObject)children.get(i)).getReference()
                    .getReferencedObject().getPage() == cnp)
                {
                    for (int pi = 0; pi < pageIndexes.length; pi++)
                    {
                        if (pageIndexes[pi] == index && ((IndirectObject)children
                            .get(i)).isIndirect())
                        {
                            return true;
                        }
                    }
                }
            }
        }
        
        return false;
    }

    @Override
    public boolean hasChildOnPageWithValue(PdfPage cnp, int index, 
        int cidValue)
    {
        if (children != null)
        {
            for (int i = 0; i < children.size(); i++)
            {
                if (children.get(i) != null && ((IndirectObject)children.get(i))
                    .getReference() != null && ((IndirectObject)children
                    .get(i)).getReference().getReferencedObject() != null &&
                    ((IndirectObject)children.get(i)).getReference()
                    .getReferencedObject().getPage() == cnp)
                {
                    // Applies the same page and index test as hasChildOnPage, then also requires
                    // cidValue to equal some slot of valueIndexes; every slot is scanned.
                    for (int pi = 0; pi < pageIndexes.length; pi++)
                    {
                        if (pageIndexes[pi] == index && ((IndirectObject)children
                            .get(i)).isIndirect())
                        {
                            for (int j = 0; j < valueIndexes.length; j++)
                            {
                                if (valueIndexes[j] == cidValue) return true;
                            }
                        }
                    }
                }
            }
        }
        
        return false;
    }

    public void setLevel(int level)
    {
        this.level = level;
    }

    @Override
    public void draw(DocumentWriter writer)
    {
        if (dictionary != null)
        {
            writer.writeBeginObject();
            writer.writeDictionaryOpen();

            // The dictionary's own entries come first; the keys this node generates follow in the
            // order S, P, Pg, K.
            dictionary.drawEntries(writer);

            if (!tagPresent){
                writer.writeName(emptyValueKey);
				writer.writeName(emptyName);
			}

            if (needsParentRef)
            {
                writer.writeName(parentKey);
				
				// With no parent element, the reference number comes from index: index 4 with
				// structure tree object number 10 gives 15. Otherwise the parent's number is
				// looked up in the structure tree's resource number map and parsed from its string
				// form.
				if (super.getParent() == null)
				{
					writer.writeReferenceShallow(index + 
						writer.getDocument().getStructureTree().getObjectNumber() + 1);
				}
                else
				{
					writer.writeReferenceShallow(Integer.parseInt(
						writer.getDocument().getStructureTree().getResourceNumbers().get(
                        super.getParent()).toString()));
				}
            }

            if (destination != null && destination.getReferencedObject() != null)
            {
                PdfPage cnp = destination.getReferencedObject()
                    .getPage();

                if (cnp != null)
                {
                    int pageNum = writer.getRegisteredPageIndex(cnp);
                    
                    // Pg is written only for a page the writer has already registered.
                    if (pageNum >= 0)
                    {
                        writer.writeName(pageKey);
                        
                        getDestination().draw(writer);

                        // Finds the zero-based page whose object number equals pageNum. This must
                        // run before the K entry, because every child and kid write below receives
                        // pageIndex.
                        for (int i = 0; i < writer.getDocument().getPages().size(); i++)
                        {
                            if (pageNum == writer.getPageObject(i + 1))
                            {
                                pageIndex = i;
                                break;
                            }
                        }
                    }
                }
            }

            if (children != null)
            {
                // A lone child with no inherited kids is written as a bare K value, and only if it
                // is flagged, so an unflagged lone child produces no K. It is still registered as
                // content when it is neither indirect nor a stream.
                if (children.size() == 1 && super.getKids().size() == 0)
                {
                    if (children.get(0) != null)
                    {
                        if (((IndirectObject)children.get(0)).isFlagged())
                        {
                            writer.writeName(kidsKey);
                            ((IndirectObject)children.get(0)).write(writer, pageIndex);
                        }

                        if (!((IndirectObject)children.get(0)).isIndirect() && !((
                            IndirectObject)children.get(0)).isStream())
                        {
                            if (writer.getDocument().getPages().getPage(((
                                IndirectObject)children.get(0)).getLength()).
                                getIndex() >= 0)
                            {
                                writer.getDocument().getStructureTree().registerContent(writer.getDocument()
                                    .getPages().getPage(((IndirectObject)children
                                    .get(0)).getLength()).getIndex(),
                                    ((ElementResource)children.get(0)).getValue(),
									this);
                            }
                        }
                    }
                }
                
                else if (super.getKids() != null && super.getKids().size() > 0 && 
                    children.size() > 0)
                {
                    writer.writeName(kidsKey);
                    writer.writeArrayOpen();

                    // Merges the two lists as sorted sequences by getIndex. A kid goes first only
                    // when its index is strictly smaller, so ties go to the child. Example: kids 1
                    // and 4 with children 2 and 3 are written in the order 1, 2, 3, 4.
                    int i=0, j=0;

                    while (i < super.getKids().size() && j < children.size())
                    {
                        if (super.getKids().get(i).getIndex() < ((IndirectObject)children.get(j))
                            .getIndex())
                        {
                            super.getKids().get(i).write(writer, pageIndex);
                            i++;
                        }
                        else
                        {
                            if (((IndirectObject)children.get(j)).isFlagged())
                                  ((IndirectObject)children.get(j)).
                                      write(writer, pageIndex);

                            if (!((IndirectObject)children.get(j)).isIndirect()
                                && !((IndirectObject)children.get(j)).isStream())
                            {
                                if (writer.getDocument().getPages()
                                    .getPage(((IndirectObject)children
                                        .get(j)).getLength()).getIndex() >= 0)
                                {
                                    writer.getDocument().getStructureTree().registerContent(writer
                                        .getDocument().getPages().getPage(((
                                            IndirectObject)children.get(j))
                                            .getLength()).getIndex(), 
                                            ((ElementResource)children.get(j))
											.getValue(), this);
                                }
                            }		
                            j++;
                        }
                    }

                    // Whatever remains of either list after the merge is appended in order.
                    while (i < super.getKids().size())
                    {
                        super.getKids().get(i).write(writer, pageIndex);
                        i++;
                    }
                    
                    while (j < children.size())
                    {
                        if (((IndirectObject)children.get(j)).isFlagged())
                        {
                            ((IndirectObject)children.get(j)).write(writer, pageIndex);
                        }

                        if (!((IndirectObject)children.get(j)).isIndirect() && !((
                            IndirectObject)children.get(j)).isStream())
                        {
                            if (writer.getDocument().getPages().getPage(((
                                IndirectObject)children.get(j)).getLength())
                                .getIndex() >= 0)
                            {
                                writer.getDocument().getStructureTree().registerContent(writer.getDocument()
                                    .getPages().getPage(((IndirectObject)children
                                        .get(j)).getLength()).getIndex(),
                                        ((ElementResource)children.get(j)).getValue(),
                                        this);
                            }
                        }		
                        j++;
                    }

                    writer.writeArrayClose();
                }
                else
                {
                    // With children but no inherited kids, everything goes into one array through
                    // writeChildren.
                    if (children.size() > 0)
                    {
                        writer.writeName(kidsKey);
                        writer.writeArrayOpen();
                        writeChildren(writer);
                        writer.writeArrayClose();
                    }
                }
            }
            else
            {
                // Without children, the inherited kids are written alone: a single kid as a bare
                // value, otherwise an array, which is empty when the list is empty.
                if (super.getKids() != null)
                {
                    writer.writeName(kidsKey);

                    if (super.getKids().size() == 1)
                    {
                        super.getKids().get(0).write(writer, pageIndex);
                    }
                    else
                    {
                        writer.writeArrayOpen();

                        for (int i = 0; i < super.getKids().size(); i++)
                        {
                            super.getKids().get(i).write(writer, pageIndex);
                        }

                        writer.writeArrayClose();
                    }
                }
            }
        }
        
        writer.writeDictionaryClose();
        writer.writeEndObject();
    }

    @Override
    public boolean hasNoContent()
    {
        if (children == null)
        {
            return !(super.getKids() == null || (super.getKids() != null &&
                super.getKids().size() >= 0));
        }
        else
        {
            // A single null child counts as content, and a single unflagged child counts as none.
            if (children.size() == 1)
            {
                if (children.get(0) == null && (super.getKids() == null ||
                    (super.getKids() != null && super.getKids().size() >= 0)))
                {
                    return false;
                }

                if (!((IndirectObject)children.get(0)).isFlagged())
                    return true;
            }

            // Past the single-child cases, the node is empty only when no child is flagged.
            boolean state = true;
            
            for (int i=0;i<children.size();i++)
            {
                if (((IndirectObject)children.get(i)).isFlagged()) state = false;
            }
            return state;
        }
    }

	@Override
	public boolean hasNoKids()
	{
		// True when the inherited kid list is null or has no elements.
		return(super.getKids() == null || (super.getKids() != null &&
			super.getKids().size() <= 0));
	}

    @Override
    public boolean hasActiveChild()
    {
        if (children != null)
        {
            // Returns true at the first child that reports isDirect; with no children the answer
            // is false.
            for (int i = 0; i < children.size(); i++)
            {
				if (((IndirectObject)children.get(i)).isDirect())
				{
					return true;
				}
            }
        }
        
        return false;
    }

    @Override
    public boolean isVisible()
    {
        return visible;
    }

    void clearTagIfMatches()
    {
		// On a match, every entry with key hash 19 (the key typeName was read from) is disabled,
		// and the tag is marked absent so draw writes an empty S name instead.
		if (typeName != null && typeName.equals(sentinelName))
        {
			for (DictionaryEntry entry = dictionary.getFirstEntry(); entry != null; entry 
				= entry.getNext())
			{
				if (entry.getKey().getNumber() == 19)
				{
					entry.setEnabled(false);
					tagPresent = false;
				}
			}
        }
    }

    PdfObject getKidNode()
    {
        return kidNode;
    }
}

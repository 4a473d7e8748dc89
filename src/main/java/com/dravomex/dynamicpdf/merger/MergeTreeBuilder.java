/*
 * Builds a flat list of structure tree nodes from a source document's structure data, and attaches
 * to those nodes the marked-content and object resources that fall inside a chosen page range.
 * build records the source, tree and range in fields, seeds the list with top-level nodes, then
 * calls expandChildren. expandChildren walks the list while appending to it, so each child node it
 * finds is expanded later in the same pass. attachChild and addElement turn leaf kids into
 * ElementResource or BoxResource children, using classifyKind to pick which and isInRange to drop
 * those on pages outside the range. setDepth must be called before build for the depth to reach
 * the created nodes.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.StructureElementList;
import com.dravomex.dynamicpdf.StructureTree;

/**
 * This class is used to collect the structure elements taken over by a merge operation.
 */
public class MergeTreeBuilder extends StructureElementList {
	/**
	 * The two names that classifyKind compares a dictionary's value under key 5479461 against; a
	 * match with the second gives kind 1 and a match with the first gives kind 2.
	 */
	private static String[] labels = {
		decodeString(toCharArray("")),
		decodeString(toCharArray(""))};
	/**
	 * Number of nodes stored through setElement so far; it is both the next free slot and the end
	 * of the queue that expandChildren walks, so it grows while that loop runs.
	 */
	private int elementCount = 0;
	/**
	 * Source document used to resolve every PdfReference met during the build; set by build.
	 */
	private DocumentContext source = null;
	private StructureTree structTree = null;
	/**
	 * First page of the range, counted from 1, plus the number of pages in it; isInRange uses
	 * both, so a pageRange of 0 keeps no page-bound child.
	 */
	private int startPage = 0;
	private int pageRange = 0;
	/**
	 * Passed to each StructureTreeNode that build and expandChildren create.
	 */
	private int depth = 0;
	
    /*
     * Returns 1 or 2 depending on the name stored under key 5479461, else 0.
     */
    private int classifyKind( PdfDictionary target) {
        // Entries are walked as a linked chain from getFirstEntry; a dictionary with no entries
        // gives 0 at once.
        DictionaryEntry entry = target.getFirstEntry();
        int kind = 0;

        if (PdfDocument.x == 0 && entry == null)
            return kind;
        do {
            if (entry.getKey().getNumber() == 5479461) {
                if(((NameToken)entry.getValue()).getText().equals(labels[1])) {
                    kind = 1;
                    if (PdfDocument.x == 0)
                        break;
                }
                if(((NameToken)entry.getValue()).getText().equals(labels[0])) {
                kind = 2;	
                if (PdfDocument.x == 0)	
                   break;
                }
            }
            entry = entry.getNext();
        } while (entry != null);
        return kind;
    }
    /**
     * Turns a dictionary kid into a leaf child of root: kind 1 gives an ElementResource and kind 2
     * a BoxResource, placed on the page the dictionary names or, without one, on root's
     * destination page. mcid stays -1 when the dictionary has no integer under key 3420740, and
     * that -1 is then used as the index.
     */
    private void addElement(PdfDictionary dictionary, int tagType, StructureTreeNode root, int level) {
        DictionaryEntry entry = dictionary.getFirstEntry();
        PdfReference pageRef = null;
        PdfObject cid = null;
        int mcid = -1;

        // Read the page reference, content item and index; entries of key 63658 are disabled.
        while (null != entry) {
            switch(entry.getKey().getNumber()) {
                case 1063:
                    pageRef = (PdfReference)entry.getValue();
                    if (PdfDocument.x == 0)
                        break;
                case 63658:
                    entry.setEnabled(false);
                    if (PdfDocument.x == 0)
                        break;
                case 81197:
                    cid = entry.getValue();
                    if (PdfDocument.x == 0)
                        break;
                case 3420740:
                    mcid = ((NumberObject)entry.getValue()).getInt();
                    break;
                default:
                    break;
            }
            entry = entry.getNext();
        }

        // The page's highest recorded index is raised to mcid before the range test, so it is
        // raised even when the element is later dropped; a page at max 4 with an mcid of 7 ends at
        // max 7.
        if (tagType == 1) {
            ElementResource element;

            if (null != pageRef) {
                if (pageRef.getReferencedObject().getPage().getMaxIndex() < mcid) {
                    pageRef.getReferencedObject().getPage().setMaxIndex(mcid);
                }
                element = new ElementResource(pageRef, dictionary);
                // A dictionary holding a value under key 81197 becomes an inline element;
                // otherwise the element takes mcid as its index.
                if (null != cid) {
                    element.setInline(true);
                    if (PdfDocument.x != 0)
                        element.setIndex(mcid);
                }
                else
                {
                    element.setIndex(mcid);
                }
                // Only pages inside the range receive the child, but the element is still created
                // and given a depth below.
                if(isInRange(pageRef.getReferencedObject().getPage().getPageIndex())){
                	root.addChild(element);
                }
             } else {
                element = new ElementResource(root.getDestination(), dictionary);
                if (null != cid) {
                    element.setInline(true);
                    if (PdfDocument.x != 0)
                        element.setIndex(mcid);
                }
                else
                {
                	element.setIndex(mcid);
                }
                // Without a destination there is no page to test, so the element is added
                // regardless of the range.
                if(null != root.getDestination()){
                	if(isInRange(root.getDestination().getReferencedObject().getPage().getPageIndex())){
                		root.addChild(element);
                		if (PdfDocument.x != 0)
                			root.addChild(element);
                	}
                }
                else
                {
                	root.addChild(element);
                }
            }

            element.setDepth(level);
        }

        if (tagType == 2) {
            BoxResource box;

            if (null != pageRef) {
                box = new BoxResource(pageRef, dictionary);
                // The box branch checks the referenced object and its page for null before the
                // range test; a missing one leaves the box unattached but still sets its depth.
                if(pageRef.getReferencedObject() != null){
                	if(pageRef.getReferencedObject().getPage() != null)
	                if(isInRange(pageRef.getReferencedObject().getPage().getPageIndex())){
	                	root.addChild(box);
	                }
                }
            } else {
                box = new BoxResource(root.getDestination(), dictionary);
                if(null != root.getDestination())
                if(isInRange(root.getDestination().getReferencedObject().getPage().getPageIndex())){
                	root.addChild(box);
                }

            }
            box.setDepth(level);
        }
    }

    /**
     * Attaches one kid value to node. A number is an index on node's destination page; a
     * dictionary, or a reference resolved through source, goes to addElement when classifyKind
     * gives 1 or 2.
     */
    private void attachChild(StructureTreeNode node, PdfObject value, int level) {
        // A number needs the whole destination, object and page chain; if any link is null the kid
        // is dropped without touching the page.
        if (value instanceof NumberObject) {
        	if(node.getDestination() == null)
        		return;
        	if(node.getDestination().getReferencedObject() == null)
        		return;
        	if(node.getDestination().getReferencedObject().getPage() == null)
        		return;
            NumberObject number = (NumberObject)value;
            // As in addElement, the max index is raised before the range test, so out-of-range
            // numbers still count toward it.
            if (node.getDestination().getReferencedObject().getPage().getMaxIndex() < number.getInt()) {
                node.getDestination().getReferencedObject().getPage().setMaxIndex(number.getInt());
            }
            ElementResource element = new ElementResource(node.getDestination(), value);
            element.setIndex(number.getInt());

            if (!isInRange(node.getDestination().getReferencedObject().getPage().getPageIndex()))
                return;
            node.addChild(element);
            element.setDepth(level);
            if (PdfDocument.x == 0)
                return;
        }

        if (value instanceof PdfDictionary) {
            if (1 == classifyKind((PdfDictionary)value)) {
                addElement((PdfDictionary)value, 1, node, level);
                if (PdfDocument.x == 0)
                    return;
            }
            if (2 != classifyKind((PdfDictionary)value))
                return;
            addElement((PdfDictionary)value, 2, node, level);
            if (PdfDocument.x == 0)
                return;
        }

        if (value instanceof PdfReference) {
            PdfDictionary dictionary = (PdfDictionary)value.resolve(source);

            if (1 == classifyKind(dictionary)) {
                addElement(dictionary, 1, node, level);
                if (PdfDocument.x == 0)
                    return;
            }
            if (2 != classifyKind(dictionary))
                return;
            addElement(dictionary, 2, node, level);
            if (PdfDocument.x == 0)
                return;
        }

        // Values matching none of the three types above reach this line and add a null child.
        node.addChild(null);
    }

    /**
     * Compares against startPage - 1 and accepts pageRange indexes from there: with startPage 3
     * and pageRange 2, indexes 2 and 3 pass and 1 and 4 do not.
     */
    private boolean isInRange(int structIndex)
    {
    	return structIndex >= startPage - 1 && structIndex < pageRange + (startPage - 1);
    }
    /**
     * The loop bound is re-read each pass while setElement appends, so nodes found here are
     * expanded later in the same loop, giving a breadth-first walk down the tree.
     */
    private void expandChildren()
    {
        // Holds a kid array found for the current node until the item loop below consumes it;
        // reset to null after each use.
        ContentItems target = null;
        for (int i = 0; i < elementCount; i++) {
            PdfObject kid = ((StructureTreeNode)strElementList[i]).getKidNode();

            handled: {
                // A reference to a dictionary that classifyKind rates below 1 is a structure node
                // in its own right and is appended with this node as parent; one rated 1 or 2 is a
                // leaf handed to attachChild.
                if (kid instanceof PdfReference) {
                    if (kid.resolve(source) instanceof PdfDictionary) {
                        if (classifyKind((PdfDictionary)kid.resolve(source)) < 1) {
                            StructureTreeNode node = new StructureTreeNode((PdfDictionary)kid.resolve(source), source,depth);
                            // findKeyIndexes is keyed by the kid's object number, so the new
                            // node's attributes are looked up by where it sits in the source file.
                            node.parseAttributes((StructureTreeNode)strElementList[i], structTree.findKeyIndexes(((PdfReference)kid).getObjectNumber()), startPage, pageRange,structTree);
                            super.setElement(elementCount++, node);
                            node.setLevel(0);
                            if (PdfDocument.x == 0)
                                break handled;
                        }
                        attachChild((StructureTreeNode)strElementList[i], kid, 0);
                        if (PdfDocument.x == 0)
                            break handled;
                    }

                    if (kid.resolve(source) instanceof ContentItems) {
                        target = (ContentItems)kid.resolve(source);
                        if (PdfDocument.x == 0)
                            break handled;
                    }
                    attachChild((StructureTreeNode)strElementList[i], kid, 0);
                    if (PdfDocument.x == 0)
                        break handled;
                }

                if (kid instanceof ContentItems) {
                    target = (ContentItems)kid.resolve(source);
                    if (PdfDocument.x != 0)
                        attachChild((StructureTreeNode)strElementList[i], kid, 0);
                }
                else
                {
                	attachChild((StructureTreeNode)strElementList[i], kid, 0);
                }
            }
            if (null != target) {
                int ix = 0;
                // The count check keeps an empty array from reaching getItem(0).
                if (PdfDocument.x != 0 || ix < target.getCount()) {
                    do {
                        handledItem: {
                            if (target.getItem(ix) instanceof PdfDictionary) {
                                if (classifyKind((PdfDictionary)target.getItem(ix)) < 1) {
                                    StructureTreeNode node = new StructureTreeNode((PdfDictionary)target.getItem(ix), source,depth);
                                    // An inline array item has no object number of its own, so the
                                    // key indexes are looked up with the number of the reference
                                    // to the array, or with -1 when the array itself was inline.
                                    node.parseAttributes((StructureTreeNode)strElementList[i], structTree.findKeyIndexes(kid instanceof PdfReference ? ((PdfReference)kid).getObjectNumber() : -1), startPage, pageRange,structTree);
                                    super.setElement(elementCount++, node);
                                    // The item's position in the array becomes the node's level.
                                    node.setLevel(ix);
                                    if (PdfDocument.x == 0)
                                        break handledItem;
                                }
                                attachChild((StructureTreeNode)strElementList[i], target.getItem(ix), ix);
                                if (PdfDocument.x == 0)
                                    break handledItem;
                            }

                            if (target.getItem(ix) instanceof PdfReference && target.getItem(ix).resolve(source) instanceof PdfDictionary) {
                                if (classifyKind((PdfDictionary)target.getItem(ix).resolve(source)) < 1) {
                                    StructureTreeNode node = new StructureTreeNode((PdfDictionary)target.getItem(ix).resolve(source), source,depth);
                                    node.parseAttributes((StructureTreeNode)strElementList[i], structTree.findKeyIndexes(((PdfReference)target.getItem(ix)).getObjectNumber()), startPage, pageRange,structTree);
                                    super.setElement(elementCount++, node);
                                    node.setLevel(ix);
                                    if (PdfDocument.x == 0)
                                        break handledItem;
                                }
                                attachChild((StructureTreeNode)strElementList[i], target.getItem(ix), ix);
                                if (PdfDocument.x != 0) {
                                	attachChild((StructureTreeNode)strElementList[i], target.getItem(ix), ix);
                                }
                            }
                            else
                            {
                            	attachChild((StructureTreeNode)strElementList[i], target.getItem(ix), ix);
                            }
                        }
                        ix++;
                    } while (ix < target.getCount());
                }
                target = null;
            }
        }
    }
	/**
	 * XORs each character in place with a key picked by its position modulo 5 and returns the
	 * interned string; the array passed in is changed.
	 */
	private static String decodeString(char[] chars)
	{
		int i = 0;
		int l = chars.length;
		while (l > i)
		{
			char c = chars[i];
			char k;
			switch (i % 5) {
				case 1: 
					k = 53;
					break;
				case 2: 
					k = 15;
					break;
				case 3: 
					k = 106;
					break;
				case 0: 
					k = 90;
					break;
				default: 
					k = 35;
					break;
			}
			chars[i] = (char)(c ^ k);
			i++;
		}
		return new String(chars).intern();
	}
	/**
	 * A one-character input has that character XORed with 35 before decodeString applies its own
	 * key.
	 */
	private static char[] toCharArray(String input)
	{
		char[] chars = input.toCharArray();
		if (chars.length < 2)
			chars[0] = (char)(chars[0] ^ 35);
		return chars;
	}
    /**
     * Stores the source, tree and range for the helpers; the list and elementCount are not
     * cleared, so a second call appends after earlier results.
     */
    public void build(PdfObject structInfo, DocumentContext source, StructureTree structTree, int startPage, int pageRange) {
        ContentItems target = null;
        this.source = source;
        this.structTree = structTree;
        this.startPage = startPage;
        this.pageRange = pageRange;
        // structInfo may be a reference to a single root dictionary, a reference to an array, or
        // an inline array; anything else leaves only the expansion step, over the nodes the list
        // already holds.
        if (structInfo instanceof PdfReference) {
            PdfObject resolved = structInfo.resolve(source);

            if (resolved instanceof PdfDictionary) {
                StructureTreeNode root = new StructureTreeNode((PdfDictionary)resolved, source,depth);
                root.parseAttributes(null, structTree.findKeyIndexes(((PdfReference)structInfo).getObjectNumber()), startPage, pageRange,structTree);
                root.clearTagIfMatches();
                super.setElement(elementCount++, root);
            }
            else if (resolved instanceof ContentItems) {
                target = (ContentItems)structInfo.resolve(source);
            }

        } else if (structInfo instanceof ContentItems) {
            target = (ContentItems)structInfo;
        }
        if (target != null) {
            int ix = 0;
            if (PdfDocument.x != 0 || ix < target.getCount()) {
                do {
                    // Only references are taken from the array: each dictionary becomes a
                    // top-level node whose level is its array position, and a nested array gets a
                    // recursive build, which runs its own expansion before this loop continues.
                    if (target.getItem(ix) instanceof PdfReference) {
                        if (target.getItem(ix).resolve(source) instanceof PdfDictionary) {
                            StructureTreeNode node = new StructureTreeNode((PdfDictionary)target.getItem(ix).resolve(source), source,depth);
                            node.parseAttributes(null, structTree.findKeyIndexes(((PdfReference)target.getItem(ix)).getObjectNumber()), startPage, pageRange,structTree);
                            node.clearTagIfMatches();
                            super.setElement(elementCount++, node);
                            node.setLevel(ix);
                        }
                        if (target.getItem(ix).resolve(source) instanceof ContentItems)
                        {
                            build(target.getItem(ix), source, structTree, startPage, pageRange);
                        }
                    }
                    ix++;
                } while (ix < target.getCount());
            }
        }
        // Expansion starts at slot 0, so it covers every node stored so far, including those added
        // by nested calls.
        expandChildren();
    }
    /**
     * Takes effect only for nodes created after the call, because depth is read when each
     * StructureTreeNode is constructed.
     */
    public void setDepth(int depth)
    {
    	this.depth = depth;
    }
    public int getDepth()
    {
    	return depth;
    }
}

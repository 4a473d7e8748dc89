/*
 * Wraps a page's resources dictionary and resolves its font, ExtGState, XObject, color space,
 * pattern, properties and shading sub-dictionaries at construction. drawNode writes the dictionary
 * as parsed. drawWithResources instead builds a new dictionary in which, for each category, the
 * entries of a supplied PageResources are placed ahead of the page's own. getEntryCount sums the
 * sizes of the sub-dictionaries once and caches the result.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.PageResources;

class PageResourceSet
{
    // Keys
    private static byte[] resourcesKey = {};
    /**
     * Name bytes passed to writeName; the five procSet names are written in this order to form the
     * ProcSet array.
     */
    private static byte[] procSetKey = {};
    private static byte[] procSetPdfName = {};
    private static byte[] procSetTextName = {};
    private static byte[] procSetImageBName = {};
    private static byte[] procSetImageCName = {};
    private static byte[] procSetImageIName = {};
    private static byte[] fontKey = {};
    private static byte[] colorSpaceKey = {};
    private static byte[] extGStateKey = {};
    private static byte[] patternKey = {};
    private static byte[] propertiesKey = {};
    private static byte[] shadingKey = {};
    private static byte[] xObjectKey = {};

    /**
     * The dictionary as parsed. Each sub-dictionary field below stays null when no switch case
     * stores a value in it.
     */
    private PdfDictionary rootNode;
    private PdfDictionary fontNode;
    private PdfDictionary extGStateNode;
    private PdfDictionary xObjectNode;
    private PdfDictionary colorSpaceNode;
    private PdfDictionary patternNode;
    private PdfDictionary propertiesNode;
    private PdfDictionary shadingNode;

    /**
     * Filled by countEntries the first time getEntryCount is called; countComputed stops later
     * calls from summing again.
     */
    private int entryCount = 0;
    private boolean countComputed = false;
    private String label = null;


    PageResourceSet(PdfDictionary node, DocumentContext document) {
        // Read once from PdfDocument; it decides both whether the loop runs and whether the switch
        // cases fall through.
        int checkLevel = PdfDocument.checkLevel;
        this.rootNode = node;
        DictionaryEntry entry = node.getFirstEntry();
        // With check level 0, a dictionary with no entries skips the loop.
        if (checkLevel != 0 || entry != null) {
            do {
                // the cases only fall through to the next one when the check level is set
                switch (entry.getKey().getNumber())
                {
                    // With check level 0, each case stores its resolved value and breaks, and keys
                    // that match no case are passed over. With any other level, a match falls
                    // through, so the same entry's value is also stored in every field of the
                    // later cases.
                    case 1768372:
                        // The value is resolved against the document, so an indirect reference
                        // yields the object it points to, which is then cast.
                        fontNode = (PdfDictionary) entry.getValue().resolve(document);
                        if (checkLevel == 0) {
                            break;
                        }
                    case 87121142:
                        extGStateNode = (PdfDictionary) entry.getValue().resolve(document);
                        if (checkLevel == 0) {
                            break;
                        }
                    case 406725201:
                        xObjectNode = (PdfDictionary) entry.getValue().resolve(document);
                        if (checkLevel == 0) {
                            break;
                        }
                    case 276615959:
                        colorSpaceNode = (PdfDictionary) entry.getValue().resolve(document);
                        if (checkLevel == 0) {
                            break;
                        }
                    case 277299595:
                        patternNode = (PdfDictionary) entry.getValue().resolve(document);
                        if (checkLevel == 0) {
                            break;
                        }
                    case 572024150:
                        propertiesNode = (PdfDictionary) entry.getValue().resolve(document);
                        if (checkLevel == 0) {
                            break;
                        }
                    case 329388686:
                        shadingNode = (PdfDictionary) entry.getValue().resolve(document);
                        break;
                }           // switch
                entry = entry.getNext();
            } while (entry != null);
        }
    }               // constructor


    private void countEntries() {
        if (!countComputed) {
            // The running count starts at -1, is passed through computeSize of each present
            // sub-dictionary in turn, and then has 1 added back; with no sub-dictionaries the
            // result is 0.
            int count = -1;
            if (fontNode != null)
                count = fontNode.computeSize(count);
            if (extGStateNode != null)
                count = extGStateNode.computeSize(count);
            if (xObjectNode != null)
                count = xObjectNode.computeSize(count);
            if (colorSpaceNode != null)
                count = colorSpaceNode.computeSize(count);
            if (patternNode != null)
                count = patternNode.computeSize(count);
            if (propertiesNode != null)
                count = propertiesNode.computeSize(count);
            if (shadingNode != null)
                count = shadingNode.computeSize(count);
            entryCount = 1 + count;
        }           // if
        // Set even when the count was already computed, so the sum is done at most once per
        // instance.
        countComputed = true;
    }                       // countEntries();


    /**
     * Writes the resources key followed by the parsed dictionary unchanged.
     */
    void drawNode(DocumentWriter w) {
        w.writeName(resourcesKey);
        this.rootNode.draw(w);
    }


    void drawWithResources(DocumentWriter dw, PageResources nodes) {
        // A null PageResources gives the same output as drawNode.
        if (nodes == null) {
            dw.writeName(resourcesKey);
            rootNode.draw(dw);
            return;
        }

        // Only the ProcSet array and the seven categories below are written, so any other entry of
        // the parsed dictionary is left out of the merged form.
        dw.writeName(resourcesKey);
        dw.writeDictionaryOpen();

        // Basic Proc Set Entry
        dw.writeName(procSetKey);
        dw.writeArrayOpen();
        dw.writeName(procSetPdfName);
        dw.writeName(procSetTextName);
        dw.writeName(procSetImageBName);
        dw.writeName(procSetImageCName);
        dw.writeName(procSetImageIName);
        dw.writeArrayClose();

        // Font
        if ((fontNode != null && fontNode.getFirstEntry() != null) ||
                (nodes.getFonts().size() > 0)) {
            // A category is written when either side has an entry. For example, a page with no
            // Font dictionary but two supplied fonts still gets a Font entry, while an empty font
            // dictionary with no supplied fonts produces nothing.
            dw.writeName(fontKey);
            dw.writeDictionaryOpen();
            // Supplied entries are written before the page's own; every category below uses the
            // same order.
            if (nodes.getFonts().size() > 0) {
                nodes.getFonts().drawEntries(dw);
            }
            if (fontNode != null) {
                fontNode.drawEntries(dw);
            }
            dw.writeDictionaryClose();
        }

        // XObject
        if ((xObjectNode != null && xObjectNode.getFirstEntry() != null) ||
                (nodes.getXObjects().size() > 0)) {
            // The categories always follow this fixed order, whatever order the parsed dictionary
            // had.
            dw.writeName(xObjectKey);
            dw.writeDictionaryOpen();
            if (nodes.getXObjects().size() > 0) {
                nodes.getXObjects().drawEntries(dw);
            }
            if (xObjectNode != null) {
                xObjectNode.drawEntries(dw);
            }
            dw.writeDictionaryClose();
        }

        // ExtGState
        if ((extGStateNode != null && extGStateNode.getFirstEntry() != null) ||
                (nodes.getExtGStates().size() > 0)) {
            dw.writeName(extGStateKey);
            dw.writeDictionaryOpen();
            if (nodes.getExtGStates().size() > 0) {
                nodes.getExtGStates().drawEntries(dw);
            }
            if (extGStateNode != null) {
                extGStateNode.drawEntries(dw);
            }
            dw.writeDictionaryClose();
        }

        // ColorSpace
        if ((colorSpaceNode != null && colorSpaceNode.getFirstEntry() != null) ||
                (nodes.getColorSpaces().size() > 0)) {
            dw.writeName(colorSpaceKey);
            dw.writeDictionaryOpen();
            if (nodes.getColorSpaces().size() > 0) {
                nodes.getColorSpaces().drawEntries(dw);
            }
            if (colorSpaceNode != null) {
                colorSpaceNode.drawEntries(dw);
            }
            dw.writeDictionaryClose();
        }

        // Pattern
        if ((patternNode != null && patternNode.getFirstEntry() != null) ||
                (nodes.getPatterns().size() > 0)) {
            dw.writeName(patternKey);
            dw.writeDictionaryOpen();
            if (nodes.getPatterns().size() > 0) {
                nodes.getPatterns().drawEntries(dw);
            }
            if (patternNode != null) {
                patternNode.drawEntries(dw);
            }
            dw.writeDictionaryClose();
        }

        // Properties
        if ((propertiesNode != null && propertiesNode.getFirstEntry() != null) ||
                (nodes.getProperties().size() > 0)) {
            dw.writeName(propertiesKey);
            dw.writeDictionaryOpen();
            if (nodes.getProperties().size() > 0) {
                nodes.getProperties().drawEntries(dw);
            }
            if (propertiesNode != null) {
                propertiesNode.drawEntries(dw);
            }
            dw.writeDictionaryClose();
        }

        // Shading
        if ((shadingNode != null && shadingNode.getFirstEntry() != null) ||
                (nodes.getShadings().size() > 0)) {
            dw.writeName(shadingKey);
            dw.writeDictionaryOpen();
            if (nodes.getShadings().size() > 0) {
                nodes.getShadings().drawEntries(dw);
            }
            if (shadingNode != null) {
                shadingNode.drawEntries(dw);
            }
            dw.writeDictionaryClose();
        }

        dw.writeDictionaryClose();
    }                   // drawWithResources()


    /**
     * Computes the count on the first call and returns the cached value after that.
     */
    int getEntryCount() {
        countEntries();
        return entryCount;
    }


    /**
     * Null unless the constructor stored a resolved dictionary here.
     */
    PdfDictionary getFontNode() {
        return this.fontNode;
    }


    PdfDictionary getXObjectNode() {
        return this.xObjectNode;
    }


}                               // class PageResourceSet

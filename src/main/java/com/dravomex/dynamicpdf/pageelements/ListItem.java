/*
 * Lays out and draws one entry of a list. The constructor copies styling from a parent
 * IListProperties and wraps the item's text into a TextLineList at the width left after both
 * indents. paginate reads a StateStack to decide how many lines fit in a given height. It pushes
 * the index of the next line to draw onto the end state and hands any leftover height to the
 * item's SubListList. drawItem reads the same kind of state back, draws that slice of text and
 * then the sub lists, and returns the next top position. getRequiredHeight measures the content
 * still to draw and records its line count, while the style setters keep the wrapped lines in step
 * with the stored fields.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Align;
import com.dravomex.dynamicpdf.AttributeClassList;
import com.dravomex.dynamicpdf.AttributeTypeList;
import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.NumberingStyle;
import com.dravomex.dynamicpdf.StateStack;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.Tag;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.text.TextLineList;

/**
 * Implementing IListProperties lets this item be passed as the parent of the SubListList built in
 * getSubLists, exposing the same getters the constructor reads from its own parent.
 */
public class ListItem implements IListProperties 
{
    /**
     * Internal List used to hold a collection of sub list objects
     */
    private SubListList subLists = null;
    /**
     *  Internal Bullet Prefix.
     */
    private String bulletPrefix = "";
    /**
     *  Internal Bullet Suffix.
     */
    private String bulletSuffix = "";
    
    /**
     * The four tag order values are only stored and returned through their setters and getters;
     * nothing else in this class reads them.
     */
    private int tagOrder = 0;


    private int bulletTagOrder = 0;


    private int bodyTagOrder = 0;


    private int listItemTagOrder;


    /**
     * Read once in the constructor; primitive settings taken from it are snapshots, so later
     * setter calls on this item affect only this item.
     */
    private IListProperties parent;
    /**
     * Height given at construction, passed to the text lines when wrapping and to the SubListList
     * built in getSubLists, and replaced by setHeight.
     */
    private float height;
    private Align bulletAlign;
    private Font font;
    private float fontSize;


    private float leading;
    private float leftIndent;


    private float paragraphIndent;
    private float rightIndent;
    private TextAlign textAlign;
    private Color textColor;
    private boolean strikeThrough;
    private int level;
    private boolean rightToLeft;


    private float listItemTopMargine;
    private float listItemBottomMargine;
    private float bulletSize;
    private float bulletAreaWidth;


    private NumberingStyle bulletType;


    /**
     * Width left for text after both indents are taken from the constructor's width; getWidth
     * returns it and getSubLists adds one indent back.
     */
    private float textWidth;


    private Tag listItemTag;


    private Tag bulletTag;


    private Tag bodyTag;


    private Tag tag;


    /**
     * Not taken from the parent, so it starts false until setUnderline is called; it is passed to
     * every text draw and, together with strikeThrough, decides whether the body tag is ended
     * after drawing.
     */
    private boolean underline;


    private Tag elementTag;
    /**
     * Set through setRendered and read by isRendered; drawItem keeps a local flag of the same name
     * that never touches this field.
     */
    private boolean rendered = false;

    
    /**
     * Wrapped text of the item, built in the constructor and kept in step by the style setters;
     * every height and line count in this class comes from it.
     */
    private TextLineList textLines = null;
    
    /**
     * Starts equal to the construction height and is replaced by setAvailableHeight. drawItem and
     * paginate compare it with the space they are offered, and equality lets an only or last line
     * be placed even when it does not strictly fit; it is also forwarded to the sub lists before
     * they draw.
     */
    private float availableHeight = 0;

    /**
     * End state of the latest paginate call: the end stack passed in, or the sub lists' next state
     * when they were paginated.
     */
    private StateStack nextState;

    /**
     * Lines counted by the latest getRequiredHeight call: this item's remaining lines plus those
     * reported by the sub lists.
     */
    private int lineCounter = 0;

    // Constructor for list item
    ListItem(float pWidth, float pHeight, IListProperties pParent, String pText)
    {
        // Every style field is copied from the parent before the text is wrapped, because the
        // width and font used below depend on them.
        parent = pParent;
        height = pHeight;
        availableHeight = pHeight;
        bulletAlign = pParent.getBulletAlign();
        font = pParent.getFont();
        fontSize = pParent.getFontSize();
        leading = pParent.getLeading();
        leftIndent = pParent.getLeftIndent();
        paragraphIndent = pParent.getParagraphIndent();
        rightIndent = pParent.getRightIndent();
        textAlign = pParent.getTextAlign();
        textColor = pParent.getTextColor();
        strikeThrough = pParent.getStrikeThrough();
        level = pParent.getLevel();
        rightToLeft = pParent.getRightToLeft();
        listItemTopMargine = pParent.getListItemTopMargine();
        listItemBottomMargine = pParent.getListItemBottomMargine();
        bulletSize = pParent.getBulletSize();
        bulletAreaWidth = pParent.getBulletAreaWidth();
        bulletPrefix = pParent.getBulletPrefix();
        bulletSuffix = pParent.getBulletSuffix();
        bulletType = pParent.getBulletType();
        // For example pWidth 200 with right indent 10 and left indent 20 leaves 170 for text.
        textWidth = pWidth - rightIndent - leftIndent;
        // Wraps the text at textWidth within the item height; pText must not be null, since
        // toCharArray is called on it.
        textLines = font.getTextLines((pText.toCharArray()),textWidth, height, fontSize);
        // The parent's leading and paragraph indent are applied to the new line list so its
        // heights agree with this item's getters.
        textLines.setLeading(leading);
        textLines.setParagraphIndent(paragraphIndent);

    }
    
    float getHeight()
    {
        return height;
    }
    
    // Draws the item text (continuing from pStartState if given) and its sub lists; returns the new top.
    float drawItem(PageWriter page, float pLeft, float pTop, float pAvailableHeight, StateStack pStartState)
    {
        // Read once so every branch sees the same value; when false, most branches return as soon
        // as their part is drawn, and when true, control falls through into the branches after
        // them.
        boolean taggableFlag = TaggablePageElement.taggableFlag;
        float totalRequiredHeight;
        float absoluteTop;
        // Attribute lists of the body structure, filled only when the text lines report themselves
        // structured, and passed to every tagged draw.
        AttributeTypeList li_attrLst = null;
        AttributeClassList li_attrClsLst = null;

        // Local flag: true once the body tag has been opened with beginTag here, so the matching
        // Tag.endTag must follow.
        boolean rendered = false;
   
        // Structure is opened only for a tagged document whose list item tag is a structure
        // element; each item opened this way raises the document writer's structure count by one.
        if (page.getDocument().getTag() != null)
        {
            if (getListItemTag().isStructureElement())
            {
                ((StructureElement)getListItemTag()).beginStructure(page, this, pLeft  + leftIndent, pTop, page.getDocument().getStructureTree(), true, false);
                page.getDocumentWriter().setStructureCount(page.getDocumentWriter().getStructureCount() + 1);

                // checkStructure has to run before isStructured is read; structured text also gets
                // the body tag opened as a structure, and its attribute lists are kept for the
                // draws below.
                textLines.checkStructure();
                if (textLines.isStructured())
                {
                    ((StructureElement)getBodyTag()).beginStructure(page, this, pLeft + leftIndent, pTop, page.getDocument().getStructureTree(), false, false);
                    li_attrLst = ((StructureElement)getBodyTag()).getAttributeTypeList();
                    li_attrClsLst = ((StructureElement)getBodyTag()).getAttributeClassList();
                }
            }
        }

    	// With a start state, the stack's front position tells which part of the item is
    	// addressed: the last slot means draw from the first line, the slot below it holds a line
    	// index for the text, and anything deeper belongs to the sub lists.
    	if(pStartState != null)
        {
            // Front at the last slot: the text is drawn from its first line, whole if it fits,
            // otherwise only as many lines as fit.
            if (pStartState.getFront() == pStartState.length() - 1)
            {
                //Call the TextLineList to determine required height of the list item --
                //if the available height is greater than the required height -- then allow
                //the item to be rendered full.
                totalRequiredHeight = textLines.getRequiredHeight(0) + listItemBottomMargine + listItemTopMargine;

                // Strictly less, so content exactly as tall as the space is split instead; for
                // example 24 of text with margins 5 and 3 needs 32, which fits in 40 but not in
                // 32.
                if(totalRequiredHeight < pAvailableHeight)
                {
                    // Text starts just below the top margin.
                    absoluteTop=pTop + listItemTopMargine;
                    if (page.getDocument().getTag() != null)
                    {
                        // Unstructured text, or a body tag that is not a structure element, is
                        // wrapped in a marked body tag here; otherwise the body structure opened
                        // above receives the tagged draw.
                        if (!textLines.isStructured() || !getBodyTag().isStructureElement())
                        {
                            getBodyTag().beginTag(page, this, pLeft + leftIndent, absoluteTop);
                            textLines.drawTagged(page, pLeft + leftIndent, absoluteTop, textAlign, textColor, underline, 0, textLines.size(), rightToLeft, strikeThrough, (StructureElement)getBodyTag(), li_attrLst, li_attrClsLst, true);
                            rendered = true;
                            if (taggableFlag)
                            {
                                textLines.drawTagged(page, pLeft + leftIndent, absoluteTop, textAlign, textColor, underline, 0, textLines.size(), rightToLeft, strikeThrough, (StructureElement)getBodyTag(), li_attrLst, li_attrClsLst, true);
                                textLines.draw(page, pLeft + leftIndent, absoluteTop, textAlign, textColor, underline, 0, textLines.size(), rightToLeft, strikeThrough);
                            }
                        }
                        else
                        {
                            textLines.drawTagged(page, pLeft + leftIndent, absoluteTop, textAlign, textColor, underline, 0, textLines.size(), rightToLeft, strikeThrough, (StructureElement)getBodyTag(), li_attrLst, li_attrClsLst, true);
                            if (taggableFlag)
                            {
                                textLines.draw(page, pLeft + leftIndent, absoluteTop, textAlign, textColor, underline, 0, textLines.size(), rightToLeft, strikeThrough);
                            }
                        }
                    }
                    else
                    {
                        textLines.draw(page, pLeft + leftIndent, absoluteTop, textAlign, textColor, underline, 0, textLines.size(), rightToLeft, strikeThrough);
                    }
                    // The body tag is closed when it was opened here, or in a tagged document with
                    // unstructured text that has neither strike through nor underline.
                    if (rendered || (page.getDocument().getTag() != null && !textLines.isStructured() && !getStrikeThrough() && !getUnderline()))
                    {
                        Tag.endTag(page);
                    }
                    // The new top is the old top plus the whole height with both margins: pTop
                    // 100, margins 5 and 3 and 24 of text give absoluteTop 105 and a result of 105
                    // + 32 - 5 = 132.
                    pAvailableHeight -= totalRequiredHeight;
                    pTop = absoluteTop + totalRequiredHeight - listItemTopMargine;
                    if(subLists == null)
                    {
                        return pTop;
                    }
                    else
                    {
                        // The sub lists get this item's stored available height, then draw below
                        // the text with the remaining space and the same state stack.
                        subLists.setAvailableHeight(availableHeight);
                        pTop = subLists.draw(page, pLeft, pTop, pAvailableHeight, pStartState);
                        if (!taggableFlag)
                        {
                            return pTop;
                        }
                    }
                }
                // Partial draw: only the top margin is spent, and the lines that fit in what is
                // left are drawn from the first line.
                pTop += listItemTopMargine;  
                pAvailableHeight -= listItemTopMargine;
                
                //determine the number of list lines that would fit in the draw 
                //space --
                int lines = textLines.getLineCount(0,pAvailableHeight);
                // When every line would fit on its own but the whole item with margins did not,
                // the last line is held back so the item is still split; 4 fitting lines out of 4
                // draws 3.
                if (lines == textLines.size())
                {
                    lines = lines - 1;
                }
                if (page.getDocument().getTag() != null)
                {
                    if (!textLines.isStructured() || !getBodyTag().isStructureElement())
                    {
                        getBodyTag().beginTag(page, this, pLeft + leftIndent, pTop);
                        textLines.drawTagged(page, pLeft + leftIndent, pTop, textAlign, textColor, underline, 0, lines, rightToLeft, strikeThrough, (StructureElement)getBodyTag(), li_attrLst, li_attrClsLst, true);
                        rendered = true;
                        if (taggableFlag)
                        {
                            textLines.drawTagged(page, pLeft + leftIndent, pTop, textAlign, textColor, underline, 0, textLines.size(), rightToLeft, strikeThrough, (StructureElement)getBodyTag(), li_attrLst, li_attrClsLst, true);
                            textLines.draw(page, pLeft + leftIndent, pTop, textAlign, textColor, underline, 0, lines, rightToLeft, strikeThrough);
                        }
                    }
                    else
                    {
                        textLines.drawTagged(page, pLeft + leftIndent, pTop, textAlign, textColor, underline, 0, textLines.size(), rightToLeft, strikeThrough, (StructureElement)getBodyTag(), li_attrLst, li_attrClsLst, true);
                        if (taggableFlag)
                        {
                            textLines.draw(page, pLeft + leftIndent, pTop, textAlign, textColor, underline, 0, lines, rightToLeft, strikeThrough);
                        }
                    }
                }
                else
                {
                    textLines.draw(page, pLeft + leftIndent, pTop, textAlign, textColor, underline, 0, lines, rightToLeft, strikeThrough);
                }
                // With no body tag opened here and no plain-text tag to close, the method returns
                // without calling Tag.endTag.
                if (!rendered && (page.getDocument().getTag() == null || textLines.isStructured() || getStrikeThrough() || getUnderline()))
                {
                    return pTop;
                }
                Tag.endTag(page);
                if (!taggableFlag)
                {
                    return pTop;
                }
            }
            // Front one slot below the end: the entry holds the index of the first text line still
            // to draw.
            if (pStartState.length() - 2 == pStartState.getFront())
            {
                int startState = 0;
                // pop takes this item's entry off the stack before the stack is passed on to the
                // sub lists; a null entry counts as index 0.
                Integer stateNum = (Integer)pStartState.pop();
                if (stateNum != null)
                {
                    startState = stateNum;
                }


                // Index 0 means nothing of the item was drawn yet, so the same full-or-partial
                // logic as a fresh item runs, top margin included.
                if (startState == 0)
                {
                    //Call the TextLineList to determine required height of the list item --
                    //if the available height is greater than the required height -- then allow
                    //the item to be rendered full.
                    totalRequiredHeight = textLines.getRequiredHeight(startState) + getListItemBottomMargine() + getListItemTopMargine();

                    // Besides a strict fit, a start on the last line is drawn whole when the
                    // offered space equals the stored available height.
                    if(totalRequiredHeight < pAvailableHeight || (availableHeight == pAvailableHeight && startState == textLines.size() - 1))
                    {
                        absoluteTop=pTop + listItemTopMargine;
                        if (page.getDocument().getTag() != null)
                        {
                            if (!textLines.isStructured() || !getBodyTag().isStructureElement())
                            {
                                getBodyTag().beginTag(page, this, pLeft + leftIndent, absoluteTop);
                                textLines.drawTagged(page, pLeft + leftIndent, absoluteTop, textAlign, textColor, underline, 0, textLines.size(), rightToLeft, strikeThrough, (StructureElement)getBodyTag(), li_attrLst, li_attrClsLst, true);
                                rendered = true;
                                if (taggableFlag)
                                {
                                    textLines.drawTagged(page, pLeft + leftIndent, absoluteTop, textAlign, textColor, underline, 0, textLines.size(), rightToLeft, strikeThrough, (StructureElement)getBodyTag(), li_attrLst, li_attrClsLst, true);
                                    textLines.draw(page, pLeft + leftIndent, absoluteTop, textAlign, textColor, underline, 0, textLines.size(), rightToLeft, strikeThrough);
                                }
                            }
                            else
                            {
                                textLines.drawTagged(page, pLeft + leftIndent, absoluteTop, textAlign, textColor, underline, 0, textLines.size(), rightToLeft, strikeThrough, (StructureElement)getBodyTag(), li_attrLst, li_attrClsLst, true);
                                if (taggableFlag)
                                {
                                    textLines.draw(page, pLeft + leftIndent, absoluteTop, textAlign, textColor, underline, 0, textLines.size(), rightToLeft, strikeThrough);
                                }
                            }
                        }
                        else
                        {
                            textLines.draw(page, pLeft + leftIndent, absoluteTop, textAlign, textColor, underline, 0, textLines.size(), rightToLeft, strikeThrough);
                        }

                        if (rendered || (page.getDocument().getTag() != null && !textLines.isStructured() && !getStrikeThrough() && !getUnderline()))
                        {
                            Tag.endTag(page);
                        }


                        pAvailableHeight -= totalRequiredHeight;
                        pTop = absoluteTop + totalRequiredHeight - listItemTopMargine;
                        if(subLists == null || subLists.size() <= 0)
                        {
                            return pTop;
                        }
                        else
                        {
                            subLists.setAvailableHeight(availableHeight);
                            pTop = subLists.draw(page, pLeft, pTop, pAvailableHeight, pStartState);

                            if (!taggableFlag)
                            {
                                return pTop;
                            }
                        }
                    }
                    pTop += listItemTopMargine;
                    pAvailableHeight -= listItemTopMargine;
                
                    //determine the number of list lines that would fit in the draw 
                    //space --
                    int lines = textLines.getLineCount(0,pAvailableHeight);
                    if (lines == textLines.size())
                    {
                        lines = lines - 1;
                    }
                    if (page.getDocument().getTag() != null)
                    {
                        if (!textLines.isStructured() || !getBodyTag().isStructureElement())
                        {
                            getBodyTag().beginTag(page, this, pLeft + leftIndent, pTop);
                            textLines.drawTagged(page, pLeft + leftIndent, pTop, textAlign, textColor, underline, 0, lines, rightToLeft, strikeThrough, (StructureElement)getBodyTag(), li_attrLst, li_attrClsLst, true);
                            rendered = true;
                            if (taggableFlag)
                            {
                                textLines.drawTagged(page, pLeft + leftIndent, pTop, textAlign, textColor, underline, 0, textLines.size(), rightToLeft, strikeThrough, (StructureElement)getBodyTag(), li_attrLst, li_attrClsLst, true);
                                textLines.draw(page, pLeft + leftIndent, pTop, textAlign, textColor, underline, 0, lines, rightToLeft, strikeThrough);
                            }
                        }
                        else
                        {
                            textLines.drawTagged(page, pLeft + leftIndent, pTop, textAlign, textColor, underline, 0, textLines.size(), rightToLeft, strikeThrough, (StructureElement)getBodyTag(), li_attrLst, li_attrClsLst, true);
                            if (taggableFlag)
                            {
                                textLines.draw(page, pLeft + leftIndent, pTop, textAlign, textColor, underline, 0, lines, rightToLeft, strikeThrough);
                            }
                        }
                       
                    }
                    else
                    {
                        textLines.draw(page, pLeft + leftIndent, pTop, textAlign, textColor, underline, 0, lines, rightToLeft, strikeThrough);
                    }
                    if (!rendered && (page.getDocument().getTag() == null || textLines.isStructured() || getStrikeThrough() || getUnderline()))
                    {
                        return pTop;
                    }
                    Tag.endTag(page);
                    if (!taggableFlag)
                    {
                        return pTop;
                    }
                }
                
                // Continuation from a later line: the top margin belongs to the earlier part, so
                // only the remaining lines plus the bottom margin are measured.
                totalRequiredHeight = textLines.getRequiredHeight(startState) + listItemBottomMargine;
                
                if(totalRequiredHeight < pAvailableHeight || (availableHeight == pAvailableHeight && startState == textLines.size() - 1))
                {
                    if (page.getDocument().getTag() != null)
                    {
                        if (!textLines.isStructured() || !getBodyTag().isStructureElement())
                        {
                            getBodyTag().beginTag(page, this, pLeft + leftIndent, pTop);
                            // Draws from startState to the end; startState 4 of 10 lines draws 6
                            // lines.
                            textLines.drawTagged(page, pLeft + leftIndent, pTop, textAlign, textColor, underline, startState, textLines.size() - startState, rightToLeft, strikeThrough, (StructureElement)getBodyTag(), li_attrLst, li_attrClsLst, true);
                            rendered = true;
                            if (taggableFlag)
                            {
                                textLines.drawTagged(page, pLeft + leftIndent, pTop, textAlign, textColor, underline, 0, textLines.size(), rightToLeft, strikeThrough, (StructureElement)getBodyTag(), li_attrLst, li_attrClsLst, true);
                                textLines.draw(page, pLeft + leftIndent, pTop, textAlign, textColor, underline, startState, textLines.size() - startState, rightToLeft, strikeThrough);
                            }
                        }
                        else
                        {
                            textLines.drawTagged(page, pLeft + leftIndent, pTop, textAlign, textColor, underline, 0, textLines.size(), rightToLeft, strikeThrough, (StructureElement)getBodyTag(), li_attrLst, li_attrClsLst, true);
                            if (taggableFlag)
                            {
                                textLines.draw(page, pLeft + leftIndent, pTop, textAlign, textColor, underline, startState, textLines.size() - startState, rightToLeft, strikeThrough);
                            }
                        }
                    }
                    else
                    {
                        textLines.draw(page, pLeft + leftIndent, pTop, textAlign, textColor, underline, startState, textLines.size() - startState, rightToLeft, strikeThrough);
                    }
                    if (rendered || (page.getDocument().getTag() != null && !textLines.isStructured() && !getStrikeThrough() && !getUnderline()))
                    {
                        Tag.endTag(page);
                    }
                    pAvailableHeight -= totalRequiredHeight;
                    // The top was not shifted by a margin in this branch, so the whole measured
                    // height is added to it.
                    pTop +=  totalRequiredHeight;
                    if(subLists == null || subLists.size() <= 0)
                    {
                        return pTop;
                    }
                    else
                    {
                        subLists.setAvailableHeight(availableHeight);
                        pTop = subLists.draw(page, pLeft, pTop, pAvailableHeight, pStartState);
                        if (!taggableFlag)
                        {
                            return pTop;
                        }
                    }
                }
                
                //determine the number of list lines that would fit in the draw 
                //space --
                int lines = textLines.getLineCount(startState,pAvailableHeight);
                // Lines that fit are counted from startState; if they reach the end one is held
                // back, so startState 4 with 6 fitting lines of 10 draws 5.
                if (startState + lines == textLines.size())
                {
                    lines = lines - 1;
                }


                if (page.getDocument().getTag() != null)
                {
                    if (!textLines.isStructured() || !getBodyTag().isStructureElement())
                    {
                        getBodyTag().beginTag(page, this, pLeft + leftIndent, pTop);
                        textLines.drawTagged(page, pLeft + leftIndent, pTop, textAlign, textColor, underline, startState, lines, rightToLeft, strikeThrough, (StructureElement)getBodyTag(), li_attrLst, li_attrClsLst, true);
                        rendered = true;
                        if (taggableFlag)
                        {
                            textLines.drawTagged(page, pLeft + leftIndent, pTop, textAlign, textColor, underline, 0, textLines.size(), rightToLeft, strikeThrough, (StructureElement)getBodyTag(), li_attrLst, li_attrClsLst, true);
                            textLines.draw(page, pLeft + leftIndent, pTop, textAlign, textColor, underline, startState, lines, rightToLeft, strikeThrough);
                        }
                    }
                    else
                    {
                        textLines.drawTagged(page, pLeft + leftIndent, pTop, textAlign, textColor, underline, 0, textLines.size(), rightToLeft, strikeThrough, (StructureElement)getBodyTag(), li_attrLst, li_attrClsLst, true);
                        if (taggableFlag)
                        {
                            textLines.draw(page, pLeft + leftIndent, pTop, textAlign, textColor, underline, startState, lines, rightToLeft, strikeThrough);
                        }
                    }
                }
                else
                {
                    textLines.draw(page, pLeft + leftIndent, pTop, textAlign, textColor, underline, startState, lines, rightToLeft, strikeThrough);
                }
                if (!rendered && (page.getDocument().getTag() == null || textLines.isStructured() || getStrikeThrough() || getUnderline()))
                {
                    return pTop;
                }
                Tag.endTag(page);
                if (!taggableFlag)
                {
                    return pTop;
                }
            }


            // Entries deeper than this item's own slots belong to the sub lists, which resume
            // drawing from them; otherwise the item is finished.
            if (pStartState.getFront() >= pStartState.length() - 2)
            {
                return pTop;
            }
            // Reached only when the state points into the sub lists, which draw with the stored
            // available height and the remaining space.
            subLists.setAvailableHeight(availableHeight);
            pTop = subLists.draw(page, pLeft, pTop, pAvailableHeight, pStartState);


            if (!taggableFlag)
            {
                return pTop;
            }
        }
        //Call the TextLineList to determine required height of the list item --
        //if the available height is greater than the required height -- then allow
        //the item to be rendered full.
        totalRequiredHeight = textLines.getRequiredHeight(0) + listItemBottomMargine + listItemTopMargine;

        // No start state: the item is drawn from its first line, and a one-line item is also drawn
        // whole when the offered space equals the stored available height, even if it is taller.
        if(totalRequiredHeight < pAvailableHeight || (availableHeight == pAvailableHeight  && textLines.size() == 1) )
        {
            absoluteTop=pTop + listItemTopMargine;
            if (page.getDocument().getTag() != null)
            {
                if (!textLines.isStructured() || !getBodyTag().isStructureElement())
                {
                    getBodyTag().beginTag(page, this, pLeft + leftIndent, absoluteTop);
                    textLines.drawTagged(page, pLeft + leftIndent, absoluteTop, textAlign, textColor, underline, 0, textLines.size(), rightToLeft, strikeThrough, (StructureElement)getBodyTag(), li_attrLst, li_attrClsLst, true);
                    rendered = true;
                    if (taggableFlag)
                    {
                        textLines.drawTagged(page, pLeft + leftIndent, absoluteTop, textAlign, textColor, underline, 0, textLines.size(), rightToLeft, strikeThrough, (StructureElement)getBodyTag(), li_attrLst, li_attrClsLst, true);
                        textLines.draw(page, pLeft + leftIndent, absoluteTop, textAlign, textColor, underline, 0, textLines.size(), rightToLeft, strikeThrough);
                    }
                }
                else
                {
                    textLines.drawTagged(page, pLeft + leftIndent, absoluteTop, textAlign, textColor, underline, 0, textLines.size(), rightToLeft, strikeThrough, (StructureElement)getBodyTag(), li_attrLst, li_attrClsLst, true);
                    if (taggableFlag)
                    {
                        textLines.draw(page, pLeft + leftIndent, absoluteTop, textAlign, textColor, underline, 0, textLines.size(), rightToLeft, strikeThrough);
                    }
                }
            }
            else
            {
                textLines.draw(page, pLeft + leftIndent, absoluteTop, textAlign, textColor, underline, 0, textLines.size(), rightToLeft, strikeThrough);
            }
            if (rendered || (page.getDocument().getTag() != null && !textLines.isStructured() && !getStrikeThrough() && !getUnderline()))
            {
                Tag.endTag(page);
            }
            pAvailableHeight -= totalRequiredHeight;
            pTop = absoluteTop + totalRequiredHeight - listItemTopMargine;
            if(subLists == null || subLists.size() <= 0)
            {
                return pTop;
            }
            else
            {
                subLists.setAvailableHeight(availableHeight);
                pTop = subLists.draw(page, pLeft, pTop, pAvailableHeight, pStartState);
                if (!taggableFlag)
                {
                    return pTop;
                }
            }
        }
        // Partial first part: spend the top margin and draw the lines that fit, holding one back
        // when all of them would fit.
        pTop += listItemTopMargine;  
        pAvailableHeight -= listItemTopMargine;
        
        //determine the number of list lines that would fit in the draw 
        //space --
        int lines = textLines.getLineCount(0,pAvailableHeight);
        if (lines == textLines.size())
        {
            lines = lines - 1;
        }
        if (page.getDocument().getTag() != null)
        {
            if (!textLines.isStructured() || !getBodyTag().isStructureElement())
            {
                getBodyTag().beginTag(page, this, pLeft + leftIndent, pTop);
                textLines.drawTagged(page, pLeft + leftIndent, pTop, textAlign, textColor, underline, 0, lines, rightToLeft, strikeThrough, (StructureElement)getBodyTag(), li_attrLst, li_attrClsLst, true);
                rendered = true;
                if (taggableFlag)
                {
                    textLines.drawTagged(page, pLeft + leftIndent, pTop, textAlign, textColor, underline, 0, textLines.size(), rightToLeft, strikeThrough, (StructureElement)getBodyTag(), li_attrLst, li_attrClsLst, true);
                    textLines.draw(page, pLeft + leftIndent, pTop, textAlign, textColor, underline, 0, lines, rightToLeft, strikeThrough);
                }
            }
            else
            {
                textLines.drawTagged(page, pLeft + leftIndent, pTop, textAlign, textColor, underline, 0, textLines.size(), rightToLeft, strikeThrough, (StructureElement)getBodyTag(), li_attrLst, li_attrClsLst, true);
                if (taggableFlag)
                {
                    textLines.draw(page, pLeft + leftIndent, pTop, textAlign, textColor, underline, 0, lines, rightToLeft, strikeThrough);
                }
            }
        }
        else
        {
            textLines.draw(page, pLeft + leftIndent, pTop, textAlign, textColor, underline, 0, lines, rightToLeft, strikeThrough);
        }
        if (rendered || (page.getDocument().getTag() != null && !textLines.isStructured() && !getStrikeThrough() && !getUnderline()))
        {
            Tag.endTag(page);
        }
        // Lines not drawn here are the ones paginate records in the end state for the next area.
        return pTop;
	}
	
	/**
	 * Rewraps the text lines to newWidth less both indents; 250 with indents 10 and 20 gives 220.
	 */
	void updateWidth (float newWidth)
	{
	   textWidth = this.textWidth;
	   textLines.setWidth(newWidth - rightIndent - leftIndent);
	}


	void setLevel(int pLevel)
	{
	    level = pLevel;
	}

    public void setElementTag(Tag pTag)
    {
        elementTag = pTag;
    }


	/**
	 * Records where the item breaks for the given height by pushing a line index onto pEndState
	 * and paginating the sub lists with any leftover height. A pushed 0 means nothing fits and the
	 * whole item moves on; any other value is the first line for the next area. The branches
	 * follow those of drawItem so the counts agree with what it draws.
	 */
	void paginate(StateStack pStartState, StateStack pEndState, float pAvailableHeight)
	{
        boolean taggableFlag = TaggablePageElement.taggableFlag;
        float totalRequiredHeight;
        // Set when the sub lists were paginated, so nextState is taken from them after the
        // labelled block.
        boolean subsSplit = false;
        int  startFront;
        int lines;
        // Defaults to the end stack given; replaced after the labelled block when the sub lists
        // were paginated.
        nextState = pEndState;
		Integer value;
		// break split leaves this block and reaches the nextState update; a plain return skips
		// that update.
		split:
		{
		if(pStartState != null)
		{
            if (pStartState.getFront() == pStartState.length() - 1)
            {
                //Call the TextLineList to determine required height of the list item --
                //if the available height is greater than the required height -- then allow
                //the item to be split at the requested state.
                totalRequiredHeight = textLines.getRequiredHeight(0) + listItemBottomMargine + listItemTopMargine;
                // Check to see if even the top margin and first line of content exceeds the available height
                if ((getLineCount() > 1 && getLeading() + listItemTopMargine > pAvailableHeight)  || (getLineCount() == 1 && getLeading() + listItemTopMargine + listItemBottomMargine > pAvailableHeight))
                {
                    // Nothing fits: a multi-line item needs its top margin plus one leading, a
                    // one-line item both margins as well; leading 12 and top margin 5 against 15
                    // of space pushes 0.
                    value = new Integer(0);
                    pEndState.push(value);
                    return;
                }
                // When the whole text with margins fits, the leftover height goes to the sub
                // lists, which push their own state.
                if(totalRequiredHeight < pAvailableHeight)
                {
                    pAvailableHeight -= totalRequiredHeight;
                    if(subLists == null)
                    {
                        break split;
                    }
                    subLists.paginate(pStartState, pEndState, pAvailableHeight);
                    subsSplit = true;
                    if (!taggableFlag)
                    {
                        break split;
                    }
                }
                // Otherwise the text splits: after the top margin, the lines that fit are counted
                // and the count is pushed as the next start line, 4 fitting of 4 pushing 3.
                pAvailableHeight -= listItemTopMargine;
                //determine the start state for the list
                lines = textLines.getLineCount(0,pAvailableHeight);
                if (lines == textLines.size())
                {
                    lines = lines - 1;
                }
                value = new Integer(lines);
                pEndState.push(value);


                if (!taggableFlag)
                {
                    break split;
                }
            }


            if (pStartState.length() - 2 == pStartState.getFront())
            {
                // Pops this item's start line and unboxes it; 0 means the item has not started
                // yet.
                startFront = (Integer)pStartState.pop();
                if (startFront == 0)
                {
                    // Check to see if even the top margin and first line of content exceeds the available height
                    if ((getLineCount() > 1 && getLeading() + listItemTopMargine > pAvailableHeight || (getLineCount() == 1 && getLeading() + listItemTopMargine + listItemBottomMargine > pAvailableHeight))
                        && pEndState.length() > pStartState.length())
                    {
                        // Nothing fits and the end stack is already deeper than the start stack,
                        // so 0 is pushed and the item restarts in the next area.
                        value = new Integer(0);
                        pEndState.push(value);
                        return;
                    }
                    totalRequiredHeight = textLines.getRequiredHeight(startFront) + getListItemBottomMargine() + getListItemTopMargine();

                    // Full fit, or the offered space equals the stored available height and the
                    // text is one line or starts on its last line.
                    if (totalRequiredHeight < pAvailableHeight || (availableHeight == pAvailableHeight  && (textLines.size() == 1 || startFront == textLines.size() - 1)))
                    {
                        pAvailableHeight -= totalRequiredHeight;
                        if (subLists == null)
                        {
                            break split;
                        }
                        subLists.paginate(pStartState, pEndState, pAvailableHeight);
                        subsSplit = true;
                        if (!taggableFlag)
                        {
                            break split;
                        }
                    }
                    pAvailableHeight -= listItemTopMargine;
                    //determine the start state for the list
                    lines = textLines.getLineCount(0,pAvailableHeight);
                    if (lines == textLines.size())
                    {
                        lines = lines - 1;
                    }


                    value = new Integer(lines);
                    pEndState.push(value);
                    if (!taggableFlag)
                    {
                        break split;
                    }
                }
                
                // Not even one line fits in a space below the stored available height, so
                // startFront is pushed unchanged and the next area resumes on the same line.
                if (getLeading() > pAvailableHeight  && availableHeight > pAvailableHeight)
                {
                    value = new Integer(startFront);
                    pEndState.push(value);
                    return;
                }
                
               
                //Call the TextLineList to determine required height of the list item --
                //if the available height is greater than the required height -- then allow
                //the item to be split at the requested state.
                totalRequiredHeight = textLines.getRequiredHeight(startFront) + listItemBottomMargine;
                
                // A continuation skips the top margin, so only the remaining lines and the bottom
                // margin are measured.
                if(totalRequiredHeight < pAvailableHeight || (availableHeight == pAvailableHeight  && (textLines.size() == 1 || startFront == textLines.size() - 1)))
                {
                    pAvailableHeight -= totalRequiredHeight;
                    if(subLists == null)
                    {
                        break split;
                    }
                    subLists.paginate(pStartState,pEndState, pAvailableHeight);
                    subsSplit = true;
                    if (!taggableFlag)
                    {
                        break split;
                    }
                }
                        
                //determine the start state for the list
                lines = textLines.getLineCount(startFront,pAvailableHeight);

                if (lines + startFront == textLines.size())
                {
                    lines = lines - 1;
                }
                // The pushed value is an absolute line index: startFront 4 with 3 fitting lines of
                // 10 pushes 7, while 6 fitting would reach the end, so one is held back and 9 is
                // pushed.
                value = new Integer(lines + startFront);
                pEndState.push(value);
                if (!taggableFlag)
                {
                    break split;
                }
            }
            // No deeper entries means this item's own state is done; otherwise the sub lists
            // paginate from their entries and their next state replaces the local end stack.
            if (pStartState.getFront() >= pStartState.length() - 2)
            {
                break split;
            }
            subLists.paginate(pStartState, pEndState, pAvailableHeight);
            pEndState = subLists.getNextState();
            if (!taggableFlag)
            {
                break split;
            }
        }

        // Check to see if even the top margin and first line of content exceeds the available height
        if (getLineCount() == 1 && this.textLines.getLeading() + listItemTopMargine + listItemBottomMargine > pAvailableHeight || (getLineCount() > 1 && this.textLines.getLeading() + listItemTopMargine > pAvailableHeight && availableHeight > pAvailableHeight))
        {
            // Fresh item, nothing fits: one line needs leading plus both margins, while several
            // lines need leading plus the top margin and are pushed on only when the offered space
            // is below the stored available height.
            value = new Integer(0);
            pEndState.push(value);
            return;
        }


        //Call the TextLineList to determine required height of the list item --
        //if the available height is greater than the required height -- then split
        //if it is possible.
        totalRequiredHeight = textLines.getRequiredHeight(0) + listItemBottomMargine + listItemTopMargine;
        
        // Full fit, or a one-line item while the end stack holds a single entry.
        if(totalRequiredHeight < pAvailableHeight || (pEndState.length() == 1 && textLines.size() == 1))
        {
            pAvailableHeight -= totalRequiredHeight;
            if(subLists == null)
            {
                break split;
            }
            subLists.paginate(pStartState,pEndState, pAvailableHeight);
            subsSplit = true;
            if (!taggableFlag)
            {
                break split;
            }
        }
        // Split: count from the first line after the top margin and push that count, holding one
        // back when all lines fit.
        pAvailableHeight -= listItemTopMargine;
        //determine the start state for the list
        lines = textLines.getLineCount(0,pAvailableHeight);
        
        if (lines == textLines.size())
        {
            lines = lines - 1;
        }
        value = new Integer(lines);
        pEndState.push(value);
		}

        
        // After any break, getNextState returns the sub lists' state when they were paginated.
        if (subLists != null && subsSplit)
        {
            nextState = subLists.getNextState();
        }
    }


    public void setRendered(boolean pValue)
    {
        rendered = pValue;
    }
    // Getters and Setters below.


	public float getMinimumHeight()
	{
		// Height of the whole text alone, without margins or sub lists.
		return textLines.getRequiredHeight(0);
	}


	/**
	 * Updates the stored height and the text lines' height; availableHeight keeps its own value
	 * until setAvailableHeight is called.
	 */
	void setHeight(float height)
	{
	    this.height = height;
		textLines.setHeight(height);
	}
	
	int getLineCount()
	{
		return textLines.size();
	}

	
	void setAvailableHeight(float height)
	{
	    availableHeight = height;
	}


	/**
	 * True once getSubLists has created the container, even while it is empty.
	 */
	boolean hasSubLists()
	{
	    return (subLists != null);
	}


	float getAvailableHeight()
	{
	    return availableHeight;
	}


    StateStack getNextState()
    {
        return nextState;
    }


    public int getLineCounter()
    {
        return lineCounter;
    }
    public Tag getBodyTag()
    {


        return bodyTag;


    }
    public int getBodyTagOrder()
    {


        return bodyTagOrder;


    }
    /* (non-Javadoc)
     * @see com.dravomex.dynamicpdf.pageelements.IListProperties#getBulletAlign()
     */
    public Align getBulletAlign()
    {


        return bulletAlign;


    }


    /* (non-Javadoc)
     * @see com.dravomex.dynamicpdf.pageelements.IListProperties#getBulletAreaWidth()
     */
    public float getBulletAreaWidth()
    {


        return bulletAreaWidth;


    }


    /* (non-Javadoc)
     * @see com.dravomex.dynamicpdf.pageelements.IListProperties#getBulletPrefix()
     */
    public String getBulletPrefix()
    {


        return bulletPrefix;


    }


    /* (non-Javadoc)
     * @see com.dravomex.dynamicpdf.pageelements.IListProperties#getBulletSize()
     */
    public float getBulletSize()
    {


        return bulletSize;


    }


    /* (non-Javadoc)
     * @see com.dravomex.dynamicpdf.pageelements.IListProperties#getBulletSuffix()
     */
    public String getBulletSuffix()
    {


        return bulletSuffix;


    }
    public Tag getBulletTag()
    {


        return bulletTag;


    }
    public int getBulletTagOrder()
    {


        return bulletTagOrder;


    }
    /* (non-Javadoc)
     * @see com.dravomex.dynamicpdf.pageelements.IListProperties#getBulletType()
     */
    public NumberingStyle getBulletType()
    {


        return bulletType;


    }


    /* (non-Javadoc)
     * @see com.dravomex.dynamicpdf.pageelements.IListProperties#getFont()
     */
    public Font getFont()
    {


        return font;


    }


    /* (non-Javadoc)
     * @see com.dravomex.dynamicpdf.pageelements.IListProperties#getFontSize()
     */
    public float getFontSize()
    {


        return fontSize;


    }


    /* (non-Javadoc)
     * @see com.dravomex.dynamicpdf.pageelements.IListProperties#getLeading()
     */
    public float getLeading()
    {


        return leading;


    }


    /* (non-Javadoc)
     * @see com.dravomex.dynamicpdf.pageelements.IListProperties#getLeftIndent()
     */
    public float getLeftIndent()
    {


        return leftIndent;


    }


    /* (non-Javadoc)
     * @see com.dravomex.dynamicpdf.pageelements.IListProperties#getLevel()
     */
    public int getLevel()
    {


        return level;


    }


    /* (non-Javadoc)
     * @see com.dravomex.dynamicpdf.pageelements.IListProperties#getListItemBottomMargine()
     */
    public float getListItemBottomMargine()
    {


        return listItemBottomMargine;


    }
    public Tag getListItemTag()
    {


        return listItemTag;


    }
    public int getListItemTagOrder()
    {


        return listItemTagOrder;


    }
    /* (non-Javadoc)
     * @see com.dravomex.dynamicpdf.pageelements.IListProperties#getListItemTopMargine()
     */
    public float getListItemTopMargine()
    {


        return listItemTopMargine;


    }


    /* (non-Javadoc)
     * @see com.dravomex.dynamicpdf.pageelements.IListProperties#getParagraphIndent()
     */
    public float getParagraphIndent()
    {


        return paragraphIndent;


   }
    /**
     * Measures the height still to draw from a start state and sets lineCounter to the lines it
     * covers, adding what the sub lists report. Reading this item's entry pops it, so the call
     * changes the stack it is given.
     */
    public float getRequiredHeight(StateStack pStartState)
    {
        boolean taggableFlag = TaggablePageElement.taggableFlag;
        float totalRequiredHeight = 0;
        int  startFront = 0;
        // Reset on every call so the counter reflects only this measurement.
        lineCounter = 0;
        Integer stateNum = null;


        if (pStartState != null)
        {
            // Continuation entry: the popped value is the first line still to draw, with null
            // counting as 0.
            if (pStartState.length() - 2 == pStartState.getFront())
            {
                stateNum = (Integer)pStartState.pop();
                if (stateNum != null)
                {
                    startFront = stateNum;
                }


                // From a later line no top margin is counted; 10 lines from index 4 measure
                // indices 4 to 9 plus the bottom margin and add 6 to lineCounter.
                if (startFront > 0)
                {
                    
                    totalRequiredHeight += textLines.getRequiredHeight(startFront) + 0;
                    totalRequiredHeight +=  getListItemBottomMargine();
                    if (taggableFlag)
                    {
                        totalRequiredHeight = totalRequiredHeight + textLines.getRequiredHeight(startFront) + getListItemBottomMargine() + getListItemTopMargine();
                        lineCounter += textLines.size() - startFront;
                    }
                    else
                    {
                        lineCounter += textLines.size() - startFront;
                    }
                } else
                {
                    // Index 0: the full text with both margins.
                    totalRequiredHeight = totalRequiredHeight + textLines.getRequiredHeight(startFront) + getListItemBottomMargine() + getListItemTopMargine();
                    lineCounter += textLines.size() - startFront;


                }
                if (subLists == null || subLists.size() <= 0)
                {
                    return totalRequiredHeight;
                }
                // Sub list height and line count are added using the same stack, now past this
                // item's entry.
                totalRequiredHeight += subLists.getRequiredHeight(pStartState);
                lineCounter += subLists.getLineCounter();
                if (!taggableFlag)
                {
                    return totalRequiredHeight;
                }
            }


            // Entries beyond this item's slots belong to the sub lists, whose height replaces the
            // running total.
            if (pStartState.getFront() < pStartState.length() - 2)
            {
                totalRequiredHeight = subLists.getRequiredHeight(pStartState);
                lineCounter += subLists.getLineCounter();
                if (!taggableFlag)
                {
                    return totalRequiredHeight;
                }
            }


            // Any front other than the last slot is finished here; at the last slot the whole item
            // from its first line is measured.
            if (pStartState.getFront() != pStartState.length() - 1)
            {
                return totalRequiredHeight;
            }
            totalRequiredHeight = totalRequiredHeight + textLines.getRequiredHeight(startFront) + getListItemBottomMargine() + getListItemTopMargine();
            lineCounter += textLines.size() - startFront;
            if (subLists == null || subLists.size() <= 0)
            {
                return totalRequiredHeight;
            }
            totalRequiredHeight += subLists.getRequiredHeight(pStartState);
            lineCounter += subLists.getLineCounter();
            if (!taggableFlag)
            {
                return totalRequiredHeight;
            }
        }
        // No start state: the whole text with both margins, plus any sub lists measured with a
        // null state.
        totalRequiredHeight = totalRequiredHeight + textLines.getRequiredHeight(startFront) + getListItemBottomMargine() + getListItemTopMargine();
        lineCounter += textLines.size() - startFront;


        if (subLists != null && subLists.size() > 0)
        {
            totalRequiredHeight += subLists.getRequiredHeight(pStartState);
            lineCounter += subLists.getLineCounter();
        }
        return totalRequiredHeight;
    }


    /* (non-Javadoc)
     * @see com.dravomex.dynamicpdf.pageelements.IListProperties#getRightIndent()
     */
    public float getRightIndent()
    {


        return rightIndent;


    }


    /* (non-Javadoc)
     * @see com.dravomex.dynamicpdf.pageelements.IListProperties#getRightToLeft()
     */
    public boolean getRightToLeft()
    {


        return rightToLeft;


    }


    /* (non-Javadoc)
     * @see com.dravomex.dynamicpdf.pageelements.IListProperties#getStrikeThrough()
     */
    public boolean getStrikeThrough()
    {


        return strikeThrough;


    }
    /**
     * Creates the sub list container on first call, sized to the item width less the left indent,
     * or less the right indent when right-to-left; width 200 with left 20 and right 10 gives
     * textWidth 170 and a left-to-right container of 180.
     */
    public SubListList getSubLists()
    {


        if (subLists == null)
        {


            if (rightToLeft)
            {
                subLists = new SubListList(textWidth + leftIndent, height, this, rightToLeft);
            } else
            {
                subLists = new SubListList(textWidth + rightIndent, height, this, rightToLeft);
            }


        }
        return subLists;
    }
    public Tag getTag()
    {


        return tag;


    }
    public int getTagOrder()
    {


        return tagOrder;


    }
    public String getText()
    {


        return textLines.getText();


    }
    /* (non-Javadoc)
     * @see com.dravomex.dynamicpdf.pageelements.IListProperties#getTextAlign()
     */
    public TextAlign getTextAlign()
    {


        return textAlign;


    }


    /* (non-Javadoc)
     * @see com.dravomex.dynamicpdf.pageelements.IListProperties#getTextColor()
     */
    public Color getTextColor()
    {


        return textColor;


    }


    public boolean getUnderline()
    {


        return underline;


    }
    public float getWidth()
    {


        return textWidth;


    }


    public Tag getElementTag()
    {


        return elementTag;


    }


    /**
     * @return Returns the isRendered.
     */
    public boolean isRendered()
    {


        return rendered;


    }


    public TextLineList getTextLines()
    {


        return textLines;


    }


    /**
     * @return Returns the parent.
     */
    public IListProperties getParent()
    {


        return parent;


    }
    /**
     * Every tagged draw in drawItem casts this tag to StructureElement, so a tag of another type
     * makes those casts throw ClassCastException.
     */
    public void setBodyTag(Tag pValue)
    {


        bodyTag = pValue;


    }
    public void setBodyTagOrder(int pValue)
    {


        bodyTagOrder = pValue;


    }
    public void setBulletAlign(Align pValue)
    {


        bulletAlign = pValue;


    }
    public void setBulletAreaWidth(float pValue)
    {


        bulletAreaWidth = pValue;


    }
    public void setBulletSize(float pValue)
    {


        bulletSize = pValue;


    }
    public void setBulletTag(Tag pValue)
    {


        bulletTag = pValue;


    }
    public void setBulletTagOrder(int pValue)
    {


        bulletTagOrder = pValue;


    }
    /**
     * Updates the text lines before the field; leading is left unchanged, so a new font keeps the
     * current leading.
     */
    public void setFont(Font pValue)
    {


        textLines.setFont(pValue);


        font = pValue;


    }
    /**
     * Also resets leading to the font's default for the new size on both the text lines and the
     * field, so a custom leading has to be set after this call.
     */
    public void setFontSize(float pValue)
    {


        fontSize = pValue;
        textLines.setFontSize(pValue);


        textLines.setLeading(font.getDefaultLeading(pValue));


        leading = font.getDefaultLeading(pValue);


    }
    /**
     * Keeps the field and the text lines' leading equal; line counts and required heights follow
     * it.
     */
    public void setLeading(float pValue)
    {


        leading = pValue;


        textLines.setLeading(pValue);


    }
    /**
     * Adjusts the text lines' width by the change in indent: going from 10 to 25 narrows them by
     * 15, and going from 25 to 10 widens them by 15.
     */
    public void setLeftIndent(float pValue)
    {
    	
	    // The difference is taken against the old indent, which is stored only at the end.
	    float diff = pValue - leftIndent;

	    //if the difference < 0 then widen the text lines by it, otherwise narrow them by it.
	    if (diff < 0)
		{
	    	diff = -1*diff;
	    	textLines.setWidth(textLines.getWidth() + diff);
	    	
	    	if(TaggablePageElement.taggableFlag)
			{
		    	textLines.setWidth(textLines.getWidth() - diff);
			}
		}
	    else
		{
			textLines.setWidth(textLines.getWidth() - diff);
		}

		leftIndent = pValue;


    }
    /**
     * Read and dereferenced at the start of drawItem in a tagged document, so it has to be set
     * before a tagged draw.
     */
    public void setListItemTag(Tag pValue)
    {


        listItemTag = pValue;


    }
    public void setListItemTagOrder(int pValue)
    {


        listItemTagOrder = pValue;


    }
    /**
     * Keeps the field and the text lines' paragraph indent in step.
     */
    public void setParagraphIndent(float pValue)
    {


        paragraphIndent = pValue;


        textLines.setParagraphIndent(pValue);


    }
    /**
     * Same width adjustment as setLeftIndent, for the right side: going from 10 to 4 widens the
     * text lines by 6.
     */
    public void setRightIndent(float pValue)
    {
    	
	    float diff = pValue - rightIndent;

	    //if the difference < 0 then widen the text lines by it, otherwise narrow them by it.
	    if (diff < 0)
		{
	    	diff = -1*diff;
	    	textLines.setWidth(textLines.getWidth() + diff);
	    	if (TaggablePageElement.taggableFlag)
			{
	    		textLines.setWidth(textLines.getWidth() - diff);
			}
		}
	    else
		{
			textLines.setWidth(textLines.getWidth() - diff);
		}

		rightIndent = pValue;


    }
    /**
     * Affects text direction in drawItem and which indent getSubLists adds back; a container that
     * already exists keeps its width.
     */
    public void setRightToLeft(boolean pValue)
    {


        rightToLeft = pValue;


    }
    /**
     * Affects every text draw and whether the body tag is closed after a draw.
     */
    public void setStrikeThrough(boolean pValue)
    {


        strikeThrough = pValue;


    }
    public void setTag(Tag pValue)
    {


        tag = pValue;


    }
    public void setTagOrder(int pValue)
    {


        tagOrder = pValue;


    }
    /**
     * Replaces the text in the existing line list, which keeps its width, font and leading.
     */
    public void setText(String pValue)
    {


        textLines.setText(pValue);


    }
    public void setTextAlign(TextAlign pValue)
    {


        textAlign = pValue;


    }
    public void setTextColor(Color pValue)
    {


        textColor = pValue;


    }
    /**
     * Affects every text draw and, like strikeThrough, whether the body tag is closed after a
     * draw.
     */
    public void setUnderline(boolean pValue)
    {


        underline = pValue;


    }
}

package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Artifact;
import com.dravomex.dynamicpdf.AttributeObject;
import com.dravomex.dynamicpdf.AttributeOwner;
import com.dravomex.dynamicpdf.AttributeTypeList;
import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.PageElement;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.Tag;
import com.dravomex.dynamicpdf.TagOptions;
import com.dravomex.dynamicpdf.TagType;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.VAlign;
import com.dravomex.dynamicpdf.text.TextLineList;

/**
 * Functionality for cells in table rows, the building block of tables:
 * elements that can be tagged, location in the table or row, formatting.
 */
public class Cell {

    private static String[] names = {
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("")),
        xorDecode(toXorChars(""))};

    private float width;
    private float height;
    private Row row;
    private int columnSpan;
    private int rowSpan;
    private float measuredHeight;
    private TextLineList textLines = null;
    private PageElement element = null;
    private Color backgroundColor = null;
    private Color textColor = null;
    private Font font = null;
    private float fontSize = Float.NaN;
    private float padding = Float.NaN;
    private boolean rightToLeft = false;
    private boolean underline = false;
    private int columnStart;
    private int rowStart;
    private CellVAlign vAlign = CellVAlign.INHERIT;
    private CellAlign align = CellAlign.INHERIT;
    private Tag tag;
    private int tagOrder = 0;
    private Tag elementTag = null;
    private boolean contentWritten = false;


    /**
     * Instantiates a Cell object. This initializes a new instance of the Cell
     * class that contains an element.
     *
     * @param row The parent row.
     * @param element The element to be contained within the cell.
     * @param columnSpan The number of columns spanned.
     * @param rowSpan The number of rows spanned.
     */
    Cell(Row row, PageElement element, int columnSpan, int rowSpan) {
        this.row = row;
        this.element = element;
        this.columnSpan = columnSpan;
        this.rowSpan = rowSpan;
    }

    /**
     * Instantiates a Cell object. This initializes a new instance of the Cell
     * class that contains a block of text.
     *
     * @param row The parent row.
     * @param cellText The text content of the cell, as a string.
     * @param cellFont The text cell's Font object.
     * @param cellFontSize The font size, in points.
     * @param cellTextColor The text color.
     * @param cellBackgroundColor The cell background color.
     * @param columnSpan The number of columns spanned.
     * @param rowSpan The number of rows spanned.
     */
    Cell(Row row, String cellText, Font cellFont, float cellFontSize, Color cellTextColor, Color cellBackgroundColor, int columnSpan, int rowSpan) {
        this.row = row;
        this.columnSpan = columnSpan;
        this.rowSpan = rowSpan;
        font = cellFont;
        fontSize = cellFontSize;
        textColor = cellTextColor;
        backgroundColor = cellBackgroundColor;
        textLines = Font.getHelvetica().getTextLines(cellText.toCharArray(), 100, 12);
    }

    private float sumRowHeights() {
        if (rowSpan == 1) {
            return row.getActualHeight();
        } else {
            float totalHeight = 0f;
            int x = rowStart;
            if (!TaggablePageElement.alternateFlow && x >= rowStart + rowSpan) {
                return totalHeight;
            }
            do {
                if (x < row.getTable().rows.size()) {
                    totalHeight += row.getTable().rows.getRow(x).getActualHeight();
                }
            } while (++x < rowStart + rowSpan);
            return totalHeight;
        }
    }


    private float resolvePadding() {
        if (!Float.isNaN(padding)) {
            return padding;
        }
        if (!Float.isNaN(row.getPadding())) {
            return row.getPadding();
        }
        return row.getTable().padding;
    }

    private float resolveFontSize() {
        if (!Float.isNaN(fontSize)) {
            return fontSize;
        }
        if (!Float.isNaN(row.getFontSize())){
            return row.getFontSize();
        }
        return row.getTable().fontSize;
    }

    private Font resolveFont() {
        if (font != null) {
            return font;
        }
        if (row.getFont() != null) {
            return row.getFont();
        }
        return row.getTable().font;
    }
    private Color resolveBackgroundColor() {
        if (backgroundColor != null) {
            return backgroundColor;
        }
        if (row.getBackgroundColor() != null) {
            return row.getBackgroundColor();
        }
        if (row.getTable().backgroundColor != null) {
            return row.getTable().backgroundColor;
        }
        return null;
    }

    private Color resolveTextColor() {
        if (textColor != null) {
            return textColor;
        }
        if (row.getTextColor() != null) {
            return row.getTextColor();
        }
        if (row.getTable().textColor != null) {
            return row.getTable().textColor;
        }
        return null;
    }

    private TextAlign resolveAlign() {
        // 0 means the value is inherited from the row, then the table
        if (align.getValue() != 0) {
            switch (align.getValue()) {
                case 1:
                    return TextAlign.LEFT;
                case 2:
                    return TextAlign.CENTER;
                case 3:
                    return TextAlign.RIGHT;
                case 4:
                    return TextAlign.JUSTIFY;
                case 5:
                    return TextAlign.FULL_JUSTIFY;
                default:
                    if (!TaggablePageElement.alternateFlow) {
                        return row.getTable().align;
                    }
                    break;
            }
        }

        if (row.getAlign().getValue() != 0) {
            switch (row.getAlign().getValue()) {
                case 1:
                    return TextAlign.LEFT;
                case 2:
                    return TextAlign.CENTER;
                case 3:
                    return TextAlign.RIGHT;
                case 4:
                    return TextAlign.JUSTIFY;
                case 5:
                    return TextAlign.FULL_JUSTIFY;
                default:
                    break;
            }
        }
        return row.getTable().align;
    }

    private VAlign resolveVAlign() {
        // 0 means the value is inherited from the row, then the table
        if (vAlign.getValue() != 0) {
            switch (vAlign.getValue()) {
                case 1:
                    return VAlign.TOP;
                case 2:
                    return VAlign.CENTER;
                case 3:
                    return VAlign.BOTTOM;
                default:
                    if (!TaggablePageElement.alternateFlow) {
                        return row.getTable().vAlign;
                    }
                    break;
            }
        }


        if (row.getVAlign().getValue() != 0) {
            switch (row.getVAlign().getValue()) {
                case 1:
                    return VAlign.TOP;
                case 2:
                    return VAlign.CENTER;
                case 3:
                    return VAlign.BOTTOM;
                default:
                    break;
            }
        }
        return row.getTable().vAlign;
    }


    private static String xorDecode(char[] name) {
        int length = name.length;
        for (int i = 0; length > i; i++) {
            char c = name[i];
            int xorValue;
            switch (i % 5) {
                case 0:
                    xorValue = 0x32;
                    break;
                case 1:
                    xorValue = 0x5a;
                    break;
                case 2:
                    xorValue = 0x09;
                    break;
                case 3:
                    xorValue = 0x75;
                    break;
                default:
                    xorValue = 0x3e;
                    break;
            }
            name[i] = (char) (c ^ xorValue);
        }
        return new String(name).intern();
    }

    private static char[] toXorChars(String s) {
        char[] xorChars = s.toCharArray();
        if (xorChars.length < 2) xorChars[0] = (char) (xorChars[0] ^ 0x3e);
        return xorChars;
    }

    float measureHeight(boolean canGrow) {
        if (canGrow) {
            float elementHeight = 0f;
            float paddingValue = resolvePadding();
            if (element != null && element instanceof IArea) {
                elementHeight = ((IArea) element).getHeight() + (paddingValue * 2);
            }

            float textHeight = 0;
            if (textLines != null) {
                textLines.setFont(resolveFont());
                textLines.setFontSize(resolveFontSize());
                textLines.setWidth(width - (paddingValue * 2));
                textHeight = textLines.getRequiredHeight(0) + (paddingValue * 2);
            }

            if (textHeight >= elementHeight) {
                measuredHeight = textHeight;
                if (TaggablePageElement.alternateFlow) measuredHeight = elementHeight;
            } else {
                measuredHeight = elementHeight;
            }
        }
        return this.measuredHeight;
    }

    void computeWidth() {
        boolean alternateFlow = TaggablePageElement.alternateFlow;
        if (columnSpan == 1) {
            width = row.getTable().columns.getColumn(columnStart).getWidth();

            if (!alternateFlow) return;
        }

        float totalWidth = 0f;
        int x = columnStart;
        if (alternateFlow || x < columnStart + columnSpan) {
            do {
                if (x >= row.getTable().columns.size()) {
                    break;
                }
                totalWidth += row.getTable().columns.getColumn(x).getWidth();
            } while (++x < columnStart + columnSpan);
        }

        width = totalWidth;
    }

    void setColumnStart(int value) {
        this.columnStart = value;
    }

    protected void onLayoutChanged(long layoutChangedSource) {
    }

    void draw(RenderContext renderContext, int drawCounter) {
        boolean alternateFlow = TaggablePageElement.alternateFlow;
        boolean fill = false;
        boolean stroke = false;

        Color drawFillColor = resolveBackgroundColor();

        height = sumRowHeights();

        float rowLineWidth = renderContext.getRow().getTable().borderWidth;

        if (rowLineWidth > 0 || drawFillColor != null) {
            renderContext.getWriter().setGraphicsMode();
            // Decide whether the cell rectangle is filled, stroked or both
            boolean fillAndStroke = rowLineWidth > 0 && drawFillColor != null;
            if (fillAndStroke) {
                renderContext.getWriter().setLineWidth(rowLineWidth);
                renderContext.getWriter().setLineStyle(LineStyle.getSolid());
                fill = true;
                stroke = true;
            }
            if (!fillAndStroke || alternateFlow) {
                if (rowLineWidth > 0 && drawFillColor == null) {
                    renderContext.getWriter().setLineWidth(rowLineWidth);
                    renderContext.getWriter().setLineStyle(LineStyle.getSolid());
                    if (alternateFlow) {
                        stroke = false;
                        fill = true;
                    } else {
                        stroke = true;
                    }
                } else {
                    fill = true;
                    stroke = false;
                }
            }

            if (fill == true && stroke == true || fill == true) {
                renderContext.getWriter().setFillColor(drawFillColor);
            }

            renderContext.getWriter().setStrokeColor(renderContext.getRow().getTable().borderColor);

            renderContext.getWriter().write_re(renderContext.getX(), renderContext.getY(), width, height);

            if (fill == true) {
                if (stroke == true) {
                    renderContext.getWriter().write_b_();
                }
                if (stroke == false || alternateFlow) {
                    renderContext.getWriter().write_f();
                    if (alternateFlow) {
                        renderContext.getWriter().write_s_();
                    }
                }
            } else {
                renderContext.getWriter().write_s_();
            }
        }

        renderContext.setX(renderContext.getX() + width);

    }

    void drawTagged(RenderContext renderContext, int drawCounter, StructureElement rowElement) {
        boolean alternateFlow = TaggablePageElement.alternateFlow;
        StructureElement cellElement = null;
        if (elementTag == null) {
            if (element != null && element.isTaggable()) {
                elementTag = ((TaggablePageElement) element).getTag();
            }
        }

        if (renderContext.getWriter().getDocument().getTag() != null) {
            if (tag == null) {
                cellElement = new StructureElement((row.getTable().dataColumn && row.getTable().dataRow ? TagType.getTableDataCell() : TagType.getTableHeader()), true);
                cellElement.setParent(rowElement);
                cellElement.setOrder(tagOrder);
                renderContext.getWriter().getDocument().getStructureTree().addElement(cellElement);
                cellElement.beginCell(renderContext, this, false);

                if (row.getTag() != null) {
                    tag = cellElement;
                }
            } else if (tag.isStructureElement()) {
                cellElement = (StructureElement)tag;
                if (!cellElement.isWritten()) {
                    if (cellElement.getParent() == null) {
                        cellElement.setParent(rowElement);
                    }
                    renderContext.getWriter().getDocument().getStructureTree().addElement(cellElement);
                    cellElement.beginCell(renderContext, this, false);
                }
            }

            boolean tagGroup = true;
            if (element != null && element.isTaggable() && (tag == null || tag.isStructureElement())) {
                tagGroup = false;
                boolean elementTagged = false;
                if (elementTag == null) {
                    ((TaggablePageElement) element).applyStructure(cellElement, ((row.getTable().dataColumn && row.getTable().dataRow) ? false : true), null, contentWritten);
                    elementTagged = !alternateFlow;
                }
                if (!elementTagged && elementTag.isStructureElement() && !renderContext.getWriter().getDocument().getStructureTree().getResourceNumbers().containsKey(elementTag)) {
                    ((TaggablePageElement) element).applyStructure(cellElement, ((row.getTable().dataColumn && row.getTable().dataRow) ? false : true), (StructureElement) elementTag, contentWritten);
                    tagGroup = alternateFlow;
                }
            }
            if (tagGroup && element instanceof Group) {
                int i = 0;
                if (alternateFlow || i < ((Group) element).getPageElements().size()) {
                    do {
                        PageElement p = ((Group) element).getPageElement(i);
                        if (p.isTaggable() && (tag == null || tag.isStructureElement())) {
                            ((TaggablePageElement) p).applyStructure(cellElement, ((row.getTable().dataColumn && row.getTable().dataRow) ? false : true), null, contentWritten);
                        }
                    } while (++i < ((Group) element).getPageElements().size());
                }
            }
        }

        float paddingValue = resolvePadding();


        TagOptions tagBeforePaddingArtifact = null;
        if (element != null) {

            float currentX;
            float currentY;
            float elementHeight;
            float elementWidth;
            if (element instanceof IArea || alternateFlow) {
                currentY = renderContext.getY() + paddingValue;
                currentX = renderContext.getX() + paddingValue;

                IArea area = (IArea) element;
                elementHeight = area.getHeight();
                elementWidth = area.getWidth();


                switch (resolveAlign().getValue()) {
                    case TextAlign.VAR_CENTER:
                        currentX = renderContext.getX() + ((width - elementWidth) / 2);
                        if (alternateFlow) {
                            currentX = renderContext.getX() + paddingValue;
                        }
                        break;
                    case TextAlign.VAR_RIGHT:
                        currentX = renderContext.getX() + (width - paddingValue - elementWidth);
                        if (alternateFlow) {
                            currentX = renderContext.getX() + paddingValue;
                        }
                        break;
                }

                switch (resolveVAlign().getValue()) {
                    case 2:
                        currentY = renderContext.getY() + ((height - elementHeight) / 2);
                        if (alternateFlow) {
                            currentY = renderContext.getY() + paddingValue;
                        }
                        break;
                    case 3:
                        currentY = renderContext.getY() + (height - paddingValue - elementHeight);
                        if (alternateFlow) {
                            currentY = renderContext.getY() + paddingValue;
                        }
                        break;
                }
            } else {
                currentY = renderContext.getY() + paddingValue;
                currentX = renderContext.getX() + paddingValue;
                elementHeight = height - (paddingValue * 2);
                elementWidth = width - (paddingValue * 2);
            }



            renderContext.getWriter().setDimensionsShift(currentX, currentY, elementWidth, elementHeight);

            if (renderContext.getWriter().getDocument().getTag() != null &&
                tag != null && !tag.isStructureElement()) {
                renderContext.getWriter().setTextMode();
                Artifact artifact = (Artifact) getTag();
                artifact.beginArtifact(renderContext.getWriter(), null, null, this, renderContext);
                tagBeforePaddingArtifact = renderContext.getWriter().getDocument().getTag();
                renderContext.getWriter().getDocument().setTag(null);
            }

            element.draw(renderContext.getWriter());
            boolean clearGroup = true;
            if (elementTag == null && element.isTaggable()) {
                ((TaggablePageElement) element).setTag(null);
                clearGroup = alternateFlow;
            }
            if (clearGroup && element instanceof Group) {
                int i = 0;
                if (alternateFlow || i < ((Group) element).getPageElements().size()) {
                    do {
                        PageElement p = ((Group) element).getPageElement(i);
                        if (p.isTaggable()) {
                            ((TaggablePageElement) p).setTag(null);
                        }
                    } while (++i < ((Group) element).getPageElements().size());
                }
            }
            renderContext.getWriter().resetDimensions();
        }

        // Draw TextLineList
        if (textLines != null) {
            renderContext.getWriter().setTextMode();

            StructureElement paragraphElement = null;
            AttributeTypeList attrTypeList = null;

            if (renderContext.getWriter().getDocument().getTag() != null) {
                if (tag != null && !tag.isStructureElement()) {
                    Artifact artifact = (Artifact) getTag();
                    artifact.beginArtifact(renderContext.getWriter(), null, null, this, renderContext);
                    tagBeforePaddingArtifact = renderContext.getWriter().getDocument().getTag();
                    renderContext.getWriter().getDocument().setTag(null);
                }
            }

            if (renderContext.getWriter().getDocument().getTag() != null) {
                boolean skipParagraph = false;
                if (contentWritten && row.getTag() != null) {
                    Artifact.openArtifact(renderContext.getWriter());
                    skipParagraph = !alternateFlow;
                }

                if (!skipParagraph) {
                    if (textLines.hasLayoutAttributes()) {
                        paragraphElement = new StructureElement(TagType.getParagraph(), true);
                        AttributeObject attr = new AttributeObject(AttributeOwner.LAYOUT);
                        attrTypeList = new AttributeTypeList(1);
                        attrTypeList.add(attr);
                        AttributeObject cloneAttr = new AttributeObject(attr.getOwner());
                        cloneAttr.applyCellLayout(renderContext, this, true);
                        paragraphElement.getAttributeLists().add(cloneAttr);

                        paragraphElement.setOrder(tagOrder);


                        paragraphElement.setParent(cellElement);

                    } else {
                        StructureElement structureElement = new StructureElement(TagType.getParagraph(), true);
                        structureElement.setOrder(tagOrder);
                        structureElement.setParent(cellElement);
                        structureElement.beginParagraph(renderContext, this);
                    }
                }
            }

            textLines.setFont(resolveFont());
            textLines.setFontSize(resolveFontSize());

            switch (resolveVAlign().getValue()) {
                case 3: {
                    float reqHeight = textLines.getRequiredHeight(0);
                    textLines.drawTagged(renderContext.getWriter(), renderContext.getX() + paddingValue, renderContext.getY() + (height - reqHeight - paddingValue), resolveAlign(), resolveTextColor(), underline, rightToLeft, paragraphElement, attrTypeList, null);
                    if (!alternateFlow) {
                        break;
                    }
                }
                // falls through when alternateFlow is set
                case 2: {
                    float reqHeight = textLines.getRequiredHeight(0);
                    textLines.drawTagged(renderContext.getWriter(), renderContext.getX() + paddingValue, renderContext.getY() + ((height / 2) - (reqHeight / 2)), resolveAlign(), resolveTextColor(), underline, rightToLeft, paragraphElement, attrTypeList, null);
                    if (!alternateFlow) {
                        break;
                    }
                }
                // falls through when alternateFlow is set
                default:
                    textLines.drawTagged(renderContext.getWriter(), renderContext.getX() + paddingValue, renderContext.getY() + paddingValue, resolveAlign(), resolveTextColor(), underline, rightToLeft, paragraphElement, attrTypeList, null);
            }

            if (renderContext.getWriter().getDocument().getTag() != null) {
                renderContext.getWriter().endMarkedContent();
            }
        }

        renderContext.setX(renderContext.getX() + width);
        contentWritten = true;

        if (tagBeforePaddingArtifact != null) {
            if (tag != null && !tag.isStructureElement()) {
                Tag.endArtifact(renderContext.getWriter());
                renderContext.getWriter().getDocument().setTag(tagBeforePaddingArtifact);
            }
        }
    }

    void setRowStart(int value) {
        rowStart = value;
    }

    void drawUntagged(RenderContext renderContext, int drawCounter) {
        boolean alternateFlow = TaggablePageElement.alternateFlow;
        float paddingValue = resolvePadding();

        // Draw PageElement


        if (element != null) {

            float currentX;
            float currentY;
            float elementHeight;
            float elementWidth;
            if (element instanceof IArea || alternateFlow) {
                currentY = renderContext.getY() + paddingValue;
                currentX = renderContext.getX() + paddingValue;

                IArea area = (IArea) element;
                elementHeight = area.getHeight();
                elementWidth = area.getWidth();


                switch (resolveAlign().getValue()) {
                    case TextAlign.VAR_CENTER:
                        currentX = renderContext.getX() + ((width - elementWidth) / 2);
                        if (alternateFlow) {
                            currentX = renderContext.getX() + paddingValue;
                        }
                        break;
                    case TextAlign.VAR_RIGHT:
                        currentX = renderContext.getX() + (width - paddingValue - elementWidth);
                        if (alternateFlow) {
                            currentX = renderContext.getX() + paddingValue;
                        }
                        break;
                }

                switch (resolveVAlign().getValue()) {
                    case 2:
                        currentY = renderContext.getY() + ((height - elementHeight) / 2);
                        if (alternateFlow) {
                            currentY = renderContext.getY() + paddingValue;
                        }
                        break;
                    case 3:
                        currentY = renderContext.getY() + (height - paddingValue - elementHeight);
                        if (alternateFlow) {
                            currentY = renderContext.getY() + paddingValue;
                        }
                        break;
                }
            } else {
                currentY = renderContext.getY() + paddingValue;
                currentX = renderContext.getX() + paddingValue;
                elementHeight = height - (paddingValue * 2);
                elementWidth = width - (paddingValue * 2);
            }



            renderContext.getWriter().setDimensionsShift(currentX, currentY, elementWidth, elementHeight);

            element.draw(renderContext.getWriter());
            renderContext.getWriter().resetDimensions();
        }

        // Draw TextLineList
        if (textLines != null) {
            renderContext.getWriter().setTextMode();
            textLines.setFont(resolveFont());
            textLines.setFontSize(resolveFontSize());
            switch (resolveVAlign().getValue()) {
                case 3: {
                    float reqHeight = textLines.getRequiredHeight(0);
                    textLines.draw(renderContext.getWriter(), renderContext.getX() + paddingValue, renderContext.getY() + (height - reqHeight - paddingValue), resolveAlign(), resolveTextColor(), underline, rightToLeft);
                    if (!alternateFlow) {
                        break;
                    }
                }
                // falls through when alternateFlow is set
                case 2: {
                    float reqHeight = textLines.getRequiredHeight(0);
                    textLines.draw(renderContext.getWriter(), renderContext.getX() + paddingValue, renderContext.getY() + ((height / 2) - (reqHeight / 2)), resolveAlign(), resolveTextColor(), underline, rightToLeft);
                    if (!alternateFlow) {
                        break;
                    }
                }
                // falls through when alternateFlow is set
                default:
                    textLines.draw(renderContext.getWriter(), renderContext.getX() + paddingValue, renderContext.getY() + paddingValue, resolveAlign(), resolveTextColor(), underline, rightToLeft);
            }
        }

        renderContext.setX(renderContext.getX() + width);
    }

    /**
     * Gets the horizontal alignment of the cell content. An inherited value is
     * resolved from the row, then from the table.
     */

    public CellAlign getAlign() {
        switch (resolveAlign().getValue()) {
            case TextAlign.VAR_LEFT:
                return CellAlign.LEFT;
            case TextAlign.VAR_RIGHT:
                return CellAlign.RIGHT;
            case TextAlign.VAR_CENTER:
                return CellAlign.CENTER;
            case TextAlign.VAR_JUSTIFY:
                return CellAlign.JUSTIFY;
            case TextAlign.VAR_FULL_JUSTIFY:
                return CellAlign.FULLJUSTIFY;
        }

        return null;
    }


    /**
     * Gets a value specifying whether the leading of the cell text is
     * adjusted automatically.
     */

    public boolean getAutoLeading() {
        if (textLines == null) {
            throw new TableException(names[3]);
        }
        return textLines.getAutoLeading();
    }

    /**
     * Gets the cell background color. An unset value is taken from the row,
     * then from the table.
     */

    public Color getBackgroundColor() {
        return resolveBackgroundColor();
    }

    /**
     * Gets the column index where the cell starts.
     */

    public int getColumnIndex() {
        if (row.getTable().layoutChanged) {
            row.getTable().layoutCells();
        }
        return columnStart;
    }

    /**
     * Gets the number of columns to span.
     */

    public int getColumnSpan() {
        return columnSpan;
    }

    /**
     * Gets the element contained in the cell.
     */

    public PageElement getElement() {
        return element;
    }

    /**
     * Gets the cell font. An unset value is taken from the row, then from the
     * table.
     */

    public Font getFont() {
        return resolveFont();
    }

    /**
     * Gets the font size, in points. An unset value is taken from the row,
     * then from the table.
     */

    public float getFontSize() {
        return resolveFontSize();
    }

    /**
     * Gets the cell height, which is the height of the rows it spans.
     */

    public float getHeight() {
        if (row.getTable().heightsChanged) {
            if (row.getTable().layoutChanged) {
                row.getTable().layoutCells();
            }
            row.getTable().computeRowHeights();
        }
        return sumRowHeights();
    }

    /**
     * Gets the leading, in points.
     */

    public float getLeading() {
        if (textLines == null) {
            throw new TableException(names[1]);
        }
        return textLines.getLeading();
    }

    /**
     * Gets the distance, in points, between the cell edge and the cell
     * content.
     */

    public float getPadding() {
        return resolvePadding();
    }

    /**
     * Gets the paragraph indent, in points.
     */

    public float getParagraphIndent() {
        if (textLines == null) {
            throw new TableException(names[0]);
        }
        return textLines.getParagraphIndent();
    }

    /**
     * Gets the paragraph spacing, in points.
     */

    public float getParagraphSpacing() {
        if (textLines == null) {
            throw new TableException(names[4]);
        }
        return textLines.getParagraphSpacing();
    }

    /**
     * Gets a value specifying whether to draw using right to left text.
     */

    public boolean getRightToLeft() {
        return rightToLeft;
    }

    /**
     * Gets a reference to the parent row for this cell.
     */

    public Row getRow() {
        return row;
    }

    /**
     * Gets the number of rows to span.
     */

    public int getRowSpan() {
        return rowSpan;
    }

    /**
     * Gets the tag for this object.
     */

    public Tag getTag() {
        return tag;
    }

    /**
     * Gets the order of the cell within its row when tagged.
     */

    public int getTagOrder() {
        return tagOrder;
    }

    /**
     * Gets the text content of the cell.
     */

    public String getText() {
        if (textLines == null) {
            throw new TableException(names[2]);
        }
        return textLines.getText();
    }

    /**
     * Gets the text color. An unset value is taken from the row, then from
     * the table.
     */

    public Color getTextColor() {
        return resolveTextColor();
    }

    /**
     * Gets a value specifying whether to underline the text.
     */

    public boolean getUnderline() {
        return underline;
    }

    /**
     * Gets the vertical alignment of the cell content. An inherited value is
     * resolved from the row, then from the table.
     */

    public CellVAlign getVAlign() {
        switch (resolveVAlign().getValue()) {
            case 1:
                return CellVAlign.TOP;
            case 3:
                return CellVAlign.BOTTOM;
            case 2:
                return CellVAlign.CENTER;
        }
        return null;
    }

    /**
     * Gets the cell width, which is the width of the columns it spans.
     */

    public float getWidth() {
        if (row.getTable().layoutChanged) {
            row.getTable().layoutCells();
        }
        return width;
    }

    int getColumnStart() {
        return columnStart;
    }

    int getRowStart() {
        return rowStart;
    }

    public TextLineList getTextLines() {
        return this.textLines;
    }

    /**
     * Sets the horizontal alignment of the cell content.
     *
     * @param value The cell align rule.
     */

    public void setAlign(CellAlign value) {
        align = value;
    }

    /**
     * Sets a value specifying whether the leading of the cell text is
     * adjusted automatically.
     *
     * @param value Whether the leading is adjusted automatically.
     */

    public void setAutoLeading(boolean value) {
        textLines.setAutoLeading(value);
        row.getTable().changed = true;
        row.getTable().heightsChanged = true;
    }

    /**
     * Sets the cell background color.
     *
     * @param value The color of the background for this cell.
     */

    public void setBackgroundColor(Color value) {
        backgroundColor = value;
    }

    /**
     * Sets the number of columns to span.
     *
     * @param value The number of columns to span.
     */

    public void setColumnSpan(int value) {
        columnSpan = value;
        row.getTable().changed = true;
        row.getTable().spansChanged = true;
        row.getTable().heightsChanged = true;
        row.getTable().layoutChanged = true;
    }

    /**
     * Sets the cell content, which can be any page element.
     */

    public void setElement(PageElement value) {
        element = value;
        row.getTable().changed = true;
        row.getTable().heightsChanged = true;
    }

    /**
     * Sets the cell font.
     *
     * @param value The font for this cell.
     */

    public void setFont(Font value) {
        font = value;
        row.getTable().changed = true;
        row.getTable().heightsChanged = true;
    }

    /**
     * Sets the font size, in points.
     *
     * @param value The font size (in points) for this cell.
     */

    public void setFontSize(float value) {
        fontSize = value;
        row.getTable().changed = true;
        row.getTable().heightsChanged = true;
    }

    /**
     * Sets the leading, in points.
     *
     * @param value The amount of leading (in points).
     */

    public void setLeading(float value) {
        textLines.setLeading(value);
        row.getTable().changed = true;
        row.getTable().heightsChanged = true;
    }

    /**
     * Sets the distance, in points, between the cell edge and the cell
     * content. Values of zero or less set the padding to zero.
     *
     * @param value The distance (in points) between the cell edge and the cell
     * content.
     */

    public void setPadding(float value) {

        if (value <= 0) {
            padding = 0;
            if (TaggablePageElement.alternateFlow) {
                padding = value;
            }
        } else {
            padding = value;
        }
        row.getTable().changed = true;
        row.getTable().heightsChanged = true;
    }

    /**
     * Sets the paragraph indent, in points.
     *
     * @param value The indent (in points).
     */

    public void setParagraphIndent(float value) {
        textLines.setParagraphIndent(value);
        row.getTable().changed = true;
        row.getTable().heightsChanged = true;
    }

    /**
     * Sets the paragraph spacing, in points.
     *
     * @param value The amount of additional spacing (in points) between
     * paragraphs.
     */

    public void setParagraphSpacing(float value) {
        textLines.setParagraphSpacing(value);
        row.getTable().changed = true;
        row.getTable().heightsChanged = true;
    }

    /**
     * Sets a value specifying whether to draw using right to left text.
     *
     * @param value Specifies whether to draw using right to left text.
     */

    public void setRightToLeft(boolean value) {
        rightToLeft = value;
    }

    /**
     * Sets the number of rows to span.
     *
     * @param value The number of rows to span.
     */

    public void setRowSpan(int value) {
        rowSpan = value;
        row.getTable().changed = true;
        row.getTable().spansChanged = true;
        row.getTable().heightsChanged = true;
        row.getTable().layoutChanged = true;
    }

    /**
     * Sets the tag for this object.
     *
     * @param value The tag for this cell.
     */

    public void setTag(Tag value) {
        this.tag = value;
    }

    /**
     * Sets the order of the cell within its row when tagged.
     *
     * @param value The order number of the cell within its row.
     */

    public void setTagOrder(int value) {
        tagOrder = value;
    }

    /**
     * Sets the text content of the cell.
     */

    public void setText(String value) {
        textLines.setText(value);
        row.getTable().changed = true;
        row.getTable().heightsChanged = true;
    }

    /**
     * Sets the text color.
     *
     * @param value The color of the text for this cell.
     */

    public void setTextColor(Color value) {
        textColor = value;
    }

    /**
     * Sets a value specifying whether to underline the text.
     *
     * @param value Specifies whether to underline the text.
     */

    public void setUnderline(boolean value) {
        underline = value;
    }

    /**
     * Sets the vertical alignment of the cell content.
     *
     * @param value Specifies the vertical align rule for the cell.
     */

    public void setVAlign(CellVAlign value) {
        vAlign = value;
    }
}

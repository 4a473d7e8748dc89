package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.BooleanHolder;
import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.PageElement;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.TagType;
import com.dravomex.dynamicpdf.VAlign;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.text.TextLineList;

/**
 * A cell of a Table2 row: text or a page element, its place in the table grid, its spans, and
 * how much of its text is laid out and drawn on the current page. Text is laid out in lines;
 * lines startLine up to endLine fit on the page, and lineIndex is where drawing stopped.
 */
public class Cell2 {
    private Row2 row;
    private String text;
    private PageElement element;
    private TextLineList lines;
    private int columnSpan = 1;
    private int rowSpan = 1;
    private int columnIndex = -1;
    private int rowIndex = -1;
    private float width;
    private boolean splittable;
    private CellTextStyle textStyleOverride;
    private CellPadding paddingOverride;
    private Border borderOverride;
    private int startLine;
    private int endLine;
    private int lineIndex;
    private boolean laidOut;
    private boolean layoutComplete;
    private boolean textCleared;
    private float splitHeight;
    private float measuredHeight;
    private float drawnX;
    private float drawnY;
    private float drawnWidth;
    private float drawnHeight;

    Cell2 copy(Row2 owner) {
        Cell2 cell = new Cell2();
        cell.row = owner;
        cell.text = text;
        cell.element = element;
        cell.lines = lines;
        cell.columnSpan = columnSpan;
        cell.rowSpan = rowSpan;
        cell.columnIndex = columnIndex;
        cell.rowIndex = rowIndex;
        cell.width = width;
        cell.splittable = splittable;
        cell.textStyleOverride = textStyleOverride;
        cell.paddingOverride = paddingOverride;
        cell.borderOverride = borderOverride;
        cell.startLine = startLine;
        cell.endLine = endLine;
        cell.lineIndex = lineIndex;
        return cell;
    }

    private TableLayout table() {
        return row.getTable();
    }

    /** The style built for this cell's grid slot, or the table default when there is none. */
    private CellStyle style() {
        CellStyle[][] styles = table().getCellStyles();
        if (styles != null && columnIndex >= 0 && rowIndex >= 0 && columnIndex < styles.length
                && rowIndex < styles[columnIndex].length && styles[columnIndex][rowIndex] != null) {
            return styles[columnIndex][rowIndex];
        }
        CellDefault cellDefault = table().getDefaultCell();
        CellStyle style = new CellStyle();
        style.setTextStyle(cellDefault.getTextStyle());
        style.setBorder(cellDefault.getBorder());
        style.setPadding(cellDefault.getPadding());
        return style;
    }

    private float padding(int side) {
        return table().getShowPadding() ? style().getPadding().get(side) : 0;
    }

    private float verticalPadding() {
        return padding(CellPadding.TOP) + padding(CellPadding.BOTTOM);
    }

    /** The text lines, laid out in the text width with the cell's font when first asked for. */
    TextLineList getLines() {
        if (lines == null && text != null) {
            CellTextStyle style = style().getTextStyle();
            lines = style.getFont().getTextLines(text.toCharArray(), getTextWidth(), Float.MAX_VALUE, style.getFontSize());
            float leading = style.getFloat(CellTextStyle.LEADING, Float.MIN_VALUE);
            if (leading != Float.MIN_VALUE) {
                lines.setLeading(leading);
            }
            lines.setAutoLeading(style.isSet(CellTextStyle.AUTO_LEADING));
            lines.setParagraphIndent(style.getFloat(CellTextStyle.PARAGRAPH_INDENT, 0));
            lines.setParagraphSpacing(style.getFloat(CellTextStyle.PARAGRAPH_SPACING, 0));
        }
        return lines;
    }

    void setLines(TextLineList lines) {
        this.lines = lines;
    }

    public String getText() {
        return text;
    }

    /** New text is laid out again from its first line. */
    public void setText(String text) {
        this.text = text;
        this.lines = null;
        this.startLine = 0;
        this.endLine = 0;
        this.lineIndex = 0;
    }

    void setTextCleared(boolean textCleared) {
        this.textCleared = textCleared;
    }

    public PageElement getElement() {
        return element;
    }

    public void setElement(PageElement element) {
        this.element = element;
    }

    public int getColumnSpan() {
        return columnSpan;
    }

    public void setColumnSpan(int columnSpan) {
        this.columnSpan = columnSpan;
    }

    public int getRowSpan() {
        return rowSpan;
    }

    public void setRowSpan(int rowSpan) {
        this.rowSpan = rowSpan;
    }

    /** The grid column the cell starts in, or -1 when the row had no free column for it. */
    public int getColumnIndex() {
        return columnIndex;
    }

    void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    /** The grid row the cell starts in. */
    public int getRowIndex() {
        return rowIndex;
    }

    void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public boolean getSplittable() {
        return splittable;
    }

    public void setSplittable(boolean splittable) {
        this.splittable = splittable;
    }

    CellTextStyle getTextStyleOverride() {
        return textStyleOverride;
    }

    void setTextStyleOverride(CellTextStyle textStyleOverride) {
        this.textStyleOverride = textStyleOverride;
    }

    CellPadding getPaddingOverride() {
        return paddingOverride;
    }

    void setPaddingOverride(CellPadding paddingOverride) {
        this.paddingOverride = paddingOverride;
    }

    Border getBorderOverride() {
        return borderOverride;
    }

    public float getWidth() {
        return width;
    }

    void setWidth(float width) {
        this.width = width;
    }

    /** The width of the spanned columns and the spacing between them. */
    void computeWidth() {
        Column2List columns = table().getColumns();
        width = 0;
        for (int c = columnIndex; c < columnIndex + columnSpan && c < columns.size(); c++) {
            width += columns.getColumn2(c).getWidth() + (c > columnIndex ? table().getActualSpacing() : 0);
        }
    }

    float getTextWidth() {
        return width - padding(CellPadding.LEFT) - padding(CellPadding.RIGHT);
    }

    /**
     * With measure set, measures the height the whole content needs, padding included; otherwise
     * returns the last measured height.
     */
    float computeHeight(boolean measure) {
        if (measure) {
            float elementHeight = element instanceof IArea ? ((IArea) element).getHeight() : 0;
            float textHeight = getLines() != null ? lines.getRequiredHeight(0) : 0;
            measuredHeight = Math.max(elementHeight, textHeight) + verticalPadding();
        }
        return measuredHeight;
    }

    /** The height the content still to place needs, padding included. */
    float getRequiredHeight() {
        if (getLines() != null) {
            return lines.getRequiredHeight(startLine) + verticalPadding();
        }
        return (element instanceof IArea ? ((IArea) element).getHeight() : 0) + verticalPadding();
    }

    /** The height of the lines laid out for this page, padding included. */
    float getTextHeight() {
        if (getLines() == null) {
            return verticalPadding();
        }
        return lines.getRequiredHeight(startLine) - lines.getRequiredHeight(endLine) + verticalPadding();
    }

    /**
     * Fits lines from startLine into the smaller of the two heights. With first set, at least one
     * line is taken so that the text moves on.
     */
    void layoutText(float height, float limit, boolean first) {
        if (getLines() == null) {
            return;
        }
        int count = lines.getLineCount(startLine, Math.min(height, limit) - verticalPadding());
        if (first && count == 0 && startLine < lines.size()) {
            count = 1;
        }
        endLine = startLine + count;
    }

    /**
     * Fits lines from startLine into the height left between top and cellHeight (at least one line
     * with force). hasLines tells whether any line was placed; the height used is returned.
     */
    float layoutTextToFit(float top, float cellHeight, boolean force, BooleanHolder hasLines) {
        layoutText(cellHeight - top, cellHeight - top, force);
        hasLines.value = endLine > startLine;
        return getTextHeight();
    }

    boolean hasOverflow() {
        return getLines() != null && endLine < lines.size();
    }

    int getStartLine() {
        return startLine;
    }

    void setStartLine(int startLine) {
        this.startLine = startLine;
    }

    int getEndLine() {
        return endLine;
    }

    void setEndLine(int endLine) {
        this.endLine = endLine;
    }

    int getLineIndex() {
        return lineIndex;
    }

    void setLaidOut(boolean laidOut) {
        this.laidOut = laidOut;
    }

    boolean isLayoutComplete() {
        return layoutComplete;
    }

    void setLayoutComplete(boolean layoutComplete) {
        this.layoutComplete = layoutComplete;
    }

    float getSplitHeight() {
        return splitHeight;
    }

    void setSplitHeight(float splitHeight) {
        this.splitHeight = splitHeight;
    }

    float getDrawnX() {
        return drawnX;
    }

    float getDrawnY() {
        return drawnY;
    }

    float getDrawnWidth() {
        return drawnWidth;
    }

    float getDrawnHeight() {
        return drawnHeight;
    }

    /**
     * Works out where the cell is drawn and moves the pen past it. The first column of a row also
     * steps over the table's left border. With lastRow other than Integer.MIN_VALUE, a spanning
     * cell reaches down to that row only.
     */
    private void place(TableDrawState state, int column, int lastRow) {
        TableLayout table = table();
        float left = state.getX() + (column == 0 ? table.getBorder().getLeft().getWidth() : 0);
        drawnX = left + table.getActualSpacing();
        drawnY = state.getY() + table.getActualSpacing();
        drawnWidth = width;
        Row2List rows = table.getRows();
        if (rowIndex >= 0 && rowIndex < rows.size() && rows.getRow2(rowIndex) == row) {
            int last = rowIndex + rowSpan - 1;
            if (lastRow != Integer.MIN_VALUE && lastRow < last) {
                last = lastRow;
            }
            drawnHeight = 0;
            for (int r = rowIndex; r <= last && r < rows.size(); r++) {
                drawnHeight += rows.getRow2(r).getCurrentHeight() + (r > rowIndex ? table.getActualSpacing() : 0);
            }
        } else {
            drawnHeight = row.getNaturalHeight();
        }
        state.setX(drawnX + width);
    }

    /** Draws the background and the border, as one rectangle when all sides are alike. */
    void drawFrame(TableDrawState state, int column, int lastRow) {
        Border border = style().getBorder();
        if (border == null || border.isUniform()) {
            drawFrameRect(state, column, lastRow);
        } else {
            drawFrameSides(state, column, lastRow);
        }
    }

    void drawFrameRect(TableDrawState state, int column, int lastRow) {
        place(state, column, lastRow);
        PageWriter writer = state.getWriter();
        fillBackground(writer);
        Border border = style().getBorder();
        if (border != null && strokes(border.getTop(), writer)) {
            writer.write_re(drawnX, drawnY, drawnWidth, drawnHeight);
            writer.write_s_();
        }
    }

    void drawFrameSides(TableDrawState state, int column, int lastRow) {
        place(state, column, lastRow);
        PageWriter writer = state.getWriter();
        fillBackground(writer);
        Border border = style().getBorder();
        if (border == null) {
            return;
        }
        float right = drawnX + drawnWidth;
        float bottom = drawnY + drawnHeight;
        strokeLine(border.getTop(), writer, drawnX, drawnY, right, drawnY);
        strokeLine(border.getBottom(), writer, drawnX, bottom, right, bottom);
        strokeLine(border.getLeft(), writer, drawnX, drawnY, drawnX, bottom);
        strokeLine(border.getRight(), writer, right, drawnY, right, bottom);
    }

    private void fillBackground(PageWriter writer) {
        Color color = style().getTextStyle().getBackgroundColor();
        if (color != null) {
            writer.setGraphicsMode();
            writer.setFillColor(color);
            writer.write_re(drawnX, drawnY, drawnWidth, drawnHeight);
            writer.write_f();
        }
    }

    /** Sets up the writer for a side; false when the side is not drawn. */
    private boolean strokes(Border.Side side, PageWriter writer) {
        float lineWidth = side.getWidth();
        LineStyle lineStyle = side.getLineStyle();
        if (!table().getShowBorders() || Float.isNaN(lineWidth) || lineWidth <= 0 || side.getColor() == null
                || lineStyle == null || lineStyle.equals(LineStyle.getNone())) {
            return false;
        }
        writer.setGraphicsMode();
        writer.setStrokeColor(side.getColor());
        writer.setLineWidth(lineWidth);
        writer.setLineStyle(lineStyle);
        return true;
    }

    private void strokeLine(Border.Side side, PageWriter writer, float x1, float y1, float x2, float y2) {
        if (strokes(side, writer)) {
            writer.write_m_(x1, y1);
            writer.write_l_(x2, y2);
            writer.write_S();
        }
    }

    /** Draws the element and the text lines laid out for this page. */
    void drawContent(TableDrawState state, int column) {
        place(state, column, Integer.MIN_VALUE);
        drawElement(state.getWriter());
        drawText(state.getWriter(), null);
    }

    /**
     * Draws the content inside a table header or data cell structure element under the row's
     * element, when the document is tagged.
     */
    void drawContentTagged(TableDrawState state, int column, StructureElement rowElement) {
        PageWriter writer = state.getWriter();
        StructureElement cellElement = null;
        if (writer.getDocument().getTag() != null) {
            boolean header = rowIndex < table().getRowLimit() || columnIndex < table().getFrozenColumns();
            cellElement = new StructureElement(header ? TagType.getTableHeader() : TagType.getTableDataCell(), true);
            cellElement.setParent(rowElement);
            writer.getDocument().getStructureTree().addElement(cellElement);
            if (element instanceof TaggablePageElement) {
                ((TaggablePageElement) element).applyStructure(cellElement, header, null, false);
            }
        }
        place(state, column, Integer.MIN_VALUE);
        drawElement(writer);
        drawText(writer, cellElement);
    }

    private void drawElement(PageWriter writer) {
        if (element == null) {
            return;
        }
        float left = padding(CellPadding.LEFT);
        float top = padding(CellPadding.TOP);
        writer.setDimensionsShift(drawnX + left, drawnY + top, drawnWidth - left - padding(CellPadding.RIGHT),
                drawnHeight - verticalPadding());
        element.draw(writer);
        writer.resetDimensions();
    }

    private void drawText(PageWriter writer, StructureElement cellElement) {
        if (textCleared || getLines() == null) {
            return;
        }
        CellTextStyle style = style().getTextStyle();
        int last = laidOut ? endLine : lines.size();
        int count = last - startLine;
        float textHeight = lines.getRequiredHeight(startLine) - lines.getRequiredHeight(last);
        float y = drawnY + padding(CellPadding.TOP);
        if (style.getVAlign() == VAlign.CENTER) {
            y = drawnY + (drawnHeight - textHeight) / 2;
        } else if (style.getVAlign() == VAlign.BOTTOM) {
            y = drawnY + drawnHeight - padding(CellPadding.BOTTOM) - textHeight;
        }
        Font font = style.getFont();
        writer.setTextMode();
        lines.setFont(font);
        lines.setFontSize(style.getFontSize());
        lines.setWidth(getTextWidth());
        float x = drawnX + padding(CellPadding.LEFT);
        boolean underline = style.isSet(CellTextStyle.UNDERLINE);
        boolean rightToLeft = style.isSet(CellTextStyle.RIGHT_TO_LEFT);
        if (cellElement != null) {
            lines.drawTagged(writer, x, y, style.getAlign(), style.getTextColor(), underline, startLine, count, rightToLeft,
                    false, cellElement, null, null, true);
            writer.endMarkedContent();
        } else {
            lines.draw(writer, x, y, style.getAlign(), style.getTextColor(), underline, startLine, count, rightToLeft, false);
        }
        lineIndex = last;
    }
}

/*
 * Lays out and draws a horizontal chart axis against its plot area: the axis line, major and minor
 * tick marks and grid lines, labels and titles. updateIntervalLayout turns the axis range into an
 * interval width and count. The label code turns tick-mark extents, anchor type, label position
 * and offset into the labelSpace value. The four extent methods report how much margin the labels
 * or titles need above or below the plot area, and each of them can also write titleOffset, so
 * getTitleOffset reflects whichever of them ran last. Every floating-anchor position is measured
 * up from the plot area's bottom edge using the plot area's default y-axis, with the same formula
 * in drawing, in the floating tests and in the overhang check.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.LineCap;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.Axis;
import com.dravomex.dynamicpdf.pageelements.charting.Title;
import com.dravomex.dynamicpdf.pageelements.charting.TitleList;

/** 
 * Represents a chart x-axis.
 */
public abstract class XAxis extends Axis
{
    /**
     * Draws the major grid lines first and the minor ones second, so the minor lines are written
     * later in the page output. Each set is skipped when it is null or not visible. Both receive
     * the intervalCount last stored by updateIntervalLayout.
     */
    void drawGridLines(PageWriter pageWriter) 
    {
        if (majorGridLines != null && majorGridLines.getVisible())
        {
            majorGridLines.draw(pageWriter, getPlotArea(), this, intervalCount, TokenKind.MAJOR);
        }

        if (minorGridLines != null && minorGridLines.getVisible())
        {
            minorGridLines.draw(pageWriter, getPlotArea(), this, intervalCount, TokenKind.MINOR);
        }
    }

    /**
     * The axis line itself depends on the axis being visible, but the tick marks drawn at the end
     * of this method are not inside that check. They are drawn whenever their own object is set
     * and visible.
     */
    void drawAxisLine(PageWriter pageWriter)
    {
        if (isVisible())
        {
            pageWriter.setGraphicsMode();
            pageWriter.setLineWidth(getLineWidth());
            pageWriter.setStrokeColor(getLineColor());
            pageWriter.setLineStyle(getLineStyle());
            pageWriter.setLineCap(LineCap.BUTT);

            // The stroke state is set even when the style is LineStyle.getNone(); only the path
            // and write_S are skipped in that case.
            if (getLineStyle() != LineStyle.getNone())
            {
                if (anchorType == XAxisAnchorType.BOTTOM)
                {
                    // For a BOTTOM anchor the two points sit at getY() + getHeight() less the
                    // offset, so the offset is applied directly in points. Horizontally the line
                    // spans the plot width plus the left and right extents of the y-axes.
                    pageWriter.write_m_((getPlotArea().getX() - getPlotArea().getYAxes().getLeftExtent()), getPlotArea().getY() + getPlotArea().getHeight() - getOffset());
                    pageWriter.write_l_((getPlotArea().getX() + getPlotArea().getWidth() + getPlotArea().getYAxes().getRightExtent()), getPlotArea().getY() + getPlotArea().getHeight() - getOffset());
                }
                if (anchorType == XAxisAnchorType.TOP)
                {
                    pageWriter.write_m_((getPlotArea().getX() - getPlotArea().getYAxes().getLeftExtent()), getPlotArea().getY() - getOffset());
                    pageWriter.write_l_((getPlotArea().getX() + getPlotArea().getWidth() + getPlotArea().getYAxes().getRightExtent()), getPlotArea().getY() - getOffset());
                }

                if (anchorType == XAxisAnchorType.FLOATING)
                {
                    // A floating line's y is the bottom edge less the default y-axis's
                    // minOffsetIntervals and paddingIntervals, each times intervalHeight, less the
                    // offset scaled by intervalHeight / scaleInterval. Example: bottom 400,
                    // minOffsetIntervals 2, intervalHeight 30, paddingIntervals 0.5, offset 10,
                    // scaleInterval 20 gives 400 - 60 - 15 - 15 = 310.
                    pageWriter.write_m_((getPlotArea().getX() - getPlotArea().getYAxes().getLeftExtent()),
                                        getPlotArea().getY() + getPlotArea().getHeight() -
                                        getPlotArea().getDefaultYAxis().getMinOffsetIntervals() * getPlotArea().getDefaultYAxis().getIntervalHeight() -
                                        getPlotArea().getDefaultYAxis().getIntervalHeight() *
                                        getPlotArea().getDefaultYAxis().getPaddingIntervals() - getOffset() *
                                        (getPlotArea().getDefaultYAxis().getIntervalHeight() / getPlotArea().getDefaultYAxis().getScaleInterval()));
                    pageWriter.write_l_((getPlotArea().getX() + getPlotArea().getWidth() + getPlotArea().getYAxes().getRightExtent()),
                                        getPlotArea().getY() + getPlotArea().getHeight() -
                                        getPlotArea().getDefaultYAxis().getMinOffsetIntervals() * getPlotArea().getDefaultYAxis().getIntervalHeight() -
                                        getPlotArea().getDefaultYAxis().getIntervalHeight() *
                                        getPlotArea().getDefaultYAxis().getPaddingIntervals() - getOffset() *
                                        (getPlotArea().getDefaultYAxis().getIntervalHeight() / getPlotArea().getDefaultYAxis().getScaleInterval()));
                }

                pageWriter.write_S();
            }
        }

        // Tick marks are drawn after write_S, so they land on top of the axis line in the output.
        if (majorTickMarks != null && majorTickMarks.getVisible())
        {
            majorTickMarks.draw(pageWriter, getPlotArea(), this, intervalCount, TokenKind.MAJOR);
        }
        if (minorTickMarks != null && minorTickMarks.getVisible())
        {
            minorTickMarks.draw(pageWriter, getPlotArea(), this, intervalCount, TokenKind.MINOR);
        }
    }

    void drawLabels(PageWriter pageWriter)
    {

        // labelSpace is recomputed just before the labels are drawn, so the value returned by
        // getLabelSpace matches the current anchor, label position, offset and tick marks at draw
        // time.
        if (labels.isVisible())
        {   
            computeLabelSpace();
            ((XAxisLabelList)labels).draw(pageWriter, getPlotArea(), this);
        }

        // titles is null when the axis was built with the no-argument constructor, and then no
        // title is drawn.
        if (titles != null)
        {
            titles.draw(pageWriter, getPlotArea(), this);
        }
    }

    /**
     * Selects which of the three y positions drawAxisLine uses and which branches the label-space
     * and extent calculations take. The default is BOTTOM.
     */
    private XAxisAnchorType anchorType = XAxisAnchorType.BOTTOM;
    /**  Gets the location where the y-axis intersects the xaxis. */
    public XAxisAnchorType getAnchorType()
    {
        return anchorType;
    }

    
    
    /**
     * Stored only as given. setLabelLocation also translates it into labelPosition, which is the
     * field the layout code reads; setLabelPosition does not update this field, so the two can
     * disagree.
     */
    private XAxisLabelLocation labelLocation = XAxisLabelLocation.AUTOMATIC;

    /**  
     * Specifies how to position the xaxis labels relative to the xaxis  
     * and plot area.  
     */
    public XAxisLabelLocation getLabelLocation()
    {
        return labelLocation;
    }
    
    

    private XAxisLabelPosition labelPosition = XAxisLabelPosition.AUTOMATIC;

    /** Specifies the location of the axis labels. */
    public XAxisLabelPosition getLabelPosition()
    {
        return labelPosition;
    }
    
    
    private XAxisGridLines majorGridLines;

    /**  Gets the options for displaying the major gridlines. */
    public XAxisGridLines getMajorGridLines()
    {
        return majorGridLines;
    }

    
    private XAxisTickMarks majorTickMarks;
    /**  Gets the options for displaying the major tick marks. */
    public XAxisTickMarks getMajorTickMarks()
    {
        return majorTickMarks;
    }

    
    private XAxisGridLines minorGridLines;
    /**  Gets the options for displaying the minor gridlines. */
    public XAxisGridLines getMinorGridLines()
    { 
        return minorGridLines;
    }

    
    private XAxisTickMarks minorTickMarks;

    /**  Gets the options for displaying the minor tick marks. */
    public XAxisTickMarks getMinorTickMarks()
    {
        return minorTickMarks;
    }

    private XAxisTitlePosition titlePosition = XAxisTitlePosition.AUTOMATIC;

    /**  Specifies the location of the axis title. */
    public XAxisTitlePosition getTitlePosition()
    {
        return titlePosition;
    }

    private XAxisTitleLocation titleLocation = XAxisTitleLocation.AUTOMATIC;
    
    /**
     * Null after the no-argument constructor and an empty TitleList after the float constructor.
     * drawLabels and both title-extent methods check it for null.
     */
    private TitleList titles;
    
    /**  Gets the collection of axis titles. */
    public TitleList getTitles()
    {
        return titles;
    }

    
    /**
     * Points per interval, written only by updateIntervalLayout. The two label-extent methods pass
     * it to the label list to size the labels.
     */
    private float intervalWidth;
    
    /**  Gets the number of points between major tickmark intervals. */
    public float getIntervalWidth()
    {
        return intervalWidth;
    }

    /**
     * Space reserved next to the labels for tick marks. It is written by computeLabelSpace,
     * adjustForTickMarks and adjustForOffset. The extent methods call adjustForTickMarks
     * themselves, so any of them can change this value.
     */
    private float labelSpace;
    
    /**  Gets the space reserved for the tick marks beside the labels. */
    float getLabelSpace()
    {
        return labelSpace;
    }
    
    /**
     * Passed to every grid-line and tick-mark draw call. It stays 0 until updateIntervalLayout
     * sees maximum >= minimum.
     */
    private int intervalCount;
    private float minOffsetIntervals;

    /**  
     * Gets the number of intervals between a negative minimum value  
     * and zero.  
     */
    public float getMinOffsetIntervals()
    {
        return minOffsetIntervals;
    }

    /**
     * Recomputes intervalWidth, intervalCount and minOffsetIntervals from minimum, maximum,
     * interval and the padding. When maximum is below minimum, all three keep their previous
     * values.
     */
    void updateIntervalLayout()
    {
        if (maximum > minimum)
        {
            // Padding adds getPaddingIntervals() slots on each side. Example: width 300, range 0
            // to 100, interval 20, padding 0.5 gives 300 / (5 + 1) = 50 points.
            intervalWidth = getPlotArea().getWidth() / (((maximum - minimum) / interval) + (getPaddingIntervals() * 2));
            // Counts interval boundaries rather than gaps, with the quotient truncated. In the
            // example above, 100 / 20 = 5 gives 6.
            intervalCount = (int)((maximum - minimum) / interval)+ 1;

            // A negative minimum gives the intervals below zero: -40 with interval 20 gives 2;
            // any other minimum gives 0.
            if (minimum < 0)
            {
                minOffsetIntervals = Math.abs(minimum) / interval;
            }
            else
            {
                minOffsetIntervals = 0;
            }
        }
        else if (maximum == minimum)
        {
            // A zero-length range gets one interval that fills the plot width; minOffsetIntervals
            // keeps its earlier value in this branch.
            intervalWidth = getPlotArea().getWidth();
            intervalCount = 1;
        }
    }

    
    /**  Gets the number of major intervals in the axis. */
    public int getIntervalCount()
    {
        return intervalCount;
    }

    /**
     * Written only as a side effect of the top and bottom label and title extent methods. Which
     * branch ran last decides its value, so those methods must run before getTitleOffset is read.
     */
    private float titleOffset;
    
    /**
     * True when the floating axis line and the plot area's bottom edge fall into the same whole
     * unit after intValue truncation. Example: bottom 400.6 and a floating distance of 0.4 give
     * 400.2, and both truncate to 400, so the result is true. A distance of 20 gives 380.6 and
     * false.
     */
    private boolean isFloatingAtBottom()
    {
        return new Float(
                     getPlotArea().getY() + getPlotArea().getHeight()).intValue() == new Float(getPlotArea().getY() + 
                     getPlotArea().getHeight() - 
                     getPlotArea().getDefaultYAxis().getMinOffsetIntervals() * getPlotArea().getDefaultYAxis().getIntervalHeight() - 
                     getPlotArea().getDefaultYAxis().getIntervalHeight() * 
                     getPlotArea().getDefaultYAxis().getPaddingIntervals() - 
                     getOffset() * 
                     getPlotArea().getDefaultYAxis().getIntervalHeight() / getPlotArea().getDefaultYAxis().getScaleInterval()).intValue();
    }

    /**
     * Distance of the floating line above the plot's bottom edge, the same amount drawAxisLine
     * subtracts. getBottomTitleExtent compares it with titleOffset.
     */
    private float getFloatingOffset()
    {
        return getPlotArea().getDefaultYAxis().getMinOffsetIntervals() * getPlotArea().getDefaultYAxis().getIntervalHeight() + 
          getPlotArea().getDefaultYAxis().getIntervalHeight() * 
          getPlotArea().getDefaultYAxis().getPaddingIntervals() + getOffset() * 
          getPlotArea().getDefaultYAxis().getIntervalHeight() / getPlotArea().getDefaultYAxis().getScaleInterval();
    }

    /**
     * True when the floating line's truncated y equals the truncated top edge getY(). It uses the
     * same formula as isFloatingAtBottom.
     */
    private boolean isFloatingAtTop()
    {
        return new Float(getPlotArea().getY()).intValue() == new Float(getPlotArea().getY() + getPlotArea().getHeight() - 
                     getPlotArea().getDefaultYAxis().getMinOffsetIntervals() * getPlotArea().getDefaultYAxis().getIntervalHeight() -
                     getPlotArea().getDefaultYAxis().getIntervalHeight() * 
                     getPlotArea().getDefaultYAxis().getPaddingIntervals() - getOffset() * 
                     getPlotArea().getDefaultYAxis().getIntervalHeight() / getPlotArea().getDefaultYAxis().getScaleInterval()).intValue();
    }

    /**
     * Returns the larger extent among the visible tick-mark sets for the given anchor, or 0 when
     * neither set is present and visible.
     */
    private float getMaxTickExtent(XAxisAnchorType anchor)
    {
        float maxTickExtent = .0f;
        if (majorTickMarks != null && majorTickMarks.getVisible())
        {
            maxTickExtent = majorTickMarks.getExtent((anchor));
        }

        if (minorTickMarks != null && minorTickMarks.getVisible())
        {
            if (maxTickExtent < minorTickMarks.getExtent(anchor))
            {
                maxTickExtent = minorTickMarks.getExtent(anchor);
            }
        }
        return maxTickExtent;
    }

    /**
     * Measures how far a dimension reaches past the floating axis's distance from the bottom edge,
     * clamped at zero. Example: floating distance 4 and dimension 6 give 2; a distance of 10 gives
     * 0.
     */
    private float getOverhangBeyond(float dimension)
    {
        float floatingOffset = getPlotArea().getDefaultYAxis().getMinOffsetIntervals() * getPlotArea().getDefaultYAxis().getIntervalHeight() + 
                           getPlotArea().getDefaultYAxis().getIntervalHeight() * 
                           getPlotArea().getDefaultYAxis().getPaddingIntervals() + getOffset() * 
                           getPlotArea().getDefaultYAxis().getIntervalHeight() / getPlotArea().getDefaultYAxis().getScaleInterval();

        if (dimension > floatingOffset)
        {
            return dimension - floatingOffset;
        }
        else
        {
            return 0;
        }
    }


    
    /**
     * Sets labelSpace by trying position and anchor combinations in order. Each branch either sets
     * the value and returns or delegates to adjustForTickMarks. Combinations not matched by any
     * branch fall through to the maximum tick extent for the current anchor.
     */
    private void computeLabelSpace()
    {
        // Labels below an axis anchored at the top use the extent the tick marks have on their
        // BOTTOM side.
        if (labelPosition == XAxisLabelPosition.BELOW_XAXIS && anchorType == XAxisAnchorType.TOP)
        {
            labelSpace = getMaxTickExtent(XAxisAnchorType.BOTTOM);
            return;
        }

        if (labelPosition == XAxisLabelPosition.ABOVE_XAXIS && (anchorType == XAxisAnchorType.BOTTOM || anchorType == XAxisAnchorType.FLOATING))
        {
            labelSpace = getMaxTickExtent(XAxisAnchorType.TOP);
            return;
        }

        // Above the plot area with a floating anchor, tick space is reserved only when the
        // floating line coincides with the top edge. Otherwise labelSpace is 0.
        if (labelPosition == XAxisLabelPosition.ABOVE_PLOTAREA && anchorType == XAxisAnchorType.FLOATING)
        {
            if (isFloatingAtTop())
            {
                labelSpace = getMaxTickExtent(XAxisAnchorType.TOP);
                return;
            }
            labelSpace = 0;
            return;
        }

        // Every path inside this block returns, so the checks after it never see BELOW_PLOTAREA or
        // AUTOMATIC.
        if (labelPosition == XAxisLabelPosition.BELOW_PLOTAREA || labelPosition == XAxisLabelPosition.AUTOMATIC)
        {
            if (anchorType == XAxisAnchorType.FLOATING)
            {
                if (isFloatingAtBottom())
                {
                    labelSpace = getMaxTickExtent(XAxisAnchorType.FLOATING);
                    return;
                }
            
                // A floating line clear of the bottom edge reserves only the part of the tick
                // extent that reaches past the bottom edge.
                if (getOverhangBeyond(getMaxTickExtent(XAxisAnchorType.FLOATING)) > 0)
                {
                    labelSpace = getOverhangBeyond(getMaxTickExtent(XAxisAnchorType.FLOATING));
                    return;
                }
                labelSpace = 0;
                return;
            }

            if (anchorType == XAxisAnchorType.BOTTOM || labelPosition == XAxisLabelPosition.AUTOMATIC)
            {
                adjustForTickMarks();
            }
            return;
        }

        if (labelPosition == XAxisLabelPosition.AUTOMATIC && anchorType == XAxisAnchorType.BOTTOM)
        {
            adjustForTickMarks();
            return;
        }

        if (labelPosition == XAxisLabelPosition.AUTOMATIC && anchorType == XAxisAnchorType.TOP)
        {
            adjustForTickMarks();
            return;
        }

        if (labelPosition == XAxisLabelPosition.ABOVE_PLOTAREA && anchorType == XAxisAnchorType.TOP)
        {
            adjustForTickMarks();
            return;
        }

        // The remaining combinations include BELOW_XAXIS with a BOTTOM or FLOATING anchor and
        // ABOVE_PLOTAREA with a BOTTOM anchor.
        labelSpace = getMaxTickExtent(anchorType);
    }

    /**
     * Gives present, visible tick marks a default length when theirs is not positive: 4 for major
     * and 2 for minor. Either call mutates the tick-mark objects. labelSpace becomes the larger of
     * their extents for the current anchor.
     */
    private void adjustForTickMarks()
    {
        if (majorTickMarks != null && majorTickMarks.getVisible())
        {
            if (majorTickMarks.getLength() <= 0f)
            {
                majorTickMarks.setLength(4f);
            }

            labelSpace = majorTickMarks.getExtent(anchorType);
        }

        // The minor extent replaces labelSpace only when it is larger, so the result is the
        // maximum of the two sets.
        if (minorTickMarks != null && minorTickMarks.getVisible())
        {
            if (minorTickMarks.getLength() <= 0f)
            {
                minorTickMarks.setLength(2f);
            }

            if (labelSpace < minorTickMarks.getExtent(anchorType))
            {
                labelSpace = minorTickMarks.getExtent(anchorType);
            }
        }

        // For the two positions tied to the axis line, the offset is not subtracted. For the
        // others, it is subtracted only when some tick space was reserved.
        if (labelSpace != 0 && labelPosition != XAxisLabelPosition.ABOVE_XAXIS && labelPosition != XAxisLabelPosition.BELOW_XAXIS)
        {
            adjustForOffset();
        }
    }

    /**
     * Lets the axis offset use up the reserved tick space, whatever its sign. Example: labelSpace
     * 6 with offset -4 leaves 2, offset 7 leaves 0, and offset 0 leaves 6 unchanged.
     */
    private void adjustForOffset()
    {
        if (Math.abs(getOffset()) >= labelSpace && Math.abs(getOffset()) > 0)
        {
            labelSpace = 0;
            return;
        }
        if (Math.abs(getOffset()) < labelSpace && Math.abs(getOffset()) > 0)
        {
            labelSpace = labelSpace - Math.abs(getOffset());
        }
    }

    /**  
     * Gets the amount of margin space an item needs to display along the  
     * corresponding edge.  
     */
    float getTickExtent(XAxisAnchorType anchor)
    {
        // Unlike getMaxTickExtent, ignores visibility and does not compare the two sets. Major
        // marks are used whenever they are set; minor marks are used only when there are no major
        // marks.
        if (majorTickMarks != null)
        {
            return majorTickMarks.getExtent(anchor);
        }
        else if (minorTickMarks != null)
        {
            return minorTickMarks.getExtent(anchor);
        }
        else
        {
            return 0;
        }
    }

    /**  Initializes a new instance of the XAxis class. */
    XAxis()
    {
        // titles is left null here; only the float constructor creates a TitleList.
        super();
    }

    /**  
     * Initializes a new instance of the XAxis class.  
     * @param height The value passed on to the base axis.  
     */
    XAxis(float height)
    {
        super(height);
        // The TitleList starts empty, so the title-extent methods return 0 until titles are added.
        titles = new TitleList(null);
    }

    /** 
     * Sets the location where the y-axis intersects the x-axis. 
     * @param value An XAxisAnchorType value specifying the location where the y-axis 
     *   intersects the x-axis 
     */
    public void setAnchorType(XAxisAnchorType value)
    { 
        anchorType = value;
    }
    
    
    /**  
     * Specifies how to position the x-axis labels relative to the x-axis  
     * and plot area.  
     * @param value An XAxisLabelLocation object specifying how to position the x-axis 
     *  labels relative to the x-axis and plot area 
     */
    public void setLabelLocation(XAxisLabelLocation value)
    {
        // Translates the location's numeric value into labelPosition, which the layout code reads.
        // Values 0 to 4 map to BELOW_PLOTAREA, ABOVE_PLOTAREA, BELOW_XAXIS, ABOVE_XAXIS and
        // AUTOMATIC. Any other value leaves labelPosition unchanged.
        switch (value.getValue())
        {
            case 0:
                labelPosition = XAxisLabelPosition.BELOW_PLOTAREA;
                break;
            case 1:
                labelPosition = XAxisLabelPosition.ABOVE_PLOTAREA;
                break;
            case 2:
                labelPosition = XAxisLabelPosition.BELOW_XAXIS;
                break;
            case 3:
                labelPosition = XAxisLabelPosition.ABOVE_XAXIS;
                break;
            case 4:
                labelPosition = XAxisLabelPosition.AUTOMATIC;
                break;
            default:
                break;
        }
        
        // The location is stored even when its value matched no case.
        this.labelLocation = value;
    }


    /** 
     * Specifies the location of the axis labels. 
     * @param value An XAxisLabelPosition object specifying the location of 
     *  the axis labels. 
     */
    public void setLabelPosition(XAxisLabelPosition value)
    { 
        // Only labelPosition changes; labelLocation keeps whatever setLabelLocation last stored.
        labelPosition = value;
    }

    
    /**  
     * Sets the options for displaying the major gridlines.  
     * @param value An XAxisGridLines object specifying for 
     *  displaying the major gridlines. 
     */
    public void setMajorGridLines(XAxisGridLines value)
    { 
        majorGridLines = value;
    }

    /**  
     * Sets the options for displaying the major tick marks.  
     * @param value A XAxisTickMarks object specifying for 
     *  displaying the major tick marks. 
     */
    public void setMajorTickMarks(XAxisTickMarks value)
    {  
        majorTickMarks = value;
        
        // A non-positive length on the supplied object is replaced with 4, so the caller's object
        // is changed. A null value simply clears the major tick marks.
        if (majorTickMarks != null && majorTickMarks.getLength() <= 0)
        {
            majorTickMarks.setLength(4);
        }
        
    }

    /**  
     * Sets the options for displaying the minor gridlines.  
     * @param value A XAxisGridLines object specifying for 
     *  displaying the minor gridlines. 
     */
    public void setMinorGridLines(XAxisGridLines value)
    {
        minorGridLines = value;
    }

    /**  
     * Sets the options for displaying the minor tick marks.  
     * @param value A XAxisTickMarks object specifying for 
     *  displaying the minor tick marks. 
     */
    public void setMinorTickMarks(XAxisTickMarks value)
    {
        minorTickMarks = value;
        
        // Same rule as for the major marks, with a default length of 2.
        if (minorTickMarks != null && minorTickMarks.getLength() <= 0)
        {
            minorTickMarks.setLength(2);
        }
    }

    /** 
     * Specifies the location of the axis title. 
     * @param value An XAxisTitlePosition object specifying the location of  
     *  the axis title. 
     */
    public void setTitlePosition(XAxisTitlePosition value)
    { 
        titlePosition = value;
    }

    /**  
     * Creates the major tick marks of this axis if none are set. 
     */
    public void ensureMajorTickMarks() 
    {
        if (majorTickMarks == null)
        {
            majorTickMarks = new XAxisTickMarks();
            majorTickMarks.setLength(4);
            // Visibility is copied from the axis at the time of this call; later changes to the
            // axis's visibility do not reach these tick marks.
            majorTickMarks.setVisible(isVisible());
        }
    }

    /**  
     * Creates the minor tick marks of this axis if none are set. 
     */
    public void ensureMinorTickMarks()
    {
        if (this.minorTickMarks == null)
        {
            this.minorTickMarks = new XAxisTickMarks();
            this.minorTickMarks.setLength(2);
            this.minorTickMarks.setVisible(isVisible());
        }
    }

    /**  
     * Calculates the amount of margin space an item needs to display along the top.  
     * @return The required space expressed in user units. 
     */
    public float getTopLabelExtent()
    {
        float extent = 0.0f;
        float labelExtent = 0.0f;
    	// Label height depends on intervalWidth, so the result follows the last
    	// updateIntervalLayout call. The label offset is added only when labels are visible;
    	// otherwise labelExtent stays 0.
    	if (labels.isVisible())
        {
             labelExtent = ((XAxisLabelList)labels).getRequiredHeight(intervalWidth) + getLabelOffset();
        }
    	
        // With anchor value 1, tick marks set to AUTOMATIC are switched permanently to ABOVE. This
        // happens before adjustForTickMarks reads their extents.
        if (anchorType.getValue() == 1)
        {
            if (majorTickMarks != null && majorTickMarks.getPosition() == XAxisTickMarksPosition.AUTOMATIC)
            {
                majorTickMarks.setPosition(XAxisTickMarksPosition.ABOVE);
            }

            if (minorTickMarks != null && minorTickMarks.getPosition() == XAxisTickMarksPosition.AUTOMATIC)
            {
                minorTickMarks.setPosition(XAxisTickMarksPosition.ABOVE);
            }
        }

        // Recomputes labelSpace from the tick marks and offset, overwriting whatever
        // computeLabelSpace stored, and may assign default tick lengths.
        adjustForTickMarks();

        // Label position values 1, 3 and 4 return from their inner switches. Values 0 and 2 break
        // out to the anchor switch below, with extent holding labelSpace only for position 0 with
        // anchor value 1.
        switch (labelPosition.getValue())
        {
            case 0:
                if (anchorType.getValue() == 1)
                {
                    extent = labelSpace;
                }
                break;
            case 2:
                break;
            case 1:
                switch (anchorType.getValue())
                {
                    case 0:
                        return labelExtent;
                    case 1:
                        return labelSpace + labelExtent;
                    case 2:
                        if (isFloatingAtTop())
                        {
                            return getMaxTickExtent(XAxisAnchorType.TOP) + labelExtent;
                        }
                        return labelExtent;
                    default:
                        return 0;
                }
            case 3:
                switch (anchorType.getValue())
                {
                    case 1:
                        if (titleLocation == XAxisTitleLocation.ABOVE_XAXIS)
                        {
                            titleOffset = getMaxTickExtent(XAxisAnchorType.TOP) + labelExtent;
                        }

                        // With a zero offset the full label and tick space is needed, and a
                        // nonzero offset of either sign eats into it. Example: labelSpace 4 and
                        // labelExtent 12 give 16 at offset 0, 6 at offset -10, and 0 at offset 20.
                        if (Math.abs(getOffset()) == 0)
                        {
                            return labelSpace + labelExtent;
                        }
                        if (Math.abs(getOffset()) <= labelExtent + labelSpace)
                        {
                            return (labelSpace + labelExtent) -
                              Math.abs(getOffset());
                        }
                        return 0;
                    case 2:
                        if (isFloatingAtTop())
                        {
                            return labelExtent + getMaxTickExtent(XAxisAnchorType.TOP);
                        }
                        return 0;
                    default:
                        return 0;
                }
            case 4:
                switch (anchorType.getValue())
                {
                    case 1:
                        return labelSpace + labelExtent;
                    case 2:
                        if (isFloatingAtTop())
                        {
                            return getMaxTickExtent(XAxisAnchorType.TOP);
                        }
                        return 0;
                    default:
                        return 0;
                }
            default:
                return 0;
        }

        // For anchor value 1, the offset is subtracted from labelSpace while it fits. Example:
        // labelSpace 6 and offset 4 give 2; offset 8 returns extent instead.
        switch (anchorType.getValue())
        {
            case 1:
                if (Math.abs(getOffset()) == 0)
                {
                    return labelSpace;
                }

                if (Math.abs(getOffset()) <= labelSpace)
                {
                    return labelSpace - 
                        Math.abs(offset);
                }
                return extent;
            case 2:
                if (isFloatingAtTop())
                {
                    return getMaxTickExtent(XAxisAnchorType.TOP);
                }
                return extent;
            default:
                return extent;
        }
    }

    /**  
     * Calculates the amount of margin space a title needs to display along  
     * the top.  
     * @return The required space expressed in user units. 
     */
    public float getTopTitleExtent()
    {
    	// The loop adds up every title's required height after laying it out against the chart, so
    	// the total grows with each title rather than taking the largest.
    	float maxTitleWidth = 0;

        if (titles != null)
        {
    		for (int i = 0; i < titles.size(); i++)
            {
    			Title title = titles.getTitle(i);
    			title.layout(getPlotArea().getChart());
    			maxTitleWidth += title.getRequiredHeight();
            }

            // Titles at location value 2 reserve no top space and only set titleOffset when the
            // anchor value is 1. Location value 4 reserves the full height only for anchor value
            // 1.
            switch (titleLocation.getValue())
            {
                case 1:
                    return maxTitleWidth;
                case 2:
                    if (anchorType.getValue() == 1)
                    {
                        titleOffset = getMaxTickExtent(XAxisAnchorType.BOTTOM);
                    }
                    return 0;
                case 3:
                    if (anchorType.getValue() == 1)
                    {
                        if (labelPosition == XAxisLabelPosition.ABOVE_XAXIS)
                        {
                            if (getOffset() == 0)
                            {
                                return maxTitleWidth;
                            }

                            if (!(Math.abs(getOffset()) > 0))
                            {
                                return 0;
                            }

                            // getTopLabelExtent is run again here for its result, so it also
                            // recomputes labelSpace and the tick defaults.
                            if (getTopLabelExtent() > 0)
                            {
                                return maxTitleWidth;
                            }

                            // Titles still reach past the offset when it lands inside them.
                            // Example: titleOffset 6, title total 20 and offset 10 leave 26 - 10 =
                            // 16.
                            if (Math.abs(getOffset()) >= titleOffset && Math.abs(getOffset()) <= (titleOffset + maxTitleWidth))
                            {
                                return (titleOffset + maxTitleWidth) - Math.abs(getOffset());
                            }
                            return 0;
                        }
                
                        // The label extent is computed before titleOffset is assigned on both
                        // branches below, so any titleOffset that call sets is replaced.
                        float tempLabelExtent = getTopLabelExtent();
                
                        if (getOffset() == 0)
                        {
                            titleOffset = tempLabelExtent;
                            return maxTitleWidth;
                        }
                    
                        if (Math.abs(getOffset()) > 0)
                        {
                            titleOffset = getMaxTickExtent(XAxisAnchorType.TOP);
                    
                            // Returns only the part of the titles that reaches past both the
                            // offset and the label extent. Example: top tick extent 4, title total
                            // 20, offset 10 and label extent 5 give 14, which exceeds 5, so the
                            // result is 9.
                            if (Math.abs(getOffset()) <= (titleOffset + maxTitleWidth) && (titleOffset + maxTitleWidth) - Math.abs(getOffset()) > tempLabelExtent)
                            {
                                return (maxTitleWidth + titleOffset) - Math.abs(getOffset()) - tempLabelExtent;
                            }
                        }
                    }
                    return 0;
                case 4:
                    return anchorType.getValue() != 1 ? 0 : maxTitleWidth;
                default:
                    return 0;
            }
    	}
        return 0;
    }

    /**  
     * Calculates the amount of margin space an item needs to display along the bottom.  
     * @return The required space expressed in user units. 
     */
    public float getBottomLabelExtent()
    {
        float extent = 0;
        float labelExtent = 0;
        
        // Sized from intervalWidth and the label offset, as in getTopLabelExtent.
        if (labels.isVisible())
        {
            labelExtent = ((XAxisLabelList)labels).getRequiredHeight(intervalWidth) + getLabelOffset();
        }
        
        // Resets labelSpace and possibly the tick lengths before any branch reads labelSpace.
        adjustForTickMarks();

        // Label position values 0, 2 and 4 return from their inner switches. Values 1 and 3 break
        // to the anchor switch below, with extent set to labelSpace only for position 1 with
        // anchor value 0.
        switch (labelPosition.getValue())
        {
            case 0:
                switch (anchorType.getValue())
                {
                    case 0:
                        return labelSpace + labelExtent;
                    case 1:
                        return labelExtent;
                    case 2:
                        // A floating line on the bottom edge needs the full tick extent under the
                        // labels. Otherwise only the ticks' overhang past the bottom edge is
                        // added.
                        if (isFloatingAtBottom())
                        {
                            return getMaxTickExtent(XAxisAnchorType.FLOATING) + labelExtent;
                        }
                        return getOverhangBeyond(getMaxTickExtent(XAxisAnchorType.FLOATING)) + labelExtent;
                    default:
                        return 0;
                }
            case 1:
                if (anchorType.getValue() == 0)
                {
                    extent = labelSpace;
                }
                break;
            case 3:
                break;
            case 2:
                switch (anchorType.getValue())
                {
                    case 0:
                        // Here the signed offset is used, unlike the Math.abs comparisons in
                        // getTopLabelExtent, and titleOffset is set before any return.
                        titleOffset = getMaxTickExtent(XAxisAnchorType.BOTTOM) + labelExtent;
                
                        if (getOffset() == 0)
                        {
                            return labelSpace + labelExtent;
                        }
                        // Example: labelSpace 4 and labelExtent 12 give 6 at offset 10 and 0 at
                        // offset 20.
                        if (getOffset() <= labelExtent + labelSpace)
                        {
                            return (labelSpace + labelExtent) - getOffset();
                        }
                        return 0;
                    case 1:
                        if (titleLocation == XAxisTitleLocation.BELOW_XAXIS)
                        {
                            titleOffset = labelExtent + getMaxTickExtent(XAxisAnchorType.BOTTOM);
                        }
                        return 0;
                    case 2:
                        titleOffset = getMaxTickExtent(XAxisAnchorType.FLOATING) + labelExtent;
                        if (isFloatingAtBottom())
                        {
                            return getMaxTickExtent(XAxisAnchorType.FLOATING) + labelExtent;
                        }
                        return getOverhangBeyond(getMaxTickExtent(XAxisAnchorType.FLOATING) + labelExtent);
                    default:
                        return 0;
                }
            case 4:
                switch (anchorType.getValue())
                {
                    case 0:
                        return labelSpace + labelExtent;
                    case 2:
                        if (isFloatingAtBottom())
                        {
                            return getMaxTickExtent(XAxisAnchorType.FLOATING) + labelExtent;
                        }
                        if (getOverhangBeyond(getMaxTickExtent(XAxisAnchorType.FLOATING)) > 0)
                        {
                            return getOverhangBeyond(getMaxTickExtent(XAxisAnchorType.FLOATING)) + labelExtent;
                        }
                        return labelExtent;
                    default:
                        return 0;
                }
            default:
                return 0;
        }

        // For anchor value 0, the bottom space is labelSpace reduced by the signed offset while it
        // fits. It may also set titleOffset from the top tick extent when titles sit above the
        // axis.
        switch (anchorType.getValue())
        {
            case 0:
                if (titleLocation == XAxisTitleLocation.ABOVE_XAXIS)
                {
                    titleOffset = getMaxTickExtent(XAxisAnchorType.TOP) + labelExtent;
                }
                if (getOffset() == 0)
                {
                    return labelSpace;
                }
                if (getOffset() <= labelSpace)
                {
                    return labelSpace - offset;
                }
                return extent;
            case 2:
                if (titleLocation == XAxisTitleLocation.ABOVE_XAXIS)
                {
                    titleOffset = getMaxTickExtent(XAxisAnchorType.TOP) + labelExtent;
                }
                if (isFloatingAtBottom())
                {
                    return getMaxTickExtent(XAxisAnchorType.FLOATING);
                }
                return extent;
            default:
                return extent;
        }
    }

    /**  
     * Calculates the amount of margin space a title needs to display along  
     * the bottom.  
     * @return The required space expressed in user units. 
     */
    public float getBottomTitleExtent()
    {
        // Sums the required heights of all titles, as in getTopTitleExtent.
        float maxTitleWidth = 0;
        if (titles != null)
        {
        	for (int i = 0; i < titles.size(); i++)
            {
    			Title title = titles.getTitle(i);
                title.layout(getPlotArea().getChart());
                
    			maxTitleWidth = maxTitleWidth + (title.getRequiredHeight());
            }

            switch (titleLocation.getValue())
            {
                case 0:
                    return maxTitleWidth;
                case 2:
                    switch (anchorType.getValue())
                    {
                        case 0:
                            if (labelPosition == XAxisLabelPosition.BELOW_XAXIS)
                            {
                                if (getOffset() == 0)
                                {
                                    return maxTitleWidth;
                                }
                                if (!(getOffset() > 0))
                                {
                                    return 0;
                                }
                                // Any bottom label space means the whole title height is reserved.
                                if (getBottomLabelExtent() > 0)
                                {
                                    return maxTitleWidth;
                                }
                                if ((getOffset() >= titleOffset) && (getOffset() <= (titleOffset + maxTitleWidth)))
                                {
                                    return (titleOffset + maxTitleWidth) - getOffset();
                                }
                                return 0;
                            }

                            // Computed before titleOffset is assigned below, so any titleOffset
                            // set during that call is replaced when the offset is zero or
                            // positive.
                            float tempLabelExtent = getBottomLabelExtent();
                        
                            if (getOffset() == 0)
                            {
                                titleOffset = tempLabelExtent;
                                return maxTitleWidth;
                            }
                            
                            if (getOffset() > 0)
                            {
                                titleOffset = getMaxTickExtent(XAxisAnchorType.BOTTOM);
                            
                                // Example: bottom tick extent 4, title total 20, offset 10 and
                                // label extent 5 give 14, which exceeds 5, so 9 is returned. A
                                // larger offset or label extent returns 0.
                                if (offset <= titleOffset + maxTitleWidth)
                                {
                                    if ((titleOffset + maxTitleWidth) - offset > tempLabelExtent)
                                    {
                                        return (titleOffset + maxTitleWidth) - getOffset() - tempLabelExtent;
                                    }
                                }
                            }
                            return 0;
                        case 1:
                            if (labelPosition == XAxisLabelPosition.AUTOMATIC || labelPosition == XAxisLabelPosition.ABOVE_PLOTAREA)
                            {
				                titleOffset = getMaxTickExtent(XAxisAnchorType.BOTTOM);
                            }
                            return 0;
                        case 2:
                            if (labelPosition == XAxisLabelPosition.BELOW_XAXIS)
                            {
                                if (isFloatingAtBottom())
                                {
                                    return maxTitleWidth;
                                }
                                if (!(getOffset() > 0))
                                {
                                    return 0;
                                }
                                if (getBottomLabelExtent() > 0)
                                {
                                    return maxTitleWidth;
                                }
                                // Uses the floating line's distance from the bottom edge in place
                                // of the offset. Example: titleOffset 6, title total 20 and
                                // distance 10 give 16.
                                if ((getFloatingOffset() >= titleOffset) && (getFloatingOffset() <= (titleOffset + maxTitleWidth)))
                                {
                                    return (titleOffset + maxTitleWidth) - getFloatingOffset();
                                }
                                return 0;
                            }
                            float bLabelExtent = getBottomLabelExtent();
                
                            if (isFloatingAtBottom())
                            {
                                titleOffset = bLabelExtent;
                                return maxTitleWidth;
                            }
                    
                            // Compares how far ticks plus titles reach past the bottom edge with
                            // the label space. Example: distance 10, tick extent 4 and title total
                            // 20 give an overhang of 14; with a label extent of 6, the method
                            // returns 8 and sets titleOffset to 4.
                            if (getOverhangBeyond(getMaxTickExtent(XAxisAnchorType.FLOATING) + maxTitleWidth) > bLabelExtent)
                            {
                                titleOffset = getMaxTickExtent(XAxisAnchorType.FLOATING);
                        
                                return getOverhangBeyond(getMaxTickExtent(XAxisAnchorType.FLOATING) + maxTitleWidth) - bLabelExtent;
                            }
                    
                            if (getOverhangBeyond(getMaxTickExtent(XAxisAnchorType.FLOATING) + maxTitleWidth) < bLabelExtent ||
                                getOverhangBeyond(maxTitleWidth + getMaxTickExtent(XAxisAnchorType.FLOATING)) == 0)
                            {
                                titleOffset = getMaxTickExtent(XAxisAnchorType.FLOATING);
                            }
                            return 0;
               	 	    default:
                            return 0;
                    }
                case 3:
                    // Titles at location value 3 never reserve bottom space; they only set
                    // titleOffset when the anchor value is 0 or 2 and labels are not ABOVE_XAXIS.
                    if (anchorType.getValue() == 0 || anchorType.getValue() == 2)
                    {
                        if (labelPosition != XAxisLabelPosition.ABOVE_XAXIS)
                        {
		                    titleOffset = getMaxTickExtent(XAxisAnchorType.TOP);
                        }
                    }
                    return 0;
                case 4:
                    return (anchorType.getValue() == 0 || anchorType.getValue() == 2) ? maxTitleWidth : 0;
                default:
                    return 0;
            }
        }
        return 0;
    }

    /**  Gets the offset of the titles from the axis. */
    public float getTitleOffset()
    {
        // Holds whatever the most recent extent call stored, and is 0 before any of them has set
        // it.
        return titleOffset;
    }
}

/*
 * Holds the data points of one series in a 100-percent stacked line chart and draws its line,
 * markers and data labels. Values are collected through add, then rebuildPositions spreads them
 * into a per-position float array in which Float.MAX_VALUE marks an empty position.
 * computeLineTypes turns that array into one path operator per position, which the clipped branch
 * of drawLines reads, so both must run before drawing. drawLines strokes a segment between each
 * pair of neighbouring filled positions, passing per-position totals and the stack sums of the
 * series below, then draws markers on top. drawDataLabels builds each label from the value, the
 * x-axis label, the series name and the value's share of its position's total.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.PercentageDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.series.Stacked100PercentLineSeriesElement;
import com.dravomex.dynamicpdf.pageelements.charting.series.StackedLineSeriesElement;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Stacked100PercentLineValueList 
{
    private static String duplicateValueMessage;
    /**
     * Values in the order they were added, kept as raw ArrayList entries of
     * Stacked100PercentLineValue; stays null until the first add, so size and getValue guard
     * against null.
     */
    private ArrayList values;
    /**
     * One slot per chart position holding that position's value, with Float.MAX_VALUE as the "no
     * point here" sentinel; built by rebuildPositions and read by every drawing method.
     */
    private float[] positionValues;
    private ArrayList extraValues;
    // Path operator per position: 'm' starts a segment, 'l' continues it, 'x' marks a missing point.
    private char[] pathOperators;
    /**
     * Owning series, stamped onto every added value and the source of axes, colours, marker,
     * labels and formats used while drawing.
     */
    private Stacked100PercentLineSeriesElement series;


    static {
        duplicateValueMessage = decode(prepare(""));
    }

    public Stacked100PercentLineValueList(Stacked100PercentLineSeriesElement series) 
    {
        this.series = series;
    }

    /**
     * Replaces positionValues with a copy of length position + 1 whose new tail slots hold the
     * sentinel, e.g. length 3 and position 5 give length 6 with slots 3 to 5 empty; callers only
     * use it when position is at or past the current length, and positionValues must already
     * exist.
     */
    private void grow(int position) 
    {
        float[] array = new float[position + 1];
        for (int index = 0; index < array.length; ++index) 
        {
            array[index] = Float.MAX_VALUE;
        }
        System.arraycopy(this.positionValues, 0, array, 0, this.positionValues.length);
        this.positionValues = array;
    }

    void add(final Stacked100PercentLineValue newValue) 
    {
        // The series is attached before the duplicate check, so a value rejected as a duplicate
        // still ends up pointing at this series.
        newValue.setSeries(this.series);
        if (this.values == null) 
        {
            (this.values = new ArrayList()).add(newValue);
        }
        else {
            // Duplicates are found with contains, that is by the value's equals, and raise a
            // GeneratorException instead of being added twice.
            if (this.values.contains(newValue)) 
            {
                throw new GeneratorException(Stacked100PercentLineValueList.duplicateValueMessage);
            }
            this.values.add(newValue);
        }
    }

    Stacked100PercentLineSeriesElement getSeries() 
    {
        return this.series;
    }

    /**
     * Unlike getPositionCount this does not guard against null, so it is only usable after
     * rebuildPositions.
     */
    int getLength() 
    {
        return this.positionValues.length;
    }

    ArrayList getValues() 
    {
        return this.values;
    }

    /**
     * Package-level read that keeps the sentinel, so callers such as sumValuesAt can tell an empty
     * position apart from a real zero.
     */
    float valueAt(final int position) 
    {
        if (this.positionValues != null && position < this.positionValues.length) 
        {
            return this.positionValues[position];
        }
        return Float.MAX_VALUE;
    }

    ArrayList getExtraValues() 
    {
        return this.extraValues;
    }

    /**
     * Public read that maps both an out-of-range position and an empty slot to 0, hiding the
     * sentinel from outside callers.
     */
    public float getValueAt(final int position) 
    {
        if (this.positionValues != null && position < this.positionValues.length && Float.compare(this.positionValues[position], Float.MAX_VALUE) != 0) 
        {
            return this.positionValues[position];
        }
        return 0.0f;
    }

    /**
     * Requires at least one add, because values.size() is read without a null check.
     */
    public void rebuildPositions() 
    {
        // The array starts with one slot per value, each set to the sentinel, and is only widened
        // when a value names a position beyond it.
        this.positionValues = new float[this.values.size()];
        for (int i = 0; i < this.values.size(); ++i) 
        {
            this.positionValues[i] = Float.MAX_VALUE;
        }
        for (int i = 0; i < this.values.size(); ++i) 
        {
            final Stacked100PercentLineValue stacked100PercentLineValue = (Stacked100PercentLineValue) this.values.get(i);
            // Indexed and date-time values carry their own position, so they land in that slot
            // whatever their list order; e.g. three values where an indexed one names position 7
            // widen the array to 8, leaving unnamed slots empty. A later value at the same
            // position overwrites an earlier one.
            if (stacked100PercentLineValue instanceof Indexed100PercentStackedLineValue) 
            {
                final Indexed100PercentStackedLineValue indexed100PercentStackedLineValue = (Indexed100PercentStackedLineValue)stacked100PercentLineValue;
                if (indexed100PercentStackedLineValue.getPosition() < this.positionValues.length) 
                {
                    this.positionValues[indexed100PercentStackedLineValue.getPosition()] = indexed100PercentStackedLineValue.getValue();
                }
                else 
                {
                    this.grow(indexed100PercentStackedLineValue.getPosition());
                    this.positionValues[indexed100PercentStackedLineValue.getPosition()] = indexed100PercentStackedLineValue.getValue();
                }
            }
            else if (stacked100PercentLineValue instanceof DateTime100PercentStackedLineValue) 
            {
                final DateTime100PercentStackedLineValue dateTime100PercentStackedLineValue = (DateTime100PercentStackedLineValue)stacked100PercentLineValue;
                final int position = dateTime100PercentStackedLineValue.getPositionIndex();
                if (position < this.positionValues.length) 
                {
                    this.positionValues[position] = dateTime100PercentStackedLineValue.getValue();
                }
                else 
                {
                    this.grow(position);
                    this.positionValues[position] = dateTime100PercentStackedLineValue.getValue();
                }
            }
            else 
            {
                // Plain values go to the slot matching their list index, and that index is written
                // back so findValue can match them by getIndex later.
                this.positionValues[i] = stacked100PercentLineValue.getValue();
                stacked100PercentLineValue.setIndex(i);
            }
        }
    }

    public Stacked100PercentLineValue getValue(final int index) 
    {
        if (this.values != null && index < this.values.size()) 
        {
            return (Stacked100PercentLineValue) this.values.get(index);
        }
        return null;
    }

    /**
     * Maps a filled slot back to its value object, matching on the position rule each subtype uses
     * together with exact float equality of the value; the first match in list order wins, and
     * null is returned when nothing matches.
     */
    Stacked100PercentLineValue findValue(final float searchValue, final int position) 
    {
        for (int i = 0; i < this.values.size(); ++i) 
        {
            final Stacked100PercentLineValue value = (Stacked100PercentLineValue) this.values.get(i);
            if (value instanceof DateTime100PercentStackedLineValue) 
            {
                final DateTime100PercentStackedLineValue dateTime100PercentStackedLineValue = (DateTime100PercentStackedLineValue)value;
                if (dateTime100PercentStackedLineValue.getPositionIndex() == position && dateTime100PercentStackedLineValue.getValue() == searchValue) 
                {
                    return value;
                }
            }
            else if (value instanceof Indexed100PercentStackedLineValue) 
            {
                final Indexed100PercentStackedLineValue indexed100PercentStackedLineValue = (Indexed100PercentStackedLineValue)value;
                if (indexed100PercentStackedLineValue.getPosition() == position && indexed100PercentStackedLineValue.getValue() == searchValue) 
                {
                    return value;
                }
            }
            else if (value.getIndex() == position && value.getValue() == searchValue) 
            {
                return value;
            }
        }
        return null;
    }

    public void computeLineTypes() 
    {
        // Every slot starts as 'x', so empty positions keep that operator.
        this.pathOperators = new char[this.positionValues.length];
        for (int i = 0; i < this.pathOperators.length; ++i) 
        {
            this.pathOperators[i] = 'x';
        }
        // Each filled position becomes 'm' when it is first or follows a gap, otherwise 'l'; e.g.
        // values at positions 0, 2 and 3 with 1 empty give m, x, m, l.
        for (int j = 0; j < this.pathOperators.length; ++j) 
        {
            if (j == 0) 
            {
                if (this.positionValues[j] == Float.MAX_VALUE) 
                {
                    continue;
                }
                else {
                    this.pathOperators[j] = 'm';
                    continue;
                }
            }
            else {
                if (this.positionValues[j] != Float.MAX_VALUE) {
                    if (this.pathOperators[j - 1] == 'm') {
                        this.pathOperators[j] = 'l';
                        continue;
                    }
                    else if (this.pathOperators[j - 1] == 'x') {
                        this.pathOperators[j] = 'm';
                        continue;
                    }
                    else if (this.pathOperators[j - 1] == 'l') {
                        this.pathOperators[j] = 'l';
                    }
                }
            }
        }
    }

    /**
     * Returns the first position whose slot equals searchValue, or Integer.MAX_VALUE when none
     * does; two positions holding the same number resolve to the first.
     */
    int indexOfValue(final float searchValue) 
    {
        for (int i = 0; i < this.positionValues.length; ++i) 
        {
            if (searchValue == this.positionValues[i]) 
            {
                return i;
            }
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Cumulative height of the stack at a position: sums that position's values for series 0 up to
     * and including seriesIndex, skipping empty slots. E.g. values 2, 3 and 5 with seriesIndex 1
     * give 5.
     */
    float sumValuesAt(final int seriesIndex, final int position, final ArrayList list) 
    {
        float sum = 0.0f;
        for (int i = 0; i <= seriesIndex; ++i) 
        {
            final float value = ((Stacked100PercentLineSeriesElement)list.get(i)).getValueList().valueAt(position);
            if (value != Float.MAX_VALUE) 
            {
                sum += value;
            }
        }
        return sum;
    }

    /**
     * Walks the series below seriesIndex from nearest downwards, casting them to
     * StackedLineSeriesElement, and stops at the first one with a raw value at position, returning
     * that value's stacked value or 0 when no matching value object is found; 0 is also returned
     * when no lower series has a value there.
     */
    float findPreviousValue(final ArrayList list, final int seriesIndex, final int position) 
    {
        for (int i = seriesIndex - 1; i >= 0; --i) 
        {
            final StackedLineSeriesElement stackedLineSeriesElement = (StackedLineSeriesElement)list.get(i);
            if (Float.compare(stackedLineSeriesElement.getValueList().getRawValue(position), Float.MAX_VALUE) != 0) 
            {
                final StackedLineValue value = stackedLineSeriesElement.getValueList().findValue(stackedLineSeriesElement.getValueList().getRawValue(position), position);
                if (value != null) 
                {
                    return value.getStackedValue();
                }
                return 0.0f;
            }
        }
        return 0.0f;
    }

    void drawMarkers(final PlotArea plotArea, final PageWriter pageWriter) 
    {
        if (this.series.getMarker() != null) 
        {
            // A marker with no border colour takes the series colour, and this change stays on the
            // shared marker object.
            if (this.series.getMarker().getBorderColor() == null) 
            {
                this.series.getMarker().setBorderColor(this.series.getColor());
            }
            for (int i = 0; i < this.positionValues.length; ++i) 
            {
                if (Float.compare(this.positionValues[i], Float.MAX_VALUE) != 0) 
                {
                    final Stacked100PercentLineValue value = this.findValue(this.positionValues[i], i);
                    if (value != null) 
                    {
                        float x = value.getPointX();
                        float y = value.getPointY();
                        // Compute the point from the axes when it has not been laid out yet.
                        if (x == 0.0f && y == 0.0f) 
                        {
                            final float pointValue = value.getValue();
                            // With axis minimum 0, interval height 20, scale interval 10 and one
                            // padding interval, a value of 30 gives a y offset of 30 * 20 / 10 +
                            // 20 = 80, so the marker sits 80 points above the plot area's bottom
                            // edge.
                            final float xOffset = this.indexOfValue(value.getValue()) * this.series.getXAxis().getIntervalWidth();
                            final float yOffset = (pointValue - this.series.getYAxis().getMinimum()) * this.series.getYAxis().getIntervalHeight() / this.series.getYAxis().getScaleInterval() + this.series.getYAxis().getIntervalHeight() * this.series.getYAxis().getPaddingIntervals();
                            y = plotArea.getHeight() + plotArea.getY() - yOffset;
                            x = plotArea.getX() + this.series.getXAxis().getIntervalWidth() * this.series.getXAxis().getPaddingIntervals() + xOffset;
                        }
                        // With clipping on, a marker is drawn only when y lies within the plot
                        // area's vertical bounds; with clipping off every marker is drawn.
                        if ((plotArea.getClipToPlotArea() && y <= plotArea.getY() + plotArea.getHeight() && y >= plotArea.getY()) || !plotArea.getClipToPlotArea()) 
                        {
                            this.series.getMarker().draw(pageWriter, x, y);
                        }
                    }
                }
            }
        }
    }

    public void drawLines(final PageWriter pageWriter, final float[] totals, final int seriesIndex, final ArrayList seriesList) 
    {
        final PlotArea plotArea = this.series.getPlotArea();
        if (this.positionValues != null && this.positionValues.length > 0) 
        {
            // Graphics mode and stroke settings are set once here, so all segments drawn below
            // share the same width, colour, style, cap and join.
            pageWriter.setGraphicsMode();
            pageWriter.setLineWidth(this.series.getWidth());
            pageWriter.setStrokeColor(this.series.getColor());
            pageWriter.setLineStyle(this.series.getLineStyle());
            pageWriter.setLineCap(this.series.getLineCap());
            pageWriter.setLineJoin(this.series.getLineJoin());
            // Records whether any segment was emitted, so the path is stroked only when one
            // exists.
            boolean drawn = false;
            if (this.positionValues != null && this.positionValues.length > 0) 
            {
                boolean first = true;
                // The two branches differ only in that the clipped one also passes the path
                // operators of both ends, which is why computeLineTypes must have run first.
                if (plotArea.getClipToPlotArea()) 
                {
                    for (int i = 0; i < this.positionValues.length - 1; ++i) 
                    {
                        // A segment needs both neighbouring positions filled, so an empty slot
                        // breaks the line into separate runs.
                        if (Float.compare(this.positionValues[i], Float.MAX_VALUE) != 0 && Float.compare(this.positionValues[i + 1], Float.MAX_VALUE) != 0) 
                        {
                            final Stacked100PercentLineValue value = this.findValue(this.positionValues[i], i);
                            final Stacked100PercentLineValue nextValue = this.findValue(this.positionValues[i + 1], i + 1);
                            if (value != null && nextValue != null) 
                            {
                                // Each segment gets the position totals and the stack sums up to
                                // this series at both ends; first is true only for the first
                                // segment drawn in this call.
                                value.drawSegment(pageWriter, i, nextValue, totals[i], totals[i + 1], this.sumValuesAt(seriesIndex, i, seriesList), this.sumValuesAt(seriesIndex, i + 1, seriesList), first, this.pathOperators[i], this.pathOperators[i + 1]);
                                drawn = true;
                                first = false;
                            }
                        }
                    }
                }
                else 
                {
                    for (int j = 0; j < this.positionValues.length - 1; ++j) 
                    {
                        if (Float.compare(this.positionValues[j], Float.MAX_VALUE) != 0 && Float.compare(this.positionValues[j + 1], Float.MAX_VALUE) != 0) 
                        {
                            final Stacked100PercentLineValue value = this.findValue(this.positionValues[j], j);
                            final Stacked100PercentLineValue nextValue = this.findValue(this.positionValues[j + 1], j + 1);
                            if (value != null && nextValue != null) 
                            {
                                value.drawSegment(pageWriter, j, nextValue, totals[j], totals[j + 1], this.sumValuesAt(seriesIndex, j, seriesList), this.sumValuesAt(seriesIndex, j + 1, seriesList), first);
                                drawn = true;
                                first = false;
                            }
                        }
                    }
                }
            }
            // One stroke operator finishes every segment built above, and it is left out when the
            // line style is none so the path is never painted.
            if (drawn && this.series.getLineStyle() != LineStyle.getNone()) 
            {
                pageWriter.write_S();
            }
            // Markers come after the stroke so they are painted over the line.
            this.drawMarkers(plotArea, pageWriter);
        }
    }

    public void drawDataLabels(final PageWriter pageWriter, final float[] totals) 
    {
        PercentageDataLabel percentageDataLabel = null;
        if (this.series.getDataLabel() != null) 
        {
            percentageDataLabel = this.series.getDataLabel();
        }
        final PlotArea plotArea = this.series.getPlotArea();
        for (int i = 0; i < this.positionValues.length; ++i) 
        {
            if (Float.compare(this.positionValues[i], Float.MAX_VALUE) != 0) 
            {
                final Stacked100PercentLineValue value = this.findValue(this.positionValues[i], i);
                if (value != null) 
                {
                    final float x = value.getPointX();
                    final float y = value.getPointY();
                    // A label set on the value overrides the series label; positions with neither
                    // are skipped.
                    if (value.getDataLabel() != null) 
                    {
                        percentageDataLabel = value.getDataLabel();
                    }
                    else 
                    {
                        percentageDataLabel = this.series.getDataLabel();
                    }
                    if (percentageDataLabel != null) 
                    {
                        if (plotArea.getClipToPlotArea()) 
                        {
                            if (!plotArea.getClipToPlotArea()) 
                            {
                                continue;
                            }
                            // The y position is nudged by 0.001 before the bounds test, and labels
                            // outside the plot area's vertical range are skipped.
                            final float labelY = y + 0.001f;
                            if (!(labelY >= plotArea.getY()) || !(labelY <= plotArea.getY() + plotArea.getHeight())) 
                            {
                                continue;
                            }
                        }
                        percentageDataLabel.setChart(plotArea.getChart());
                        final StringBuffer sb = new StringBuffer();
                        sb.append(percentageDataLabel.getPrefix());
                        // The value is formatted with the series value format before applyPattern
                        // later switches this formatter to the percentage format, so the order of
                        // the parts matters.
                        final DecimalFormat decimalFormat = new DecimalFormat(this.series.getValueFormat());
                        if (percentageDataLabel.getShowValue()) 
                        {
                            sb.append(decimalFormat.format(value.getValue()));
                        }
                        if (percentageDataLabel.getShowPosition()) 
                        {
                            // The length check counts the prefix too, so a non-empty prefix is
                            // followed by the separator before the first shown part.
                            if (sb.length() > 0) 
                            {
                                // The position text is the x-axis label at the same index as the
                                // data position.
                                sb.append(percentageDataLabel.getSeperator() + this.series.getXAxis().getLabels().getText(i));
                            }
                            else 
                            {
                                sb.append(this.series.getXAxis().getLabels().getText(i));
                            }
                        }
                        if (percentageDataLabel.getShowSeries()) 
                        {
                            if (sb.length() > 0) 
                            {
                                sb.append(percentageDataLabel.getSeperator() + this.series.getName());
                            }
                            else 
                            {
                                sb.append(this.series.getName());
                            }
                        }
                        if (percentageDataLabel.getShowPercentage()) 
                        {
                            final int index = this.series.getPercentageFormat().indexOf('%');
                            decimalFormat.applyPattern(this.series.getPercentageFormat());
                            float percentage;
                            // Without a '%' in the pattern the ratio is scaled to percent here.
                            if (index == -1) 
                            {
                                percentage = value.getValue() / totals[i] * 100.0f;
                            }
                            else {
                                // A pattern containing '%' makes DecimalFormat multiply by 100
                                // itself, so the plain ratio is passed; e.g. value 25 of total 200
                                // gives 0.125 here, shown as 12.5%, or 12.5 computed above when
                                // the pattern has no '%'.
                                percentage = value.getValue() / totals[i];
                            }
                            if (sb.length() > 0) 
                            {
                                sb.append(percentageDataLabel.getSeperator() + decimalFormat.format(percentage));
                            }
                            else 
                            {
                                sb.append(decimalFormat.format(percentage));
                            }
                        }
                        // The suffix is always appended, even when no other part was shown.
                        sb.append(percentageDataLabel.getSuffix());
                        percentageDataLabel.draw(pageWriter, x, y, new String(sb));
                    }
                }
            }
        }
    }

    /**
     * Null-safe count of positions, giving 0 before rebuildPositions has run.
     */
    public int getPositionCount() 
    {
        return (this.positionValues != null) ? this.positionValues.length : 0;
    }

    /**
     * Counts added values, not positions, so it can differ from getPositionCount when values name
     * positions beyond the list length.
     */
    public int size() 
    {
        return (this.values == null) ? 0 : this.values.size();
    }

    // XORs each character with a repeating five-value key.
    private static String decode(String s) 
    {
        final char[] charArray = s.toCharArray();
        final int length = charArray.length;
        for (int i = 0; length > i; ++i) 
        {
            final char c = charArray[i];
            int key = 0;
            // The key cycles with the character index, so equal characters at different positions
            // decode differently.
            switch (i % 5) {
                case 0: {
                    key = 56;
                    break;
                }
                case 1: {
                    key = 103;
                    break;
                }
                case 2: {
                    key = 12;
                    break;
                }
                case 3: {
                    key = 11;
                    break;
                }
                default: {
                    key = 69;
                    break;
                }
            }
            charArray[i] = (char)(c ^ key);
        }
        // The result is interned, so equal decoded strings share one instance.
        s = new String(charArray).intern();
        return s;
    }

    private static String prepare(final String s) 
    {
        final char[] charArray = s.toCharArray();
        if (charArray.length < 2) {
            charArray[0] ^= 'E';
        }
        return new String(charArray);
    }
}

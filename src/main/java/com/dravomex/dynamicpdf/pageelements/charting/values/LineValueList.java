/*
 * Holds the points of one line series and turns them into a dense float array indexed by x
 * position, where Float.MAX_VALUE marks a slot with no point. buildValueArray must run first to
 * fill that array from the added LineValue objects, and computePositionFlags then classifies each
 * slot. drawLines, writeMarkers and writeDataLabels walk the array, find the matching LineValue by
 * value and position, and draw segments, markers and labels onto a PageWriter. Points whose
 * coordinates are still zero get them from the plot area and axis scales, and writeMarkers stores
 * those coordinates back on the LineValue.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.ValuePositionDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.series.LineSeries;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Internal implementation.
 */
public class LineValueList {
    private static String errorMessage;
    private LineSeries series;
    /**
     * Created on the first addLineValue call and null until then, so size and getLineValue check
     * for null.
     */
    private ArrayList lineValues;
    private ArrayList pendingValues;
    /**
     * One slot per x position; Float.MAX_VALUE means the position has no point and breaks the line
     * there.
     */
    private float[] values;
    /**
     * Parallel to values: 'x' is a gap, 'm' is the first point of a run after a gap or at the
     * start, and 'l' is a point that continues a run.
     */
    private char[] positionFlags;

    /**
     * @exclude
     * Creates a new <code>LineValueList</code>
     * object.
     */
    public LineValueList(LineSeries series) {
        this.series = series;
    }

    /**
     * The new array has newlength + 1 slots so that index newlength itself is valid; e.g. 3 slots
     * grown for position 5 gives 6 slots, with slots 3 to 5 starting as gaps before the old values
     * are copied to the front.
     */
    private void resizeValues(int newlength) {
        float[] tmp = new float[newlength + 1];

        for (int i=0; i < tmp.length; i++)
            tmp[i] = Float.MAX_VALUE;

        System.arraycopy(values, 0, tmp, 0, values.length);
        values = tmp;
    }

    /**
     * Walks the given series list backwards from i - 1 and returns the stacked value of the
     * nearest earlier series that has a point at position j; returns 0 when none has one,
     * including at once when i is 0.
     */
    float findPreviousValue(ArrayList series, int i, int j) {
        int k = i - 1;
        LineValue linevalue = null;

        do {
            if(k < 0)
                break;
            LineSeries lineseries = (LineSeries)series.get(k);
            // Float.compare gives an exact match against the gap marker, so only slots set to a
            // real value count.
            if(Float.compare(lineseries.getLineValueList().getValueAt(j), Float.MAX_VALUE) != 0) {
                linevalue = lineseries.getLineValueList().findLineValue(lineseries.getLineValueList().getValueAt(j), j);
                break;
            }
            k--;
        } while(true);
        if(linevalue != null)
            return linevalue.getStackedValue();
        else
            return 0.0F;
    }

    /**
     * Linear search by value, so when two slots hold equal values the first one's index is
     * returned; Integer.MAX_VALUE signals that the value is absent.
     */
    int indexOfValue(float value) {
        for (int i=0; i < values.length; i++) {
            if (value == values[i])
                return i;
        }

        return Integer.MAX_VALUE;
    }

    /**
     * A match needs both the value and the position; the position comes from getPositionIndex for
     * date-time values, getPosition for indexed values, and otherwise from the index
     * buildValueArray set. Returns null when nothing matches, and assumes at least one value was
     * added.
     */
    LineValue findLineValue(float value, int i) {
        DateTimeLineValue datetimelinevalue;
        IndexedLineValue indexedlinevalue;
        for (int j=0; j < lineValues.size(); j++) {
            LineValue linevalue = (LineValue)lineValues.get(j);
            if(linevalue instanceof DateTimeLineValue) {
                datetimelinevalue = (DateTimeLineValue)linevalue;
                if(datetimelinevalue.getPositionIndex() == i && datetimelinevalue.getValue() == value)
                    return linevalue;
            } else if(linevalue instanceof IndexedLineValue) {
                indexedlinevalue = (IndexedLineValue)linevalue;
                if(indexedlinevalue.getPosition() == i && indexedlinevalue.getValue() == value)
                    return linevalue;
            } else if(linevalue.getIndex() == i && linevalue.getValue() == value)
                return linevalue;
        }

        return null;
    }

    /**
     * Compute position flags.
     */
    public void computePositionFlags() {
        // Reads values, so buildValueArray must have run; every slot starts as a gap.
        positionFlags = new char[values.length];

        for (int i=0; i < positionFlags.length; i++)
            positionFlags[i] = 'x';

        // Each flag depends on the one before; e.g. values 5, gap, 3, 4 give flags m, x, m, l.
        for (int i=0; i < positionFlags.length; i++) {
            if (i == 0) {
                if (values[i] != Float.MAX_VALUE)
                    positionFlags[i] = 'm';
            }
            else if (values[i] != Float.MAX_VALUE) {
                if (positionFlags[i-1] == 'm')
                    positionFlags[i] = 'l';
                else if (positionFlags[i-1] == 'x')
                    positionFlags[i] = 'm';
                else if (positionFlags[i-1] == 'l')
                    positionFlags[i] = 'l';
            }
        }
    }

    /**
     * Writes data labels.
     *
     * @param writer the <code>PageWriter</code> to write the data to.
     */
    public void writeDataLabels(PageWriter writer) {
        ValuePositionDataLabel valuepositiondatalabel;

        // The series-level label is the default, and a label set on an individual LineValue
        // overrides it for that point.
        if(series.getDataLabel() != null)
            valuepositiondatalabel = series.getDataLabel(); else
                valuepositiondatalabel = null;
        PlotArea plotarea = series.getPlotArea();
        LineValue linevalue = null;
        for(int i = 0; i < values.length; i++)
            if(Float.compare(values[i], Float.MAX_VALUE) != 0) {
                float x;
                float y;
                float pointValue;
                linevalue = findLineValue(values[i], i);
                if(linevalue == null)
                    continue;
                if(linevalue.getDataLabel() != null)
                    valuepositiondatalabel = linevalue.getDataLabel();
                else
                    valuepositiondatalabel = series.getDataLabel();
                if(valuepositiondatalabel == null)
                    continue;
                x = linevalue.getXPosition();
                y = linevalue.getYPosition();
                // A point whose x and y are both zero is treated as not yet placed, and its
                // position is computed from the axes.
                if(x == 0.0F && y == 0.0F) {
                    pointValue = linevalue.getValue();
                    // x is the plot's left edge plus the padding intervals plus one interval per
                    // slot index; e.g. X 50, interval width 20, one padding interval and index 2
                    // give 50 + 20 + 40 = 110.
                    x = plotarea.getX() + series.getXAxis().getIntervalWidth() * series.getXAxis().getPaddingIntervals() + indexOfValue(linevalue.getValue()) * series.getXAxis().getIntervalWidth();
                    // y counts up from the plot's bottom edge; e.g. Y 0, height 200, minimum 0,
                    // interval height 40, scale interval 10, no padding and value 25 give 200 -
                    // 100 = 100.
                    y = plotarea.getHeight() + plotarea.getY() - (((pointValue - series.getYAxis().getMinimum()) * series.getYAxis().getIntervalHeight()) / series.getYAxis().getScaleInterval() + series.getYAxis().getIntervalHeight() * series.getYAxis().getPaddingIntervals());
                }
                if(plotarea.getClipToPlotArea()) {
                    if(!plotarea.getClipToPlotArea())
                        continue;
                    // With clipping on, a label is skipped unless y plus a tiny offset lies within
                    // the plot's vertical range.
                    float labelY = y + 1E-003F;
                    if(((((labelY >= plotarea.getY()) ? 1 : 0) & ((labelY <= plotarea.getY() + plotarea.getHeight() ? 1 : 0))) == 0))
                        continue;
                }
                valuepositiondatalabel.setChart(plotarea.getChart());
                // The text is the prefix, the formatted value, the x-axis label at this position
                // and the series name, each of the last two preceded by the separator only when
                // text already exists, then the suffix.
                StringBuffer stringbuffer = new StringBuffer();
                stringbuffer.append(valuepositiondatalabel.getPrefix());
                if(valuepositiondatalabel.getShowValue())
                    stringbuffer.append((new DecimalFormat(series.getValueFormat())).format(linevalue.getValue()));
                if(valuepositiondatalabel.getShowPosition())
                    if(stringbuffer.length() > 0)
                        stringbuffer.append(valuepositiondatalabel.getSeperator() + series.getXAxis().getLabels().getText(i));
                    else
                        stringbuffer.append(series.getXAxis().getLabels().getText(i));
                if(valuepositiondatalabel.getShowSeries())
                    if(stringbuffer.length() > 0)
                        stringbuffer.append(valuepositiondatalabel.getSeperator() + series.getName());
                    else
                        stringbuffer.append(series.getName());
                stringbuffer.append(valuepositiondatalabel.getSuffix());
                valuepositiondatalabel.draw(writer, x, y, stringbuffer.toString());
            }

    }

    /**
     * @param plotarea The <code>PlotArea</code>
     * @param pagewriter The <code>PageWriter</code>
     * @exclude
     * Write the markers (points on the lines).
     */
    void writeMarkers(PlotArea plotarea, PageWriter pagewriter) {
        // Nothing is drawn without a marker; a marker with no border color permanently takes the
        // series color.
        if(series.getMarker() != null) {
            if(series.getMarker().getBorderColor() == null)
                series.getMarker().setBorderColor(series.getColor());
            for(int i = 0; i < values.length; i++)
                if(Float.compare(values[i], Float.MAX_VALUE) != 0) {
                    float x;
                    float y;
                    LineValue linevalue = findLineValue(values[i], i);
                    if(linevalue != null) {
                        x = linevalue.getXPosition();
                        y = linevalue.getYPosition();
                        if(x == 0.0F && y == 0.0F) {
                            float pointValue = linevalue.getValue();
                            x = plotarea.getX() + series.getXAxis().getIntervalWidth() * series.getXAxis().getPaddingIntervals() + indexOfValue(linevalue.getValue()) * series.getXAxis().getIntervalWidth();
                            y = plotarea.getHeight() + plotarea.getY() - (((pointValue - series.getYAxis().getMinimum()) * series.getYAxis().getIntervalHeight()) / series.getYAxis().getScaleInterval() + series.getYAxis().getIntervalHeight() * series.getYAxis().getPaddingIntervals());
                        }
                        // The computed position is stored on the LineValue, so later calls that
                        // read its position see these coordinates.
                        linevalue.setXPosition(x);
                        linevalue.setYPosition(y);
                        // With clipping on, a marker is drawn only when y lies within the plot's
                        // vertical range; x is not checked.
                        if(plotarea.getClipToPlotArea()) {
                            if(y <= plotarea.getY() + plotarea.getHeight() && y >= plotarea.getY() || !plotarea.getClipToPlotArea())
                                series.getMarker().draw(pagewriter, x, y);
                        } else
                            series.getMarker().draw(pagewriter, x, y);
                    }
                }

        }
    }

    /**
     * @param linevalue The <code>LineValue</code> to add.
     * @exclude
     * Adds a <code>LineValue</code> to this series.
     */
    void addLineValue(LineValue linevalue) {
        // The series is set before the duplicate test, so a value rejected with a
        // GeneratorException still refers to this series; contains compares with equals.
        linevalue.setSeries(series);
        if(lineValues != null) {
            if(lineValues.contains(linevalue))
                throw new GeneratorException(errorMessage);
            lineValues.add(linevalue);
        } else {
            lineValues = new ArrayList();
            lineValues.add(linevalue);
        }
    }

    /**
     * Positions past the end, or any position before buildValueArray has run, read as a gap.
     */
    float getValueAt(int i) {
        if(values != null && i < values.length)
            return values[i];
        else
            return Float.MAX_VALUE;
    }

    /**
     * Gets the series that this <code>LineValueList</code> is part of.
     */
    LineSeries getSeries() {
        return series;
    }

    /**
     * Writes the lines between points.
     *
     * @param pagewriter The <code>PageWriter</code>
     */
    public void drawLines(PageWriter pagewriter) {
        // Graphics state is set once and each pair of adjacent non-gap slots adds a segment to one
        // path, which is stroked once at the end; first is true only for the first pair that
        // passes the gap test.
        PlotArea plotarea = series.getPlotArea();
        boolean drawn = false;
        if(values != null && values.length > 0) {
            boolean first = true;
            pagewriter.setGraphicsMode();
            pagewriter.setLineWidth(series.getWidth());
            pagewriter.setStrokeColor(series.getColor());
            pagewriter.setLineStyle(series.getLineStyle());
            pagewriter.setLineCap(series.getLineCap());
            pagewriter.setLineJoin(series.getLineJoin());
            if(plotarea.getClipToPlotArea()) {
                float pointCount;
                // With clipping, the pairs drawn are limited by the primary axis interval count;
                // e.g. 10 values and 6 intervals draw pairs starting at slots 0 to 4.
                if(values.length < plotarea.getPrimaryAxis().getIntervalCount()) {
                    pointCount = values.length;
                } else {
                    pointCount = plotarea.getPrimaryAxis().getIntervalCount();
                }
                for(int i = 0; i < pointCount - 1.0F; i++) {
                    if(i <= values.length - 1 && Float.compare(values[i], Float.MAX_VALUE) != 0 && Float.compare(values[i + 1], Float.MAX_VALUE) != 0) {
                        LineValue linevalue = findLineValue(values[i], i);
                        LineValue nextValue = findLineValue(values[i + 1], i + 1);
                        if(linevalue != null && nextValue != null) {
                            // The flags of both ends are passed so the clipped segment knows
                            // whether each end starts or continues a run.
                            linevalue.drawClippedSegment(pagewriter, i, nextValue, positionFlags[i], positionFlags[i + 1], first);
                            drawn = true;
                        }
                        first = false;
                    }
                }
            } else {
                for(int j = 0; j < values.length - 1; j++)
                {
                    if(Float.compare(values[j], Float.MAX_VALUE) != 0 && Float.compare(values[j + 1], Float.MAX_VALUE) != 0) {
                        LineValue linevalue = findLineValue(values[j], j);
                        LineValue nextValue = findLineValue(values[j + 1], j + 1);
                        if(linevalue != null && nextValue != null) {
                            linevalue.drawSegment(pagewriter, j, nextValue, first);
                            drawn = true;
                        }
                        first = false;
                    }
                }
            }
        }
        // No stroke is issued when nothing was drawn or the series line style is none.
        if(drawn && series.getLineStyle() != LineStyle.getNone())
            pagewriter.write_S();
        // Markers are written after the lines so they appear on top of them.
        writeMarkers(plotarea, pagewriter);
    }

    /**
     * Gaps, positions past the end and an unbuilt array all read as 0, unlike getValueAt, which
     * returns the gap marker.
     */
    float getValueOrZero(int i) {
        if(values != null) {
            if(i < values.length && Float.compare(values[i], Float.MAX_VALUE) != 0)
                return values[i];
            else
                return 0.0F;
        } else {
            return 0.0F;
        }
    }

    /**
     * Builds the value array.
     */
    public void buildValueArray() {
        // The array starts with one gap slot per LineValue; e.g. a plain value followed by an
        // indexed value at position 4 gives 2 slots, slot 0 for the plain value, then growth to 5
        // slots for position 4.
        values = new float[lineValues.size()];
        for(int i = 0; i < lineValues.size(); i++)
            values[i] = Float.MAX_VALUE;
        for(int j = 0; j < lineValues.size(); j++) {
            LineValue linevalue = (LineValue)lineValues.get(j);
            // Indexed and date-time values go to their own position, growing the array when it
            // lies past the end; a later value at the same position overwrites an earlier one.
            if(linevalue instanceof IndexedLineValue) {
                IndexedLineValue indexedlinevalue = (IndexedLineValue)linevalue;
                if(indexedlinevalue.getPosition() < values.length) {
                    values[indexedlinevalue.getPosition()] = indexedlinevalue.getValue();
                } else {
                    resizeValues(indexedlinevalue.getPosition());
                    values[indexedlinevalue.getPosition()] = indexedlinevalue.getValue();
                }
                continue;
            }
            if(linevalue instanceof DateTimeLineValue) {
                DateTimeLineValue datetimelinevalue = (DateTimeLineValue)linevalue;
                int k = datetimelinevalue.getPositionIndex();
                if(k < values.length)
                    values[k] = datetimelinevalue.getValue();
                else {
                    resizeValues(k);
                    values[k] = datetimelinevalue.getValue();
                }
                continue;
            }
            // Plain values go to their list position, which is recorded so findLineValue can match
            // them by index.
            values[j] = linevalue.getValue();
            linevalue.setIndex(j);
        }
    }

    ArrayList getLineValues() {
        return lineValues;
    }

    /**
     * Unlike getArrayLength, this assumes buildValueArray has already run.
     */
    int getValueCount() {
        return values.length;
    }

    int getArrayLength() {
        if(values != null)
            return values.length;
        else
            return 0;
    }

    ArrayList getPendingValues() {
        return pendingValues;
    }

    /**
     * Gets the <code>LineValue</code>
     *
     * @param i The index of the <code>LineValue</code> to retrieve.
     *
     * @return the <code>LineValue</code> at the specified index.
     */
    public LineValue getLineValue(int i) {
        // Returns null for an index past the end or when no value has been added.
        if(lineValues != null && i < lineValues.size())
            return (LineValue)lineValues.get(i);
        else
            return null;
    }

    /**
     * Gets the number of <code>LineValue</code>s
     *
     * @return the number of <code>LineValue</code>s
     */
    public int size() {
        if(lineValues == null)
            return 0;
        else
            return lineValues.size();
    }

    static {
        // The message used for duplicate values is built once at class load by passing a character
        // buffer through decryptString.
        errorMessage = decryptString(toDecryptBuffer(""));
    }

    /**
     * XORs each character in place with one of five keys chosen by its index modulo 5 and returns
     * the interned result.
     */
    private static String decryptString(char[] cs) {
        for (int i=0; i < cs.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 126;
                    break;
                case 1:
                    key = 67;
                    break;
                case 2:
                    key = 85;
                    break;
                case 3:
                    key = 17;
                    break;
                default:
                    key = 78;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
        }
        return new String(cs).intern();
    }

    /**
     * Produces the character array that decryptString changes in place.
     */
    static private char[] toDecryptBuffer(String s) {
        char[] cs = s.toCharArray();
        if (cs.length < 2) {
            cs[0] ^= 0x4e;
        }
        return cs;
    }
}

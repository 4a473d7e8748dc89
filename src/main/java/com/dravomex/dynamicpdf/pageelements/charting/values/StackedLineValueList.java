/*
 * Keeps one stacked line series' values, lays them into a per-position array where Float.MAX_VALUE
 * marks an empty slot, and draws lines, markers and data labels from that array. computePositions
 * must run before the drawing and lookup methods, and computeSegmentTypes must run before the
 * clipped branch of writeLines. writeLines stacks the line by adding the raw values of this series
 * and every earlier series in its list at each position. When any positions exist, writeLines ends
 * by calling writeMarkers. findValue maps a slot back to its value object by matching both
 * position and raw value.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.ValuePositionDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.series.StackedLineSeriesElement;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Stores, computes, and writes data for a Line series element on a chart.
 **/
public class StackedLineValueList {
	
	/**
	 * Message for the GeneratorException that add throws on a duplicate value.
	 */
	private static String exceptionMessage = decode(stringToChars(""));
	
	/**
	 * Series stamped onto each added value; the drawing methods read style, axes and plot area
	 * from it.
	 */
	private StackedLineSeriesElement series;
		
	/**
	 * Values in add order; null until the first add.
	 */
	private ArrayList values;
	
	private ArrayList indexedValues;
	
	/**
	 * Per-position codes from computeSegmentTypes: 'm' starts a run of filled slots, 'l' continues
	 * it, 'x' is an empty slot.
	 */
	private char[] segmentTypes;
		
	/**
	 * Raw value for each x position, Float.MAX_VALUE where none was placed; null until
	 * computePositions runs.
	 */
	private float[] positionValues;
		
	public StackedLineValueList(StackedLineSeriesElement series){
		this.series = series;
	}
	
	private static String decode(char[] ach)
	{
		int i;
		char[] ach1;
		int j;
		int k;
		i = ach.length;
		ach1 = ach;
		j = 0;
		k = i;
		for(; k > j;)
		{
			char c = ach1[j];
			
			char ch;
			// Each character is XORed in place with one of five key characters picked by index
			// modulo 5, so index 7 uses the case 2 key.
			switch(j % 5)
			{
				case 0: // '\0'
					ch = '[';
					break;
			
				case 1: // '\001'
					ch = 'o';
					break;
			
				case 2: // '\002'
					ch = 'h';
					break;
			
				case 3: // '\003'
					ch = '`';
					break;
			
				default:
					ch = '\023';
					break;
			}
			ach1[j] = (char)(c ^ ch);
			j++;
		}

		return (new String(ach1)).intern();
	}
	
	private static char[] stringToChars(String s)
	{
		char[] ach = s.toCharArray();
			if(ach.length < 2)
			{
			char c = '\023';
			ach[0] = (char)(ach[0] ^ c);
	        }
		return ach;
	}
	
	// grows the position array so that index i fits
		private void growPositions(int i){
			// The new array of length i + 1 starts all empty, and the old values are then copied
			// over its front; a length-3 array grown for i = 5 becomes length 6 with slots 3 to 5
			// empty.
			float pos[] = new float[i+1];
			for(int ii = 0; ii < pos.length; ii++){
				pos[ii] = Float.MAX_VALUE;
			}
			//do this later to keep the values that were entered...
			System.arraycopy(positionValues, 0, pos, 0, positionValues.length);
			positionValues = pos;
		}
	
	//sum values to stack them
	float sumSeriesValues	(int seriesPosition, int currentPosition, ArrayList seriesList){
		float result = 0.0f;
		
		// Includes series 0 through seriesPosition and skips empty slots; raw values 2, empty and
		// 5 with seriesPosition 2 give 7.
		for(int i = 0; i <= seriesPosition; i++){
			float val = ((StackedLineSeriesElement) seriesList.get(i)).getValueList().getRawValue(currentPosition);
			
			if(val != Float.MAX_VALUE)
				result = result + val;
			
		}
		
		return result;
	}
	
	
	//find the value of the nearest previous series at this position
	float findPreviousValue(ArrayList seriesList, int seriesPosition, int currentPosition){
		float result = 0.0f;
		
		//search back in the collection for the last data point;
		//result is 0 if there is no previous data point
		
		for(int i = seriesPosition - 1; i >= 0; i--){
			StackedLineSeriesElement ser = ((StackedLineSeriesElement) seriesList.get(i));
			
			if(Float.compare(ser.getValueList().getRawValue(currentPosition), Float.MAX_VALUE) != 0){ 
				StackedLineValue val = ser.getValueList().findValue(ser.getValueList().getRawValue(currentPosition), currentPosition);
				if(val != null)
					result = val.getStackedValue();
					// This return runs even when findValue found nothing, so the first earlier
					// series with a value here ends the search, leaving 0 if no value object
					// matched.
					return result;
			}
		}
		
		return result;
	}
	
	
	int indexOfPosition(float position){
		int result = Integer.MAX_VALUE;
		
		
		for(int i = 0; i < positionValues.length; i++){
			// Matches by value, so with repeated numbers the first index wins; Integer.MAX_VALUE
			// means no slot holds the value.
			if(position == positionValues[i]){
				result = i;
				return result;
			}
		}
		
		return result;
	}
	
	StackedLineSeriesElement getSeries(){
		return series;
	}
	
	//find the actual line value
	StackedLineValue findValue(float value, int position){
		// Date-time values match on getPositionIndex, indexed values on getPosition, and plain
		// ones on the index computePositions set; the value must match as well, otherwise null is
		// returned.
		for(int i = 0; i < values.size(); i++){
				StackedLineValue v = (StackedLineValue) values.get(i);
				if(v instanceof DateTimeStackedLineValue){
					DateTimeStackedLineValue val = (DateTimeStackedLineValue) v;
					
					if(val.getPositionIndex() == position && val.getValue() == value)
						return v;
				}
				else if(v instanceof IndexedStackedLineValue){
					IndexedStackedLineValue val = (IndexedStackedLineValue) v;
					if(val.getPosition() == position && val.getValue() == value)
						return v;
				}
				else{
					if(v.getIndex() == position && v.getValue() == value)
						return v;
				}
		}
		return null;
	}

	

	
	/**
	 * Labels each filled slot that has a matching value, placing the label at the value's computed
	 * center.
	 */
	public void writeDataLabels(PageWriter theWriter, float positions[]){
		ValuePositionDataLabel dl = null;
		if(series.getDataLabel() != null)
			dl = series.getDataLabel();
		PlotArea plotArea = series.getPlotArea();
		
			for(int i = 0; i < positionValues.length; i++){
				if(Float.compare(positionValues[i], Float.MAX_VALUE) != 0){
					StackedLineValue value = findValue(positionValues[i], i);	
					if(value != null){
			
					float xCenter = value.getXCenter();
					float yCenter = value.getYCenter();
					
						
					// handle data label; a value's own label takes the place of the series label
					if(value.getDataLabel() != null)
						dl = value.getDataLabel();
					else
						dl = series.getDataLabel();
					if(dl != null){
						if(plotArea.getClipToPlotArea() == true && plotArea.getClipToPlotArea() == true){
								// With clipping on, labels centered above or below the plot area
								// are skipped, after 0.001 is added to the center.
								if(yCenter + 0.001f < plotArea.getY() || yCenter + 0.001f > plotArea.getY() + plotArea.getHeight()){
									continue;
								}
						}

						dl.setChart(plotArea.getChart());
						StringBuffer buffer = new StringBuffer();
							buffer.append(dl.getPrefix());
							DecimalFormat format = new DecimalFormat(series.getValueFormat());
							if(dl.getShowValue()){
								buffer.append(format.format(value.getValue()));
							}
							if(dl.getShowPosition()){
								// The separator is added only after existing text, and a non-empty
								// prefix counts as existing text.
								if(buffer.length() > 0)
								{
									buffer.append((new StringBuffer()).append(dl.getSeperator()).append(series.getXAxis().getLabels().getText(i)).toString());
								}
								else
								{
									buffer.append(series.getXAxis().getLabels().getText(i));
								}
							}
							if(dl.getShowSeries()){
								if(buffer.length() > 0)
								{
									buffer.append((new StringBuffer()).append(dl.getSeperator()).append(series.getName()).toString());
								}
								else
								{
									buffer.append(series.getName());
								}
							}
							buffer.append(dl.getSuffix());
							dl.draw(theWriter, xCenter, yCenter, new String(buffer));
						}
					

					}
				}
					
			}
	
	}

	//draws all of the lines
	public void writeLines(PageWriter theWriter, float positions[], int seriesPosition, ArrayList seriesList){
		PlotArea plotArea = series.getPlotArea();
		// Set once a segment is drawn; only then is the path stroked, and not when the line style
		// is none.
		boolean shouldWrite_S = false;
		if(positionValues != null && positionValues.length > 0){

		// set up line style information
			theWriter.setGraphicsMode();
			theWriter.setLineWidth(series.getWidth());
			theWriter.setStrokeColor(series.getColor());
			theWriter.setLineStyle(series.getLineStyle());
			theWriter.setLineCap(series.getLineCap());
			theWriter.setLineJoin(series.getLineJoin());
			boolean firstElement = true;
		
			if(positionValues != null && positionValues.length > 0){
	
				if (plotArea.getClipToPlotArea() == true){
							// Walks the x-axis interval count minus one pairs and passes both
							// ends' segment types.
							for(int i = 0; i < series.getXAxis().getIntervalCount() - 1; i++){
				
								if(Float.compare(positionValues[i], Float.MAX_VALUE) == 0){
									// no value at this position
								}
								else if(Float.compare(positionValues[i + 1], Float.MAX_VALUE) == 0){
									// no value at the next position
								}
								else{
									
									StackedLineValue currentItem = findValue(positionValues[i], i);
									StackedLineValue nextItem = findValue(positionValues[i + 1], i + 1);
												
									if(currentItem != null && nextItem != null){
										shouldWrite_S = true;
								
										// Stacked heights at both ends; raw 3 in series 0 and 4 in
										// series 1 with seriesPosition 1 give 7.
										float firstValue = sumSeriesValues(seriesPosition, i, seriesList);
										float secondValue = sumSeriesValues(seriesPosition, i + 1, seriesList);							
									
										currentItem.drawClippedLine(theWriter, i, nextItem, seriesPosition , firstValue, secondValue, firstElement, segmentTypes[i], segmentTypes[i + 1]);
										firstElement = false;
									}
								}			
							}
				}
				else{
					// A pair with an empty end or no matching value draws nothing, so gaps break
					// the line in both branches.
					for(int i = 0; i < positionValues.length - 1; i++){
				
						if(Float.compare(positionValues[i], Float.MAX_VALUE) == 0){
							// no value at this position
						}
						else if(Float.compare(positionValues[i + 1], Float.MAX_VALUE) == 0){
							// no value at the next position
						}
						else{
							
							StackedLineValue currentItem = findValue(positionValues[i], i);
							StackedLineValue nextItem = findValue(positionValues[i + 1], i + 1);
							
								
							
							if(currentItem != null && nextItem != null){
								shouldWrite_S = true;
							
								float firstValue = sumSeriesValues(seriesPosition, i, seriesList);
								float secondValue = sumSeriesValues(seriesPosition, i + 1, seriesList);							
								
								currentItem.drawLine(theWriter, i, nextItem, seriesPosition , firstValue, secondValue, firstElement);
								firstElement = false;
							}
						
						}
					}		
				}
			}
			
			if(shouldWrite_S == true && series.getLineStyle() != LineStyle.getNone())
			{
				theWriter.write_S();
			}
			
			// Markers are drawn after the stroke so they paint over the lines.
			writeMarkers(plotArea, theWriter);
		}
	}
	

	void writeMarkers(PlotArea plotArea, PageWriter theWriter){
		if(series.getMarker() != null){	
			// The default border color is set on the series' marker object itself, so it stays
			// set.
			if(series.getMarker().getBorderColor() == null)
				series.getMarker().setBorderColor(series.getColor());
			
			for(int i = 0; i < positionValues.length; i++){
				if(Float.compare(positionValues[i], Float.MAX_VALUE) != 0){
					StackedLineValue value = findValue(positionValues[i], i);
					if(value != null){
					float xCenter = value.getXCenter();
					float yCenter = value.getYCenter();
				
					// A value with no computed center (both zero) is placed from the axes. x is
					// the slot index found by value times the interval width, plus the padding
					// intervals and the plot x. y is the value minus the axis minimum, scaled by
					// interval height per scale interval, plus padding, then flipped up from the
					// plot bottom. With minimum 0, scale interval 10, interval height 20, no
					// padding and value 25, y is 50; a plot at y 100 with height 200 gives 250.
					if(xCenter == 0.0f && yCenter == 0.0f){
							float tmpValue = value.getValue();
							float xPos = (float)indexOfPosition(value.getValue()) * series.getXAxis().getIntervalWidth();
							
							float yPos = (tmpValue - series.getYAxis().getMinimum()) * series.getYAxis().getIntervalHeight()/ series.getYAxis().getScaleInterval() + (series.getYAxis().getIntervalHeight() * series.getYAxis().getPaddingIntervals());
							
							yPos = plotArea.getHeight() + plotArea.getY() - yPos;
							xPos = plotArea.getX() + series.getXAxis().getIntervalWidth() * series.getXAxis().getPaddingIntervals()+ xPos;
							xCenter = xPos;
							yCenter = yPos;
						}
						if(plotArea.getClipToPlotArea() == true && (yCenter > plotArea.getY() +plotArea.getHeight() || yCenter < plotArea.getY()) )
							continue;
						
						series.getMarker().draw(theWriter, xCenter, yCenter);
					
					}
					}
				}
				
				
		
		}
	}
	
	void add(StackedLineValue theValue){
		// The series is set even on a value that is then rejected as a duplicate.
		theValue.setSeries(series);
		if(values != null){
			if(values.contains(theValue)){
				throw new GeneratorException(exceptionMessage);
			}
		
			values.add(theValue);
		}
		else
		{
			values = new ArrayList();
			values.add(theValue);
		}	
	}

	float getRawValue(int i){
		// Returns Float.MAX_VALUE before computePositions runs or past the end, and callers read
		// both cases as an empty slot.
		float value = Float.MAX_VALUE;
		
		if(positionValues != null && i < positionValues.length)
				value = positionValues[i];
		
		return value;
	}
	
	public void computeSegmentTypes()
	{
		// Slots start as 'x'. A filled slot becomes 'm' at index 0 or after an 'x', and 'l' after
		// an 'm' or 'l', so positions 5, empty, 3, 4 give m, x, m, l.
		segmentTypes = new char[positionValues.length];
		for (int i = 0; i < segmentTypes.length; i++)
		{
			segmentTypes[i] = 'x';
		}
		for (int i = 0; i < segmentTypes.length; i++)
		{
			if (i == 0)
			{
				if (positionValues[i] != Float.MAX_VALUE)
					segmentTypes[i] = 'm';
				continue;
			}
			if (positionValues[i] != Float.MAX_VALUE)
			{
				if (segmentTypes[i - 1] == 'm')
				{
					segmentTypes[i] = 'l';
				}
				if (segmentTypes[i - 1] == 'x')
				{
					segmentTypes[i] = 'm';
				}
				if (segmentTypes[i - 1] == 'l')
				{
					segmentTypes[i] = 'l';
				}
			}
		}
	}
	
	public float getPositionValue(int i){
		// Empty or out-of-range slots give 0 here, unlike getRawValue.
		float value = 0.0f;
		
		if(positionValues != null){
			if(i < positionValues.length){
				if (Float.compare(positionValues[i], Float.MAX_VALUE) != 0) {
					value = positionValues[i];
				}
			}
		}
		
		return value;
	}
	

	public void computePositions()
	{
		// Starts with one empty slot per value. Indexed and date-time values go to their own
		// position, growing the array when that position is past its end. Plain values go to their
		// list index, which setIndex stores for findValue. A later value in the same slot
		// overwrites an earlier one, and two values with one indexed at 4 give length 5.
		positionValues = new float[values.size()];
		for (int i = 0; i < values.size(); i++)
		{
			positionValues[i] = Float.MAX_VALUE;
		}
		for (int i = 0; i < values.size(); i++)
		{
			StackedLineValue lineValue = (StackedLineValue) values.get(i);
			if (lineValue instanceof IndexedStackedLineValue) {
				IndexedStackedLineValue indexedValue = (IndexedStackedLineValue) lineValue;
				if (indexedValue.getPosition() < positionValues.length) {
					positionValues[indexedValue.getPosition()] = indexedValue.getValue();
				} else {
					growPositions(indexedValue.getPosition());
					positionValues[indexedValue.getPosition()] = indexedValue.getValue();
				}
				
			}
			else if(lineValue instanceof DateTimeStackedLineValue){
				DateTimeStackedLineValue dtValue = (DateTimeStackedLineValue) lineValue;
				int idx = dtValue.getPositionIndex();
				if(idx < positionValues.length){
					positionValues[idx] = dtValue.getValue();
				}
				else{
					growPositions(idx);
					positionValues[idx] = dtValue.getValue();
				}
			}
			else
			{
				positionValues[i] = lineValue.getValue();
				lineValue.setIndex(i);
			}
		}
	}
	
	ArrayList getValues(){
		return values;
	}
	
	int getPositionArrayLength(){
		// Assumes computePositions has run; getPositionCount returns 0 when it has not.
		return positionValues.length;
	}
	
	public int getPositionCount(){
		int count = 0;

		if(positionValues != null)
			count = positionValues.length;
		
		return count;
	}

	ArrayList getIndexedValues(){
		return indexedValues;
	}
	
	public StackedLineValue getValue(int index){
		StackedLineValue value = null;
		
		if(values != null && index < values.size()){
			value = (StackedLineValue) values.get(index);
		}
		
		return value;
	}
	
	public int size(){
		if(values == null){
			return 0;
		}
		else{
			return values.size();
		}
	}
	
}

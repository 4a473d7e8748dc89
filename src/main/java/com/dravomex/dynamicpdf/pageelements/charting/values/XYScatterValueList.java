/*
 * Holds one XY scatter series' points in add order, widening the series' x and y ranges with each
 * add. It draws lines, markers and data labels at each point's computed center. writeLines sets
 * the stroke style, draws segments through the points, strokes once when asked and then calls
 * writeMarkers. Adding a point already in the list throws GeneratorException and leaves the ranges
 * unchanged.
 */
package com.dravomex.dynamicpdf.pageelements.charting.values;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;
import com.dravomex.dynamicpdf.pageelements.charting.XYScatterDataLabel;
import com.dravomex.dynamicpdf.pageelements.charting.series.XYScatterSeries;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class XYScatterValueList{
	
	/**
	 * Message for the GeneratorException that add throws on a duplicate point.
	 */
	private static String exceptionMessage = decode(stringToChars(""));
	
	private XYScatterSeries series;
	
	/**
	 * Points in add order; null until the first add.
	 */
	private ArrayList values;
	
			
	public XYScatterValueList(XYScatterSeries series){
		this.series = series;
	}
	
	/**
	 * Uses the same in-place XOR as the stacked line list, with a different five-character key
	 * picked by index modulo 5.
	 */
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
			switch(j % 5)
			{
				case 0: // '\0'
					ch = '3';
					break;
			
				case 1: // '\001'
					ch = '@';
					break;
			
				case 2: // '\002'
					ch = '\034';
					break;
			
				case 3: // '\003'
					ch = '\026';
					break;
			
				default:
					ch = 'i';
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
			char c = 'i';
			ach[0] = (char)(ach[0] ^ c);
	        }
		return ach;
	}
	
	
	
	//sets the min and max values for the y range
	void addYRange(float val){
		series.updateYMin(val);
		series.updateYMax(val);
	}

	
	public void writeDataLabels(PageWriter theWriter){
		XYScatterDataLabel dl = null;
		if(series.getDataLabel() != null)
			dl = series.getDataLabel();
		PlotArea plotArea = series.getPlotArea();
		
			for(int i = 0; i < values.size(); i++){
				XYScatterValue value = (XYScatterValue)values.get(i);
			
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
							// One formatter serves both values: it starts with the y pattern, and
							// applyPattern then switches it to the x pattern.
							DecimalFormat format = new DecimalFormat(series.getYValueFormat());
							if(dl.getShowYValue()){
								buffer.append(format.format(value.getScatterYValue()));
							}
							format.applyPattern(series.getXValueFormat());
							if(dl.getShowXValue()){
							// The separator is added only after existing text, and a non-empty
							// prefix counts as existing text.
							if(buffer.length() > 0)
							{
									buffer.append((new StringBuffer()).append(dl.getSeperator()).append(format.format(value.getScatterXValue())).toString());
								}
								else
								{
									buffer.append(format.format(value.getScatterXValue()));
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
	
	public void writeLines(PageWriter theWriter, boolean shouldStroke){
		PlotArea plotArea = series.getPlotArea();
		if(values != null && values.size() > 0){

		// set up line style information
			theWriter.setGraphicsMode();
			theWriter.setLineWidth(series.getWidth());
			theWriter.setStrokeColor(series.getColor());
			theWriter.setLineStyle(series.getLineStyle());
			theWriter.setLineCap(series.getLineCap());
			theWriter.setLineJoin(series.getLineJoin());
		if (plotArea.getClipToPlotArea() == true)
		{
			// Clipped drawing handles consecutive pairs and passes values.size() - 2 as the index
			// of the last pair.
			for (int i = 0; i < values.size() - 1; i++)
			{
				XYScatterValue value = (XYScatterValue) values.get(i);
				XYScatterValue nextValue = (XYScatterValue) values.get(i + 1);
				value.drawClippedLine(theWriter, i, values.size() - 2 ,shouldStroke, nextValue);
			}
		}
		else
		{
			// Unclipped drawing calls each point on its own, with values.size() - 1 as the last
			// index.
			for (int i = 0; i <= values.size() - 1; i++)
			{
				XYScatterValue value = (XYScatterValue) values.get(i);
				value.drawLine(theWriter, i, values.size() - 1, shouldStroke);
			}
		}

		}
		// The stroke depends only on shouldStroke and the line style.
		if(shouldStroke == true && series.getLineStyle() != LineStyle.getNone())
		{
			theWriter.write_S();
		}
		
		// Markers are drawn after the stroke so they paint over the lines.
		writeMarkers(plotArea, theWriter);
	}
	
	void writeMarkers(PlotArea plotArea, PageWriter theWriter){
		if(series.getMarker() != null && values != null){	
			for(int i = 0; i < values.size(); i++){
				XYScatterValue value = (XYScatterValue) values.get(i);
				// A missing marker border color takes the series color, and the change stays on
				// the marker.
				if(series.getMarker().getBorderColor() == null)
					series.getMarker().setBorderColor(series.getColor());
			
				float xPos = value.getXCenter();
				float yPos = value.getYCenter();
				
				// Uses the same 0.001 clip tolerance as the data labels.
				if(plotArea.getClipToPlotArea() == true && plotArea.getClipToPlotArea() == true){
					if(yPos + 0.001f < plotArea.getY() || yPos + 0.001f > plotArea.getY() + plotArea.getHeight()){
						continue;
					}	
				}
				series.getMarker().draw(theWriter, xPos, yPos);
			}	
		}
	}

	
	/**
	 * Takes y before x; the ranges are widened only after the duplicate check passes, and the new
	 * point is returned.
	 */
	public XYScatterValue add(float yval, float xval){
		XYScatterValue val = new XYScatterValue(yval, xval);			
		val.setSeries(series);
		if(values != null){
			// Duplicates are found with contains, so equality is decided by the point's equals
			// method.
			if(values.contains(val)){
				throw new GeneratorException(exceptionMessage);
			}
		
			values.add(val);
		}
		else
		{
			values = new ArrayList();
			values.add(val);
		}	
		addXRange(xval);
		addYRange(yval);

		return val;
	}
	
	public void add(XYScatterValue val){
		// The series is set even on a point that is then rejected as a duplicate.
		val.setSeries(series);
		if(values != null){
			if(values.contains(val)){
				throw new GeneratorException(exceptionMessage);
			}
		
			values.add(val);
		}
		else
		{
			values = new ArrayList();
			values.add(val);
		}	
		addXRange(val.getScatterXValue());
		addYRange(val.getScatterYValue());

	}
	
	//sets the min and max values for the x range
	void addXRange(float val){
		series.updateXMin(val);
		series.updateXMax(val);
	}
	
	public XYScatterValue getScatterValue(int index){
		XYScatterValue value = null;
		
		// Returns null for an index past the end or before the first add.
		if(values != null && index < values.size()){
			value = (XYScatterValue) values.get(index);
		}
		
		return value;
	}
	
	public int size(){
		
		if(values != null){
			return values.size();
		}
		else{
			return 0;
		}
	}




}

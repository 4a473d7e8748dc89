package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.TagOptions;
import com.dravomex.dynamicpdf.TagType;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.RotatingPageElement;

/**
 * The {@code Chart} class represents a general chart (graph) whose basic
 * properties are defined by the calling parameters. This class also provides
 * methods for manipulating the chart.
 * @see com.dravomex.dynamicpdf.pageelements.charting.TitleList
 * @see com.dravomex.dynamicpdf.pageelements.charting.LegendList
 * @see com.dravomex.dynamicpdf.pageelements.charting.PlotAreaList
 */

public class Chart extends RotatingPageElement
{

	// ------------------------------------------------------------------------
	// Private fields
	// ------------------------------------------------------------------------



	private Color borderColor; // Chart border color	
	private Color backgroundColor; // Chart background color
	private float borderWidth;
	private LineStyle borderStyle;

	private boolean autoLayout;

	private float baseOffset;

	private float leftPadding;
	private float rightPadding;
	private float topPadding;
	private float bottomPadding;
	private float width;
	private Font font;
	private float fontSize;
	private Color textColor;

	private PlotAreaList plotAreas;
	private TitleList footerTitles;
	private TitleList headerTitles;
	private LegendList legends;
	private float chartLegendSpacing;
	private float plotWidth;
	private float legendHeight;


	private static String titleSeparator = xorDecode(toDecodeChars(""));
	private static Font defaultFont = Font.getHelvetica();
	private static float defaultFontSize = 12F;
	private static Color defaultTextColor = Grayscale.getBlack();

	// ------------------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------------------

	/**
	 * Creates a {@code Chart} object with the 
	 * specified top-left corner coordinates, width and height.		 
	 * For this constructor, the default font, font size, and text color are 
	 * used.
	 * @param x The top-left-x coordinate for the chart.
	 * @param y The top-left-y coordinate for the chart.
	 * @param width The width of the chart.
	 * @param height The height of the chart.
	 */ 
	public Chart(float x, float y, float width, float height)
	{
		this(x, y, width, height, defaultFont, defaultFontSize, 
			defaultTextColor);		  
	}


	/**
	 * Creates a {@code Chart} object with the 
	 * specified top-left corner coordinates, width, height, font, font size,
	 * and text color.	   
	 * @param x The top-left-x coordinate for the chart.
	 * @param y The top-left-y coordinate for the chart.
	 * @param width The width of the chart.
	 * @param height The height of the chart.
	 * @param font The {@code Font } of the chart titles and legends.
	 * @param fontSize The {@code fontSize} of the chart titles and legends
	 * @param textColor The {@code textColor} of the chart titles and legends		 
	 */ 
	public Chart(float x, float y, float width, float height, Font font, 
		float fontSize, Color textColor)
	{
		super(x, y, height);

		this.baseOffset = 0F;
		this.autoLayout = true;
		this.leftPadding = 5F;
		this.rightPadding = 5F;
		this.topPadding = 5F;
		this.bottomPadding = 5F;
		this.chartLegendSpacing = 5F;
		this.legendHeight = 0F;
		this.width = width;
		this.font = font;
		this.fontSize = fontSize;
		this.textColor = textColor;

		this.borderStyle = LineStyle.getSolid();
		this.plotAreas = new PlotAreaList(this);
		this.footerTitles = new TitleList(this);
		this.headerTitles = new TitleList(this);
		this.legends = new LegendList(this);
		this.plotWidth = width;

		super.setRequiredLicenseLevel(3);
	}


//-----------------------------------------------------
//Private / Protected functions
//-----------------------------------------------------




	private void fitLegends(float widthPart)
	{
		// ---------------------------------------------
		//Loop through all of the legends
		//set the width of each item in the legend
		//for visible series with at least one item
		// ---------------------------------------------

		for (int i = 0; i < legends.size();i++)
		{
			Legend l = legends.getLegend(i);

			if (l.getVisible() && (l.getItemCount() > 0))
			{
				l.setWidth(widthPart);
			}

		}
	}

	private void layoutPlotAreas()
	{	
		/* step 1, compute space for headers, titles, bottom and axes labels */
		float[] topSpace = new float[plotAreas.size()];
		float[] bottomSpace = new float[plotAreas.size()];
		float plotHeight = this.getHeight();
		// subtract padding
		topSpace[0] += this.getY()+ this.topPadding;
		plotHeight -= this.topPadding;
		plotHeight -= this.bottomPadding;
		// subtract space for title
		if (this.headerTitles != null)
		{
			float headerHeight = this.headerTitles.getTotalHeight();
			plotHeight -= headerHeight;
			topSpace[0] += headerHeight;
		}
		if (this.footerTitles != null)
		{
			plotHeight -= this.footerTitles.getTotalHeight();
		}



		if ((legends.getPlacement() == LegendPlacement.TOP_CENTER || 
			legends.getPlacement() == LegendPlacement.TOP_LEFT ||
			legends.getPlacement() == LegendPlacement.TOP_RIGHT ) && 
			legends.getLayout() == LayOut.HORIZONTAL)
		{
			topSpace[0] += legendHeight;
			plotHeight -= legendHeight;
			// Add the spacing between the chart and the legend		
			plotHeight -= this.chartLegendSpacing;
			topSpace[0] += this.chartLegendSpacing;
		}
		if ((legends.getPlacement() == LegendPlacement.BOTTOM_CENTER ||
			legends.getPlacement() == LegendPlacement.BOTTOM_LEFT ||
			legends.getPlacement() == LegendPlacement.BOTTOM_RIGHT ) && 
			legends.getLayout() == LayOut.HORIZONTAL )
		{
			plotHeight -= legendHeight;
			plotHeight -= this.chartLegendSpacing;
		}
		if (legends.getPlacement() == LegendPlacement.TOP_CENTER && 
			legends.getLayout() == LayOut.VERTICAL )
		{
			topSpace[0] += legendHeight;
			plotHeight -= legendHeight;
			plotHeight -= this.chartLegendSpacing;
			topSpace[0] += this.chartLegendSpacing;
		}
		if (legends.getPlacement() == LegendPlacement.BOTTOM_CENTER && 
			legends.getLayout() == LayOut.VERTICAL )
		{
			plotHeight -= legendHeight;
			plotHeight -= this.chartLegendSpacing;
		}

		// continue subtracting axes labels etc.
		// from plot height

		float maxLeftSpace = 0F;
		float maxRightSpace = 0F;

		for (int i = 0; i < plotAreas.size(); i++)
		{
			PlotArea pa = plotAreas.getPlotArea(i);
			// make sure the axis positions are computed when setting width

			pa.setWidth(this.plotWidth);
			pa.setHeight(plotHeight / plotAreas.size());

			pa.getSeries().layoutSeries();

			pa.layoutPrimary();
			pa.layoutAxes();
			pa.getYAxes().computeLabelWidths();	
			pa.layoutLabels();

			float ls = 0;
			ls = pa.getLeftSpace() + ls;
			float rs = 0;
			rs = pa.getRightSpace() + rs;

			if (maxLeftSpace < ls)
			{
				maxLeftSpace = ls;
			}
			if (maxRightSpace < rs)
			{
				maxRightSpace = rs;
			}

			// add the space to top and bottom plot axes
			float topTitleSpace = 0F;
			if (pa.getTopTitles() != null)
			{
				for (int n = 0; n < pa.getTopTitles().size(); n++)
				{
					topTitleSpace = topTitleSpace + pa.getTopTitles().getTitle(n).getHeight();
				}
				plotHeight = plotHeight - topTitleSpace;
				topSpace[i] = topSpace[i] + topTitleSpace;
			}
			float bottomTitleSpace = 0F;
			if (pa.getBottomTitles() != null)
			{
				for (int n = 0; n < pa.getBottomTitles().size(); n++)
				{
					bottomTitleSpace = bottomTitleSpace + pa.getBottomTitles().getTitle(n).getHeight();
				}
				plotHeight = plotHeight - bottomTitleSpace;
				bottomSpace[i] = bottomSpace[i] + bottomTitleSpace;
			}

			// position the labels, gridlines and axes
			pa.positionElements();
			if ((i == 0) && topTitleSpace == 0F && (pa.getTopAxisSpace() == 0F))
			{
				float spaceMargin = pa.getYAxes().getTopSpace();
				plotHeight = plotHeight - spaceMargin;
				topSpace[i] = topSpace[i] + spaceMargin;
			}
			if ((i == plotAreas.size() - 1) && (bottomTitleSpace == 0F) && (pa.getBottomAxisSpace() == 0F))
			{
				float yAxesBottomSpace = pa.getYAxes().getBottomSpace();
				plotHeight = plotHeight - yAxesBottomSpace;
				bottomSpace[i] = bottomSpace[i] + yAxesBottomSpace;
			}

			plotHeight = plotHeight - pa.getTopGap();
			topSpace[i] = topSpace[i] + pa.getTopGap();
			plotHeight = plotHeight - pa.getBottomGap();
			bottomSpace[i] = bottomSpace[i] + pa.getBottomGap();
		}

		if (maxLeftSpace == 0F)
		{
			maxLeftSpace = plotAreas.getMaxYAxisLeft();
		}
		float plotWidth = this.plotWidth;

		for (int i = 0; i < plotAreas.size(); i++)
		{
			PlotArea pa = plotAreas.getPlotArea(i);
			float rMinus;
			// shrink the width until the axes fit into the chart width
			do
			{
				pa.setWidth(plotWidth);
				pa.getXAxes().computeWidths();
				pa.layoutXAxes();

				float realThreshold = (maxLeftSpace < plotAreas.getMaxYAxisLeft() ? plotAreas.getMaxYAxisLeft() : maxLeftSpace)
					+ plotWidth
					+ (maxRightSpace < plotAreas.getMaxYAxisRight() ? plotAreas.getMaxYAxisRight() : maxRightSpace);
				float chartPlotWidth = this.plotWidth;
				if (realThreshold > chartPlotWidth)
				{
					rMinus = realThreshold - chartPlotWidth;
				}
				else
				{
					rMinus = 0F;
				}

				plotWidth = (plotWidth - rMinus) - 1F;

			}
			while (rMinus > 0F);

			plotHeight = plotHeight - pa.getLeftOffset();
			topSpace[i] = topSpace[i] + pa.getLeftOffset();
			plotHeight = plotHeight - pa.getRightOffset();
			bottomSpace[i] = bottomSpace[i] + pa.getRightOffset();
		}

		float startX;

		if (this.plotAreas.getMaxYAxisLeft() > maxLeftSpace)
		{
			startX = this.plotAreas.getMaxYAxisLeft() + this.leftPadding + this.getX();
		}
		else
		{
			startX = this.getX() + (maxLeftSpace + this.leftPadding);
		}

		if (legends.getPlacement() == LegendPlacement.LEFT_CENTER ||
			(legends.getPlacement() == LegendPlacement.TOP_LEFT &&
				legends.getLayout() == LayOut.VERTICAL) ||
			(legends.getPlacement() == LegendPlacement.BOTTOM_LEFT &&
				legends.getLayout() == LayOut.VERTICAL))
		{
			startX = startX + (this.width-this.plotWidth-this.leftPadding-this.chartLegendSpacing-this.rightPadding) + this.chartLegendSpacing;
		}

		//Layout plot areas
		plotAreas.layoutAll(startX, 
			topSpace, bottomSpace, plotWidth, 
			plotHeight / plotAreas.size());
	}


	private void layoutLegends()
	{
		if (this.legends.countLegends() > 0)
		{
			this.legendHeight = 0F;
	
			float maxLegendSpaceWidth = this.getWidth() - this.leftPadding - this.rightPadding;
			float maxLegendSpaceHeight = this.getHeight() - this.topPadding - this.bottomPadding;
	
			maxLegendSpaceWidth = maxLegendSpaceWidth - this.getChartLegendSpacing();
			maxLegendSpaceHeight = maxLegendSpaceHeight - this.getChartLegendSpacing();
	
			int n = this.legends.countLegends();
			float totalWidth = 0F;
	
			switch (this.legends.getLayout().getValue())
			{
				case 0:
				{
					switch (this.legends.getPlacement().getValue())
					{
						case 0:
						case 5:
						{
							float requiredWidth = totalLegendWidth();
							float interLegendSpacing = 10 * (n - 1);
							float availableWidth = this.getWidth() - this.leftPadding - this.rightPadding;
	
							if (requiredWidth + interLegendSpacing < availableWidth)
							{
								for (int i = 0; i < this.legends.size(); i++)
								{
									Legend l = this.legends.getLegend(i);
									if (l.getVisible() && (l.getItemCount() > 0))
									{
										l.fitWidth(l.getRequiredWidth());
										totalWidth += l.getWidth();
									}
								}
							}
							else
							{
								float eachLW = (availableWidth - interLegendSpacing) / n;
								for (int i = 0; i < this.legends.size(); i++)
								{
									Legend l = this.legends.getLegend(i);
									if (l.getVisible() && (l.getItemCount() > 0))
									{
										l.setWidth(eachLW);
										totalWidth += l.getWidth();
									}
								}
							}
	
							this.plotWidth = this.getWidth() - this.leftPadding - this.rightPadding;

							float maxHeight = this.maxLegendHeight();
							float heightLimit = maxLegendSpaceHeight / 10F * 3.5F;
	
							if (maxHeight < heightLimit)
							{
								this.legendHeight = maxHeight;
							}
							else
							{
								this.legendHeight = heightLimit;
							}
						}
						break;
						case 1:
						case 2:
						case 6: 
						case 7:
						{
							float requiredWidth = totalLegendWidth();
							float interLegendSpacing = 10 * (n - 1);
							float spacing = this.chartLegendSpacing;

							if (requiredWidth + interLegendSpacing < maxLegendSpaceWidth + spacing)
							{
								for (int i = 0; i < this.legends.size(); i++)
								{
									Legend l = this.legends.getLegend(i);
									if (l.getVisible() && (l.getItemCount() > 0))
									{
										l.fitWidth(l.getRequiredWidth());
									}
								}
							}
							else
							{
								float eachLW = (spacing + maxLegendSpaceWidth - interLegendSpacing) / n;
								fitLegends(eachLW);
							}
							this.plotWidth = this.chartLegendSpacing + maxLegendSpaceWidth;

							float maxHeight = this.maxLegendHeight();
							float heightLimit = maxLegendSpaceHeight / 10F * 3.5F;
							if (maxHeight < heightLimit)
							{
								this.legendHeight = maxHeight;
							}
							else
							{
								this.legendHeight = heightLimit;
							}
						}
						break;
						case 3:
						case 4:
						{
							float requiredWidth = totalLegendWidth();
							float interLegendSpacing = 10 * (n - 1);
							float neededWidth = requiredWidth + interLegendSpacing;
							float widthLimit;
							switch (n)
							{
								case 1:
									widthLimit = maxLegendSpaceWidth / 10F * 3.5F;
									break;
								case 2:
									widthLimit = maxLegendSpaceWidth / 10F * 4.0F;
									break;
								default:
									widthLimit = maxLegendSpaceWidth / 10F * 4.5F;
									break;
							}
							if (neededWidth < widthLimit)
							{
								fitLegends(neededWidth);
								this.plotWidth = maxLegendSpaceWidth - neededWidth;
							}
							else
							{
								fitLegends((widthLimit - interLegendSpacing) / n);
								this.plotWidth = maxLegendSpaceWidth - widthLimit;
							}
						}
						break;
						default:
							break;
					}
				}
				break;
				case 1:
				{
					switch (this.legends.getPlacement().getValue())
					{
						case 0:
						case 5:
						{
							float availableWidth = this.getWidth() - this.leftPadding - this.getRightPadding();
							for (int i = 0; i < this.legends.size(); i++)
							{
								Legend l = this.legends.getLegend(i);
								if (l.getVisible() && (l.getItemCount() > 0))
								{
									float requiredWidth = l.getRequiredWidth();
									if (requiredWidth < availableWidth)
									{
										l.fitWidth(requiredWidth);
									}
									else
									{
										l.setWidth(availableWidth);
									}
								}
							}
							this.plotWidth = availableWidth;

							float requiredHeight = 0F;
							for (int i = 0; i < this.legends.size(); i++)
							{
								Legend l = this.legends.getLegend(i);
								if (l.getVisible() && (l.getItemCount() > 0))
								{
									float h = l.getRequiredHeight();
									requiredHeight += h + 10F;
									l.setHeight(h);
								}
							}

							float heightLimit;
							switch (n)
							{
								case 1:
									heightLimit = maxLegendSpaceHeight / 10F * 3.5F;
									break;
								case 2:
									heightLimit = maxLegendSpaceHeight / 10F * 4.0F;
									break;
								default:
									heightLimit = maxLegendSpaceHeight / 10F * 4.5F;
									break;
							}
							if (requiredHeight < heightLimit)
							{
								this.legendHeight = requiredHeight;
							}
							else
							{
								this.legendHeight = heightLimit;
							}
						}
						break;
						case 1:
						case 2:
						case 6:
						case 7:
						{
							float maxWidth = this.maxLegendWidth();
							float widthLimit = maxLegendSpaceWidth / 10F * 3.5F;
							if (!(maxWidth < widthLimit))
							{
								maxWidth = widthLimit;
							}
							fitLegends(maxWidth);
							this.plotWidth = maxLegendSpaceWidth - maxWidth;

							for (int i = 0; i < this.legends.size(); i++)
							{
								Legend l = this.legends.getLegend(i);
								if (l.getVisible() && (l.getItemCount() > 0))
								{
									this.legendHeight += l.getRequiredHeight() + 10F;
									l.fitHeight(l.getRequiredHeight());
								}
							}
						}
						break;
						case 3:
						case 4:
						{
							float widthLimit = maxLegendSpaceWidth / 10F * 3.5F;
							float maxWidth = this.maxLegendWidth();
							float legendWidth = maxWidth < widthLimit ? maxWidth : widthLimit;
							for (int i = 0; i < this.legends.size(); i++)
							{
								Legend l = this.legends.getLegend(i);
								if (l.getVisible() && (l.getItemCount() > 0))
								{
									l.setWidth(legendWidth);
									this.legendHeight += l.getRequiredHeight();
								}
							}
							this.plotWidth = maxLegendSpaceWidth - legendWidth;
						}
						break;
						default:
							break;
					}
				}
				break;
				default:
					break;
			} //end switch


			float offset;
			if ((this.legends.getPlacement() == LegendPlacement.BOTTOM_CENTER ||
				this.legends.getPlacement() == LegendPlacement.BOTTOM_LEFT ||
				this.legends.getPlacement() == LegendPlacement.BOTTOM_RIGHT) &&
				(this.legends.getLayout() == LayOut.HORIZONTAL
					|| this.legends.getLayout() == LayOut.VERTICAL)
				|| (this.legends.getPlacement() == LegendPlacement.BOTTOM_CENTER &&
					this.legends.getLayout() == LayOut.VERTICAL))
			{
				offset = this.getY() + this.getHeight() - this.footerTitles.getTotalHeight() - this.bottomPadding;
			}
			else
			{
				offset = this.getY() + this.headerTitles.getTotalHeight() + this.topPadding;
			}

			float baseOffsetRight = this.getY() + this.chartLegendSpacing + this.topPadding + this.headerTitles.getTotalHeight() + (this.getHeight()- this.legendHeight - this.topPadding - this.bottomPadding - this.headerTitles.getTotalHeight() - this.footerTitles.getTotalHeight() - this.chartLegendSpacing);

			float baseOffsetLeft = this.getY() + this.getHeight() - this.legendHeight - this.bottomPadding - this.footerTitles.getTotalHeight();
			if (baseOffsetLeft < this.getY())
			{
				baseOffsetLeft = this.getY() + this.topPadding;
			}

			float currentX = 0F;
	
			for (int i = 0; i < this.legends.size(); i++)
			{
				Legend l = this.legends.getLegend(i);
				if (!(l.getVisible() && l.getItemCount() > 0))
				{
					continue;
				}

				switch (this.legends.getLayout().getValue())
				{
					case 0:
					{
						switch (this.legends.getPlacement().getValue())
						{
							case 0:
							{
								l.setY(offset);
								float renderWidth = (this.getWidth() - this.leftPadding - this.rightPadding - totalWidth) / (n + 1);
								if (renderWidth < 0F)
								{
									renderWidth = 0F;
								}
								l.setX(this.getX() + this.leftPadding + renderWidth + currentX);
								currentX += renderWidth + l.getWidth();
							}
							break;
							case 1:
							{
								// placed from the right edge, last legend first
								l = this.legends.getLegend(this.legends.countLegends() - 1 - i);
								l.setX(this.getX() + this.getWidth() - this.rightPadding - currentX - l.getWidth());
								l.setY(this.getY() + this.headerTitles.getTotalHeight() + this.topPadding);
								currentX += l.getWidth() + 10F;
							}
							break;
							case 2:
							{
								l.setX(this.getX() + this.rightPadding + currentX);
								l.setY(this.getY() + this.headerTitles.getTotalHeight() + this.topPadding);
								currentX += l.getWidth() + 10F;
							}
							break;
							case 3:
							{
								float halfHeight = (this.getHeight() - (this.topPadding + this.bottomPadding + this.headerTitles.getTotalHeight() + this.footerTitles.getTotalHeight())) / 2F;
								l.setX(this.getX() + this.leftPadding + currentX);
								l.setY(this.getY() + this.topPadding + this.headerTitles.getTotalHeight() + halfHeight - l.getRequiredHeight() / 2F);
								currentX = currentX + l.getWidth() + 10F;
							}
							break;
							case 4:
							{
								float halfHeight = (this.getHeight() - (this.topPadding + this.bottomPadding + this.headerTitles.getTotalHeight() + this.footerTitles.getTotalHeight())) / 2F;
								l.setX(this.getX() + this.plotWidth + this.leftPadding + currentX + this.chartLegendSpacing);
								l.setY(this.getY() + this.topPadding + this.headerTitles.getTotalHeight() + halfHeight - l.getRequiredHeight() / 2F);
								currentX = currentX + l.getWidth() + 10F;
							}
							break;
							case 5:
							{
								l.setY(offset - this.legendHeight);
								float renderWidth = (this.getWidth() - this.leftPadding - this.rightPadding - totalWidth) / (n + 1);
								l.setX(this.getX() + this.leftPadding + renderWidth + currentX);
								currentX += renderWidth + l.getWidth();
							}
							break;
							case 6:
							{
								l.setX(this.getX() + this.leftPadding + currentX);
								l.setY(this.getY() + this.getHeight() - this.bottomPadding - this.footerTitles.getTotalHeight() - this.legendHeight);
								currentX += l.getWidth() + 10F;
							}
							break;
							case 7:
							{
								// placed from the right edge, last legend first
								l = this.legends.getLegend(this.legends.countLegends() - 1 - i);
								l.setX(this.getX() + this.getWidth() - this.rightPadding - currentX - l.getWidth());
								l.setY(this.getY() + this.getHeight() - this.footerTitles.getTotalHeight() - this.bottomPadding - this.legendHeight);
								currentX += l.getWidth() + 10F;
							}
							break;
							default:
								break;
						} //end switch legends.getPlacement()
					}
					break;
					case 1:
					{
						switch (this.legends.getPlacement().getValue())
						{
							case 0:
							{
								l.setY(offset);
								float centerOffset = (this.getWidth() - this.leftPadding - this.rightPadding - l.getWidth()) / 2F;
								l.setX(this.getX() + this.leftPadding + centerOffset);
								offset += l.getHeight() + 10F;
							}
							break;
							case 1:
							{
								l.setX(this.getX() + this.plotWidth + this.chartLegendSpacing + this.leftPadding);
								l.setY(offset);
								offset += l.getHeight() + 10F;
							}
							break;
							case 2:
							{
								l.setX(this.getX() + this.rightPadding);
								l.setY(offset);
								offset += l.getHeight() + 10F;
							}
							break;
							case 3:
							{
								float gap = (this.getHeight() - (this.topPadding + this.bottomPadding + this.headerTitles.getTotalHeight() + this.footerTitles.getTotalHeight() + this.legendHeight)) / (n + 1);
								if (gap < 0F)
								{
									gap = 0F;
								}
								if (i == 0)
								{
									offset += gap;
								}
								l.setX(this.getX() + this.leftPadding);
								l.setY(offset);
								offset = offset + l.getHeight() + gap;
							}
							break;
							case 4:
							{
								float gap = (this.getHeight() - (this.topPadding + this.bottomPadding + this.headerTitles.getTotalHeight() + this.footerTitles.getTotalHeight() + this.legendHeight)) / (n + 1);
								if (gap < 0F)
								{
									gap = 0F;
								}
								l.setX(this.getX() + this.plotWidth + this.leftPadding + this.chartLegendSpacing);
								if (i == 0)
								{
									offset += gap;
								}
								l.setY(offset);
								offset = offset + l.getHeight() + gap;
							}
							break;
							case 5:
							{
								l.setY(baseOffsetRight);
								float centerOffset = (this.getWidth() - this.leftPadding - this.rightPadding - l.getWidth()) / 2F;
								l.setX(this.getX() + this.leftPadding + centerOffset);
								baseOffsetRight += l.getHeight() + 10F;
							}
							break;
							case 6:
							{
								l.setX(this.getX() + this.rightPadding);
								l.setY(baseOffsetLeft);
								baseOffsetLeft += l.getHeight() + 10F;
							}
							break;
							case 7:
							{
								l.setX(this.getX() + this.plotWidth + this.chartLegendSpacing + this.leftPadding);
								l.setY(baseOffsetLeft);
								baseOffsetLeft += l.getHeight() + 10F;
							}
							break;
							default:
								break;
						}
					}
					break;
					default:
						break;
				}
			}

		} //end if

	} // end function


	private float totalLegendWidth()
	{
		float totalWidth = 0F;

		for (int i = 0; i < this.legends.size(); i++)
		{
			Legend l = this.legends.getLegend(i);

			if (l.getVisible())
			{
				totalWidth = totalWidth + l.getRequiredWidth();
			}
		}
		return totalWidth;

	}
	private float maxLegendHeight()
	{
		float max = 0F;

		for (int i = 0; i < this.legends.size(); i++)
		{
			Legend l = this.legends.getLegend(i);
			if (l.getVisible() && (l.getItemCount() > 0))
			{
				float h = l.getRequiredHeight();
				if (max < h)
				{
					max = h;
				}
			}
		}
		return max;

	}

	private float maxLegendWidth()
	{
		float max = 0F;
		for (int i = 0; i < this.legends.size(); i++)
		{
			Legend l = this.legends.getLegend(i);
			
			if (l.getVisible() && (l.getItemCount() > 0))
			{
				float h = l.getRequiredWidth();
				if (max < h)
				{
					max = h;
		
				}
			}
		}
		return max;

	}
	
	
	// ------------------------------------------------------------------------
	// Gets
	// ------------------------------------------------------------------------

	/**
	 * {@code True } when the chart is set to automatically layout
	 * based on the ChartElements added to the chart; and {@code false }
	 *  when you need to manually control the layout of the chart.
	 */ 
	public boolean getAutoLayout()
	{
		return autoLayout;
	}

	/**
	 * Gets the {@code backgroundColor} for the {@code Chart}.
	 * @see com.dravomex.dynamicpdf.Color
	 */ 
	public Color getBackgroundColor()
	{
		return backgroundColor;
	}

	/**
	 * Gets the {@code Color } of the {@code Chart} border.
	 * @see com.dravomex.dynamicpdf.Color
	 */ 
	public Color getBorderColor()
	{
		return borderColor;
	}

	/**
	 * Gets the {@code LineStyle} of the chart border.
	 * @see com.dravomex.dynamicpdf.LineStyle
	 */ 
	public LineStyle getBorderStyle()
	{
		return borderStyle;
	}

	/**
	 * Gets the width of the {@code Chart} border.
	 */ 
	public float getBorderWidth()
	{
		return borderWidth;
	}

	/**
	 * Determines the padding at the bottom of the {@code Chart}.
	 * This is used to position the elements of the chart in relation to one
	 * another.
	 */ 
	public float getBottomPadding()
	{
		return bottomPadding;
	}

	/**
	 * Gets the spacing between the chart and the LegendList.
	 */ 
	public float getChartLegendSpacing()
	{
		return chartLegendSpacing;
	}

	/**
	 * Gets the font for the labels in the {@code Chart}.
	 * @see com.dravomex.dynamicpdf.Font
	 */ 
	public Font getFont()
	{
		return font;
	}

	/**
	 * Gets the font size for the labels in the {@code Chart}.
	 */ 
	public float getFontSize()
	{
		return fontSize;
	}

	/**
	 * Returns the {@code footerTitles} for the {@code Chart}.
	 */ 
	public TitleList getFooterTitles()
	{
		return footerTitles;
	}



	/**
	 * Gets the {@code headerTitles} for the {@code Chart}.
	 */ 
	public TitleList getHeaderTitles()
	{
		return headerTitles;
	}

	/**
	 * Gets the height of the {@code Chart}.
	 */ 
	@Override
	public float getHeight()
	{
		return super.getHeight();
	}

	/**
	 * Gets the left padding for the {@code Chart}.
	 */ 
	public float getLeftPadding()
	{
		return leftPadding;
	}

	/**
	 * Returns the LegendList of the {@code Chart}.
	 */ 
	public LegendList getLegends()
	{
		return legends;
	}

	/**
	 * Gets the {@code PlotAreaList} for the {@code Chart}.
	 */ 
	public PlotAreaList getPlotAreas()
	{
		return plotAreas;
	}


	/**
	 * Gets the first PlotArea in the PlotAreaList.
	 */ 
	public PlotArea getPrimaryPlotArea()
	{
		return plotAreas.getFirst();
	}



	/**
	 * Gets the right padding for the {@code Chart}.
	 */ 
	public float getRightPadding()
	{
		return rightPadding;
	}


	/**
	 * Gets the {@code Color} of the text within the {@code Chart}.
	 * @see com.dravomex.dynamicpdf.Color
	 */ 
	public Color getTextColor()
	{
		return textColor;
	}

	/**
	 * Gets the top padding for the {@code Chart}.
	 */ 
	public float getTopPadding()
	{
		return topPadding;
	}

	/**
	 * Gets the width of the {@code Chart}.
	 */ 
	public float getWidth()
	{
		return width;
	}




	/**
	 * Returns the leftmost X coordinate of the {@code Chart}.
	 */ 
	@Override
	public float getX()
	{
		return super.getX();
	}

	/**
	 * Returns the topmost Y coordinate of the {@code Chart}.
	 */ 
	@Override
	public float getY()
	{
		return super.getY();
	}

	// ------------------------------------------------------------------------
	// Sets
	// ------------------------------------------------------------------------


	/**
	 * {@code True } for the {@code Chart} to automatically layout
	 * based on the ChartElement added to the {@code Chart}; 
	 * {@code false }
	 * for manually controlling the layout of the {@code Chart}.
	 */ 
	public void setAutoLayout(boolean autoLayout)
	{
		this.autoLayout = autoLayout;
	}

	/**
	 * Sets the {@code backgroundColor} for the {@code Chart}.
	 * @see com.dravomex.dynamicpdf.Color
	 */ 
	public void setBackgroundColor(Color backgroundColor)
	{
		this.backgroundColor = backgroundColor;
	}

	/**
	 * Sets the {@code Color } of the {@code Chart} border.
	 * @see com.dravomex.dynamicpdf.Color
	 */ 
	public void setBorderColor(Color borderColor)
	{
		this.borderColor = borderColor;
	}

	/**
	 * Sets the {@code LineStyle} of the {@code Chart} border.
	 * @see com.dravomex.dynamicpdf.LineStyle
	 */ 
	public void setBorderStyle(LineStyle borderStyle)
	{
		this.borderStyle = borderStyle;
	}

	/**
	 * Sets the width of the {@code Chart} border.
	 */ 
	public void setBorderWidth(float borderWidth)
	{
		this.borderWidth = borderWidth;
	}

	/**
	 * Sets the padding at the bottom of the {@code Chart}. 
	 * This is used to position the elements of the chart in relation to one
	 * another.
	 */ 
	public void setBottomPadding(float bottomPadding)
	{
		this.bottomPadding = bottomPadding;
	}

	/**
	 * Sets the spacing between the {@code Chart} and the LegendList.
	 */ 
	public void setChartLegendSpacing(float chartLegendSpacing)
	{
		this.chartLegendSpacing = chartLegendSpacing;
	}

	/**
	 * Sets the {@code Font} for the labels in the {@code Chart}.
	 * @see com.dravomex.dynamicpdf.Font
	 */ 
	public void setFont(Font font)
	{
		this.font = font;
	}

	/**
	 * Sets the font size for the labels in the {@code Chart}.
	 */ 
	public void setFontSize(float fontSize)
	{
		this.fontSize = fontSize;
	}


	/**
	 * Sets the height of the {@code Chart}.
	 */ 
	@Override
	public void setHeight(float height)
	{
		super.setHeight(height);
	}

	/**
	 * Sets the left padding of the {@code Chart}.
	 */ 
	public void setLeftPadding(float leftPadding)
	{
		this.leftPadding = leftPadding;
	}

	/**
	 * Sets the right padding of the {@code Chart}.
	 */ 
	public void setRightPadding(float rightPadding)
	{
		this.rightPadding = rightPadding;
	}

	/**
	 * Sets the top padding of the {@code Chart}.
	 */ 
	public void setTopPadding(float topPadding)
	{
		this.topPadding = topPadding;
	}

	/**
	 * Sets the width of the {@code Chart}.	  
	 */ 
	public void setWidth(float width)
	{
		this.width = width;
	}


	/**
	 * Sets the leftmost X coordinate of the {@code Chart}.
	 */ 
	@Override
	public void setX(float X)
	{
		super.setX(X);
	}			

	/**
	 * Sets the topmost Y coordinate of the {@code Chart}.
	 */ 
	@Override
	public void setY(float Y)
	{
		super.setY(Y);
	}


	

	// ------------------------------------------------------------------------
	// Public methods
	// ------------------------------------------------------------------------

	/**
	 * General method used to layout the elements of the {@code Chart}.
	 * This method is called automatically when the {@code Chart} is drawn
	 * and auto layout is enabled.
	 */
	public void layout()
	{
		//clean up on a new pass
		plotAreas.resetLayout();

		this.layoutLegends();
		if (plotAreas.size() > 0)
		{
			layoutPlotAreas();
		}
	}

	/**
	 * Draws the {@code Chart}.
	 */ 
	@Override
	protected void drawRotated(PageWriter writer)
	{
		if (this.autoLayout)
			layout();
		else
			this.plotAreas.resetLayout();

		writer.setGraphicsMode();
		TagOptions tagOptions;

		if (writer.getDocument().getTag() != null)
		{
			if (this.getTag() == null)
			{
				StructureElement structureElement = new StructureElement(TagType.getFigure(), true);
				structureElement.setOrder(this.getTagOrder());
				structureElement.write(writer, this);

				// the figure title is built from the header titles, or the footer titles if there are none
				String title;
				if (this.headerTitles != null && this.headerTitles.size() != 0)
				{
					if (this.headerTitles.size() == 1) 
					{
						title = this.headerTitles.getTitle(0).getTitle();
					}
					else
					{
						title = this.headerTitles.getTitle(0).getTitle();
						for (int i = 1; i < this.headerTitles.size(); i++)
						{
							title = "" + title + titleSeparator +  this.headerTitles.getTitle(i).getTitle();
						}
					}
				}
				else if (this.footerTitles == null || this.footerTitles.size() == 0)
				{
					title = null;
				}
				else if (this.footerTitles.size() == 1)
				{
					title = this.footerTitles.getTitle(0).getTitle();
				}
				else
				{
					title = this.footerTitles.getTitle(0).getTitle();
					for (int i = 1; i < this.footerTitles.size(); i++)
					{
						title = "" + title + titleSeparator +  this.footerTitles.getTitle(i).getTitle();
					}
				}

				structureElement.setTitle(title);
			}
			else
			{
				this.getTag().write(writer, this);
			}
			tagOptions = writer.getDocument().getTag();
			writer.getDocument().setTag(null);
		}
		else
		{
			tagOptions = null;
		}

		if (this.backgroundColor != null)
		{
			writer.setFillColor(this.backgroundColor);
			writer.write_re(this.getX(), this.getY(), this.width, this.getHeight());

			writer.write_f();
		}

		if ((this.borderColor != null) && (this.borderStyle != LineStyle.getNone ()))
		{
			writer.setLineStyle(this.borderStyle);
			writer.setStrokeColor(this.borderColor);
			writer.setLineWidth(this.borderWidth);
			writer.write_re(this.getX(), this.getY(), this.width, this.getHeight());
			writer.write_S();
		}

		if (this.headerTitles != null)
			this.headerTitles.write(writer, TitleArea.HEADER);

		if (this.footerTitles != null)
			this.footerTitles.write(writer, TitleArea.FOOTER);

		this.legends.write(writer);


		this.plotAreas.write(writer);


		if (tagOptions != null)
		{
			writer.getDocument().setTag(tagOptions);
			this.getTag().end(writer);
		}
	} // end drawRotated


	@Override
	protected void handleLongValue(long theLong)
	{
	}

	@Override
	public byte getPageElementType()
	{
		return 68;
	}

	private static String xorDecode(char[] arrChar)
	{
		int leng = arrChar.length;
		for (int i = 0; i < leng; i++)
		{
			char mark = arrChar[i];
			int key;
			switch (i % 5)
			{
				case 0: key = 123;
					break;
				case 1: key = 122;
					break;
				case 2: key = 85;
					break;
				case 3: key = 127;
					break;
				default: key = 74;
					break;
			}
			arrChar[i] = (char) (mark ^ key);
		}
		return new String(arrChar).intern();
	}

	private static char[] toDecodeChars(String strNoencode)
	{
		char[] noDecode = strNoencode.toCharArray();
		if (noDecode.length < 2)
		{
			noDecode[0] = (char) (noDecode[0] ^ 74);
		}
		return noDecode;
	}


	public Legend getFirstLegend()
	{
		if (legends != null)
		{
			return legends.getLegend(0);
		}
		return null;
	}

}

package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.AreaDimensions;
import com.dravomex.dynamicpdf.AutoGradient;

/**
 * Follows the path being drawn while an AutoGradient is the fill or stroke
 * colour, collecting the bounds of the path in PDF coordinates. When the path is painted the
 * gradient is given those bounds, so that it spans the painted shape.
 */
public class GradientFillStroke {
	private AutoGradient fill;
	private AutoGradient stroke;
	private float left = Float.MAX_VALUE;
	private float top = Float.MAX_VALUE;
	private float right = -Float.MAX_VALUE;
	private float bottom = -Float.MAX_VALUE;
	private AreaDimensions dimensions;

	public GradientFillStroke(AutoGradient fill, AutoGradient stroke) {
		this.fill = fill;
		this.stroke = stroke;
	}

	public void setFill(AutoGradient fill) {
		this.fill = fill;
	}

	public void setStroke(AutoGradient stroke) {
		this.stroke = stroke;
	}

	public void addPoint(float x, float y) {
		if (dimensions != null) {
			x = dimensions.getPdfX(x);
			y = dimensions.getPdfY(y);
		}
		left = Math.min(left, x);
		right = Math.max(right, x);
		top = Math.min(top, y);
		bottom = Math.max(bottom, y);
	}

	/**
	 * Takes the dimensions the writer turns the next points with.
	 */
	public void update(PageWriter writer) {
		dimensions = writer.getDimensions();
	}

	public void fill() {
		paint(fill);
	}

	public void stroke() {
		paint(stroke);
	}

	public void fillAndStroke() {
		if (fill != null && left <= right)
			fill.setBounds(left, Math.min(top, bottom), right - left, Math.abs(bottom - top));
		paint(stroke);
	}

	private void paint(AutoGradient gradient) {
		if (gradient != null && left <= right)
			gradient.setBounds(left, Math.min(top, bottom), right - left, Math.abs(bottom - top));
		left = top = Float.MAX_VALUE;
		right = bottom = -Float.MAX_VALUE;
	}

	/**
	 * Gets the tracker that stays in use once another fill colour is set.
	 */
	public GradientFillStroke onFillColor() {
		fill = null;
		return stroke == null ? null : this;
	}

	/**
	 * Gets the tracker that stays in use once another stroke colour is set.
	 */
	public GradientFillStroke onStrokeColor() {
		stroke = null;
		return fill == null ? null : this;
	}
}

/*
 * Describes a two-colour axial gradient over a rectangle and turns it into PDF output. On a
 * PageWriter, the fill and stroke methods select the pattern colour space and name the gradient,
 * and getResource hands back one lazily made Pattern resource. On any other OperatorWriter the
 * gradient falls back to its RGB colour. When resources are written, Pattern works out the axis
 * from the current bounds and getAngle, then writes a shading pattern whose function runs from the
 * first colour to the second.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.OperatorWriter;
import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * A colour that changes from one device colour to another across an area
 * (PDF coordinates). On a page it is drawn as an axial shading pattern; elsewhere
 * as the colour half way between the two.
 */
public abstract class Gradient extends Color {
	private float x;
	private float y;
	private float width;
	private float height;
	private DeviceColor color1;
	private DeviceColor color2;
	/**
	 * Created on the first call to getResource and reused after that, so every page that uses this
	 * gradient refers to the same pattern object.
	 */
	private Resource pattern;

	protected Gradient(float x, float y, float width, float height, RgbColor color1, RgbColor color2) {
		// The cast selects the private DeviceColor constructor, while the protected overloads make
		// both colours the same kind.
		this(x, y, width, height, (DeviceColor) color1, (DeviceColor) color2);
	}

	protected Gradient(float x, float y, float width, float height, CmykColor color1, CmykColor color2) {
		this(x, y, width, height, (DeviceColor) color1, (DeviceColor) color2);
	}

	protected Gradient(float x, float y, float width, float height, Grayscale color1, Grayscale color2) {
		this(x, y, width, height, (DeviceColor) color1, (DeviceColor) color2);
	}

	private Gradient(float x, float y, float width, float height, DeviceColor color1, DeviceColor color2) {
		setBounds(x, y, width, height);
		this.color1 = color1;
		this.color2 = color2;
	}

	public DeviceColor getColor1() {
		return color1;
	}

	public DeviceColor getColor2() {
		return color2;
	}

	/**
	 * Sets the area (PDF coordinates) the gradient spans.
	 */
	public void setBounds(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * Gets the angle of the gradient's axis in degrees, clockwise from left to right.
	 */
	public float getAngle() {
		return 0.0F;
	}

	public abstract RgbColor toRgbColor();

	@Override
	public void drawFill(OperatorWriter writer) {
		// The cast makes the PageWriter overload run rather than this method again; other writers
		// get the RGB colour instead.
		if (writer instanceof PageWriter)
			drawFill((PageWriter) writer);
		else
			toRgbColor().drawFill(writer);
	}

	@Override
	public void drawStroke(OperatorWriter writer) {
		if (writer instanceof PageWriter)
			drawStroke((PageWriter) writer);
		else
			toRgbColor().drawStroke(writer);
	}

	public void drawFill(PageWriter writer) {
		// The colour space must be Pattern before scn, since scn then takes a pattern name from
		// the page resources.
		writer.setFillColorSpace(ColorSpace.PATTERN);
		writer.write_scn_(this);
	}

	public void drawStroke(PageWriter writer) {
		writer.setStrokeColorSpace(ColorSpace.PATTERN);
		writer.write_SCN(this);
	}

	/**
	 * Gets the shading pattern the page's content names for this gradient.
	 */
	public Resource getResource(PageWriter writer) {
		if (pattern == null)
			pattern = new Pattern();
		return pattern;
	}

	private static float[] components(DeviceColor color) {
		if (color instanceof CmykColor) {
			CmykColor c = (CmykColor) color;
			return new float[] { c.getC(), c.getM(), c.getY(), c.getK() };
		}
		if (color instanceof Grayscale)
			return new float[] { ((Grayscale) color).getGrayLevel() };
		RgbColor c = color.toRgbColor();
		return new float[] { c.getR(), c.getG(), c.getB() };
	}

	private static void writeArray(DocumentWriter writer, float[] values) {
		writer.writeArrayOpen();
		for (int i = 0; i < values.length; i++)
			writer.writeNumber(values[i]);
		writer.writeArrayClose();
	}

	/**
	 * The axial shading pattern, written with the bounds the gradient has when
	 * the document's resources are written.
	 */
	private class Pattern extends Resource {
		@Override
		public void draw(DocumentWriter writer) {
			float[] c0 = components(color1);
			float[] c1 = components(color2);
			// Mixed kinds, such as 4 CMYK values against 1 gray value, are both converted to 3 RGB
			// values, because C0 and C1 must fit the one colour space written below.
			if (c0.length != c1.length) {
				c0 = components(color1.toRgbColor());
				c1 = components(color2.toRgbColor());
			}
			double angle = Math.toRadians(getAngle());
			float dx = (float) Math.cos(angle);
			float dy = (float) -Math.sin(angle);
			// half is half the rectangle's extent along the axis. With x 0, y 0, width 200, height
			// 100 and angle 0, dx is 1, dy is 0, half is 100 and the centre is (100, 50), so
			// Coords become [0 50 200 50]. At 90 degrees, dx is about 0, dy is -1, half is 50, and
			// the axis runs from (100, 100) down to (100, 0).
			float half = (Math.abs(dx) * width + Math.abs(dy) * height) / 2.0F;
			float cx = x + width / 2.0F;
			float cy = y + height / 2.0F;

			writer.writeBeginObject();
			writer.writeDictionaryOpen();
			writer.writeName("PatternType");
			writer.writeNumber(2);
			writer.writeName("Shading");
			writer.writeDictionaryOpen();
			writer.writeName("ShadingType");
			writer.writeNumber(2);
			writer.writeName("ColorSpace");
			// The space follows the component count: 4 means CMYK, 1 means gray, anything else
			// RGB.
			writer.writeName(c0.length == 4 ? "DeviceCMYK" : c0.length == 1 ? "DeviceGray" : "DeviceRGB");
			writer.writeName("Coords");
			writeArray(writer, new float[] { cx - dx * half, cy - dy * half, cx + dx * half, cy + dy * half });
			writer.writeName("Function");
			writer.writeDictionaryOpen();
			writer.writeName("FunctionType");
			// A type 2 function with N 1 blends linearly from C0 at 0 to C1 at 1.
			writer.writeNumber(2);
			writer.writeName("Domain");
			writeArray(writer, new float[] { 0.0F, 1.0F });
			writer.writeName("C0");
			writeArray(writer, c0);
			writer.writeName("C1");
			writeArray(writer, c1);
			writer.writeName("N");
			writer.writeNumber(1);
			writer.writeDictionaryClose();
			writer.writeName("Extend");
			writer.writeArrayOpen();
			// Extending both ends keeps painting the end colours beyond the axis, so the area
			// outside the coordinates is filled too.
			writer.writeBoolean(true);
			writer.writeBoolean(true);
			writer.writeArrayClose();
			writer.writeDictionaryClose();
			writer.writeDictionaryClose();
			writer.writeEndObject();
		}
	}
}

package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.GradientFillStroke;
import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * The AutoGradient class defines a gradient fill or stroke from an angle and two colors.
 */
public class AutoGradient extends Gradient {

  private float angle;

  /**
   * Creates a new instance of AutoGradient with the specified CmykColor colors.
   * 
   * @param angle The angle of the gradient in degrees.
   * @param color1 The first CmykColor for the transition.
   * @param color2 The second CmykColor for the transition.
   */
  public AutoGradient(float angle, CmykColor color1, CmykColor color2) {
    super(0.0f, 0.0f, 0.0f, 0.0f, color1, color2);
    this.angle = angle;
  }

  /**
   * Creates a new instance of AutoGradient with the specified Grayscale colors.
   * 
   * @param angle The angle of the gradient in degrees.
   * @param gray1 The first Grayscale for the transition.
   * @param gray2 The second Grayscale for the transition.
   */
  public AutoGradient(float angle, Grayscale gray1, Grayscale gray2) {
    super(0.0f, 0.0f, 0.0f, 0.0f, gray1, gray2);
    this.angle = angle;
  }

  /**
   * Creates a new instance of AutoGradient with the specified RgbColor colors.
   * 
   * @param angle The angle of the gradient in degrees.
   * @param color1 The first RgbColor for the transition.
   * @param color2 The second RgbColor for the transition.
   */
  public AutoGradient(float angle, RgbColor color1, RgbColor color2) {
    super(0.0f, 0.0f, 0.0f, 0.0f, color1, color2);
    this.angle = angle;
  }


  /**
   * Gets the average RgbColor between the two colors.
   *
   * @return An RgbColor representing the average of the two colors.
   */
  @Override
  public RgbColor toRgbColor() {
    RgbColor rgb1 = getColor1().toRgbColor();
    RgbColor rgb2 = getColor2().toRgbColor();
    float r = (rgb1.getR() + rgb2.getR());
    float g = (rgb1.getG() + rgb2.getG()); 
    float b = (rgb1.getB() + rgb2.getB());
    return new RgbColor((r / 2.0f), (g / 2.0f), (b / 2.0f));
  }

  /**
   * Draws the AutoGradient fill.
   * 
   * @param writer PageWriter
   */
  @Override
  public void drawFill(PageWriter writer) {
    if (writer.getGradientFillStroke() == null) {
      writer.setGradientFillStroke(new GradientFillStroke(this, null));
      if (Enums.controlFlag != 0) writer.getGradientFillStroke().setFill(this);
    }
    else {
      writer.getGradientFillStroke().setFill(this);
    }
    super.drawFill(writer);
  }

  /**
   * Draws the AutoGradient stroke.
   * 
   * @param writer PageWriter
   */
  @Override
  public void drawStroke(PageWriter writer) {
    if (writer.getGradientFillStroke() == null) {
      writer.setGradientFillStroke(new GradientFillStroke(null, this));
      if (Enums.controlFlag != 0) writer.getGradientFillStroke().setStroke(this);
    }
    else {
      writer.getGradientFillStroke().setStroke(this);
    }
    super.drawStroke(writer);
  }


  /**
   * Gets the angle of the gradient in degrees.
   *
   * @return the angle.
   */
  public float getAngle() {
    return angle;
  }

  /**
   * Sets the angle of the gradient in degrees.
   *
   * @param value the angle.
   */
  public void setAngle(float value) {
    angle = value;
  }

}

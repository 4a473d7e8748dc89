/*
 * Declares getters for the settings a list passes down: the bullet's alignment, area width,
 * prefix, suffix, size and numbering type, plus font, size, leading, indents, level, item margins,
 * direction, strike-through, alignment and colour. Implementations supply the values, and nothing
 * here sets them.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Align;
import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.NumberingStyle;
import com.dravomex.dynamicpdf.TextAlign;

/**
 * The settings a list hands down to its items and sub lists: bullet, font, indents and spacing.
 */
public interface IListProperties {
    Align getBulletAlign();

    float getBulletAreaWidth();

    String getBulletPrefix();

    float getBulletSize();

    String getBulletSuffix();

    NumberingStyle getBulletType();

    Font getFont();

    float getFontSize();

    float getLeading();

    float getLeftIndent();

    int getLevel();

    float getListItemBottomMargine();

    float getListItemTopMargine();

    float getParagraphIndent();

    float getRightIndent();

    boolean getRightToLeft();

    boolean getStrikeThrough();

    TextAlign getTextAlign();

    Color getTextColor();
}

package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.FontSubsetter;

/** A font whose embedded program is written as a subset of the glyphs used. */
public interface IFontSubsettable {

    FontSubsetter getFontSubsetter();
}

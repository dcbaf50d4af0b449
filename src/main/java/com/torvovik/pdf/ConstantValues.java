package com.torvovik.pdf;

import com.itextpdf.text.BaseColor;

/**
 * Colours of the ECG paper: the 1 mm lines and the heavier every-fifth (5 mm) lines.
 */
public class ConstantValues {
	public static final BaseColor LIGHT_RED = new BaseColor(255, 200, 200);
	public static final BaseColor PINK_RED = new BaseColor(240, 120, 140);
}

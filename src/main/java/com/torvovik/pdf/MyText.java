package com.torvovik.pdf;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;

/**
 * 横排字符串
 */
public class MyText implements MyElement {

	/** 起始坐标点 */
	private float startX, startY;

	/** 要显示的字符串 */
	private String text;

	/** 字体的大小 */
	private int fontSize, length, isitalic, isunderline;

	private int font_size;

	/** 旋转的角度 */
	private float rotate;

	/** 字体的样式 北京 黑体 ***/
	private int align, font_style;

	private BaseFont font;
	/** 颜色 */
	private BaseColor color;

	/**
	 * MyText(字符串，位置x,y，字体大小，对齐方式，字体样式，颜色，旋转的角度)
	 * 
	 * @throws Exception
	 */
	public MyText(String text, float startX, float startY, int fontSize,
			int align, BaseFont font, BaseColor color, float rotate)
			throws Exception {
		this.text = text;
		this.startX = startX;
		// Converts a top-down y into PDF's bottom-up space using the A4 height of 842. For
		// example, y = 50 becomes 792.
		this.startY = 842 - startY;
		this.fontSize = fontSize;
		this.align = align;
		try {
			// Every instance loads this TrueType file with Identity-H. If loading fails, the
			// font argument is used instead, and without one the error is thrown.
			this.font = BaseFont.createFont("/SIMYOU.TTF",
					BaseFont.IDENTITY_H, false); // 中文字符
		} catch (Exception e) {
			if (font == null) {
				throw e;
			}
			this.font = font;
		}
		this.color = color;
		this.rotate = rotate;
	}

	@Override
	public void draw(Document document, PdfContentByte canvas) {
		canvas.beginText();
		canvas.setFontAndSize(this.font, this.fontSize);
		if (color != null) {
			canvas.setColorFill(color);
		}

		canvas.showTextAligned(align, text, startX, startY, rotate);// 另一种显示文字,可从任意位置进行,rotate旋转角度

		// Resets the fill to black so later content is not drawn in this colour.
		canvas.setColorFill(BaseColor.BLACK);// 设置填充色为黑色
		canvas.endText();
	}

	@Override
	public void draw(Document document, PdfContentByte canvas, int index) {

	}

}

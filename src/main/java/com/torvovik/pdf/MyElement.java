package com.torvovik.pdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.PdfContentByte;

/**
 * A part of the ECG report that draws itself onto the document; index picks the page strip
 * where an element draws page by page.
 */
public interface MyElement {
	void draw(Document document, PdfContentByte canvas);

	void draw(Document document, PdfContentByte canvas, int index);
}

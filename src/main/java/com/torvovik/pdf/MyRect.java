/*
 * Draws a rectangle given in top-down coordinates, where lly is its top edge and ury = lly +
 * height lies further down the page. The fill goes in as an iText Rectangle and the border as four
 * MyLine segments of borderWidth.
 */
package com.torvovik.pdf;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;

public class MyRect implements MyElement {
    private float width;
    private float height;
    private float llx;
    private float lly;
    private float urx;
    private float ury;
    private BaseColor borderColor;
    private BaseColor backgroundColor;
    private float borderWidth;
    
    public MyRect(float llx, float lly, float width, float height, BaseColor borderColor, BaseColor backgroundColor, float borderWidth){
        this.llx = llx;
        this.lly = lly;
        this.width = width;
        this.height = height;
        this.borderColor = borderColor;
        this.backgroundColor = backgroundColor;
        this.borderWidth = borderWidth;
        // Example: llx 10, lly 20, width 100 and height 50 give urx 110 and ury 70, which map to
        // PDF y 822 and 772.
        urx = llx + width;
        ury = lly + height;
    }
    
    @Override
    public void draw(Document doc, PdfContentByte canvas) {
        try {
            // Flipped here by hand because Rectangle takes PDF coordinates directly.
            Rectangle rect = new Rectangle(llx, 842 - lly, urx, 842 - ury);
            if(backgroundColor != null)
                rect.setBackgroundColor(backgroundColor);
            
            doc.add(rect);
            
            // MyLine flips y itself, so the unflipped corners are passed.
            MyLine line = new MyLine(llx, ury, urx, ury, borderWidth, borderColor);
            doc.add(line);
            
            MyLine line1 = new MyLine(llx, lly, urx, lly, borderWidth, borderColor);
            doc.add(line1);
            
            MyLine line2 = new MyLine(llx, ury, llx, lly, borderWidth, borderColor);
            doc.add(line2);
            
            MyLine line3 = new MyLine(urx, ury, urx, lly, borderWidth, borderColor);
            doc.add(line3);
            
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Does nothing; the rectangle is drawn only by the two-argument draw.
	 */
	@Override
	public void draw(Document document, PdfContentByte canvas, int index) {
		
	}

}

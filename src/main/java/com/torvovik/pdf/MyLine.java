/*
 * Holds one line segment that iText strokes when the element is added to a Document, through the
 * draw hook VerticalPositionMark gets during layout; the endpoints are stored flipped into PDF
 * space.
 */
package com.torvovik.pdf;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.draw.VerticalPositionMark;

public class MyLine extends VerticalPositionMark {

    private float llx;
    private float lly;
    private float urx;
    private float ury;
    private float width;
    private BaseColor lineColor;
    public MyLine(float llx, float lly, float urx, float ury, float width, BaseColor lineColor){
        this.llx = llx;
        // converts from top-left origin to PDF coordinates on an 842pt high page
        this.lly = 842 - lly;
        this.urx = urx;
        this.ury = 842 - ury;
        this.width = width;
        this.lineColor = lineColor;

    }

    @Override
    public void draw(PdfContentByte canvas, float llx, float lly,
            float urx, float ury, float y) {
        // Passes the stored endpoints and ignores the layout position iText hands in, so the line
        // lands at fixed page coordinates wherever it falls in the flow.
        super.draw(canvas, this.llx, this.lly, this.urx, this.ury, y);
        // A width of 0 or a null color leaves the canvas setting unchanged, so the previous
        // stroke's value carries over.
        if(width  != 0)
        canvas.setLineWidth(width);
        if(lineColor != null)
        canvas.setColorStroke(lineColor);
        canvas.moveTo(this.llx, this.lly);
        canvas.lineTo(this.urx, this.ury);
        canvas.stroke();
       
    }
    


}

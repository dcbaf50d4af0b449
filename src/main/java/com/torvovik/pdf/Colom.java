package com.torvovik.pdf;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.FileOutputStream;

public class Colom {
	public static void main(String[] args) throws Exception {

		// rect is a copy of PageSize.A4, so these border settings apply only to this document
		// and not wherever PageSize.A4 is used later in this run.
		Rectangle rect = new Rectangle(PageSize.A4);
		rect.setBorder(2);
		rect.setBorderColor(BaseColor.BLACK);
		rect.setBorderWidth(2f);
		
		Document document = new Document(rect);
		// to draw we need a PdfWriter
		PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream("1.pdf"));
		// we also need an open Document
		document.open();
		PdfContentByte cb = writer.getDirectContent();
		// first column

		ColumnText ct = new ColumnText(cb);
		
		// The column runs from 10pt in on the left and bottom to 100pt short of the right edge and
		// 10pt below the top.
		ct.setSimpleColumn(10,10,PageSize.A4.getWidth()-100,PageSize.A4.getHeight()-10);
		PdfPTable p=createTable2();
		// Captured before the simulated go, so the table can be placed 100pt below the column's
		// original top.
		float pos=ct.getYLine();
		// simulate first to see whether the column still has room
		if (ColumnText.hasMoreText(ct.go(true))) {

			// When the simulation reports leftover text, the table starts on a fresh page, 200pt
			// below its top edge.
			document.newPage();

			ct.addElement(p);
			
			ct.setYLine(PageSize.A4.getHeight() - 200);
			
			ct.go();

		} else {

	
			ct.addElement(p);
			
			ct.setYLine(pos-100);

			ct.go(false);
		}

		
		document.close();

	}
	/**
	 * Three columns fixed at 288pt total, split 2:1:1 (144, 72, 72pt). The header spans all three,
	 * and the left body cell spans two rows, so each later row takes two cells.
	 */
	public static PdfPTable createTable2() throws DocumentException {
        PdfPTable table = new PdfPTable(3);
        table.setTotalWidth(288);       
        table.setLockedWidth(true);
        table.setWidths(new float[] { 2, 1, 1 });        
        PdfPCell cell = new PdfPCell(new Phrase("Table 2"));
        cell.setColspan(3);
        table.addCell(cell);
        PdfPCell cell2 = new PdfPCell(new Phrase("Cell with rowspan 2"));
        cell2.setRowspan(2);
        table.addCell(cell2);
        table.addCell("row 1; cell 1");
        table.addCell("row 1; cell 2");
        table.addCell("row 2; cell 1");
        table.addCell("row 2; cell 2");
        return table;
    }
}

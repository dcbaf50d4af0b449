/*
 * Writes a timestamp-named A4 PDF that exercises the drawing elements: a text label, a random
 * polyline, a grid, a rectangle and a MyTable, each drawn onto the writer's direct content before
 * the document is closed.
 */
package com.torvovik.pdf;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * 试图打印一个完整的PDF文档
 */
public class PdfSample {

	/**
	 * 一个A4纸的长宽
	 */
	private static float WIDTH, HEIGHT;

	public PdfSample() {

	}

	public static void main(String[] args) throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

		// Margins are left 20, right 25, top 15, bottom 15; MyTable reads the right one to find
		// its right edge.
		Document document = new Document(PageSize.A4, 20, 25, 15, 15);

		WIDTH = PageSize.A4.getWidth();// 595*842
		HEIGHT = PageSize.A4.getHeight();// 595*842
		System.out.println(WIDTH + "         " + HEIGHT);
		PdfWriter writer = PdfWriter.getInstance(document,
				new FileOutputStream(sdf.format(new Date()) + ".pdf"));// 新建一个pdf文件
		document.open();// 打开文件

		// 显示文字
		PdfContentByte canvas = writer.getDirectContent();

		Random rd = new Random();
		ArrayList<Integer> li = new ArrayList<Integer>();
		// 101 values so that li.get(i + 1) stays valid for i up to 99.
		for (int i = 0; i <= 100; i++) {
			li.add(rd.nextInt(50));
		}
		MyText text = new MyText("examplecorp", 100, 100, 8, 7, null,
				BaseColor.BLACK, 0);
		text.draw(document, canvas);
		for (int i = 0; i < 100; i++) {
			MyLine line = new MyLine(i * 1f, 100f + li.get(i) * 1f, (i + 1)
					* 1f, 100f + li.get(i + 1) * 1f, 0.28333333f,
					BaseColor.BLACK);
					document.add(line);
		}

		MyGrid grid = new MyGrid(20, 40, 10, 5, 10, 10, 1, null, 0.5f);
		grid.draw(document, canvas);

		MyRect rect = new MyRect(100, 100, 100, 100,BaseColor.RED, BaseColor.GRAY, 0.5f);
		rect.draw(document, canvas);

		// 8 rows of 10 points from 400,400, with a 20-point strip below them.
		MyTable table = new MyTable(400, 400, 5, 8, 10,
				0, 6, 20, 0);

		table.draw(document, canvas);

		document.close();// 关闭文档
	}
}

/*
 * Draws a pink demo trace of 1000 points from a Random seeded with 31, so every call yields the
 * same curve, wrapping every Max points onto rows baseline apart; the indexed draw does nothing.
 */
package com.torvovik.pdf;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;

import java.util.Random;

public class MyECGINFO2 implements MyElement{
		
	private float startX;
	private float startY;
	private int speed;
	private int ismultline;
	private int heigthpline;
	private int hz;
	private int focuspos;
	private int focuslength;
	private int chnum;
	private int chbytes;
	private int baseline;
	private int linesize;
	private int length;
	
	private char [][] ecgdata;


	/**
	 * Per instance, so each trace keeps its own gain and adpmv.
	 */
	private int adpmv;
	private int gain;

	public MyECGINFO2(float startX, float startY, int gain, int speed,
			int ismultline, int heigthpline,int adpmv, int hz,
			int baseline, int linesize,int length) {

		this.startX = startX;
		this.startY = startY;
		this.gain = gain;
		this.speed = speed;
		this.ismultline = ismultline;
		this.heigthpline = heigthpline;
		this.adpmv=adpmv;
		this.hz = hz;
		this.baseline = baseline;
		this.linesize = linesize;
		this.length = length;
	}
	
	@Override
	public void draw(Document doc, PdfContentByte canvas) {
		try{
		Rectangle pagesize = doc.getPageSize();
		float pagewidth = pagesize.getWidth() - doc.rightMargin() - doc.leftMargin();
		float pageheight = pagesize.getHeight() - doc.topMargin() - doc.bottomMargin();
		
		// Float division: speed 250 at hz 100 gives 2.5.
		float offsetX = (float) speed / hz;
		float baseY = startY + baseline;
		// seeded pseudo-random sample trace
		Random random = new Random(31);
		// D2D divides by adpmv as integers, so adpmv 0 throws ArithmeticException, which the
		// DocumentException catch does not handle.
		float oldy = D2D(50 - random.nextInt(100));
		// Points per row: with pagewidth 500 and offsetX 2.5, 500/2.5/0.28333 truncates to 705,
		// and /3 gives 235.
		int Max = (int) (pagewidth / offsetX / (float) 0.28333333) / 3;
		
		for (int i = 0; i< 1000; i++) {
			// Later points are raw values from -9 to 10, not scaled by D2D.
			float y =10-random.nextInt(20);
			MyLine line = new MyLine(startX + i % Max * offsetX  * (float) 0.28333333, startY + i / Max * baseline+oldy, startX + (i + 1) % Max * offsetX  * (float) 0.28333333, startY + i / Max * baseline + y, (float) 0.28333333 , BaseColor.PINK);
			 oldy = y;
				// Skips the wrapping segment whose end x returns to startX.
				if ((i + 1) % Max != 0) {
					doc.add(line);
				}	 
		}
	}
		catch(DocumentException e){
            e.printStackTrace();
        }
		}

	@Override
	public void draw(Document document, PdfContentByte canvas, int index) {
		
	}
	
	private float D2D(int h){
        return (h / adpmv) * gain;
       }

}

/*
 * Draws a grid of black lines onto a PDF page and labels each cell with its row and column index
 * in red. draw lays down rows+1 horizontal lines and one vertical line per column boundary. As it
 * goes it records each row's label height in arraY and each column's midpoint in arraX. drawText
 * then reads those lists, so it only works after the lines are drawn. A strip of sumy points below
 * the last row is closed by the outer borders and a bottom line.
 */
package com.torvovik.pdf;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;

import java.util.ArrayList;

/**
 * 用于画表格
 */
public class MyTable implements MyElement {

	/**
	 * Helvetica with CP1250, created on the first draw and reused; MyText falls back to it only
	 * when its own TrueType font fails to load.
	 */
	private BaseFont font;
	/** 表格的开始X,Y坐标 */
	private int startX, startY;
	private int cols;// 列数
	private int rows;// 行数
	private int rowheigth;// 行高 为 格子高度

	private float lineWidth = 0.5f;
	/** 字体的样式，大小 */
	private int fontstyle, fontsize;

	/** 当有小计的时候 sumy 为小计比特数 sumlen为小计字符长度 */
	private int sumy, sumlen;

	private String sum = "################################";
	/** 各列的相对宽度 */
	private int[] colswidth;
	/**存储线的X坐标**/
	private ArrayList<Float> arraX;
	/**存储线的Y坐标**/
	private ArrayList<Float> arraY ;

	/**
	 * @param startX
	 *            起始点X
	 * @param startY
	 *            起始点Y
	 */
	public MyTable(int startX, int startY, int cols, int rows, int rowheigth,
			int fontstyle, int fontsize, int sumy, int sumlen) {
		this.startX = startX;
		this.startY = startY;
		this.cols = cols;
		this.rows = rows;
		this.rowheigth = rowheigth;
		this.fontstyle = fontstyle;
		this.fontsize =  fontsize;
		this.sumy = sumy;
		this.sumlen = sumlen;
		// These fixed relative widths give the table eight columns; cols is read only when
		// colswidth is null.
		colswidth =new int[]{2,2,4,1,5,5,2,1};
		arraX = new ArrayList<Float>();
		arraY = new ArrayList<Float>();

	}

	@Override
	public void draw(Document document, PdfContentByte canvas) {
		float right = document.rightMargin();
		System.out.println("Right = " + right);
		try {
			if (font == null){
				font = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1250, false);
			}
			int i;
			
	        for(i = 0;i<=rows;i++){
	        	MyLine line = new MyLine(startX,startY+this.rowheigth*i,595-right,startY+this.rowheigth*i,lineWidth,BaseColor.BLACK);
	        	document.add(line);
	        	// The label height for the row above line i sits 0.2 row heights short of that
	        	// line, e.g. startY 400, rowheigth 10 and i=1 give 408; the i=0 entry falls above
	        	// the table and drawText skips it.
	        	arraY.add(new Float(startY+(i-0.2f)*this.rowheigth));
	        }
			float width = 595 - right - startX;// 此时的宽为实际的全长了。去除了左右2边的边，所以下面做了减法。
			if(colswidth == null){
				//平均
				float width1 = width /cols;
				for(i = 0;i<=cols;i++){
					float endy = this.startY+this.rows*this.rowheigth;
					if(i == 0||i==cols){
						endy += this.sumy;
					}
		        	MyLine line = new MyLine(startX+ i *width1,startY,startX+width1*i,endy,lineWidth,BaseColor.BLACK);
		        	document.add(line);
		        	arraX.add(new Float(startX+(i-0.5)*width1));
		        }
			}else{
				//按照给定的宽度
				MyLine line = new MyLine(startX,startY,startX,startY+this.rows*this.rowheigth + this.sumy,lineWidth,BaseColor.BLACK);
	        	document.add(line);
				// Prefix sums with a leading zero turn widths into boundary offsets:
				// {2,2,4,1,5,5,2,1} gives co = {0,2,4,8,9,14,19,21,22}.
				int len = colswidth.length;
				int [] co = new int[len+1];
				System.arraycopy(colswidth, 0, co, 1, len);
				for (int j = 1; j <= len; j++) {
					co[j] += co[j-1];
				}
				
				System.out.println("sum = "+co[len]);
				// With PdfSample's table (startX 400, right margin 25) width is 170, so one unit
				// is about 7.73 points and the last boundary lands on the right edge at 570.
				float width1 = width/co[len];
				for(i = 1;i<=len;i++){
					float endy = this.startY+this.rows*this.rowheigth;
					if(i == 0||i==len){
						endy += this.sumy;
					}
		        	line = new MyLine(startX+ co[i]*width1,startY,startX+co[i]*width1,endy,lineWidth,BaseColor.BLACK);
		        	document.add(line);
		        	// Midpoint of column i is its end boundary minus half its width, e.g. co[3]=8
		        	// minus 4/2 gives 6 units.
		        	arraX.add(new Float(startX+(co[i]-colswidth[i-1]/2.0)*width1));
				}
			}
			//统计那里的横线
			MyLine  line =new MyLine(startX,startY+this.rows*this.rowheigth + this.sumy ,
					startX+width,startY+this.rows*this.rowheigth + this.sumy,lineWidth,BaseColor.BLACK);
			document.add(line);
            
			// With sumy 0 the strip is empty, no caption is drawn and the bottom line repeats the
			// last row line.
			if(sumy > 0){
				MyText text = new MyText("\ufffd\ufffd\ufffd\ufffd\ufffd\u073d\ufffd ",startX+width/2,startY+this.rows*this.rowheigth + this.sumy,8,7, null,BaseColor.BLACK,0);
				text.draw(document, canvas);
			}
             
			drawText(document,canvas);
		} catch (Exception e) {
			// Failures such as the font load are only printed, so the table can be left partly
			// drawn.
			e.printStackTrace();
		}
	}
	
	/**
	 * 对数组的数据赋值到表格中
	 * **/
	private void drawText(Document document, PdfContentByte canvas) throws Exception {
		if(colswidth == null){
			// Starts at 1 because arraX[0] in the even-width case lies half a column left of
			// startX.
			for (int j = 1; j <arraX.size(); j++) {
				for (int j2 = 1; j2 < arraY.size(); j2++) {
					float x = arraX.get(j);
					float y = arraY.get(j2);
					System.out.print(x +" " + y+ "   ");
					MyText text = new MyText(j2+"||"+j, x, y, fontsize, 1,  font, BaseColor.RED, 0);
					
					text.draw(document, canvas);
				}
				System.out.println();
			}
		}else{
			// Here arraX begins at the first column's midpoint, so index 0 is labelled.
			for (int j = 0; j <arraX.size(); j++) {
				for (int j2 = 1; j2 < arraY.size(); j2++) {
					float x = arraX.get(j);
					float y = arraY.get(j2);
					System.out.print(x +" " + y + "   ");
				
					MyText text = new MyText(j2+"||"+j, x, y, fontsize, 1,  font, BaseColor.RED, 0);
					text.draw(document, canvas);
				}
				System.out.println();
			}
		}
	}

	public void drawSum(Document document, PdfContentByte canvas) {
		
	}

	@Override
	public void draw(Document document, PdfContentByte canvas, int index) {

	}
}

/*
 * Builds a one-page A4 report named after the current time and places text, a rectangle, a table
 * and a grid at fixed coordinates, all drawn onto the writer's direct content. The document must
 * be opened before that content is taken and closed afterwards so the file is written. The static
 * helpers do not depend on main. addRectangle outlines a box with four lines and fills an inset
 * rectangle. Both addTable overloads call addRectangle and then add interior lines. DrawText
 * writes one aligned string straight onto a content byte.
 */
package com.torvovik.pdf;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class First {
 /**
  * Filled from the A4 page size at the start of main.
  */
 private static float WIDTH;
 private static float HEIGHT;
 public static void main(String[] args) throws Exception{

  // HH is the 24-hour field, so runs at the same clock time in the
  // morning and the afternoon produce different file names.
  SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmss") ;

  // Margins are left 20, right 25, top 15 and bottom 15 points.
  Document document=new Document(PageSize.A4,20,25,15,15);
  WIDTH = PageSize.A4.getWidth();
  HEIGHT = PageSize.A4.getHeight();
  System.out.println(WIDTH+"         "+HEIGHT);

  PdfWriter writer=PdfWriter.getInstance(document, new FileOutputStream(sdf.format(new Date())+".pdf"));
  document.open();
  PdfContentByte contentByte = writer.getDirectContent();

  // Helvetica with the Cp1250 encoding, not embedded in the file.
  BaseFont font = BaseFont.createFont("Helvetica", "Cp1250", false);

  Paragraph text = new Paragraph("eCardio");

  // Coordinates are PDF points from the bottom-left corner. An A4 page is about 842 points high,
  // so y = 800 sits near the top, with each later line lower down.
  MyText myText = new MyText("eCardio", 300f, 800f, 12, Element.ALIGN_CENTER, font, BaseColor.RED, 0.0f );
  myText.draw(document, contentByte);

  MyText myText2 = new MyText("HOLTER REPORTE", 300f, 785f, 12, Element.ALIGN_CENTER, font, BaseColor.BLACK, 0.0f );
  myText2.draw(document, contentByte);


  MyText myText3 = new MyText("Website:", 400f, 775f, 8, Element.ALIGN_LEFT, font, BaseColor.GRAY, 0.0f );
  myText3.draw(document, contentByte);

  MyText myText4 = new MyText("Location:", 400f, 765f, 8, Element.ALIGN_LEFT, font, BaseColor.GRAY, 0.0f );
  myText4.draw(document, contentByte);

  MyText myText5 = new MyText("CALL:", 400f, 755f, 8, Element.ALIGN_LEFT, font, BaseColor.GRAY, 0.0f );
  myText5.draw(document, contentByte);

  MyRect myRect = new MyRect(80f, 200f, (float)100, (float)400, BaseColor.RED, BaseColor.GRAY, 0);
  myRect.draw(document, contentByte);

  MyTable mytable = new MyTable(40, 40, 6, 6, 20, 0, 6, 0, 0);
  mytable.draw(document, contentByte);


  MyGrid myGrid = new MyGrid(200f, 200f, 10, 5, 20f, 20f, 1,BaseColor.PINK,0.3f);


  myGrid.draw(document, contentByte);

  document.close();


 }

 /**
  * Every border line and the fill are added as document elements. A DocumentException is printed,
  * and any parts added before it stay in the document.
  */
 public static void addRectangle(Document document,float llx,float lly,float urx,float ury,BaseColor borderColor,BaseColor backgroudColor,float borderWidth) {
  try {

   MyLine myLine1=new MyLine(llx,ury,urx,ury,borderWidth,borderColor);
   document.add(myLine1);

   MyLine minLine2=new MyLine(llx,lly,urx,lly,borderWidth,borderColor);
   document.add(minLine2);

   MyLine minLine3=new MyLine(llx,ury,llx,lly,borderWidth,borderColor);
   document.add(minLine3);

   MyLine minLine4=new MyLine(urx,ury,urx,lly,borderWidth,borderColor);
   document.add(minLine4);


   // Insetting by borderWidth on every side keeps the fill inside the lines. For example, llx = 0,
   // urx = 100 and a width of 2 give a fill from 2 to 98.
   Rectangle rectangle =  CreateRectangle(llx+borderWidth, lly+borderWidth, urx-borderWidth, ury-borderWidth, backgroudColor);
   document.add(rectangle);
  } catch (DocumentException e) {
   e.printStackTrace();
  }
 }

 public static Rectangle CreateRectangle( float llx,float lly,float urx,float ury,BaseColor backgroudColor)
 {
  Rectangle rectangle=new Rectangle(llx, lly, urx, ury);
  // A null colour leaves the rectangle without a background.
  if(backgroudColor!=null){
   rectangle.setBackgroundColor(backgroudColor);
  }
  return rectangle;
 }

 /**
  * The font is created again on each call. The fill colour is reset to black before endText, so
  * later text on this content byte is black unless it sets its own colour.
  */
 public static void DrawText(PdfContentByte cb,String text,float startX,float startY,float rotate,int FonteSize,int Align,BaseColor fontColor) throws Exception
 {
  BaseFont bf = BaseFont.createFont("Helvetica", "Cp1250", false);

  cb.beginText();
  cb.setFontAndSize(bf, FonteSize);
  if(fontColor!=null){
   cb.setColorFill(fontColor);
  }

  cb.showTextAligned(Align,text,startX,startY,rotate);
  cb.setColorFill(BaseColor.BLACK);
  cb.endText();
 }

 public static void addTable(Document document,float llx,float lly,float urx,float ury,float borderWidth,float inBorderWidth,BaseColor borderColor,BaseColor inLineColor,BaseColor backgroudColor,int columns,int rows) {

  // Negative counts are rejected before anything is drawn.
  if(columns<0||rows<0){
   throw new IllegalArgumentException("\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\u0421\ufffd\ufffd 0  ");
  }
  addRectangle(document,llx,  lly,  urx,  ury,  borderColor,  backgroudColor,  borderWidth ); 

  // Cell size is the box extent divided by the count. For example, lly = 100, ury = 300 and rows =
  // 4 give 50, so the loop below draws lines at 150, 200 and 250, and the border supplies the
  // outer edges.
  float offsetY=Math.abs(lly-ury)/rows;
  float offsetX=Math.abs(llx-urx)/columns;
  try {

   for(int i=1;i<rows;i++){

    float offset=lly+i*offsetY;
    MyLine myLine1=new MyLine(llx,offset,urx,offset,inBorderWidth,inLineColor);
    document.add(myLine1);
   }

   for(int i=1;i<columns;i++){

    float offset=llx+i*offsetX;
    MyLine myLine1=new MyLine(offset,lly,offset,ury,inBorderWidth,inLineColor);
    document.add(myLine1);
   }

   System.gc();
  } catch (DocumentException e) {
   e.printStackTrace();
  }
 }

 /**
  * Here the spacing is given, not the count, so the number of lines follows from the box size.
  */
 public static void addTable(Document document,float llx,float lly,float urx,float ury,float borderWidth,float inBorderWidth,BaseColor borderColor,BaseColor inLineColor,BaseColor backgroudColor,float offsetY,float offsetX) {


  addRectangle(document,llx,  lly,  urx,  ury,  borderColor,  backgroudColor,  borderWidth ); 

  try {
   System.gc();

   // Each pass draws at i + offsetY while i <= ury - offsetY. With lly = 0, ury = 100 and offsetY
   // = 30, lines fall at 30, 60 and 90. With offsetY = 25 the last one lands at 100, on top of the
   // border.
   for(float i=lly;i<=ury-offsetY;i+=offsetY){

    float offset=i+offsetY;
    MyLine myLine1=new MyLine(llx,offset,urx,offset,inBorderWidth,inLineColor);
    document.add(myLine1);

   }

   //竖
   for(float i=llx;i<=urx-offsetX;i+=offsetX){

    float offset=i+offsetX;
    MyLine myLine1=new MyLine(offset,lly,offset,ury,inBorderWidth,inLineColor);
    document.add(myLine1);

   }
   System.gc();
  } catch (DocumentException e) {
   e.printStackTrace();
  }
 }

}

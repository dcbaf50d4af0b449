/*
 * Loads a TrueType font named simhei.ttf from the classpath root once, when the class is first
 * used, with the Identity-H encoding and without embedding. On either exception the stack trace is
 * printed and bfChinese stays null.
 */
package com.torvovik.pdf;

import android.util.Log;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.BaseFont;

import java.io.IOException;

public class GlobalParameters {


    public static BaseFont bfChinese=null;  //字体
    
    public static   float OFFSETX =2.9347825f;
    
    
    static {
    	
    	 //初始化
    	
    	try {
    		
    		GlobalParameters.class.getClassLoader().getResource("simhei.ttf");   
			bfChinese = BaseFont.createFont("/simhei.ttf", BaseFont.IDENTITY_H, BaseFont.NOT_EMBEDDED);
			Log.e("GlobalParameters", "bfChinese             "+bfChinese);    
			
			
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();	
			// Only the IOException path is also written to the Android log.
			Log.e("GlobalParameters", "IOException             "+e.getMessage());  
		}
    	
    }
}

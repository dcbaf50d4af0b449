/*
 * Prints, one per line, the default-charset bytes of a decimal string.
 */
package com.torvovik.pdf;

public class ByteUtils {
	public static void main(String[] args) {
		byte[] buf="123.0".getBytes();
		for(byte item:buf){
			System.out.println(item);
		}
	}

}

/*
 * Holds an image URL and its size, set once by the constructor but left public and mutable.
 */
package com.brateza.patient.model.other;

import java.io.Serializable;

/**
 * 图片地址及其宽高
 */
public class ImageMobel implements Serializable {

	public String url;
	public int width;
	public int height;

	public ImageMobel(String url, int width, int height) {
		this.url = url;
		this.width = width;
		this.height = height;
	}

}

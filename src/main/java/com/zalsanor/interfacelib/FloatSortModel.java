/*
 * Holds one float array; the constructor stores the caller's array itself, so the six-slot default
 * is always replaced.
 */
package com.zalsanor.interfacelib;

public class FloatSortModel {

	private float[] Data = new float[6];

    public FloatSortModel(float[] Data) {
        super();
        // No copy is made, so later writes by the caller show up through getData and the reverse.
        this.Data=Data;
	}
    
	public float[] getData() {
		return Data;
	}
	public void setData(float[] data) {
		Data = data;
	}
}

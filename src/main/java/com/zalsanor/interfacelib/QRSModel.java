/*
 * Holds three ints, offset, mRR and RR, as package-private fields with getters and setters; all
 * start at 0.
 */
package com.zalsanor.interfacelib;

public class QRSModel {
    int offset;

	public int getmRR() {
		return mRR;
	}
	public void setmRR(int mRR) {
		this.mRR = mRR;
	}
	int mRR;
	int RR;

	public int getOffset() {
		return offset;
	}
	public void setOffset(int offset) {
		this.offset = offset;
	}
	public int getRR() {
		return RR;
	}
	public void setRR(int rR) {
		RR = rR;
	}
}

/*
 * Describes one line named by mLineName, with a start point, an end point, a rectangle given by
 * two corner points, a stored length and a move amount. Each point is a two-element float array
 * that starts filled with zeros. Getters return the arrays themselves, so writing into them
 * changes this object, and setters swap in whatever array is passed, with no length or null check.
 * mLineLength is stored as given and is not computed from the two line points.
 */
package com.zalsanor.interfacelib;

public class ECGeditPQRST {
    float[] mLineStart=new float[2];
    float[] mLinEend=new float[2];
    float[] mRectStart=new float[2];
    float[] mRectEnd=new float[2];
    float mLineLength;
    String mLineName;
    float mMoveNum;

    public float getmMoveNum() {
        return mMoveNum;
    }

    public void setmMoveNum(float mMoveNum) {
        this.mMoveNum = mMoveNum;
    }

    public float[] getmLineStart() {
        return mLineStart;
    }

    public void setmLineStart(float[] mLineStart) {
        this.mLineStart = mLineStart;
    }

    public float[] getmLinEend() {
        return mLinEend;
    }

    public void setmLinEend(float[] mLinEend) {
        this.mLinEend = mLinEend;
    }

    public float getmLineLength() {
        return mLineLength;
    }

    public void setmLineLength(float mLineLength) {
        this.mLineLength = mLineLength;
    }

    public String getmLineName() {
        return mLineName;
    }

    public void setmLineName(String mLineName) {
        this.mLineName = mLineName;
    }

    public float[] getmRectStart() {
        return mRectStart;
    }

    public void setmRectStart(float[] mRectStart) {
        this.mRectStart = mRectStart;
    }

    public float[] getmRectEnd() {
        return mRectEnd;
    }

    public void setmRectEnd(float[] mRectEnd) {
        this.mRectEnd = mRectEnd;
    }
}

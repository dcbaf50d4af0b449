/*
 * Holds coordinates, zoom and grid sizes, a raw byte array, lists and int measurements for an ECG
 * edit view. Every value is only stored and returned: no method derives one field from another, so
 * callers must keep related fields, such as the zoom rectangle and its grid size, consistent
 * themselves. The three lists start empty and are returned as live objects, while mData and
 * mListBaseValue stay null until set.
 */
package com.zalsanor.interfacelib;

import java.util.ArrayList;
import java.util.List;

public class ECGeditModel {
    /**
     * Package-private like several fields below, so code in com.zalsanor.interfacelib can change them
     * without the setters. getList returns this list itself, so callers that add to it change this
     * model.
     */
    List<QRSModel> list = new ArrayList<>();
    private float X = 0;//在手机上的zoom开始坐标
    private float Y = 0;//在手机上的zoom开始坐标
    /**
     * Stored only; nothing here ties it to hz below.
     */
    private float hzoffset = 0;
    /**
     * Stored and never applied here. It starts at 0, so a caller that divides by it before setting
     * it gets Infinity or NaN under float arithmetic.
     */
    private float yAcr = 0;//手机上点击Y与原数据Y的比值
    /**
     * Null until setmData is called. getmData returns this same array, so changes to its bytes are
     * seen by every holder.
     */
    private byte[] mData = null;
    private float ZoomX = 0;//手机上zoom显示的第一个点的在view的坐标
    private float ZoomY = 0;//手机上zoom显示的第一个点的在view的坐标
    /**
     * editX/editY, ecgX/ecgY, X/Y and ZoomX/ZoomY are four separate coordinate pairs; setting one
     * pair never updates another.
     */
    private float editX = 0;
    private float editY = 0;
    private float ecgX = 0;
    private float ecgY = 0;

    /**
     * The zoom rectangle fields have no initializer and start at 0, so an unset model reports a
     * rectangle at 0,0 with length and height 0.
     */
    float ZoomStartX;//放大图左上角
    float ZoomStartY;
    float ZoomLength;//放大图长度
    float ZoomHeight;//放大图高度

    /**
     * ZoomGridSize and BaseGridSize are kept apart; nothing here scales one from the other.
     */
    private float ZoomGridSize = 0;
    private float BaseGridSize=0;//单个网格大小
    /**
     * setLineGrade names its parameter grade but still writes lineGrade; getBaseGrade and
     * getLineGrade each read only their own field.
     */
    float baseGrade;
    float lineGrade;
    float floatgridsize;//12lead 的基础网格
    /**
     * Starts at 0, so a caller that divides an int by it before setting it gets an
     * ArithmeticException.
     */
    int hz = 0;
    int style = 0;
    /**
     * Starts at 0, and no bound is enforced here.
     */
    private int leadmax=0;
    /**
     * Created empty. setmListSingleData replaces the list, and passing null makes
     * getmListSingleData return null instead of an empty list.
     */
    private List<IntModel> mListSingleData = new ArrayList<>();
    /**
     * Null until setmListBaseValue is called.
     */
    private IntModel mListBaseValue;
    /**
     * Starts at 0; no check ties it to the size of any list in this class.
     */
    int index=0;
    int offsetstart;//12导联时size
    /**
     * Holds boxed Float values. getmMoveFloat returns this live list, so callers that clear it or
     * add to it change this model.
     */
    private List<Float> mMoveFloat=new ArrayList<>();
    /**
     * finding, measure, s and t are null until set.
     */
    String finding;
    String measure;
    String s;
    String t;
    /**
     * HR, QT, PR, TPe, QRS and RR all start at 0, so 0 is also what an unmeasured model reports;
     * no unit is fixed in this class.
     */
    int HR;
    int QT;
    int PR;
    int TPe;
    int QRS;
    int RR;

    public List<QRSModel> getList() {
        return list;
    }

    /**
     * Replaces the list reference and drops the old list; a null argument makes getList return
     * null.
     */
    public void setList(List<QRSModel> list) {
        this.list = list;
    }

    public float getyAcr() {
        return yAcr;
    }

    public void setyAcr(float yAcr) {
        this.yAcr = yAcr;
    }

    public float getHzoffset() {
        return hzoffset;
    }

    public void setHzoffset(float hzoffset) {
        this.hzoffset = hzoffset;
    }

    public float getX() {
        return X;
    }

    public void setX(float x) {
        X = x;
    }

    public float getY() {
        return Y;
    }

    public void setY(float y) {
        Y = y;
    }

    public byte[] getmData() {
        return mData;
    }

    public void setmData(byte[] mData) {
        this.mData = mData;
    }

    public String getFinding() {
        return finding;
    }

    public void setFinding(String finding) {
        this.finding = finding;
    }

    public String getMeasure() {
        return measure;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public float getZoomStartY() {
        return ZoomStartY;
    }

    public void setZoomStartY(float zoomStartY) {
        ZoomStartY = zoomStartY;
    }

    public float getZoomHeight() {
        return ZoomHeight;
    }

    public void setZoomHeight(float zoomHeight) {
        ZoomHeight = zoomHeight;
    }

    public float getZoomLength() {
        return ZoomLength;
    }

    public void setZoomLength(float zoomLength) {
        ZoomLength = zoomLength;
    }

    public float getZoomStartX() {
        return ZoomStartX;
    }

    public void setZoomStartX(float zoomStartX) {
        ZoomStartX = zoomStartX;
    }

    public float getZoomX() {
        return ZoomX;
    }

    public void setZoomX(float zoomX) {
        ZoomX = zoomX;
    }

    public float getZoomY() {
        return ZoomY;
    }

    public void setZoomY(float zoomY) {
        ZoomY = zoomY;
    }

    public float getEditX() {
        return editX;
    }

    public void setEditX(float editX) {
        this.editX = editX;
    }

    public float getEditY() {
        return editY;
    }

    public void setEditY(float editY) {
        this.editY = editY;
    }

    public float getEcgX() {
        return ecgX;
    }

    public void setEcgX(float ecgX) {
        this.ecgX = ecgX;
    }

    public float getEcgY() {
        return ecgY;
    }

    public void setEcgY(float ecgY) {
        this.ecgY = ecgY;
    }

    public float getZoomGridSize() {
        return ZoomGridSize;
    }

    public void setZoomGridSize(float zoomGridSize) {
        ZoomGridSize = zoomGridSize;
    }

    public float getBaseGridSize() {
        return BaseGridSize;
    }

    public void setBaseGridSize(float baseGridSize) {
        BaseGridSize = baseGridSize;
    }

    public int getHz() {
        return hz;
    }

    public void setHz(int hz) {
        this.hz = hz;
    }

    public int getLeadmax() {
        return leadmax;
    }

    public void setLeadmax(int leadmax) {
        this.leadmax = leadmax;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public List<IntModel> getmListSingleData() {
        return mListSingleData;
    }

    public void setmListSingleData(List<IntModel> mListSingleData) {
        this.mListSingleData = mListSingleData;
    }

    public IntModel getmListBaseValue() {
        return mListBaseValue;
    }

    public void setmListBaseValue(IntModel mListBaseValue) {
        this.mListBaseValue = mListBaseValue;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public float getLineGrade() {
        return lineGrade;
    }

    public void setLineGrade(float grade) {
        this.lineGrade = grade;
    }

    public float getBaseGrade() {
        return baseGrade;
    }

    public void setBaseGrade(float baseGrade) {
        this.baseGrade = baseGrade;
    }

    public float getFloatgridsize() {
        return floatgridsize;
    }

    public void setFloatgridsize(float floatgridsize) {
        this.floatgridsize = floatgridsize;
    }

    public int getOffsetstart() {
        return offsetstart;
    }

    public void setOffsetstart(int offsetstart) {
        this.offsetstart = offsetstart;
    }

    public List<Float> getmMoveFloat() {
        return mMoveFloat;
    }

    /**
     * Replaces the list wholesale, so the list passed in is then shared with the caller.
     */
    public void setmMoveFloat(List<Float> mMoveFloat) {
        this.mMoveFloat = mMoveFloat;
    }

    public int getHR() {
        return HR;
    }

    public void setHR(int hR) {
        HR = hR;
    }

    public int getQT() {
        return QT;
    }

    public void setQT(int qT) {
        QT = qT;
    }

    public int getPR() {
        return PR;
    }

    public void setPR(int pR) {
        PR = pR;
    }

    public int getTPe() {
        return TPe;
    }

    public void setTPe(int tPe) {
        TPe = tPe;
    }

    public int getQRS() {
        return QRS;
    }

    public void setQRS(int qRS) {
        QRS = qRS;
    }

    public int getRR() {
        return RR;
    }

    public void setRR(int rR) {
        RR = rR;
    }
}

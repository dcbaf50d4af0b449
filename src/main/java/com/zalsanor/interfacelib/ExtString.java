/*
 * Holds seven int values, POFF, RR, QOFF, JOFF, TOFF, qrs and Stoplight, plus the String Findings,
 * each private behind a setter and getter. The ints default to 0 and Findings to null, and values
 * are stored as given, with no order enforced between the offsets.
 */
package com.zalsanor.interfacelib;

public class ExtString {
    private int POFF;
    public void setPOFF(int value){
        this.POFF = value;
    }
    public int getPOFF(){
        return this.POFF;
    }
    private int RR;
    public void setRR(int value){
        this.RR=value;
    }
    public int getRR() {
        return RR;
    }
    private int QOFF;
    public void setQOFF(int value){
        this.QOFF=value;
    }
    public int getQOFF(){
        return this.QOFF;
    }
    private int JOFF;
    public void setJOFF(int value){
        this.JOFF=value;
    }
    public int getJOFF(){
        return this.JOFF;
    }
    private int TOFF;
    public void setTOFF(int value){
        this.TOFF=value;
    }
    public int getTOFF(){
        return this.TOFF;
    }

    /**
     * qrs uses lowercase accessors, setqrs and getqrs, unlike the other fields.
     */
    private int qrs;
    public void setqrs(int value){
        this.qrs=value;
    }
    public int getqrs(){
        return this.qrs;
    }
    private int Stoplight;
    public void setStoplight(int value){
        this.Stoplight=value;
    }
    public int getStoplight(){
        return this.Stoplight;
    }
    private  String Findings;
    public void setFindings(String value){
        this.Findings=value;
    }
    public String getFindings(){
        return this.Findings;
    }
}

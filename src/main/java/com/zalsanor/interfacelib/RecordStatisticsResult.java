/*
 * Groups several lists of StatisticsModel under rr, hr, qrs, qt, qtc and stoplight, plus two
 * nested lists, into one result object.
 */
package com.zalsanor.interfacelib;

import java.util.List;

public class RecordStatisticsResult {
    /**
     * All eight fields start null, and each setter keeps the caller's list reference.
     */
    private List<StatisticsModel> rr;
    public List<StatisticsModel> getRr() { return this.rr; }
    public void setRr(List<StatisticsModel>  value) { this.rr = value; }
    
    private List<StatisticsModel> hr;
    public List<StatisticsModel> getHr() { return this.hr; }
    public void setHr(List<StatisticsModel>  value) { this.hr = value; }
    
    private List<StatisticsModel> qrs;
    public List<StatisticsModel> getQrs() { return this.qrs; }
    public void setQrs(List<StatisticsModel>  value) { this.qrs = value; }
    
    private List<StatisticsModel> qt;
    public List<StatisticsModel> getQt() { return this.qt; }
    public void setQt(List<StatisticsModel>  value) { this.qt = value; }
    
    private List<StatisticsModel> qtc;
    public List<StatisticsModel> getQtc() { return this.qtc; }
    public void setQtc(List<StatisticsModel>  value) { this.qtc = value; }
    
    private List<StatisticsModel> stoplight;
    public List<StatisticsModel> getStoplight() { return this.stoplight; }
    public void setStoplight(List<StatisticsModel>  value) { this.stoplight = value; }
    
    /**
     * st is a list of lists, so each outer element is a whole list of StatisticsModel rather than
     * a single entry.
     */
    private List<List<StatisticsModel>> st;
    public List<List<StatisticsModel>> getSt() { return this.st; }
    public void setSt(List<List<StatisticsModel>>  value) { this.st = value; }
    
    /**
     * hr_scatter also nests lists, but it uses StatisticsModel2, an element type that no other
     * field here uses.
     */
    private List<List<StatisticsModel2>> hr_scatter;
    public List<List<StatisticsModel2>> getHr_scatter() { return this.hr_scatter; }
    public void setHr_scatter(List<List<StatisticsModel2>>  value) { this.hr_scatter = value; }
}

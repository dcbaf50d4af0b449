/*
 * Carries one record's ids, type, file fields, created value, flags and counters as plain fields
 * with a getter and a setter each.
 */
package com.zalsanor.interfacelib;

public class RecordModel {
	/**
	 * The fields keep their snake_case names; getResult's default Gson matches JSON keys to field
	 * names, so renaming a field changes which key fills it.
	 */
	private long id;
    public long getId() { return this.id; }
    public void setId(long value) { this.id = value; }
    
    private long uid;
    public long getUid() { return this.uid; }
    public void setUid(long value) { this.uid = value; }
    
    private int type;
    public int getType() { return this.type; }
    public void setType(int value) { this.type = value; }
    
    private String file_url;
    public String getFile_url() { return this.file_url; }
    public void setFile_url(String value) { this.file_url = value; }
    
    private String ext;
    public String getExt() { return this.ext; }
    public void setExt(String value) { this.ext = value; }
    
    /**
     * created is an int, so it can only hold values within the int range.
     */
    private int created;
    public int getCreated() { return this.created; }
    public void setCreated(int value) { this.created = value; }
    
    private int is_consultation;
    public int getIs_consultation() { return this.is_consultation; }
    public void setIs_consultation(int value) { this.is_consultation = value; }
    /**
     * Int fields missing from parsed JSON stay 0 and String fields stay null, so a 0 cannot be
     * told apart from an absent value.
     */
    private int tested;

	public int getTested() {
		return tested;
	}

	public void setTested(int tested) {
		this.tested = tested;
	}

	private String condition;
	private String file_report;


	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getFile_report() {
		return file_report;
	}

	public void setFile_report(String file_report) {
		this.file_report = file_report;
	}
	
	private int consultation_num;

	public int getConsultation_num() {
		return consultation_num;
	}

	public void setConsultation_num(int consultation_num) {
		this.consultation_num = consultation_num;
	}

}

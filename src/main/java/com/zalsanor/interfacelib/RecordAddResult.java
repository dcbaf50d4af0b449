/*
 * Holds the id, ext and file_report values for an added record, each as a plain field with a
 * getter and a setter.
 */
package com.zalsanor.interfacelib;

public class RecordAddResult {
    private long id;
    public long getId() { return this.id; }
    public void setId(long value) { this.id = value; }
    
	private String ext;
    public String getExt() { return this.ext; }
    public void setExt(String value) { this.ext = value; }
    
    private String file_report;

	public String getFile_report() {
		return file_report;
	}

	public void setFile_report(String file_report) {
		this.file_report = file_report;
	}
}

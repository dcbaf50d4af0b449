/*
 * Holds two strings, file_url and file_no, with plain getters and setters; recordAdd in
 * PatientServiceProxy takes a file_no argument of the same name.
 */
package com.zalsanor.interfacelib;

public class FileUploadResult {
private String file_url;

private String file_no;

public String getFile_url() {
return file_url;
}

public void setFile_url(String value) {
this.file_url = value;
}

public String getFile_no() {
return file_no;
}

public void setFile_no(String value) {
this.file_no = value;
}
}

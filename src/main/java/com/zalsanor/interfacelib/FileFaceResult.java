/*
 * Holds two strings, face_url and face_thumb, each with a getter and setter that store and return
 * the value with no checks.
 */
package com.zalsanor.interfacelib;

public class FileFaceResult {
private String face_url;

private String face_thumb;

public String getFace_url() {
return face_url;
}

public void setFace_url(String value) {
this.face_url = value;
}

public String getFace_thumb() {
return face_thumb;
}

public void setFace_thumb(String value) {
this.face_thumb = value;
}
}

/*
 * Pairs a device string ime with a long uid; the package-private fields start as null and 0.
 */
package com.zalsanor.interfacelib;

public class IMEIModel {
    String ime;
    long uid;

    public String getIme() {
        return ime;
    }

    public void setIme(String ime) {
        this.ime = ime;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}

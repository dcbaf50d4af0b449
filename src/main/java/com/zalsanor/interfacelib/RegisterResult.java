/*
 * Wraps a single long id field, which stays 0 until set.
 */
package com.zalsanor.interfacelib;

public class RegisterResult {
    private long id;
    public long getId() { return this.id; }
    public void setId(long value) { this.id = value; }
}

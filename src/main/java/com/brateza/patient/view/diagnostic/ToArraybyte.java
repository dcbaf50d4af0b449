package com.brateza.patient.view.diagnostic;

/**
 * Holds the raw bytes of a finished ECG recording.
 */
public class ToArraybyte {
    private byte[] db;

    public void setDb(byte[] db) {
        this.db = db;
    }
}

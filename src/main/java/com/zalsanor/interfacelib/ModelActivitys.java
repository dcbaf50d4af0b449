package com.zalsanor.interfacelib;

/**
 * A gson target of the ECG cloud's answers; no caller reads its members.
 */
public class ModelActivitys {
}

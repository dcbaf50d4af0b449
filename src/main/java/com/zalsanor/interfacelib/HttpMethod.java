/*
 * Request kinds that PatientServiceProxy passes to getResult; only UpFile passes FILE, after it
 * attaches a stream.
 */
package com.zalsanor.interfacelib;

public enum HttpMethod {
    GET,
    POST,
    FILE
}

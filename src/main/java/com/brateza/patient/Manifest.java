/*
 * Holds two custom permission name strings, both prefixed with the app's package name.
 */
package com.brateza.patient;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.brateza.patient.permission.MIPUSH_RECEIVE";
    public static final String JPUSH_MESSAGE = "com.brateza.patient.permission.JPUSH_MESSAGE";
  }
}

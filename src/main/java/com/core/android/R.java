package com.core.android;

public final class R {
  public static final class raw {
      public static final int dir=0x7f060002;
  }
}

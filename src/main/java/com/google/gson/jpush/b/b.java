/*
 * Implements u's a(reader) by rewriting the reader's state. A reader of type h handles the call
 * through its own o(). Any other reader has its cached state i (computed first if still zero)
 * mapped from 13, 12 or 14 to 9, 8 or 10. Any other state throws IllegalStateException.
 */
package com.google.gson.jpush.b;

import com.google.gson.jpush.internal.a.h;
import com.google.gson.jpush.internal.u;

final class b extends u {
  private static final String[] z;

  @Override
  public final void a(a reader) {
    if (reader instanceof h) {
    	 ((h) reader).o();
    } else {
      int p = reader.i;
      if (p == 0) {
        p = a.access$8900(reader);
      }
      if (p == 13) {
        reader.i = 9;
      } else if (p == 12) {
        reader.i = 8;
      } else if (p == 14) {
        reader.i = 10;
      } else {
        // The message interleaves the four parts of z with values from the reader's f(), the
        // accessor, u() and q().
        throw new IllegalStateException(z[2] + reader.f() + z[1] + a.access$9000(reader) + z[0] + reader.u() + z[3] + reader.q()); 
      }
    }
  }
  
  // Decodes the message parts once at class load
  static {
    String[] encoded = { "", "", "", "" };
    String[] decoded = new String[encoded.length];
    for (int n = 0; n < encoded.length; n++) {
      char[] chars = encoded[n].toCharArray();
      int length = chars.length;
      int i2 = 0;
      // the first character is always decoded, so one-character strings are covered too
      do {
        int i3;
        switch (i2 % 5) {
          case 0: i3 = 110; break;
          case 1: i3 = 83; break;
          case 2: i3 = 97; break;
          case 3: i3 = 76; break;
          default:
            i3 = 115;
        }
        chars[i2] = ((char) (i3 ^ chars[i2]));
        i2++;
      } while (length > i2);
      decoded[n] = new String(chars).intern();
    }
    z = decoded;
  }
}

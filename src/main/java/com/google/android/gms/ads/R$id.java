/*
 * Holds integer identifiers for id resources, which Android code passes to lookups such as
 * findViewById; every field is a compile-time constant.
 */
package com.google.android.gms.ads;

public final class R$id {
  public static final int adjust_height = 0x7f110000;

  public static final int adjust_width = 0x7f110001;

  public static final int none = 0x7f110002;

  public static final int normal = 0x7f110018;

  public static final int slide = 0x7f11001d;
}

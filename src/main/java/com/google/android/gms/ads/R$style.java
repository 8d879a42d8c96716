/*
 * Holds one style resource identifier, usable wherever Android accepts a theme.
 */
package com.google.android.gms.ads;

public final class R$style {
  public static final int Theme_IAPTheme = 0x7f0f0007;
}

/*
 * Exposes one integer resource identifier, read at runtime through Resources.getInteger.
 */
package com.google.android.gms.ads;

public final class R$integer {
  public static final int google_play_services_version = 0x7f0e0000;
}

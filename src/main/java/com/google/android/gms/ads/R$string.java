/*
 * Holds identifiers of string resources, which code turns into text through Context.getString or
 * Resources.getString, so the text can vary by locale.
 */
package com.google.android.gms.ads;

public final class R$string {
  public static final int accept = 0x7f080051;

  public static final int auth_google_play_services_client_facebook_display_name = 0x7f080052;

  public static final int auth_google_play_services_client_google_display_name = 0x7f080053;

  public static final int common_google_play_services_unknown_issue = 0x7f080000;

  /**
   * Titles and messages are separate entries, so each is looked up with its own call.
   */
  public static final int create_calendar_message = 0x7f080055;

  public static final int create_calendar_title = 0x7f080056;

  public static final int decline = 0x7f080057;

  public static final int store_picture_message = 0x7f08007c;

  public static final int store_picture_title = 0x7f08007d;
}

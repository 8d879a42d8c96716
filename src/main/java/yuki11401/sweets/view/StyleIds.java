/*
 * TransparentDialog applies TranslucentDialog through setTheme in onCreate.
 */
package yuki11401.sweets.view;

/**
 * StyleのリソースID<br>
 *
 */
public final class StyleIds {
    public static final int MarqueeTextView = 2131689477;
    public static final int TranslucentDialog = 2131689480;
}

/*
 * Holds string resource IDs as fixed ints; PageFlipDialog uses flame_animation_dialog_close as the
 * default OK label.
 */
package yuki11401.sweets.view;

/**
 * 文字列のリソースID<br>
 *
 */
public final class StringIds {
    public static final int flame_animation_dialog_close = 2131230725;
    public static final int flame_animation_dialog_next = 2131230726;
    public static final int flame_animation_dialog_previous = 2131230727;
    public static final int test_pagenumber = 2131230848;

    public static final int list_fragment_loading = 2131230800;

}

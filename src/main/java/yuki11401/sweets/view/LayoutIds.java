/*
 * Holds layout resource IDs as fixed ints, which must match the layouts packaged with the app.
 */
package yuki11401.sweets.view;

/**
 * LayoutのリソースID<br>
 */
public final class LayoutIds {

    /**
     * PageFlipDialog inflates flame_animation_dialog once as its root. It inflates
     * flame_animation_dialog_main_image three times, once for each page slot.
     */
    public static final int flame_animation_dialog = 2130968577;
    public static final int flame_animation_dialog_main_image = 2130968578;

    public static final int list_fragment_foot = 2130968580;
    public static final int list_fragment_gridview = 2130968581;
    public static final int list_fragment_include_gridview = 2130968582;
    public static final int list_fragment_include_listview = 2130968583;
    public static final int list_fragment_listview = 2130968584;
    public static final int list_fragment_progress_container = 2130968585;

}

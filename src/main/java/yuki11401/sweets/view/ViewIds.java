/*
 * Holds view resource IDs as fixed ints, which have to match the IDs in the packaged layouts.
 * Declaration order does not follow numeric order; for example, fling is declared before large
 * although its value is higher.
 */
package yuki11401.sweets.view;

/**
 * ViewのリソースID
 *
 */
public final class ViewIds {
    public static final int none = 2131820546;
    public static final int bottom = 2131820547;
    public static final int center = 2131820548;
    public static final int center_horizontal = 2131820549;
    public static final int center_vertical = 2131820550;
    public static final int left = 2131820551;
    public static final int right = 2131820552;
    public static final int top = 2131820553;

    public static final int toHide = 2131820554;
    public static final int toLastChar = 2131820555;

    public static final int devKernTextFlag = 2131820556;
    public static final int ditherFlag = 2131820557;
    public static final int fakeBoldTextFlag = 2131820558;
    public static final int filterBitmapFlag = 2131820559;
    public static final int hintingOff = 2131820560;
    public static final int hintingOn = 2131820561;
    public static final int linearTextFlag = 2131820562;
    public static final int strikeThruTextFlag = 2131820563;
    public static final int subpixel_text_flag = 2131820564;
    public static final int underlineTextFlag = 2131820565;

    public static final int bold = 2131820566;
    public static final int italic = 2131820567;
    public static final int normal = 2131820568;

    public static final int fling = 2131820572;

    public static final int slide = 2131820573;
    public static final int slideLeft = 2131820574;
    public static final int slideRight = 2131820575;

    public static final int large = 2131820569;
    public static final int medium = 2131820570;
    public static final int small = 2131820571;

    /**
     * PageFlipDialog looks these up in its root layout, and PageNavClickListener compares clicked
     * view IDs against next_button, previous_button and ok_button.
     */
    public static final int text_page = 2131820583;
    public static final int next_button = 2131820582;
    public static final int previous_button = 2131820580;
    public static final int ok_button = 2131820581;
    public static final int flame_anim_dialog_main = 2131820578;
    public static final int flipper = 2131820584;
    /**
     * PageFlipDialog looks up image and text inside each inflated page view, so every page layout
     * must contain both.
     */
    public static final int image = 2131820586;
    public static final int text = 2131820585;

    public static final int list_fragment_container = 2131820593;
    public static final int list_fragment_footer = 2131820592;
    public static final int buttons = 2131820579;
    public static final int progressContainer = 2131820594;


}

/*
 * Holds the four slide-animation resource IDs as fixed ints, which PageFlipDialog.loadAnimations
 * passes to AnimationUtils.loadAnimation.
 */
package yuki11401.sweets.view;

/**
 * AnimationのリソースID<br>
 *
 */
public final class AnimationIds {
    public static final int flame_animation_dialog_left_in = 2131034112;
    public static final int flame_animation_dialog_left_out = 2131034113;
    public static final int flame_animation_dialog_right_in = 2131034114;
    public static final int flame_animation_dialog_right_out = 2131034115;

}

/*
 * Exercises PageFlipDialog with four summary pages. The first test takes its pages from
 * HelpActivity.buildSummaryDialog; the second builds a SimpleAdapter of frame images and sets it
 * only after show. Navigation wraps around: next from page 4 gives page 1, and previous from page
 * 1 gives page 4. A swipe on the main view turns a page only when it moves more than 3 px.
 * assertPage is shared with HelpActivityTest.
 */
package yuki11401.yonmoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import yuki11401.sweets.view.PageFlipDialog;

/** The page-flip dialog as the help screen builds it: buttons, swipes, OK. */
@RunWith(RobolectricTestRunner.class)
public class PageFlipDialogTest {

    /**
     * TEXTS[i] and IMAGES[i] are page i+1's caption and image, in the order that
     * buildSummaryDialog gives, as the first test checks.
     */
    private static final int[] TEXTS = {R.string.help_sub_summary001, R.string.help_sub_summary002,
        R.string.help_sub_summary003, R.string.help_sub_summary004};
    private static final int[] IMAGES = {R.drawable.summary001, R.drawable.summary002,
        R.drawable.summary003, R.drawable.summary004};

    /** Checks the indicator and that the shown page has page n's caption and image. */
    static void assertPage(PageFlipDialog dialog, int n, int text, int image) {
        // The indicator is always checked as "n / 4", so this helper fits four-page dialogs only.
        assertEquals(n + " / 4", ((TextView) dialog.findViewById(R.id.text_page)).getText().toString());
        // Only the flipper's current child is inspected.
        View page = ((ViewFlipper) dialog.findViewById(R.id.flipper)).getCurrentView();
        assertEquals(dialog.getContext().getString(text),
                ((TextView) page.findViewById(R.id.text)).getText().toString());
        // Robolectric records which resource id a drawable was loaded from, so the image is
        // checked by that id rather than by its pixels.
        assertEquals(image, shadowOf(((ImageView) page.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
    }

    /**
     * Sends a down at x=from and an up at x=to, both at y=10 and 10 ms apart, with no move events
     * between them. Detection is therefore tested on the two end points alone.
     */
    private static void swipe(View view, float from, float to) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, to, 10, 0));
    }

    @Test
    public void buttonsAndSwipesTurnThePagesInACircleAndOkCloses() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        PageFlipDialog dialog = HelpActivity.buildSummaryDialog(activity);
        // An array lets the lambda store the button code. It starts at 0, so a callback that never
        // runs fails the BUTTON_NEUTRAL (-3) check.
        int[] okWhich = {0};
        dialog.setOkListener((d, which) -> okWhich[0] = which);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertPage(dialog, 1, TEXTS[0], IMAGES[0]);

        View next = dialog.findViewById(R.id.next_button);
        View previous = dialog.findViewById(R.id.previous_button);
        // From page 1, four nexts give pages 2, 3 and 4, then wrap to 1; i is the expected page
        // counted from zero.
        for (int i : new int[] {1, 2, 3, 0}) {
            next.performClick();
            assertPage(dialog, i + 1, TEXTS[i], IMAGES[i]);
        }
        // Previous from page 1 wraps to page 4, then goes on to 3, 2 and 1.
        for (int i : new int[] {3, 2, 1, 0}) {
            previous.performClick();
            assertPage(dialog, i + 1, TEXTS[i], IMAGES[i]);
        }
        // Now on page 1. Right to left is next, left to right is previous; 3 px or less is no swipe.
        View main = dialog.findViewById(R.id.flame_anim_dialog_main);
        // 100 to 97 is a 3 px leftward move and turns no page; 100 to 96 is 4 px, so it counts as
        // next and gives page 2.
        swipe(main, 100, 97);
        assertPage(dialog, 1, TEXTS[0], IMAGES[0]);
        swipe(main, 100, 96);
        assertPage(dialog, 2, TEXTS[1], IMAGES[1]);
        // Each 4 px rightward move counts as previous: page 2 goes to page 1, then wraps to page
        // 4.
        swipe(main, 50, 54);
        swipe(main, 50, 54);
        assertPage(dialog, 4, TEXTS[3], IMAGES[3]);

        // OK must call the listener with BUTTON_NEUTRAL and dismiss the dialog.
        dialog.findViewById(R.id.ok_button).performClick();
        assertEquals(DialogInterface.BUTTON_NEUTRAL, okWhich[0]);
        assertFalse(dialog.isShowing());
    }

    /** Plain bitmap pages, set after the dialog is shown: each slot is freed only once it is off screen. */
    @Test
    public void bitmapPagesTurnBothWaysWhenTheAdapterComesAfterShow() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        int[] frames = {R.drawable.summary001_frame, R.drawable.summary002_frame,
            R.drawable.summary003_frame, R.drawable.summary004_frame};
        List<Map<String, Object>> pages = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Map<String, Object> page = new HashMap<>();
            page.put("sat", TEXTS[i]);
            page.put("sai", frames[i]);
            pages.add(page);
        }
        // Built directly with the dialog style rather than through buildSummaryDialog, and shown
        // while it has no adapter.
        PageFlipDialog dialog = new PageFlipDialog(activity, R.style.flameAnimationDialog);
        dialog.show();
        // SimpleAdapter binds "sat" to R.id.text and "sai" to R.id.image; an Integer bound to an
        // ImageView is set as an image resource id.
        dialog.setAdapter(new SimpleAdapter(activity, pages, R.layout.main_image,
                new String[] {"sat", "sai"}, new int[] {R.id.text, R.id.image}));
        View next = dialog.findViewById(R.id.next_button);
        View previous = dialog.findViewById(R.id.previous_button);
        // Five nexts go 2, 3, 4, 1, 2: one step past the wrap, so a page slot is used again after
        // a full turn.
        for (int i : new int[] {1, 2, 3, 0, 1}) {
            next.performClick();
            assertPage(dialog, i + 1, TEXTS[i], frames[i]);
        }
        // From page 2, previous gives page 1, wraps to 4, then goes on to 3, 2 and 1.
        for (int i : new int[] {0, 3, 2, 1, 0}) {
            previous.performClick();
            assertPage(dialog, i + 1, TEXTS[i], frames[i]);
        }
    }
}

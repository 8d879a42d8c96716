/*
 * Drives the help screen under Robolectric and checks each of its five rows. It builds
 * HelpActivity, lets the main looper run, then checks the row texts and colours and taps each row
 * in turn. Every tap is followed by ShadowDialog.getLatestDialog, so each check depends on the
 * order of the taps before it. The operation rows also write "opm" into the default shared
 * preferences between taps. Page checks reuse PageFlipDialogTest.assertPage.
 */
package yuki11401.yonmoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import yuki11401.sweets.view.PageFlipDialog;

/** The help screen: its five rows and what tapping each opens. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    /**
     * Runs the tasks queued on the main looper, so that posted work such as list layout and dialog
     * display has happened before the asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getChildAt counts only row views that have been laid out, so this works only after idle()
     * and only for rows on screen.
     */
    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowTheirTextsAndOpenTheirDialogs() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        idle();
        ListView list = activity.findViewById(R.id.select_listView);
        // Five children means that all rows were laid out at once.
        assertEquals(5, list.getChildCount());
        int[] titles = {R.string.help_title_summary, R.string.help_title_operation,
            R.string.help_title_copyright, R.string.help_title_version, R.string.help_title_eula};
        for (int row = 0; row < 5; row++) {
            assertEquals(activity.getString(titles[row]), text(list, row, R.id.simple_list_item_2_hidden_text1));
        }
        assertEquals(activity.getString(R.string.help_summary_copyright), text(list, 2, R.id.simple_list_item_2_hidden_text2));
        // Compared as a literal, so changing the displayed version breaks this line.
        assertEquals("1.7", text(list, 3, R.id.simple_list_item_2_hidden_text2));
        // Light text on the dark backgrounds.
        for (int id : new int[] {R.id.simple_list_item_2_hidden_text1, R.id.simple_list_item_2_hidden_text2}) {
            int color = ((TextView) list.getChildAt(0).findViewById(id)).getCurrentTextColor();
            // Each channel must be above 0xC0 (192 of 255): white 0xFFFFFF passes, mid grey
            // 0x808080 fails. Only row 0 is sampled.
            assertTrue(Color.red(color) > 0xC0 && Color.green(color) > 0xC0 && Color.blue(color) > 0xC0);
        }

        shadowOf(list).performItemClick(0);
        idle();
        // The cast throws ClassCastException if the latest dialog is not a PageFlipDialog.
        PageFlipDialog summary = (PageFlipDialog) ShadowDialog.getLatestDialog();
        assertTrue(summary.isShowing());
        PageFlipDialogTest.assertPage(summary, 1, R.string.help_sub_summary001, R.drawable.summary001);
        summary.findViewById(R.id.ok_button).performClick();

        // Page two of the operation help follows the stored operation method (none stored: tap).
        for (String opm : new String[] {null, "0"}) {
            // The first pass stores nothing, so the default must give the tap page; commit writes
            // synchronously, before the next tap reads it.
            if (opm != null) {
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("opm", opm).commit();
            }
            shadowOf(list).performItemClick(1);
            idle();
            PageFlipDialog operation = (PageFlipDialog) ShadowDialog.getLatestDialog();
            PageFlipDialogTest.assertPage(operation, 1, R.string.help_sub_operation001, R.drawable.operation001);
            // Page 2 depends on opm: unset gives the tap caption and image, "0" gives the flick
            // ones.
            operation.findViewById(R.id.next_button).performClick();
            if (opm == null) {
                PageFlipDialogTest.assertPage(operation, 2, R.string.help_sub_operation002_tap, R.drawable.operation002_tap);
            } else {
                PageFlipDialogTest.assertPage(operation, 2, R.string.help_sub_operation002_flick, R.drawable.operation002_flick);
            }
            operation.findViewById(R.id.ok_button).performClick();
            idle();
        }

        Dialog last = ShadowDialog.getLatestDialog();
        shadowOf(list).performItemClick(2);
        shadowOf(list).performItemClick(3);
        idle();
        assertSame(last, ShadowDialog.getLatestDialog());

        shadowOf(list).performItemClick(4);
        idle();
        AlertDialog eula = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(eula.isShowing());
        assertEquals(activity.getString(R.string.eula), shadowOf(eula).getMessage().toString());
        // The negative button dismisses the EULA dialog once the looper has run.
        eula.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(eula.isShowing());
    }
}

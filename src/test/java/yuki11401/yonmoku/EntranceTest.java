/*
 * Drives the yonmoku Entrance activity under Robolectric through its start screens: a license
 * alert, a four-page summary and an operation help page. StackBoardActivity then starts and shows
 * its playing-setting dialog. Short preference keys record agreement and the last seen version, so
 * a returning user with agreement stored goes straight to the game and has older values rewritten.
 * The looper is idled after each step so the next dialog or activity has been posted before it is
 * read.
 */
package yuki11401.yonmoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import yuki11401.sweets.view.PageFlipDialog;

/** The start job: EULA, summary, operation help, then the game screen. */
@RunWith(RobolectricTestRunner.class)
public class EntranceTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void freshInstallWalksFromEulaToTheGame() {
        ActivityController<Entrance> controller = Robolectric.buildActivity(Entrance.class).setup();
        Entrance entrance = controller.get();
        idle();

        AlertDialog eula = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(eula.isShowing());
        // The neutral button is the agreeing choice. It stores iea true and the current version 7
        // under lsv.
        eula.getButton(Dialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(prefs().getBoolean("iea", false));
        assertEquals(7, prefs().getInt("lsv", 0));

        PageFlipDialog summary = (PageFlipDialog) ShadowDialog.getLatestDialog();
        // The page counter shows the first of four summary pages.
        assertEquals("1 / 4", ((TextView) summary.findViewById(R.id.text_page)).getText().toString());
        ((Button) summary.findViewById(R.id.ok_button)).performClick();
        idle();
        assertFalse(summary.isShowing());

        PageFlipDialog operation = (PageFlipDialog) ShadowDialog.getLatestDialog();
        // The operation help is a different dialog instance from the summary, and is showing.
        assertTrue(operation != summary && operation.isShowing());
        ((Button) operation.findViewById(R.id.ok_button)).performClick();
        idle();

        Intent started = shadowOf(entrance).getNextStartedActivity();
        assertEquals(StackBoardActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(entrance.isFinishing());

        // The intent from Entrance is replayed into a real StackBoardActivity to check that the
        // game opens with its settings dialog.
        Robolectric.buildActivity(StackBoardActivity.class, started).setup();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PlayingSettingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void disagreeClosesTheEntrance() {
        Entrance entrance = Robolectric.buildActivity(Entrance.class).setup().get();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(entrance.isFinishing());
        assertEquals(null, shadowOf(entrance).getNextStartedActivity());
    }

    @Test
    public void returningUserWithOldPreferencesGoesStraightToTheGame() {
        // Agreement is stored with an older version 5 and opm "0".
        prefs().edit().putBoolean("iea", true).putInt("lsv", 5).putString("opm", "0").commit();
        Entrance entrance = Robolectric.buildActivity(Entrance.class).setup().get();
        idle();
        assertEquals(7, prefs().getInt("lsv", 0));
        // Startup rewrites opm from "0" to "1" and lsv to 7 before the game starts.
        assertEquals("1", prefs().getString("opm", null));
        Intent started = shadowOf(entrance).getNextStartedActivity();
        assertEquals(StackBoardActivity.class.getName(), started.getComponent().getClassName());
    }
}

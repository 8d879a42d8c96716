/*
 * Tests an Entrance subclass whose startup stores the version, counts starts and stamps the
 * first-run and upgrade times in default shared preferences. It then opens a TransparentDialog set
 * up entirely by intent extras. Start drives startup, and LogService is the class the dialog's
 * Send button starts. The helpers build activities under Robolectric and idle the main looper so
 * posted work has run before any assert. Stamps are packed into one sortable long, so a test can
 * bracket a stored time between readings taken before and after startup.
 */
package yuki11401.sweets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import yuki11401.sweets.util.DateTimeUtils;
import yuki11401.sweets.util.Entrance;
import yuki11401.sweets.view.TransparentDialog;
import yuki11401.yonmoku.R;

/** The README example: an Entrance subclass that opens a TransparentDialog when it finishes. */
@RunWith(RobolectricTestRunner.class)
public class EntranceDialogTest {

    /**
     * Its onFinish both starts the dialog and calls finish, and the tests assert both.
     */
    public static class Start extends Entrance {
        @Override protected void onIntro() {
            continueStartup(); // checkVersion: onUpgrade if the versionCode changed; then onFinish
        }

        /**
         * The toast is where the tests read the two versions. With "5" stored, the text is
         * "Updated from 5 to 7".
         */
        @Override protected void onUpgrade(int oldVersion, int newVersion) {
            Toast.makeText(this, "Updated from " + oldVersion + " to " + newVersion, Toast.LENGTH_SHORT).show();
        }

        /**
         * A numeric "tit" is shown later as the app name's text, so an int extra is used as a
         * string resource id.
         */
        @Override protected void onFinish() {
            startActivity(new Intent(this, TransparentDialog.class)
                    .putExtra("tit", R.string.app_name)              // a string resource id
                    .putExtra("msg", "Send the start log?")          // or a string
                    .putExtra("pbt", "Send").putExtra("nbt", "Later")
                    .putExtra("pat", "example.action.SEND_LOG")      // action for the service
                    .putExtra("pac", LogService.class.getName()));   // service started by "Send"
            // This call is what makes isFinishing true in the startup tests.
            finish();
        }
    }

    /**
     * It does nothing; it exists so "pac" names a real class that the dialog can start. onBind
     * returns null.
     */
    public static class LogService extends Service {
        @Override public IBinder onBind(Intent intent) {
            return null;
        }
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * The date int is multiplied by a million and the time int added, so later moments give larger
     * values. 20240307 at 90559 gives 20240307090559.
     */
    private static long now() {
        Calendar cal = Calendar.getInstance();
        return DateTimeUtils.toDateInt(cal) * 1000000L + DateTimeUtils.toTimeInt(cal);
    }

    /**
     * A missing key reads as 0, so an absent stamp gives 0 and fails the before-bracket check.
     */
    private static long stamp(String dateKey, String timeKey) {
        return prefs().getInt(dateKey, 0) * 1000000L + prefs().getInt(timeKey, 0);
    }

    /**
     * setup runs the lifecycle through resume, and idling runs whatever startup posted to the main
     * looper.
     */
    private static Start start() {
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return start;
    }

    /**
     * It reuses the intent Start sent from onFinish, so the dialog gets exactly the extras built
     * there.
     */
    private static TransparentDialog openDialog() {
        Intent intent = shadowOf(start()).getNextStartedActivity();
        TransparentDialog dialog = Robolectric.buildActivity(TransparentDialog.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void upgradeIsToldStoredAndFinished() {
        // The last version is stored as the string "5", not an int, matching the key read back
        // below.
        prefs().edit().putString("key_last_version", "5").commit();
        // now() is taken just before and just after startup, so both stored stamps must fall
        // between them.
        long before = now();
        Start start = start();
        long after = now();

        assertEquals("Updated from 5 to 7", ShadowToast.getTextOfLatestToast());
        assertEquals("7", prefs().getString("key_last_version", null));
        long updated = stamp("key_last_updated_date", "key_last_updated_time");
        long firstRun = stamp("key_run_frist_date", "key_run_frist_time");
        assertTrue(before <= updated && updated <= after);
        assertTrue(before <= firstRun && firstRun <= after);
        // One start from a fresh count gives 1.
        assertEquals(1, prefs().getInt("key_start_count", 0));
        assertEquals(TransparentDialog.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void firstInstallIsNoUpgradeAndLaterStartsOnlyCount() {
        // Nothing is stored, so a first install gets no toast, which proves onUpgrade was not
        // called.
        Start first = start();
        long firstRun = stamp("key_run_frist_date", "key_run_frist_time");
        Start second = start();

        assertNull(ShadowToast.getLatestToast());
        assertTrue(first.isFinishing() && second.isFinishing());
        assertEquals(TransparentDialog.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, prefs().getInt("key_start_count", 0));
        // The first-run stamp written by the first start must survive the second start unchanged.
        assertEquals(firstRun, stamp("key_run_frist_date", "key_run_frist_time"));
    }

    @Test
    public void dialogShowsTheExtrasAndSendStartsTheService() {
        TransparentDialog dialog = openDialog();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // The theme, title, message and negative label come from the extras Start put in the
        // intent.
        assertEquals(R.style.TranslucentDialog, dialog.getThemeResId());
        assertEquals("Four in a Row", shadowOf(alert).getTitle().toString());
        assertEquals("Send the start log?", shadowOf(alert).getMessage().toString());
        assertEquals("Later", alert.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's work is posted, so the looper is idled before looking for the service.
        shadowOf(Looper.getMainLooper()).idle();

        Intent service = shadowOf(dialog).getNextStartedService();
        assertEquals(LogService.class.getName(), service.getComponent().getClassName());
        assertEquals("example.action.SEND_LOG", service.getAction());
        // Send leaves RESULT_OK, and the dialog activity finishes itself.
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void laterOrCancelFinishesCanceledWithoutTheService() {
        TransparentDialog later = openDialog();
        // One dialog is closed with the Later button and a second with cancel, and both must end
        // the same way.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TransparentDialog canceled = openDialog();
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();

        for (TransparentDialog dialog : new TransparentDialog[] { later, canceled }) {
            assertTrue(dialog.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
            assertNull(shadowOf(dialog).getNextStartedService());
        }
    }
}

/*
 * Drives MnLimitApp.setLimitApp_day under Robolectric with start dates computed relative to today,
 * and checks which toast, dialog or activity finish each outcome produces. Each test builds a
 * fresh AppCompat-themed activity and wraps it in a new MnLimitApp. It then passes a "yyyyMMdd"
 * start date with a 30-day limit and reads the latest toast or dialog back from Robolectric's
 * shadows.
 */
package mn.com.ipj_mnctools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import mn.com.ipj_mnctools.limitApp.MnLimitApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MnLimitAppTest {

    private Activity activity;
    private MnLimitApp limitApp;

    @Before
    public void setUp() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        // The theme is set before setup so the support AlertDialog shown in the expired case can
        // be built on this plain Activity.
        controller.get().setTheme(R.style.Theme_AppCompat);
        activity = controller.setup().get();
        limitApp = new MnLimitApp(activity);
    }

    /**
     * Formats today minus the given days as yyyyMMdd; a negative argument gives a future date,
     * e.g. daysAgo(-1) is tomorrow.
     */
    private static String daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
    }

    @Test
    public void toastsDaysLeftAndLastDay() {
        // Ten days used of 30 leaves 20, which the toast reports; at exactly 30 days the message
        // becomes "expires today" and the activity keeps running.
        limitApp.setLimitApp_day(daysAgo(10), 30);
        assertEquals("사용기간이 20일 남았습니다.", ShadowToast.getTextOfLatestToast());

        limitApp.setLimitApp_day(daysAgo(30), 30);
        assertEquals("사용기간이 오늘 만료됩니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void expiredDialogOkFinishes() {
        // 31 days exceeds the 30-day limit by one, which switches from a toast to the expired
        // dialog.
        limitApp.setLimitApp_day(daysAgo(31), 30);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("사용기간이 만료되었습니다.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(activity.isFinishing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the click's dismissal and finish run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void futureStartFinishes() {
        // A start date after today is treated as a wrong clock setting: the activity is finished
        // at once and a toast says so.
        limitApp.setLimitApp_day(daysAgo(-1), 30);

        assertTrue(activity.isFinishing());
        assertEquals("시간설정이 잘못되었습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unparsableDateChangesNothing() {
        // A start text that cannot be parsed produces no toast and no dialog, and does not finish
        // the activity.
        limitApp.setLimitApp_day("day one", 30);

        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }
}

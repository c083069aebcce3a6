/*
 * Exercises MnPermission's request and result handling against a Robolectric activity.
 * checkRequestPermission requests only the permissions from the static list set by setPermission
 * that are not yet granted. requestPermissionsResult returns true when every result is granted;
 * otherwise it shows a dialog whose OK button opens this app's settings screen. The overload that
 * takes a set of activities also finishes every activity in the set on either button and empties
 * the set.
 */
package mn.com.ipj_mnctools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.util.HashSet;

import mn.com.ipj_mnctools.permission.MnPermission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MnPermissionTest {

    /**
     * The dialog text expected on a denial, the same with or without the activity set.
     */
    private static final String MESSAGE = "권한을 허용하지 않으면 이 서비스를 이용할 수 없습니다.\n\n [설정] > [권한] 에서 재설정 할 수 있습니다.";
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS};
    /**
     * The second entry is denied, matching READ_CONTACTS in PERMISSIONS; one denial is enough for
     * a false result.
     */
    private static final int[] ONE_DENIED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED};
    private static final int[] ALL_GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};

    private Activity activity;

    @Before
    public void setUp() {
        activity = themedActivity();
    }

    /**
     * The AppCompat theme is set before setup so the support AlertDialog can be created on a plain
     * Activity; this is used for both the main and the second activity.
     */
    private static Activity themedActivity() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        controller.get().setTheme(R.style.Theme_AppCompat);
        return controller.setup().get();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks a button of the latest dialog, then idles the main looper so the posted handling and
     * dismissal run before the assertions.
     */
    private static void click(int button) {
        latestDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next intent the activity started and checks that it targets this app's details
     * settings page through a "package:" URI.
     */
    private void assertSettingsStarted() {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals(Uri.parse("package:" + activity.getPackageName()), started.getData());
    }

    @Test
    public void checkRequestPermissionRequestsOnlyMissing() {
        MnPermission.setPermission(PERMISSIONS);
        // Only CAMERA is granted, so the request must carry just READ_CONTACTS with code
        // CHECK_PERMISSION, and the call returns false.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        assertFalse(MnPermission.checkRequestPermission(activity));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(MnPermission.CHECK_PERMISSION, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS}, request.requestedPermissions);

        // Once both permissions are granted, the same check returns true.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        assertTrue(MnPermission.checkRequestPermission(activity));
    }

    @Test
    public void deniedResultOkOpensSettings() {
        assertFalse(MnPermission.requestPermissionsResult(activity, PERMISSIONS, ONE_DENIED));
        assertEquals(MESSAGE, ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString());

        click(DialogInterface.BUTTON_POSITIVE);
        assertSettingsStarted();
        // Without an activity set, OK opens settings but leaves the calling activity running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void allGrantedShowsNothing() {
        assertTrue(MnPermission.requestPermissionsResult(activity, PERMISSIONS, ALL_GRANTED));
        // An empty activity set with all results granted also returns true and shows no dialog.
        assertTrue(MnPermission.requestPermissionsResult(activity, new HashSet<Activity>(), PERMISSIONS, ALL_GRANTED));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void deniedResultWithSetShowsResourceTextsAndOkFinishesAll() {
        HashSet<Activity> actset = new HashSet<>();
        actset.add(activity);
        // A second activity in the set shows that OK finishes every member, not just the caller.
        Activity other = themedActivity();
        actset.add(other);

        assertFalse(MnPermission.requestPermissionsResult(activity, actset, PERMISSIONS, ONE_DENIED));
        AlertDialog dialog = latestDialog();
        assertEquals(MESSAGE, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The set overload's buttons carry the OK and cancel labels checked here.
        assertEquals("확인", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("취소", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        click(DialogInterface.BUTTON_POSITIVE);
        assertSettingsStarted();
        assertTrue(activity.isFinishing());
        assertTrue(other.isFinishing());
        assertTrue(actset.isEmpty());
    }

    @Test
    public void deniedResultWithSetCancelFinishesAll() {
        HashSet<Activity> actset = new HashSet<>();
        actset.add(activity);

        MnPermission.requestPermissionsResult(activity, actset, PERMISSIONS, ONE_DENIED);
        // Cancel starts no settings screen but still finishes the activities and empties the set.
        click(DialogInterface.BUTTON_NEGATIVE);

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
        assertTrue(actset.isEmpty());
    }
}

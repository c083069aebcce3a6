/*
 * Checks MnSoftKeyboard's show and hide against ShadowInputMethodManager, which tracks whether the
 * soft input is visible. Both calls act on the activity's current focus, so the tests set it
 * explicitly with ShadowActivity.setCurrentFocus. With no focus set, show has no effect.
 */
package mn.com.ipj_mnctools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import mn.com.ipj_mnctools.softkeyboard.MnSoftKeyboard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInputMethodManager;

@RunWith(RobolectricTestRunner.class)
public class MnSoftKeyboardTest {

    private Activity activity;
    private EditText edit;
    private ShadowInputMethodManager imm;

    @Before
    public void setUp() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        edit = new EditText(activity);
        activity.setContentView(edit);
        // Giving the window focus and a focused EditText, then idling the looper, puts the view in
        // the state the input method manager expects before any show or hide.
        controller.windowFocusChanged(true);
        edit.requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        imm = shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));
    }

    @Test
    public void showAndHideOnFocusedView() {
        // Marks the EditText as the activity's current focus, which show and hide use as their
        // target.
        shadowOf(activity).setCurrentFocus(edit);

        MnSoftKeyboard.showSoftKeyboard(activity);
        assertTrue(imm.isSoftInputVisible());

        MnSoftKeyboard.hideSoftKeyboard(activity);
        assertFalse(imm.isSoftInputVisible());

        // Hiding while the keyboard is already hidden keeps it hidden.
        edit.requestFocus();
        shadowOf(activity).setCurrentFocus(edit);
        MnSoftKeyboard.hideSoftKeyboard(activity);
        assertFalse(imm.isSoftInputVisible());
    }

    @Test
    public void noFocusedViewDoesNothing() {
        // No setCurrentFocus call is made here, so the activity reports no focused view and the
        // keyboard stays hidden.
        MnSoftKeyboard.showSoftKeyboard(activity);
        assertFalse(imm.isSoftInputVisible());
    }
}

/*
 * Shows or hides the on-screen keyboard for the view that currently has focus in the given
 * activity, through the input method service; both methods do nothing when no view has focus.
 */
package mn.com.ipj_mnctools.softkeyboard;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class MnSoftKeyboard {
	
	public static final String TAG = "softkeyboard";

	/**
	 * Softkeyboard харуулах
	 */
	
	public static void showSoftKeyboard(Activity mActivity) {
		View view = mActivity.getCurrentFocus();
		if (view != null) {
			Log.d(TAG, "view is not null");
			InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(
					Activity.INPUT_METHOD_SERVICE);
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}
	
	
	
	/**
	 * Softkeyboard нуух
	 */
	
	public static void hideSoftKeyboard(Activity mActivity){
		View view = mActivity.getCurrentFocus();
		if (view != null) {
			Log.d(TAG, "view is not null");
			InputMethodManager imm = (InputMethodManager) mActivity
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			// Clearing focus after hiding means a later showSoftKeyboard finds no focused view and
			// does nothing until some view takes focus again.
			view.clearFocus();
		}
	}
	

}

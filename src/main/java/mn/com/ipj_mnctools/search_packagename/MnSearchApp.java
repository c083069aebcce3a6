package mn.com.ipj_mnctools.search_packagename;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public class MnSearchApp {

	/**
	 * Аппын багц нэрээр хайна - + app байгаа бол - false app байхгүй бол
	 */
	public static String search_AppPackage(Context mViewContext,
			String package_name) {

		// Returns either the given package name or the literal string "false", so callers must
		// compare against "false" rather than check for null.
		String result = "false";

		PackageManager pm = mViewContext.getPackageManager();

		try {

			// Throws NameNotFoundException when the package is not installed, and the catch turns
			// that into "false".
			pm.getPackageInfo(package_name, PackageManager.GET_ACTIVITIES);
			result = package_name;

		} catch (Exception ex) {
			result = "false";
		}

		return result;

	}

	// Олон аппс хайна
	/**
	 * Аппын багц нэрээр хайна - + app-ыг сонгоно - false app байхгүй бол
	 */
	public static ArrayList<String> search_AppPackages(
			Context mViewContext, String package_names[]) {

		ArrayList<String> result = new ArrayList<String>();

		PackageManager pm = mViewContext.getPackageManager();

		for (String str : package_names) {

			try {
				pm.getPackageInfo(str,
						PackageManager.GET_ACTIVITIES);
				result.add(str);
			} catch (Exception e) {
				// Adds "false" in place of the missing package so indexes still match the input.
				// For example, {"a","b"} with only b installed gives ["false","b"].
				result.add("false");

			}

		}

		return result;
	}
	
	
	

}

/*
 * Wraps one SharedPreferences file in static fields, so any code in the process can read and write
 * it without a Context. getPreference must be called first, and only the first call picks the
 * file; later calls with another name are ignored. Each put or remove commits at once and does
 * nothing if the fields are not set, while every getter reads MN_PREF directly and so needs it
 * set.
 */
package mn.com.ipj_mnctools.preference;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import mn.com.ipj_mnctools.log.MnLog;

// ========================================================================
//	use
// 사용법 : 초기화 - 전체 MainActivity 에서 호출(MnPreference.getPreference(context, filename))
// 	- 각 액티비티에서 사용을 위해서 사용 값들 초기화 해줌.
//
// ========================================================================

public class MnPreference {

	// ========================================================================
//	define value
	public static final String TAG = "MnPreference";

	// context setting.
    public static SharedPreferences MN_PREF = null;
    public static SharedPreferences.Editor MN_EDITOR = null;


    // ========================================================================
//	method area

    public static void getPreference(Context context, String filename) {

        if (MN_PREF == null && MN_EDITOR == null) {

            // MODE_PRIVATE keeps the file readable only by this app.
            MN_PREF = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
            MN_EDITOR = MN_PREF.edit();

        } else {

            MnLog.d(TAG, "MN_SETTING, MN_EDITOR is not null");
        }
    }

    // ========================================================================
//	method area

    /** preperence에 값을 넣어주는 함수 */
    public static void putString(String key, String value) {

        if (MN_EDITOR != null) {

            MN_EDITOR.putString(key, value);
            // commit writes synchronously on the calling thread, and its success result is
            // ignored; the other setters behave the same way.
            MN_EDITOR.commit();

        } else {

            MnLog.d(TAG, "MN_EDITOR is null");
        }

    }

    public static void putBoolean(String key, boolean value) {

        if (MN_EDITOR != null) {

            MN_EDITOR.putBoolean(key, value);
            MN_EDITOR.commit();

        } else {

            MnLog.d(TAG, "MN_EDITOR is null");
        }

    }

    public static void putFloat(String key, float value) {

        if (MN_EDITOR != null) {

            MN_EDITOR.putFloat(key, value);
            MN_EDITOR.commit();

        } else {

            MnLog.d(TAG, "MN_EDITOR is null");
        }

    }

    public static void putInt(String key, int value) {

        if (MN_EDITOR != null) {

            MN_EDITOR.putInt(key, value);
            MN_EDITOR.commit();

        } else {

            MnLog.d(TAG, "MN_EDITOR is null");
        }

    }

    public static void putLong(String key, long value) {

        if (MN_EDITOR != null) {

            MN_EDITOR.putLong(key, value);
            MN_EDITOR.commit();

        } else {

            MnLog.d(TAG, "MN_EDITOR is null");
        }

    }

    /**
     * ArrayList를 sharedpreference에 넣기
     */
    public static void putStringSet(String key, ArrayList<String> valueLst) {

        if (MN_EDITOR != null) {

            // Converting to a HashSet drops duplicates and order: the list [b, a, b] is stored as
            // a set of a and b.
            Set<String> set = new HashSet<String>();
            set.addAll(valueLst);

            MN_EDITOR.putStringSet(key, set);
            MN_EDITOR.commit();

        } else {

            MnLog.d(TAG, "MN_EDITOR is null");
        }

    }

    /* preference에서 값을 받아오는 함수 */
    public static String getString(String key) {

        // A missing key yields a default (an empty string here, and false, 0.0f, 0 and 0 in the
        // getters below), so a stored value equal to the default cannot be told apart from an
        // absent key.
        return MN_PREF.getString(key, "");
    }

    public static boolean getBoolean(String key) {

        return MN_PREF.getBoolean(key, false);
    }

    public static float getFloat(String key) {

        return MN_PREF.getFloat(key, 0.0f);
    }

    public static int getInt(String key) {

        return MN_PREF.getInt(key, 0);
    }

    public static long getLong(String key) {

        return MN_PREF.getLong(key, 0l);
    }

    public static ArrayList<String> getStringSet(String key) {

        // A missing key returns null rather than an empty list, and the list built from the set
        // has no guaranteed order.
        Set<String> set = MN_PREF.getStringSet(key, null);

        if (set == null) {

            return null;

        } else {

            return new ArrayList<String>(set);
        }

    }

    /**
     * 선택한 키를 가지는 프리퍼런스를 삭제한다.
     *
     * @param key
     */
    public static void clearSelectPreference(final String key) {

        if (MN_EDITOR != null) {

            // Removing a key that is absent leaves the file unchanged.
            MN_EDITOR.remove(key);
            MN_EDITOR.commit();

        } else {

            MnLog.d(TAG, "MN_EDITOR is null");
        }

    }

    /**
     * preference에 값을 모두 삭제시키는 함수
     */
    public static void clearAllPreference() {

        if (MN_EDITOR != null) {

            // Clears every key of this one file; the static fields stay set, so later writes still
            // work.
            MN_EDITOR.clear();
            MN_EDITOR.commit();
        } else {

            MnLog.d(TAG, "MN_EDITOR is null");
        }

    }

}

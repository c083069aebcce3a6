package mn.com.ipj_mnctools.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

// ========================================================================
//	use
// 사용법 : setLog(context); // 처음에 초기화 할 때
// 설명 : build.gradle -> buiidTypes -> debug { debuggable true like this.. }
//		dubuggable 값을 읽어서 debug_state를 판단해서 true, flase 설정.
// ========================================================================

public class MnLog {

    /**
     * Stays false until setLog runs, so every call below prints nothing before then.
     */
    public static boolean isDebug = false;

    /**
     * 앱의 debuggable 값을 읽어 로그 출력 여부를 설정함.
     */
    public static void setLog(Context context) {

        final PackageManager pm = context.getPackageManager();

        try {
            ApplicationInfo appinfo = pm.getApplicationInfo(context.getPackageName(), 0);
            // Follows the debuggable flag of the installed app, so builds without it stay silent.
            isDebug = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure isDebug keeps whatever value it already had.
            return;
        } finally {
            // Runs on both paths, but prints only when isDebug is true.
            MnLog.d("MnLog", "debud_state : " + isDebug);
        }

    }

    /**
     * Log Error type
     */
    public static final void e(String tag, String message) {
        if (isDebug) {
            Log.e(tag, message);
        }
    }

    /**
     * Log Warring type
     */
    public static final void w(String tag, String message) {
        if (isDebug) {
            Log.w(tag, message);
        }
    }

    /**
     * Log Infomation type
     */
    public static final void i(String tag, String message) {

        if (isDebug) {
            Log.i(tag, message);
        }
    }

    /**
     * Log Debug type
     */
    public static final void d(String tag, String message) {
        if (isDebug) {
            Log.d(tag, message);
        }
    }

    /**
     * Log Verbose type
     */
    public static final void v(String tag, String message) {
        if (isDebug) {
            Log.v(tag, message);
        }
    }

}

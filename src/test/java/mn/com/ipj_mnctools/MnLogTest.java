/*
 * Checks that MnLog's static isDebug switch follows the app's debuggable flag and gates all five
 * log levels. ShadowLog collects output by tag. Because the switch is shared static state, each
 * test sets the flag or isDebug itself before logging.
 */
package mn.com.ipj_mnctools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mn.com.ipj_mnctools.log.MnLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MnLogTest {

    @Test
    public void setLogFollowsDebuggableFlag() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;

        // Setting FLAG_DEBUGGABLE on the package's mutable ApplicationInfo makes setLog turn
        // isDebug on and write one entry under tag "MnLog".
        info.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        MnLog.setLog(app);
        assertTrue(MnLog.isDebug);
        assertEquals("debud_state : true", ShadowLog.getLogsForTag("MnLog").get(0).msg);

        info.flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        MnLog.setLog(app);
        assertFalse(MnLog.isDebug);
        // The count stays at one: turning debugging off adds no further "MnLog" entry.
        assertEquals(1, ShadowLog.getLogsForTag("MnLog").size());
    }

    @Test
    public void printsOnlyWhileOn() {
        MnLog.isDebug = true;
        logAll();
        // The order matches logAll's calls, from error down to verbose.
        assertEquals(Arrays.asList(Log.ERROR, Log.WARN, Log.INFO, Log.DEBUG, Log.VERBOSE), levels());

        // Clearing first makes the second pass count only its own output.
        ShadowLog.clear();
        MnLog.isDebug = false;
        logAll();
        assertTrue(levels().isEmpty());
    }

    private static void logAll() {
        MnLog.e("T", "e");
        MnLog.w("T", "w");
        MnLog.i("T", "i");
        MnLog.d("T", "d");
        MnLog.v("T", "v");
    }

    /**
     * Collects the priority of each entry logged under tag "T", in emission order.
     */
    private static List<Integer> levels() {
        List<Integer> levels = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("T")) {
            levels.add(item.type);
        }
        return levels;
    }
}

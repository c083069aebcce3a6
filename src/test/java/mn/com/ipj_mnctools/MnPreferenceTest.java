/*
 * Tests MnPreference, a static wrapper around one SharedPreferences (MN_PREF) and its editor
 * (MN_EDITOR) that getPreference must open before any put or get. setUp nulls both fields so each
 * test starts with nothing opened, because the static state would otherwise carry over between
 * tests. Each put is read back straight away through the same statics.
 */
package mn.com.ipj_mnctools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import mn.com.ipj_mnctools.preference.MnPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MnPreferenceTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MnPreference.MN_PREF = null;
        MnPreference.MN_EDITOR = null;
    }

    @Test
    public void putValuesReadBack() {
        MnPreference.getPreference(app, "mn");
        MnPreference.putString("s", "text");
        MnPreference.putBoolean("b", true);
        MnPreference.putFloat("f", 1.5f);
        MnPreference.putInt("i", 7);
        MnPreference.putLong("l", 8L);
        // A list with a duplicate "a" is stored as a set, so reading it back gives {"a","b"}; the
        // comparison uses HashSets because order is not kept.
        MnPreference.putStringSet("set", new ArrayList<>(Arrays.asList("a", "b", "a")));

        assertEquals("text", MnPreference.getString("s"));
        assertTrue(MnPreference.getBoolean("b"));
        assertEquals(1.5f, MnPreference.getFloat("f"), 0f);
        assertEquals(7, MnPreference.getInt("i"));
        assertEquals(8L, MnPreference.getLong("l"));
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), new HashSet<>(MnPreference.getStringSet("set")));
    }

    @Test
    public void missingKeysGiveDefaults() {
        MnPreference.getPreference(app, "mn");

        // Missing keys give an empty string, false, and zero for numbers, but null for a string
        // set.
        assertEquals("", MnPreference.getString("none"));
        assertFalse(MnPreference.getBoolean("none"));
        assertEquals(0f, MnPreference.getFloat("none"), 0f);
        assertEquals(0, MnPreference.getInt("none"));
        assertEquals(0L, MnPreference.getLong("none"));
        assertNull(MnPreference.getStringSet("none"));
    }

    @Test
    public void clearSelectAndClearAll() {
        MnPreference.getPreference(app, "mn");
        MnPreference.putString("a", "1");
        MnPreference.putString("b", "2");

        // Removing "a" leaves "b" in place; clearAllPreference then removes the rest.
        MnPreference.clearSelectPreference("a");
        assertEquals("", MnPreference.getString("a"));
        assertEquals("2", MnPreference.getString("b"));

        MnPreference.clearAllPreference();
        assertEquals("", MnPreference.getString("b"));
    }

    @Test
    public void writesBeforeGetPreferenceDropAndFirstFileStays() {
        // This write happens before any file is opened, so nothing holds the value afterwards.
        MnPreference.putString("early", "lost");
        MnPreference.getPreference(app, "mn");
        // A second getPreference with another name does not replace the first file: MN_PREF stays
        // the "mn" instance.
        MnPreference.getPreference(app, "other");

        assertSame(app.getSharedPreferences("mn", Context.MODE_PRIVATE), MnPreference.MN_PREF);
        assertEquals("", MnPreference.getString("early"));
    }
}

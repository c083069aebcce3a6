/*
 * Checks MnSearchApp lookups against one package registered in Robolectric's package manager. A
 * package that is found is returned by its name, and a missing one comes back as the string
 * "false".
 */
package mn.com.ipj_mnctools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import java.util.Arrays;

import mn.com.ipj_mnctools.search_packagename.MnSearchApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MnSearchAppTest {

    private static final String INSTALLED = "com.example.installed";
    private static final String MISSING = "com.example.missing";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = INSTALLED;
        // Only INSTALLED is known to the shadow package manager; MISSING never is.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void searchOnePackage() {
        assertEquals(INSTALLED, MnSearchApp.search_AppPackage(app, INSTALLED));
        assertEquals("false", MnSearchApp.search_AppPackage(app, MISSING));
    }

    @Test
    public void searchPackagesKeepsIndexes() {
        // The list result keeps the input order with one entry per requested name: here the
        // missing name comes first, then the installed one.
        assertEquals(Arrays.asList("false", INSTALLED),
                MnSearchApp.search_AppPackages(app, new String[]{MISSING, INSTALLED}));
    }
}

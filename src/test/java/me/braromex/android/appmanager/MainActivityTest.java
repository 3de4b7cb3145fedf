/*
 * Robolectric tests that install three fake packages into the shadow package manager, start
 * MainActivity, wait for its list to load, and then check the list rows, the all/third-party
 * toggle, the search filter and copying a package name on row tap. Each test calls launch first
 * because the shown list and adapter are only meaningful after loading finishes. The shown and row
 * helpers map package names to positions in the currently filtered list.
 */
package me.braromex.android.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.main.model.AppInfo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void installApps() {
        // The three packages cover the cases the activity must tell apart: a system app with a
        // launcher, a third-party app with a launcher, and a third-party app with no launcher
        // activity at all.
        install("com.sys.clock", "Clock", ApplicationInfo.FLAG_SYSTEM, "com.sys.clock.Main");
        install("org.demo.writer", "Notes", 0, "org.demo.writer.Home");
        install("org.demo.helper", "Helper Service", 0, null);
    }

    /**
     * Registers the package, and only when a launcher class is given adds that activity with a
     * MAIN/LAUNCHER filter, which is what getLaunchIntentForPackage resolves; passing null leaves
     * the package with no launch intent.
     */
    private void install(String pkg, String label, int flags, String launcher) {
        ShadowPackageManager spm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // loadLabel returns nonLocalizedLabel when it is set, so the list shows these plain
        // strings without any resources.
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        spm.installPackage(info);
        if (launcher != null) {
            ComponentName component = new ComponentName(pkg, launcher);
            spm.addActivityIfNotPresent(component);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            spm.addIntentFilterForActivity(component, filter);
        }
    }

    /** Starts MainActivity, then waits for AppLoader's worker and runs what it posts. */
    private void launch() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls up to 1000 times with 10 ms sleeps, about 10 seconds, idling the main looper each
        // time so that posted results run; the loop stops as soon as loadingText is no longer
        // visible and leaves a timeout to the test's own assertions.
        for (int i = 0; i < 1000 && activity.loadingText.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private List<String> shown() {
        List<String> names = new ArrayList<>();
        for (AppInfo app : activity.shownApps) {
            names.add(app.packageName);
        }
        return names;
    }

    private View row(String pkg, View convertView) {
        // indexOf gives -1 when pkg is not in the current list, so callers must pick a package
        // that passes the current filter.
        return activity.adapter.getView(shown().indexOf(pkg), convertView, activity.listView);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void loadsEveryInstalledAppIntoTheList() throws InterruptedException {
        launch();
        int installed = activity.getPackageManager().getInstalledPackages(0).size();

        assertEquals(View.GONE, activity.loadingText.getVisibility());
        assertEquals(View.VISIBLE, activity.listView.getVisibility());
        assertTrue(activity.searchEdit.isEnabled());
        // Besides the three packages installed above, the shadow package manager reports at least
        // one more, and the adapter must count every one of them.
        assertTrue(installed >= 4);
        assertEquals(installed, activity.listView.getAdapter().getCount());
        View clock = row("com.sys.clock", null);
        assertEquals("Clock", text(clock, R.id.appNmae));
        // Row texts carry fixed Chinese prefixes in front of the package name and the launcher
        // class name.
        assertEquals("包名：com.sys.clock", text(clock, R.id.packageName));
        assertEquals("启动类名：com.sys.clock.Main", text(clock, R.id.launcherName));
    }

    @Test
    public void switchesBetweenAllAndThirdPartyAppsKeepingTheSearch() throws InterruptedException {
        launch();
        int all = activity.shownApps.size();

        activity.dsfAppButton.performClick();
        assertFalse(activity.allAppButton.isChecked());
        assertTrue(shown().contains("org.demo.writer"));
        assertTrue(shown().contains("org.demo.helper"));
        assertFalse(shown().contains("com.sys.clock"));
        assertEquals(activity.dsfApps.size(), shown().size());
        // The helper package has no launcher activity, so its launcherName is empty rather than
        // null.
        assertEquals("", activity.shownApps.get(shown().indexOf("org.demo.helper")).launcherName);

        // The query stays applied across the toggle: "clock" matches no third-party app, and
        // switching back to all apps shows only the system clock under the same query.
        activity.searchEdit.setText("clock");
        assertEquals(0, shown().size());
        activity.allAppButton.performClick();
        assertFalse(activity.dsfAppButton.isChecked());
        assertEquals(List.of("com.sys.clock"), shown());

        activity.searchEdit.setText("");
        assertEquals(all, shown().size());
    }

    @Test
    public void searchFiltersByLabelOrPackageIgnoringCase() throws InterruptedException {
        launch();
        int all = activity.shownApps.size();

        activity.searchEdit.setText("NOTES");
        assertEquals(List.of("org.demo.writer"), shown());
        activity.searchEdit.setText("Demo.Helper");
        assertEquals(List.of("org.demo.helper"), shown());
        // Whitespace-only input counts as no filter, so the full list comes back.
        activity.searchEdit.setText("   ");
        assertEquals(all, shown().size());
        activity.searchEdit.setText("zzz");
        assertEquals(0, activity.adapter.getCount());

        activity.dsfAppButton.performClick();
        activity.searchEdit.setText("CLOCK");
        assertEquals(0, shown().size());
        // This relies on every third-party package having an "o" in its label or package name, as
        // org.demo.writer and org.demo.helper do.
        activity.searchEdit.setText("o");
        assertEquals(activity.dsfApps.size(), shown().size());
    }

    @Test
    public void tappingARowCopiesItsPackageName() throws InterruptedException {
        launch();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        View row = row("org.demo.writer", null);
        assertEquals("启动类名：org.demo.writer.Home", text(row, R.id.launcherName));
        row.performClick();
        assertEquals("org.demo.writer", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("包名已复制到剪切板", ShadowToast.getTextOfLatestToast());

        // Passing the previous row as convertView checks that a recycled view is rebound: the
        // launcher text is cleared, and a click copies the new package rather than the old one.
        View recycled = row("org.demo.helper", row);
        assertEquals("", text(recycled, R.id.launcherName));
        recycled.performClick();
        assertEquals("org.demo.helper", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}

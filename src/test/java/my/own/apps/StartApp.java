package my.own.apps;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The app's host here: installs a few apps into Robolectric's package manager, starts
 * MyAppsActivity, and prints the rows it shows and its toast. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {

    /** Installs an app with a launcher activity and an APK of the given size and age. */
    static void install(String pkg, String label, int kilobytes, int daysOld, boolean system) throws IOException {
        File apk = File.createTempFile(pkg, ".apk");
        apk.deleteOnExit();
        Files.write(apk.toPath(), new byte[kilobytes * 1024]);
        apk.setLastModified(System.currentTimeMillis() - daysOld * 86_400_000L);
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
    }

    /** Three user apps and one system app. */
    static void installApps() throws IOException {
        install("com.example.notes", "Notes", 300, 2, false);
        install("org.sample.camera", "camera", 2048, 30, false);
        install("net.demo.weather", "Weather", 40, 10, false);
        install("android.system.clock", "System Clock", 500, 100, true);
    }

    /** Starts MyAppsActivity and waits until its list is in. */
    static MyAppsActivity launch() throws InterruptedException {
        MyAppsActivity activity = Robolectric.buildActivity(MyAppsActivity.class).setup().get();
        waitForNewAdapter(activity, null);
        return activity;
    }

    /** Runs the main looper until the list gets an adapter other than the given one. */
    static RecyclerView waitForNewAdapter(MyAppsActivity activity, RecyclerView.Adapter<?> old)
            throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < 500 && (list.getAdapter() == old || list.isLayoutRequested()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return list;
    }

    @Test
    public void start() throws Exception {
        installApps();
        RecyclerView list = launch().findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(((TextView) row.findViewById(R.id.textView1)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.textView2)).getText().toString().replace('\n', ' '));
        }
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }
}

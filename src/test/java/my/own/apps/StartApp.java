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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The app's host here: installs a few apps into Robolectric's package manager, starts
 * MyAppsActivity, and prints the rows it shows and its toast. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Installs an app with an APK of the given size and age, and a launcher activity if asked. */
    static void install(String pkg, String label, int kilobytes, int daysOld, boolean system, boolean launcher)
            throws IOException {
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
        if (!launcher) {
            return;
        }
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /** Three user apps, Weather without a launcher activity, and one system app. */
    static void installApps() throws IOException {
        install("com.example.notes", "Notes", 300, 2, false, true);
        install("org.sample.camera", "camera", 2048, 30, false, true);
        install("net.demo.weather", "Weather", 4000, 10, false, false);
        install("android.system.clock", "System Clock", 500, 100, true, true);
    }

    /** Starts MyAppsActivity and waits until its list is in. */
    static ActivityController<MyAppsActivity> launch() throws InterruptedException {
        ActivityController<MyAppsActivity> controller = Robolectric.buildActivity(MyAppsActivity.class).setup();
        waitForNewAdapter(controller.get(), null);
        return controller;
    }

    /** Runs the main looper, while the app's worker threads go on, until done or five seconds pass. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Waits until the list has an adapter other than the given one, laid out. */
    static void waitForNewAdapter(MyAppsActivity activity, RecyclerView.Adapter<?> old) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter() != old && !list.isLayoutRequested());
    }

    @Test
    public void start() throws Exception {
        installApps();
        RecyclerView list = launch().get().findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(((TextView) row.findViewById(R.id.textView1)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.textView2)).getText().toString().replace('\n', ' '));
        }
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }
}

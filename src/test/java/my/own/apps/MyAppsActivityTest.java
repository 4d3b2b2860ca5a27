/*
 * Robolectric tests of the main MyAppsActivity screen over the fixture apps that installApps sets
 * up, checked through the list's child views and the intents and toasts the activity leaves. names
 * reads the attached rows in order, row finds one app's row by name, pick opens its long-press
 * menu and clicks an entry, and select clicks a menu item and waits until a new adapter replaces
 * the old one. The tests cover listing, sorting, export with its permission request, storage
 * figures, uninstall and launch, the long-press actions and the file size helper.
 */
package my.own.apps;

import static my.own.apps.StartApp.idleUntil;
import static my.own.apps.StartApp.installApps;
import static my.own.apps.StartApp.launch;
import static my.own.apps.StartApp.waitForNewAdapter;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyAppsActivityTest {
    private static final String NOTES_LINK = "https://play.google.com/store/apps/details?id=com.example.notes";

    @Before
    public void setUp() throws Exception {
        installApps();
    }

    /**
     * Only the child views that are attached are read, so the result follows the screen order and
     * holds just the rows that are laid out; the four fixture apps all fit.
     */
    static List<String> names(MyAppsActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.textView1)).getText().toString());
        }
        return names;
    }

    static View row(MyAppsActivity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The index from names matches the child index because both count over the same attached
        // children.
        return list.getChildAt(names(activity).indexOf(name));
    }

    /** Long-presses the app's card and picks an entry of its menu. */
    static void pick(MyAppsActivity activity, String name, String entry) {
        row(activity, name).findViewById(R.id.card_view).performLongClick();
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Idling lets the dialog's list lay out its rows; without it the loop below could find no
        // children and report the entry as not offered.
        shadowOf(Looper.getMainLooper()).idle();
        // The menu dialog uses its own support-library RecyclerView, not the androidx one used by
        // the app list.
        android.support.v7.widget.RecyclerView items = menu.getRecyclerView();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i).findViewById(com.afollestad.materialdialogs.R.id.md_title))
                    .getText().toString().equals(entry)) {
                items.getChildAt(i).performClick();
                return;
            }
        }
        // Fails the test when no row title matches the entry text exactly.
        throw new AssertionError(entry + " not offered");
    }

    static void select(MyAppsActivity activity, int item) throws InterruptedException {
        // The current adapter is captured before the click, because the wait below ends only once
        // the activity has set a different one.
        RecyclerView.Adapter<?> old = ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        shadowOf(activity).clickMenuItem(item);
        waitForNewAdapter(activity, old);
    }

    @Test
    public void listsUserInstalledAppsWithoutSystemApps() throws Exception {
        MyAppsActivity activity = launch().get();
        List<String> names = names(activity);
        names.sort(String.CASE_INSENSITIVE_ORDER);
        // Sorted here case-insensitively, so the check does not depend on the activity's load
        // order; the system apps are absent.
        assertEquals(Arrays.asList("camera", "My Apps", "Notes", "Weather"), names);
        assertTrue(((TextView) row(activity, "Notes").findViewById(R.id.textView2)).getText().toString()
                .startsWith("300 KB\n"));
        assertEquals("Total number of user installed apps is 4", ShadowToast.getTextOfLatestToast());
        // The loading dialog is closed once the list is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    @Test
    public void sortsByNameDateAndSizeAndKeepsTheOrderOnReload() throws Exception {
        ActivityController<MyAppsActivity> controller = launch();
        MyAppsActivity activity = controller.get();
        // alo sorts by name ignoring case, so camera comes before My Apps.
        select(activity, R.id.alo);
        assertEquals(Arrays.asList("camera", "My Apps", "Notes", "Weather"), names(activity));
        select(activity, R.id.dat);
        assertEquals(Arrays.asList("My Apps", "Notes", "Weather", "camera"), names(activity));
        select(activity, R.id.siz);
        assertEquals(Arrays.asList("Weather", "camera", "My Apps", "Notes"), names(activity));

        // Clicking uninstall on Notes and then pausing and resuming makes the activity reload the
        // list; the check below shows the reload keeps the size order instead of going back to the
        // default one.
        RecyclerView.Adapter<?> old = ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        row(activity, "Notes").findViewById(R.id.imageView2).performClick();
        controller.pause().resume();
        waitForNewAdapter(activity, old);
        assertEquals(Arrays.asList("Weather", "camera", "My Apps", "Notes"), names(activity));
    }

    @Test
    public void aSortPickedWhileLoadingWaitsForTheListAndLeavesTheShownRowsAsTheyAre() throws Exception {
        // setup() is used instead of launch, so the sort is clicked while the list is still
        // loading.
        MyAppsActivity activity = Robolectric.buildActivity(MyAppsActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.alo);
        // Waits until two toasts have shown; the following wait then accepts any adapter, since
        // none was set before.
        idleUntil(() -> ShadowToast.shownToastCount() == 2);
        waitForNewAdapter(activity, null);
        assertEquals(Arrays.asList("camera", "My Apps", "Notes", "Weather"), names(activity));

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        RecyclerAdapter shown = (RecyclerAdapter) list.getAdapter();
        // After a new sort is picked, the adapter that was shown is rebound row by row and must
        // still give the name order, so sorting builds a new adapter instead of reordering the old
        // one's rows.
        select(activity, R.id.siz);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < shown.getItemCount(); i++) {
            RecyclerAdapter.ViewHolder holder = shown.onCreateViewHolder(list, 0);
            shown.onBindViewHolder(holder, i);
            rows.add(holder.appname.getText().toString());
        }
        assertEquals(Arrays.asList("camera", "My Apps", "Notes", "Weather"), rows);
    }

    @Test
    public void exportsTheListToTheDownloadsFolderOnceWritingIsAllowed() throws Exception {
        MyAppsActivity activity = launch().get();
        File downloads = new File(Constants.DOWNLOADSFOLDERPATH);
        // The downloads folder must exist for the export to succeed; the failure test removes it
        // to get the other path.
        downloads.mkdirs();
        shadowOf(activity).clickMenuItem(R.id.export_apps);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The granted result is delivered by hand, as the system would after the user allowed the
        // request.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("File saved"));

        File export = new File(downloads, "MyApps_export.txt");
        assertEquals("File saved in: " + export.getPath(), ShadowToast.getTextOfLatestToast());
        List<String> lines = Files.readAllLines(export.toPath());
        assertEquals(4, lines.size());
        int notes = names(activity).indexOf("Notes");
        // Lines are numbered from 1 in the order shown: if Notes is at index 2, its line reads 3.
        // Notes: followed by its store link.
        assertEquals((notes + 1) + ". Notes: " + NOTES_LINK, lines.get(notes));
        // After saving, the activity opens the system downloads view.
        assertEquals("android.intent.action.VIEW_DOWNLOADS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void exportFailsWhenWritingIsDeniedOrTheFolderIsMissing() throws Exception {
        MyAppsActivity activity = launch().get();
        shadowOf(activity).clickMenuItem(R.id.export_apps);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // A denied result gives the permission toast and writes nothing.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Export has failed as no permissions to write to external storage",
                ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File downloads = new File(Constants.DOWNLOADSFOLDERPATH);
        new File(downloads, "MyApps_export.txt").delete();
        // With permission held but the folder gone, the second export runs and must fail without
        // creating the folder again.
        downloads.delete();
        shadowOf(activity).clickMenuItem(R.id.export_apps);
        idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("Failed"));
        assertEquals("Failed to export apps list", ShadowToast.getTextOfLatestToast());
        assertFalse(downloads.exists());
    }

    @Test
    public void showsStorageUse() throws Exception {
        MyAppsActivity activity = launch().get();
        // The data directory reports 1000 blocks with 250 available; with the shadow's 4096-byte
        // blocks that is 4,096,000 bytes, shown as 3.9 MB, and 1,024,000 free bytes, shown as
        // 1,000 KB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 300, 250);
        shadowOf(activity).clickMenuItem(R.id.memory_usage_apps);
        View stats = ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView();
        SeekBar bar = stats.findViewById(R.id.seekbar);
        assertFalse(bar.isEnabled());
        // Used share is (1000 - 250) / 1000 = 75 percent, shown on a seek bar that is disabled so
        // the user cannot drag it.
        assertEquals(75, bar.getProgress());
        assertEquals("Total: 3.9 MB", ((TextView) stats.findViewById(R.id.total_size_seek)).getText().toString());
        assertEquals(" You are using about 75% of 3.9 MB\n Remaining Free Space: 1,000 KB",
                ((TextView) stats.findViewById(R.id.total_size_text)).getText().toString());
    }

    @Test
    public void uninstallOpensTheSystemScreenAndReloadsOnReturn() throws Exception {
        ActivityController<MyAppsActivity> controller = launch();
        MyAppsActivity activity = controller.get();
        row(activity, "Notes").findViewById(R.id.imageView2).performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.notes", uninstall.getDataString());

        // Deleting the package from the shadow package manager simulates the user confirming the
        // uninstall before returning.
        shadowOf(activity.getPackageManager()).deletePackage("com.example.notes");
        RecyclerView.Adapter<?> old = ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        controller.pause().resume();
        waitForNewAdapter(activity, old);
        assertEquals(3, names(activity).size());
        assertFalse(names(activity).contains("Notes"));
    }

    @Test
    public void refusesToUninstallItself() throws Exception {
        MyAppsActivity activity = launch().get();
        row(activity, "My Apps").findViewById(R.id.imageView2).performClick();
        // The own package gets no delete intent, only a toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Cannot uninstall this app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void launchesAnAppFromItsCardAndNothingWithoutALaunchIntent() throws Exception {
        MyAppsActivity activity = launch().get();
        row(activity, "Notes").findViewById(R.id.card_view).performClick();
        assertEquals("com.example.notes.Main", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        row(activity, "Weather").findViewById(R.id.card_view).performClick();
        // Weather has no launch intent, so tapping its card starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void longPressMenuLaunchesDescribesShowsInfoAndOpensTheQrCode() throws Exception {
        MyAppsActivity activity = launch().get();
        pick(activity, "Notes", "Launch");
        assertEquals("com.example.notes.Main", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        pick(activity, "Notes", "View Description");
        assertEquals("market://details?id=com.example.notes", shadowOf(activity).getNextStartedActivity().getDataString());
        pick(activity, "Notes", "App Info");
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", info.getAction());
        assertEquals("package:com.example.notes", info.getDataString());
        pick(activity, "Notes", "Share App Download link");
        Intent qr = shadowOf(activity).getNextStartedActivity();
        assertEquals(QRActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("Notes", qr.getStringExtra("APPNAME"));
        assertEquals("com.example.notes", qr.getStringExtra("PACKAGENAME"));
    }

    @Test
    public void longPressMenuToastsWithoutAStoreOrAppInfoScreen() throws Exception {
        MyAppsActivity activity = launch().get();
        // checkActivities makes starting an activity that nothing resolves fail, which drives both
        // handlers into their toast fallbacks.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        pick(activity, "Notes", "View Description");
        assertEquals("Google Play Store not installed on this device", ShadowToast.getTextOfLatestToast());
        pick(activity, "Notes", "App Info");
        assertEquals("Cannot find app info", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upButtonClosesTheScreen() throws Exception {
        MyAppsActivity activity = launch().get();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void readableFileSizeUsesBytesKilobytesMegabytesAndGigabytes() {
        assertEquals("0 B", Constants.readableFileSize(0));
        assertEquals("512 B", Constants.readableFileSize(512));
        assertEquals("1.5 KB", Constants.readableFileSize(1536));
        assertEquals("2 MB", Constants.readableFileSize(2L << 20));
        assertEquals("3 GB", Constants.readableFileSize(3L << 30));
        // 2L << 40 is 2048 GB: the unit index is capped at GB, so sizes past it keep counting in
        // gigabytes with a grouping comma.
        assertEquals("2,048 GB", Constants.readableFileSize(2L << 40));
    }
}

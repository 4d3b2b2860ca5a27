/*
 * Shows the phone's user-installed apps in a RecyclerView and adds a sort, export, storage-usage,
 * donation and privacy menu. Loading, sorting and exporting run in turn on one static worker
 * thread. Each task swaps in a new res list, then messages a handler that runs on the main thread,
 * dismisses the dialog in pd and either rebuilds the adapter or reports the export. The sort mode,
 * the uninstall flag, res and pd are shared across these paths. A Play Billing purchase, once
 * acknowledged, is stored as a SharedPreferences flag that hides the ad banner and picks the paid
 * menu; ads load only after the consent manager allows them.
 */
package my.own.apps;

import android.Manifest;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.codechimp.apprater.AppRater;

/**
 * Activity that displays a list of the user installed applications on the phone.
 */
public class MyAppsActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    /**
     * Log tag, used only for consent errors gathered in onCreate.
     */
    private static final String TAG = "my.own.apps";
    public static final String TEST_DEVICE_HASHED_ID = "ABCDEF012345";

    /**
     * The one in-app product offered by the donate dialog; handleItemAlreadyPurchased also
     * compares a purchase's first SKU against it.
     */
    static final String ITEM_SKU = "my.own.apps.donateclick";
    /**
     * Obtained in setUpBillingClient with this activity as its purchases listener; the donate flow
     * runs only while isReady() is true.
     */
    private BillingClient billingClient;
    /**
     * Set in setUpBillingClient to a consume callback whose body only reads the response code.
     */
    private ConsumeResponseListener listener;
    /**
     * Preferences file named by R.string.pref_key, opened in onCreate; its PURCHASED flag chooses
     * the menu, the banner's visibility and whether purchases are queried when billing connects.
     */
    private SharedPreferences sp;
    /**
     * Gets a brand-new adapter from setAdapter after every load or sort, not an in-place update.
     */
    private RecyclerView list;

    /**
     * This list is filled on a worker thread by get_list_apps and replaced by a sorted copy by the
     * sort menu items, so an adapter's list never changes. Each time, the handlers rebuild the
     * adapter from it on the main thread.
     */
    private ArrayList<AppInfo> res;

    /**
     * Loading, sorting and exporting the list run one at a time on this thread, so a sort or an
     * export picked while the list loads waits for it.
     */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    /**
     * Set when the user uninstalls an app, so that the list of apps is refreshed in onResume.
     * Otherwise returning to the activity does not refresh the list.
     */
    public static boolean flag_uninstall = false;

    /**
     * 0 keeps the package manager's order, 1 sorts by name, 2 by newest modification time, 3 by
     * largest size. It is static, so get_list_apps reapplies the last chosen order on every reload
     * while the process lives, and resets any other value to 0.
     */
    private static int flag_sort_mode = 0;

    /**
     * The handler calls method to set the adapter responsible for showing the main list of apps on phone
     */
    private Handler handler = new Handler() {
        // Built by a field initializer while the activity is constructed, so this handler is tied
        // to the main thread's looper and setAdapter runs there.
        @Override
        public void handleMessage(Message msg) {
            // pd holds whichever progress dialog was shown last, since each ProgressDialog.show
            // overwrites it.
            if (pd != null) {
                pd.dismiss();
            }
            // res was replaced by the worker before the message was sent, so the adapter gets the
            // finished list.
            setAdapter();
            // With 42 user apps loaded, the toast reads "Total number of user installed apps is
            // 42".
            Toast.makeText(context, "Total number of user installed apps is " + res.size(),
                    Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * This handler just triggers the adapter to display the sorted list according to the order
     * that the user has selected.
     */
    private Handler handler_sort = new Handler() {
        // Same steps as handler, but reached after a menu sort rather than a full reload.
        @Override
        public void handleMessage(Message msg) {
            if (pd != null) {
                pd.dismiss();
            }
            // The sorted copy was already assigned to res on the worker, so the new adapter shows
            // the new order.
            setAdapter();
            Toast.makeText(context, "Total number of user installed apps is " + res.size(),
                    Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The handler_export triggers the pop-up indicating export of the apps list to the user.
     */
    private Handler handler_export = new Handler() {
        // Reports the outcome of export_apps_list, which puts 0 in arg1 on success and 1 on
        // failure.
        @Override
        public void handleMessage(Message msg) {
            if (pd != null) {
                pd.dismiss();
            }
            // 0 means every line was written; 1 means the downloads folder was missing or writing
            // threw an IOException.
            if (msg.arg1 == 0) {
                try {

                    Toast.makeText(context, "File saved in: " + Constants.DOWNLOADSFOLDERPATH + "/MyApps_export.txt", Toast.LENGTH_SHORT).show();
                    // Opens the system downloads view so the file can be found; if no activity
                    // handles this intent, the catch below shows a toast instead.
                    startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
                }catch (ActivityNotFoundException e){
                    Toast.makeText(context,"Install a text reader app",Toast.LENGTH_SHORT).show();
                }
            } else {

                Toast.makeText(context, "Failed to export apps list", Toast.LENGTH_SHORT).show();

            }

        }
    };
    /**
     * Written by the worker inside the load loop and reused on each iteration, so it only means
     * something during a load.
     */
    ApplicationInfo appInfo;
    String appFile;
    /**
     * The progress dialog most recently shown; every worker task's handler dismisses it when done.
     */
    private ProgressDialog pd;

    /**
     * The initializer runs at construction, so this is the activity; the handlers use it for their
     * toasts.
     */
    private Context context = this;
    /**
     * Request code for the storage permission, matched again in onRequestPermissionsResult.
     */
    private int MY_PERMISSIONS_REQUEST_WRITE_STORAGE = 11;

    private LinearLayoutManager mLayoutManager;
    /**
     * Saved by onCreateOptionsMenu and read later in onOptionsItemSelected and after a purchase is
     * acknowledged; it stays null until the options menu has been created.
     */
    private Menu menu;
    /**
     * getAndSet(true) returns false only to its first caller, so initializeMobileAdsSdk goes past
     * its guard once per activity instance.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    private AdView mAdView;
    /**
     * GoogleMobileAdsConsentManager object.
     */
    private GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
    /**
     * Needs sp and mAdView set first. A stored purchase hides the banner, and invalidating the
     * menu makes onCreateOptionsMenu inflate main_paid.
     */
    private void updateUi() {
        if (sp.getBoolean(getString(R.string.PURCHASED), false)) {
            mAdView.setVisibility(View.GONE);
        } else {
            mAdView.setVisibility(View.VISIBLE);
        }
        // Invalidate options menu
        MyAppsActivity.this.supportInvalidateOptionsMenu();
    }
    /**
     * Sets up billing, screen size, preferences, the list, consent and ads, then shows the
     * progress dialog and starts the first load. updateUi and get_list_apps come last because they
     * need sp, mAdView and pd to be set.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // The billing connection callback reads sp, which is assigned further down in this method.
        setUpBillingClient();



        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // widthPixels is an int and xdpi a float, so the division is in floats and gives inches.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        // Diagonal by Pythagoras. For 1080 by 2340 pixels at 420 dpi, 2.571 and 5.571 inches
        // square to 6.61 and 31.04, and the root of 37.65 is about 6.14 inches.
        Constants.screeninches = Math.sqrt(x + y);

        sp = this.getSharedPreferences(getString(R.string.pref_key), Context.MODE_PRIVATE);

        // The up arrow that this shows is handled by the android.R.id.home case, which finishes
        // the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        /**
         * To display list of all the apps installed on the user's phone.
         */
        list = findViewById(R.id.recycler_view);

        // Lets the RecyclerView skip re-measuring itself when the adapter's contents change.
        list.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(mLayoutManager);
        mAdView = findViewById(R.id.adView);
        // Singleton built from the application context, so it does not hold onto this activity.
        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(getApplicationContext());
        // The callback logs any consent error, loads the banner if ads may now be requested, and
        // refreshes the menu so the privacy item can show.
        googleMobileAdsConsentManager.gatherConsent(
                this,
                consentError -> {
                    if (consentError != null) {
                        // Consent not obtained in current session.
                        Log.w(TAG, String.format("%s: %s",
                                consentError.getErrorCode(),
                                consentError.getMessage()));
                    }

                    // Checked after consent gathering finishes, so a user who just gave consent
                    // gets an ad in this session.
                    if (googleMobileAdsConsentManager.canRequestAds()) {
                        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
                        // MobileAds.initialize is called on a new thread. The ad request is then
                        // posted back with runOnUiThread, because mAdView is a view and must be
                        // touched on the main thread.
                        new Thread(
                                () -> {
                                    MobileAds.initialize(this, new OnInitializationCompleteListener() {
                                        @Override
                                        public void onInitializationComplete(InitializationStatus initializationStatus) {

                                        }
                                    });

                                    runOnUiThread(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    AdRequest adRequest = new AdRequest.Builder().build();

                                                    mAdView.loadAd(adRequest);

                                                }
                                            });
                                })
                                .start();
                    }

                    // Only the unpaid menu sets the privacy item's visibility, so the refresh is
                    // skipped once PURCHASED is true.
                    if (googleMobileAdsConsentManager.isPrivacyOptionsRequired()) {
                        // Regenerate the options menu to include a privacy setting.
                        if (!sp.getBoolean(getString(R.string.PURCHASED), false)) {

                            invalidateOptionsMenu();
                        }
                    }
                });
        // Checked immediately as well, outside the callback, so ads can load from consent that
        // allows requests before gathering finishes.
        if (googleMobileAdsConsentManager.canRequestAds()) {
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
            new Thread(
                    () -> {
                        MobileAds.initialize(this, new OnInitializationCompleteListener() {
                            @Override
                            public void onInitializationComplete(InitializationStatus initializationStatus) {

                            }
                        });

                        runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        AdRequest adRequest = new AdRequest.Builder().build();

                                        mAdView.loadAd(adRequest);

                                    }
                                });
                    })
                    .start();
        }

        // Indeterminate and cancelable (the two true arguments); handler dismisses it once the
        // list is ready.
        pd = ProgressDialog.show(this, "", "Fetching list of all the installed apps", true, true);

        // Hands this launch to the AppRater library.
        AppRater.app_launched(this);

        // Runs after sp and mAdView are assigned, because it reads the first and sets the
        // visibility of the second.
        updateUi();
        get_list_apps();
    }

    /**
     * Called only from the handlers on the main thread, each time with the list that was just
     * assigned to res.
     */
    private void setAdapter() {
        list.setAdapter(new RecyclerAdapter(MyAppsActivity.this, res));
    }

    /**
     * This method stores the list of all the user installed apps and the information about them.
     */
    public void get_list_apps() {
        // Queued on the single worker thread, so this load waits for any sort or export already
        // queued and runs before any queued after it.
        worker.execute(new Runnable() {
            @Override
            public void run() {

                // Flag 0 asks for the basic package data only; the loop below filters these down
                // to user apps.
                List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
                // The list is built apart and takes the field's place once it is complete.
                final ArrayList<AppInfo> res = new ArrayList<AppInfo>();
                // Used for getApplicationInfo; label and icon are loaded through a fresh
                // getPackageManager() call.
                PackageManager pm = getPackageManager();
                for (int i = 0; i < packages.size(); i++) {

                    PackageInfo p = packages.get(i);
                    AppInfo newinfo = new AppInfo();

                    // A package removed between listing and lookup throws NameNotFoundException,
                    // is logged, and is left out of the list.
                    try {
                        appInfo = pm.getApplicationInfo(p.packageName, 0);
                        // To verify if the app installed is user installed and not system packages.
                        if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                            // Only packages without FLAG_SYSTEM reach this point.
                            appFile = appInfo.sourceDir;
                            /**
                             * Date Modification
                             */
                            newinfo.mod_date = new File(appFile).lastModified(); //Epoch Time
                            /**
                             * Application Name
                             */

                            newinfo.appname = p.applicationInfo.loadLabel(getPackageManager())
                                    .toString();
                            /**
                             * Application Package Name
                             */

                            newinfo.pname = p.packageName;
                            /**
                             * Application Version Name
                             */

                            newinfo.versionName = p.versionName;
                            /**
                             * Application Version Code
                             */

                            newinfo.versionCode = p.versionCode;
                            /**
                             * Application Icon
                             */

                            newinfo.icon = p.applicationInfo.loadIcon(getPackageManager());
                            /**
                             * Application Size
                             */

                            newinfo.size = new File(appFile).length();

                            /**
                             * Source directory
                             */

                            newinfo.srcdir = appInfo.sourceDir;

                            // Only packages that passed the system-flag test are added, so
                            // res.size() counts user apps.
                            res.add(newinfo);
                        }

                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                /**
                 * Sorting in Alphabetical order
                 */
                if (flag_sort_mode == 1) {

                    // Case is ignored, so "alpha" comes before "Beta", though a plain compareTo
                    // would place "Beta" first.
                    Collections.sort(res, new Comparator<AppInfo>() {
                        public int compare(AppInfo o1, AppInfo o2) {
                            return o1.appname.compareToIgnoreCase(o2.appname);
                        }
                    });

                }

                /**
                 * Date Modified Sort
                 */
                else if (flag_sort_mode == 2) {
                    Collections.sort(res, new Comparator<AppInfo>() {

                        public int compare(AppInfo o1, AppInfo o2) {

                            // o2 is compared with o1, giving descending order: if o1 has time 2000
                            // and o2 has 1000, the result is negative, so o1 comes first. mod_date
                            // is an object type here, since compareTo is called on it.
                            return (o2.mod_date).compareTo(o1.mod_date);
                        }
                    });
                }

                /**
                 * Sorting by Size
                 */
                else if (flag_sort_mode == 3) {
                    Collections.sort(res, new Comparator<AppInfo>() {

                        public int compare(AppInfo o1, AppInfo o2) {

                            // Same reversed comparison, so the largest package file comes first.
                            return (o2.size).compareTo(o1.size);
                        }
                    });

                } else {
                    // Unknown modes fall back to 0, and the list keeps the package manager's
                    // order.
                    flag_sort_mode = 0;
                }
                // Runs on the worker; the handler message sent next is what makes the main thread
                // read this new list.
                MyAppsActivity.this.res = res;
                handler.sendEmptyMessage(0);
            }
        });

    }

    /**
     * Refresh the list of apps on resume only if an app was uninstalled.
     */

    @Override
    protected void onResume() {
        super.onResume();
        // Static flag, so it can be set elsewhere while this activity is in the background. It is
        // cleared before reloading so that one uninstall causes one reload.
        if (flag_uninstall) {
            flag_uninstall = false;
            // Shown before the load starts so the handler has a dialog to dismiss when the list
            // arrives.
            pd = ProgressDialog.show(this, "", "Fetching list of all the installed apps", true,
                    true);
            get_list_apps();
        }
    }

    /**
     * Chooses the menu by the PURCHASED flag; updateUi and the acknowledgement path invalidate the
     * menu so this runs again after a purchase.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (sp.getBoolean(getString(R.string.PURCHASED), false)) {
            // Paid menu; this branch never sets the privacy item's visibility.
            getMenuInflater().inflate(R.menu.main_paid, menu);
        } else {
            getMenuInflater().inflate(R.menu.main, menu);
            // The privacy settings item shows only when the consent service requires it.
            menu.findItem(R.id.privacy_settings).setVisible(googleMobileAdsConsentManager.isPrivacyOptionsRequired());
        }
        // Kept so that later code can find items such as the donate and privacy entries.
        this.menu=menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Show the privacy options menu item if privacy options are required.
        if (!sp.getBoolean(getString(R.string.PURCHASED), false)) {

            // findItem returns null when the inflated menu has no such item, hence the check
            // before setVisible.
            MenuItem privacySettingsItem = menu.findItem(R.id.privacy_settings);
            if (privacySettingsItem != null) {
                privacySettingsItem.setVisible(
                        googleMobileAdsConsentManager.isPrivacyOptionsRequired());
            }
        }
        // Handle item selection
        switch (item.getItemId()) {
            // The action bar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                break;

            case R.id.alo:
                flag_sort_mode = 1;
                // flag_sort_mode is saved so later reloads apply the same order. The sort runs off
                // the main thread, and handler_sort dismisses the dialog and rebuilds the adapter.
                pd = ProgressDialog.show(this, "", "Sorting Alphabetically...", true, true);
                worker.execute(new Runnable() {
                    public void run() {
                        // The copy is made on the worker, after any load queued earlier has
                        // already assigned res.
                        ArrayList<AppInfo> sorted = new ArrayList<AppInfo>(res);
                        Collections.sort(sorted, new Comparator<AppInfo>() {
                            public int compare(AppInfo o1, AppInfo o2) {
                                return o1.appname.compareToIgnoreCase(o2.appname);
                            }
                        });
                        // The finished copy replaces res before handler_sort is messaged, so
                        // setAdapter sees the new order.
                        res = sorted;
                        handler_sort.sendEmptyMessage(0);
                    }
                });

                break;

            case R.id.dat:
                // Stored so get_list_apps sorts newest-first on its next reload too.
                flag_sort_mode = 2;
                pd = ProgressDialog.show(this, "", "Sorting by Installed Date...", true, true);
                worker.execute(new Runnable() {
                    public void run() {
                        ArrayList<AppInfo> sorted = new ArrayList<AppInfo>(res);
                        Collections.sort(sorted, new Comparator<AppInfo>() {

                            public int compare(AppInfo o1, AppInfo o2) {

                                // Reversed comparison: newer modification times come first.
                                return (o2.mod_date).compareTo(o1.mod_date);
                            }
                        });
                        res = sorted;
                        handler_sort.sendEmptyMessage(0);
                    }
                });

                break;

            case R.id.siz:
                // Stored so reloads keep the largest-first order.
                flag_sort_mode = 3;
                pd = ProgressDialog.show(this, "", "Sorting by App Size...", true, true);
                worker.execute(new Runnable() {
                    public void run() {
                        ArrayList<AppInfo> sorted = new ArrayList<AppInfo>(res);
                        Collections.sort(sorted, new Comparator<AppInfo>() {
                            public int compare(AppInfo o1, AppInfo o2) {

                                // Reversed comparison: larger package files come first.
                                return (o2.size).compareTo(o1.size);
                            }
                        });
                        res = sorted;
                        handler_sort.sendEmptyMessage(0);
                    }
                });
                break;

            case R.id.export_apps:
                // Without the write permission, the export waits for onRequestPermissionsResult,
                // which calls export_apps_list only if the user grants it.
                if (ContextCompat.checkSelfPermission(MyAppsActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MyAppsActivity.this, new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_WRITE_STORAGE);
                }else {
                    export_apps_list();
                }

                break;
            case R.id.myp_ic_donate:
                // A dark yes/no dialog; only the positive button starts the purchase, and "no"
                // does nothing.
                MaterialDialog md_donate = new MaterialDialog.Builder(this)
                        .content("Please support us to keep us going & develop new features for My Apps!")
                        .positiveText(android.R.string.yes)
                        .negativeText(android.R.string.no)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {


                                // If billing is not connected, the positive button quietly does
                                // nothing.
                                if(billingClient.isReady()) {
                                    // Requests the details of the single in-app SKU, which are
                                    // needed to build the purchase flow.
                                    SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(Arrays.asList(ITEM_SKU))
                                            .setType(BillingClient.SkuType.INAPP).build();
                                    billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                                        @Override
                                        public void onSkuDetailsResponse(@NonNull BillingResult billingResult, List<SkuDetails> skuDetailsList){

                                            if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                                                // Uses the first entry of the details list, the only
                                                // SKU that was requested.
                                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                        .setSkuDetails(skuDetailsList.get(0))
                                                        .build();
                                                // This returns only whether the purchase flow could
                                                // start; the purchase's result arrives later in
                                                // onPurchasesUpdated. Codes not listed below, such
                                                // as OK, show no toast.
                                                int responseCode = billingClient.launchBillingFlow(MyAppsActivity.this,billingFlowParams).getResponseCode();
                                                switch (responseCode) {
                                                    case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                                                        Toast.makeText(getBaseContext(), "BILLING UNAVAILABLE", Toast.LENGTH_SHORT).show();
                                                        break;
                                                    case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                                                        Toast.makeText(getBaseContext(), "ITEM UNAVAILABLE", Toast.LENGTH_SHORT).show();
                                                        break;
                                                    case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                                                        Toast.makeText(getBaseContext(), "DEVELOPER ERROR", Toast.LENGTH_SHORT).show();
                                                        break;
                                                    case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                                                        Toast.makeText(getBaseContext(), "ITEM ALREADY OWNED", Toast.LENGTH_SHORT).show();
                                                        break;
                                                    case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                                                        Toast.makeText(getBaseContext(), "FEATURE NOT SUPPORTED", Toast.LENGTH_SHORT).show();
                                                        break;
                                                    case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                                                        Toast.makeText(getBaseContext(), "SERVICE DISCONNECTED", Toast.LENGTH_SHORT).show();
                                                        break;
                                                    case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                                                        Toast.makeText(getBaseContext(), "SERVICE TIMEOUT", Toast.LENGTH_SHORT).show();
                                                        break;
                                                }
                                            }
                                        }
                                    });
                                }

                            }
                        })
                        .theme(Theme.DARK)
                        .show();


                break;
            case R.id.memory_usage_apps:
                // Measures the internal data partition that holds apps.
                StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
                // The first factor is widened to long, so the product is a long. For example,
                // 30,000,000 blocks of 4096 bytes is far above the int range.
                long bytesAvailable = (long) stat.getAvailableBlocks() * stat.getBlockSize();
                // Widened to long like the line above, so the total size cannot overflow int.
                long bytesTotal = (long) stat.getBlockCount() * stat.getBlockSize();

                MaterialDialog dialog = new MaterialDialog.Builder(this)
                        .title("Memory Usage Status")
                        .customView(R.layout.memory_stats, true)
                        .positiveText(android.R.string.ok)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .build();

                /** Handle the seekbar and TextViews of the dialog **/
                SeekBar mMemory_usage_Seek = dialog.getCustomView().findViewById(
                        R.id.seekbar);
                TextView mMemory_usage_text = dialog.getCustomView().findViewById(
                        R.id.total_size_seek);

                TextView mMemory_usage_message = dialog.getCustomView().findViewById(
                        R.id.total_size_text);

                // This local res is the readable total-size string and hides the list field inside
                // this case.
                String res = Constants.readableFileSize(bytesTotal);
                mMemory_usage_text.setText("Total: " + res);

                mMemory_usage_Seek.setMax(0);
                // A range of 0 to 100 makes the progress value a percentage.
                mMemory_usage_Seek.setMax(100);
                // Disabled so the bar shows usage and can't be dragged.
                mMemory_usage_Seek.setEnabled(false);

                // Held as a float so the division below is done in floating point, not in
                // integers.
                float used_memory = bytesTotal - bytesAvailable;
                // The percentage is truncated before rounding
                int percent_usage = Math.round((long) ((used_memory / bytesTotal) * 100));

                mMemory_usage_Seek.setProgress(percent_usage);
                // For example " You are using about 75% of " followed by the readable total.
                String mem_usage_message_one = " You are using about " + percent_usage + "% of " + res;

                String space_available = Constants.readableFileSize(bytesAvailable);
                String mem_usage_message_two = "\n Remaining Free Space: " + space_available;
                mMemory_usage_message.setText(mem_usage_message_one + mem_usage_message_two);

                dialog.show();

                break;
            case R.id.privacy_settings:
                // Handle user tapping on privacy settings:
                googleMobileAdsConsentManager.showPrivacyOptionsForm(
                        this,
                        formError -> {
                            if (formError != null) {
                                Toast.makeText(this, formError.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                break;

            default:
                break;
        }
        // Every case falls through to here, so the superclass's result is returned for all items.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Export apps list to a text file in the downloads folder. This action will be delegated to the handler_export
     * which displays the export application list confirmation message to the user.
     */
    private void export_apps_list() {
        // Dismissed by handler_export on both success and failure.
        pd = ProgressDialog.show(this, "", "Exporting...", true, true);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // The folder path comes from Constants and is not created here.
                File exportDir = new File(Constants.DOWNLOADSFOLDERPATH);

                Message msg = new Message();

                // A missing folder is reported as failure, and nothing is written.
                if (!exportDir.exists()) {

                    msg.arg1 = 1;
                } else {
                    File file = new File(exportDir, "MyApps_export.txt");

                    // FileWriter without append overwrites any earlier export, and
                    // try-with-resources closes the writer on success and on IOException alike.
                    try (BufferedWriter out = new BufferedWriter(new FileWriter(file))) {
                        // Runs on the worker after earlier queued tasks, so res is the latest
                        // loaded or sorted list.
                        int size = res.size();

                        for (int i = 0; i < size; i++) {

                            // Numbered from 1: the third app writes "3. ", its name, a colon and a
                            // store details address ending in its package name.
                            out.write((i + 1) + ". " + res.get(i).appname + ": https://play.google.com/store/apps/details?id=" + res.get(i).pname + "\n");
                        }

                        msg.arg1 = 0;

                    } catch (IOException e) {
                        msg.arg1 = 1;
                    }

                }
                // Uptime 0 is already past, so the message goes ahead of messages due later and is
                // handled as soon as the main thread reaches it.
                handler_export.sendMessageAtTime(msg, 0);
            }
        });
    }

    /**
     * Builds the client, connects, and on a successful connection restores an earlier purchase if
     * none is stored yet.
     */
    private void setUpBillingClient(){
        listener = (billingResult, purchaseToken) -> {
            billingResult.getResponseCode();
        };
        // Passes this activity, which implements PurchasesUpdatedListener, as well as the context.
        billingClient = BillingClientSetup.getInstance(this, this);
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Purchases are queried only when the connection succeeds and no purchase is
                // stored in sp, so a user who already paid skips the query.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.

                    if (!sp.getBoolean(getString(R.string.PURCHASED), false)) {


                        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
                            @Override
                            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
                                // Only the first purchase in the list is looked at; a non-empty
                                // token sends it to acknowledgement.
                                if (list != null && list.size() > 0) {
                                    if (!list.get(0).getPurchaseToken().isEmpty()) {
                                        handleItemAlreadyPurchased(list, true);
                                    } else {
                                        Toast.makeText(getBaseContext(), "Purchase failed.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    }
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
            }
        });

    }

    /**
     * Only the first purchase and its first SKU are checked, and only the PURCHASED state goes on,
     * so pending purchases are left alone. After acknowledgement, the flag is stored and the
     * screen switches to its ad-free form.
     */
    private void handleItemAlreadyPurchased(List<Purchase> result, boolean isQuery) {
        if (result.size() > 0) {
            Purchase purchase = result.get(0);

            if (purchase.getSkus().get(0).equals(ITEM_SKU) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                        // On OK the flag is written with commit, which saves synchronously, before
                        // the UI is switched.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // Remember the acknowledged purchase.
                            sp.edit().putBoolean(getString(R.string.PURCHASED), true).commit();

                            // Menu and view changes are posted to the main thread.
                            MyAppsActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "Thank you for your support, enjoy the app ad free and look out for more features :).", Toast.LENGTH_SHORT).show();

                                    menu.findItem(R.id.myp_ic_donate).setVisible(false);
                                    mAdView.setVisibility(View.GONE);
                                    // Invalidate options menu
                                    MyAppsActivity.this.supportInvalidateOptionsMenu();
                                    // Reloads the list; no new progress dialog is shown on this
                                    // path.
                                    MyAppsActivity.this.get_list_apps();
                                }
                            });
                        }
                    }
                });

            }
        }
    }

    /**
     * Receives the result of launchBillingFlow; a successful purchase goes through the same
     * acknowledgement path as a restored one.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> list) {
        // A null list with OK falls through to the generic error toast.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            handleItemAlreadyPurchased(list, true);

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
            Toast.makeText(getBaseContext(), "User has cancelled the purchase", Toast.LENGTH_SHORT).show();

        } else {
            // Handle any other error codes.
            Toast.makeText(getBaseContext(), "There was an error with this purchase", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the storage request code is handled here; any other code goes to the superclass.
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_STORAGE) {
            // An interrupted request gives an empty results array, which the length check treats
            // as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                export_apps_list();
            } else {
                Toast.makeText(this,"Export has failed as no permissions to write to external storage",Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    /**
     * Starts the Mobile Ads SDK on a background thread at most once per activity instance, through
     * the isMobileAdsInitializeCalled guard.
     */
    private void initializeMobileAdsSdk() {
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        new Thread(
                () -> {
                    // Initialize the Google Mobile Ads SDK on a background thread.
                    MobileAds.initialize(this, new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(InitializationStatus initializationStatus) {
                        }
                    });
                })
                .start();


    }
}

/*
 * Shows a list of installed apps as cards in a RecyclerView, with name, size, last-modified day
 * and icon for each, plus a native ad inside some rows. onBindViewHolder fills a row from the
 * AppInfo at its position and attaches click, uninstall and long-press listeners; each listener
 * reads the list again by the bound position when it fires. The PURCHASED flag in shared
 * preferences is read on every bind and every long press. It decides whether ads are loaded and
 * whether the long-press menu offers its two extra share and export items.
 */
package my.own.apps;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

    /**
     * Held by reference from the constructor, not copied, so changes the caller makes to this list
     * are what the adapter binds and counts.
     */
    private ArrayList<AppInfo> appinfo;
    private FragmentActivity context;

    /**
     * Preferences file named by R.string.pref_key; only the boolean keyed by R.string.PURCHASED is
     * read here, with false when it is absent.
     */
    private final SharedPreferences spf;

    public RecyclerAdapter(FragmentActivity context, ArrayList<AppInfo> appinfo) {
        this.context = context;
        this.appinfo = appinfo;
        spf = context.getSharedPreferences(context.getString(R.string.pref_key), Context.MODE_PRIVATE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to itself; the parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_list, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // When the purchase flag is set, every row hides its ad view and loadAds is never called.
        if (spf.getBoolean(context.getString(R.string.PURCHASED), false)) {
            holder.adView.setVisibility(View.GONE);
        } else {
            // Native ad on the third row and then on every tenth row
            if (position == 2 || (position > 2 && position % 10 == 0)) {
                // For example, positions 2, 10, 20 and 30 load an ad, while 0, 1 and 3 to 9 do
                // not.
                loadAds(holder);
            } else {
                // Rows are recycled, so a row that showed an ad earlier must be hidden again here
                // or the ad would stay visible at the wrong position.
                holder.adView.setVisibility(View.GONE);
            }
        }

        holder.appname.setText(appinfo.get(position).appname);
        // Date(long) reads mod_date as milliseconds since the epoch.
        Date myDate = new Date(appinfo.get(position).mod_date);

        // toGMTString writes the day with one or two digits, then the month abbreviation and year.
        // The first 11 characters therefore hold just the date part, with a trailing space when
        // the day has one digit.
        holder.appinfo.setText(Constants.readableFileSize(appinfo.get(position).size) + "\n" + myDate.toGMTString().substring(0, 11));

        holder.appicon.setImageDrawable(appinfo.get(position).icon);

        holder.uninstall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The package name is compared with this app's own name, so a tap on this app's
                // row shows a toast instead of an uninstall screen.
                if (!appinfo.get(position).pname.equals("my.own.apps")) {
                    Uri packageUri = Uri.parse("package:" + appinfo.get(position).pname);
                    Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
                    context.startActivity(uninstallIntent);
                    // The static flag on MyAppsActivity is raised right after the uninstall screen
                    // is started.
                    MyAppsActivity.flag_uninstall = true;
                } else {
                    Toast.makeText(context, "Cannot uninstall this app", Toast.LENGTH_SHORT).show();
                }
            }

        });

        holder.card.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // getLaunchIntentForPackage returns null for a package with no launchable
                // activity. Both caught failures are only logged, so the tap then does nothing
                // visible.
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(appinfo.get(position).pname);
                try {
                    context.startActivity(launch);

                } catch (NullPointerException e) {
                    e.printStackTrace();

                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

            }
        });

        holder.card.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String[] MENU;

                // The index "which" in the callback follows the order of this array, so choices 4
                // and 5 can only be picked when purchased. Reordering the items means changing the
                // branches below too.
                if (spf.getBoolean(context.getString(R.string.PURCHASED), false)) {
                    MENU = new String[]{"Launch", "View Description", "App Info",
                            "Share App Download link", "Share", "Export app apk"};
                } else {
                    MENU = new String[]{"Launch", "View Description", "App Info",
                            "Share App Download link"};

                }
                new MaterialDialog.Builder(context)
                        .title(appinfo.get(position).appname)
                        .icon(appinfo.get(position).icon)
                        .items(MENU)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView,
                                                    int which, CharSequence text) {

                                if (which == 0) {

                                    Intent launch = context.getPackageManager().getLaunchIntentForPackage(appinfo.get(position).pname);
                                    try {
                                        context.startActivity(launch);

                                    } catch (NullPointerException e) {
                                        e.printStackTrace();

                                    } catch (ActivityNotFoundException e) {
                                        e.printStackTrace();
                                    }

                                } else if (which == 1) {
                                    final Intent viewdesc = new Intent(Intent.ACTION_VIEW);
                                    // The market scheme needs an app that handles it, usually the
                                    // Play Store; without one, startActivity throws
                                    // ActivityNotFoundException and a toast is shown.
                                    viewdesc.setData(Uri.parse("market://details?id=" + appinfo.get(position).pname));

                                    try {
                                        context.startActivity(viewdesc);
                                    } catch (ActivityNotFoundException e) {
                                        Toast.makeText(context, "Google Play Store not installed on this device", Toast.LENGTH_SHORT).show();
                                    }
                                } else if (which == 2) {

                                    showInstalledAppDetails(appinfo.get(position).pname);
                                } else if (which == 3) {

                                    // QRActivity gets the app name and package under the extras
                                    // "APPNAME" and "PACKAGENAME".
                                    final Intent qr_intent = new Intent(context, QRActivity.class);
                                    qr_intent.putExtra("APPNAME", appinfo.get(position).appname);
                                    qr_intent.putExtra("PACKAGENAME", appinfo.get(position).pname);
                                    context.startActivity(qr_intent);
                                } else if (which == 4) {

                                    String shareBody, subject;
                                    subject = "Check out this cool app " + appinfo.get(position).appname;
                                    // The shared text is the Play Store web page for the package,
                                    // with the app name in the subject.
                                    shareBody = "https://play.google.com/store/apps/details?id=" + appinfo.get(position).pname;
                                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                    sharingIntent.setType("text/plain");
                                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                                    context.startActivity(Intent.createChooser(sharingIntent, "Share"));
                                } else if (which == 5) {

                                    // srcdir is used as the path of the app's APK file, which is
                                    // then offered to other apps.
                                    final File srcFile = new File(appinfo.get(position).srcdir);
                                    Intent shareApk = new Intent();
                                    shareApk.setAction(Intent.ACTION_SEND);
                                    shareApk.putExtra(Intent.EXTRA_TEXT, "Export " + appinfo.get(position).appname);
                                    // A file Uri may not leave the app from Android 7 on, so the
                                    // APK goes out through the app's FileProvider.
                                    shareApk.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context,
                                            context.getPackageName() + ".fileprovider", srcFile));
                                    // Without this grant, the receiving app could not open the
                                    // content Uri from the FileProvider.
                                    shareApk.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    shareApk.setType("application/vnd.android.package-archive");
                                    // A null title lets the system chooser use its default
                                    // heading.
                                    context.startActivity(Intent.createChooser(shareApk, null));
                                }
                            }
                        }).show();


                return true;
            }
        });

    }

    /**
     * A BitmapDrawable hands back its own bitmap. Any other drawable is drawn into a new ARGB_8888
     * bitmap sized by its intrinsic width and height, with its bounds set to fill the whole
     * canvas.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Opens the system settings screen for one package, given as a "package:" Uri. Any exception
     * from startActivity becomes a toast instead of a crash.
     */
    private void showInstalledAppDetails(String packagename) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + packagename));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);

        } catch (Exception e) {
            Toast.makeText(context, "Cannot find app info", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a new AdLoader each time a qualifying row is bound. The row's TemplateView is made
     * visible at once, before any ad arrives, and is filled with a default-styled template only
     * when onNativeAdLoaded is called.
     */
    private void loadAds(@NonNull final ViewHolder holder) {

        AdLoader adLoader = new AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000000")
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Show the ad.
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder()
                                .build();

                        holder.adView.setStyles(styles);

                        holder.adView.setNativeAd(nativeAd);
                    }
                })
                .withNativeAdOptions(
                        new NativeAdOptions.Builder()
                                // Methods in the NativeAdOptions.Builder class can be used here to specify individual
                                // options settings.
                                .build())
                .withAdListener(new AdListener() {
                    // Both overrides only call super, so load and click events add no behaviour of
                    // their own here.
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                })
                .build();


        adLoader.loadAd(new AdRequest.Builder().build());
        holder.adView.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up the row's views from the custom_list layout once, so binds reuse them instead of
     * searching again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TemplateView adView;
        ImageView uninstall;
        TextView appname;
        TextView appinfo;
        ImageView appicon;
        CardView card;

        public ViewHolder(@NonNull View v) {
            super(v);

            appname = v.findViewById(R.id.textView1);
            appinfo = v.findViewById(R.id.textView2);
            appicon = v.findViewById(R.id.imageView1);
            uninstall = v.findViewById(R.id.imageView2);
            adView = v.findViewById(R.id.nativeTemplateView);
            card = v.findViewById(R.id.card_view);

            // setTextSize(float) is in sp. It is applied only when Constants.currentapiVersion is
            // at least GINGERBREAD_MR1 (10), otherwise the layout's size stays.
            if (Constants.currentapiVersion >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                appname.setTextSize(19);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Ads sit inside normal rows rather than as separate items, so the count equals the number
        // of apps and positions map straight to list indices.
        return appinfo.size();
    }

}

package my.own.apps;

import android.graphics.drawable.Drawable;

/**
 * One installed app, as get_list_apps fills it and the adapter and the sorts read it.
 */
public class AppInfo {
    String appname;
    String pname;
    String versionName;
    int versionCode;
    Drawable icon;
    /** APK size in bytes. */
    Long size;
    /** Last modification of the APK, in epoch milliseconds. */
    Long mod_date;
    /** Path of the APK. */
    String srcdir;
}

package my.own.apps;

import android.os.Build;
import android.os.Environment;

import java.text.DecimalFormat;

public class Constants {
    /** The public downloads folder, where the apps list is exported. */
    public static final String DOWNLOADSFOLDERPATH =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();

    /** Diagonal of the screen in inches, set by MyAppsActivity.onCreate. */
    public static double screeninches;

    public static final int currentapiVersion = Build.VERSION.SDK_INT;

    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    /** A byte count as readable text, for example 1536 as "1.5 KB". */
    public static String readableFileSize(long size) {
        if (size <= 0) {
            return "0 B";
        }
        int unit = Math.min((int) (Math.log10(size) / Math.log10(1024)), UNITS.length - 1);
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, unit)) + " " + UNITS[unit];
    }
}

/*
 * Static helpers for device strings, localized resources, date formatting, connectivity checks and
 * stream copying. The device and OS strings are computed once from build constants when the class
 * loads; the other methods are stateless and make new formatters on each call.
 */
package net.selmeto.android.newsroom.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class AppUtils {
    /**
     * Matches any single character that is neither a digit nor a dot.
     */
    private static final Pattern nonVersionPattern = Pattern.compile("([^\\d.])");
    private static final String manufacturer = Build.MANUFACTURER;
    private static final String model = Build.MODEL;

    public static final String userAgentDevice
            = (manufacturer + " " + model).replace(" ", "%20");
    private static final String osRelease = Build.VERSION.RELEASE; // ex. "4.1.2"
    /**
     * Strips every non-version character, so "8.0.0-beta" becomes "8.0.0beta" minus its letters
     * and dash, giving "8.0.0".
     */
    public static final String osVersionClean
            = nonVersionPattern.matcher(osRelease).replaceAll("");

    // Gets a string resource localized for the given locale
    public static String getLocalizedString(Activity activity, int resourceId, String locale) {
        // A copy of the configuration is changed, so the app's own locale stays as it is.
        Configuration conf = new Configuration(activity.getApplicationContext().getResources().getConfiguration());
        conf.setLocale(new Locale(locale));
        Context localizedContext = activity.getApplicationContext().createConfigurationContext(conf);
        return localizedContext.getResources().getString(resourceId);
    }

    public static String formatUsDate(String date) {
        // Parse a date in the format MM/dd/yyyy hh:mm:ss AM/PM
        DateFormat parser = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);

        // and format it with the default locale's date format
        DateFormat formatter = DateFormat.getDateInstance();

        try {
            Date parsedDate = parser.parse(date);
            formatter.setTimeZone(TimeZone.getDefault());
            return formatter.format(parsedDate);
        }
        catch (ParseException e) {
            // Any text that does not match the pattern gives an empty string rather than an
            // exception.
            return "";
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean available = false;
        try {
            // With no active network the info is null, and the exception this causes is caught, so
            // the method answers false.
            available = manager.getActiveNetworkInfo().isConnectedOrConnecting();
        }
        catch (Exception e) { }
        return available;
    }

    /**
     * Copies in 1024-byte chunks until end of stream. Errors are printed and rethrown, and
     * closing both streams is left to the caller.
     */
    static void copyStream(InputStream is, OutputStream os) throws IOException {
        try {
            final int buffer_size=1024;
            byte[] bytes=new byte[buffer_size];
            while(true) {
                int count = is.read(bytes, 0, buffer_size);
                // read returns -1 only at end of stream; a count of 0 just loops again.
                if(count== -1)
                    return;
                os.write(bytes, 0, count);
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
            throw ex;
        }
    }

    public static String formatIsoDate(String date) {
        // Parse a date in the format YYYY-MM-DD HH:MM:SS
        DateFormat parser = new SimpleDateFormat("yyyy'-'MM'-'dd' 'HH':'mm':'ss", Locale.US);

        // and format it with the default locale's date format
        DateFormat formatter = DateFormat.getDateInstance();

        try {
            // The parser uses the device time zone, and so does the output, so the date is not
            // shifted.
            Date parsedDate = parser.parse(date);
            formatter.setTimeZone(TimeZone.getDefault());
            return formatter.format(parsedDate);
        }
        catch (ParseException e) {
            return "";
        }
    }
}

/*
 * Static helpers shared across the app's screens: place and name text, date parsing and
 * formatting, cursor reads, intents for dialling, mailing, browsing and cropping, icon-font
 * drawables, team crests with initials, Picasso image loading, permission requests, snackbars and
 * competition round labels. The date helpers mostly work in the patterns yyyy-MM-dd HH:mm:ss and
 * yyyy-MM-dd. A parse that fails prints its stack trace and leaves the calendar at the current
 * time. A year above TIME_TO_BE_CONFIRMED is shown as the to-be-confirmed string instead of a
 * date. Crest display runs from setTeamCrest either to initDefaultCrest, which puts coloured
 * initials in a TextView, or to loadImage, which uses Picasso with a circle transform. Several
 * helpers read resources through FootballTrackerApplication.getContext(), so that context must
 * exist before they are called.
 */
package com.obvodor.footballtracker.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.atermenji.android.iconicdroid.IconicFontDrawable;
import com.atermenji.android.iconicdroid.icon.Icon;
import com.competize.bowlschat.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;
import com.obvodor.footballtracker.BuildConfig;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.Plan;
import com.obvodor.footballtracker.ui.views.CircleTransform;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds no state besides two constants; every member is static, and the RestrictedApi lint
 * suppression covers the whole class.
 */
@SuppressLint("RestrictedApi")
public final class Utils {
    /**
     * Used by isColorDark: a darkness of 0.5 or more, on a 0 to 1 scale, counts as dark.
     */
    private static final double DARK_COLOR_THRESHOLD = 0.5;
    // Dates later than this year mean the match date is still to be confirmed
    private static final int TIME_TO_BE_CONFIRMED = 2090;

    /**
     * Accepts null, so it can run in a finally block whether or not a query produced a cursor.
     */
    public static void closeCursor(@Nullable Cursor c) {
        if (c != null) {
            c.close();
        }
    }

    /**
     * Joins a street address with the city/country text from the two-argument overload. ("Main
     * St", "Leeds", "UK") gives "Main St, Leeds, UK". An empty or null address gives just "Leeds,
     * UK". With an address but no city or country the address comes back alone.
     */
    @NonNull
    public static String getPlace(String address, String city, String country) {
        String place = getPlace(city, country);
        String result = address;
        if (!TextUtils.isEmpty(address)) {
            if (!TextUtils.isEmpty(place)) {
                result += ", " + getPlace(city, country);
            }
        } else {
            result = place;
        }
        return result;
    }

    @NonNull
    public static String getPlace(String city, String country) {
        // Null, empty and the literal text "null" are all treated as missing, so placeholder
        // values from the server never reach the screen.
        if (TextUtils.isEmpty(city) || city.equals("null")) {
            city = "";
        }
        if (TextUtils.isEmpty(country) || country.equals("null")) {
            country = "";
        }

        // Both missing gives "". Both present are joined with ", ", so ("Leeds", "UK") gives
        // "Leeds, UK". With only one present a single space is used, so ("Leeds", "") gives "Leeds
        // " and ("", "UK") gives " UK".
        if (TextUtils.isEmpty(city) && TextUtils.isEmpty(country)) {
            city = "";
        } else {
            if (TextUtils.isEmpty(city) || TextUtils.isEmpty(country)) {
                city += " " + country;
            } else {
                city += ", " + country;
            }
        }
        return city;
    }

    /**
     * Appends ", " after every entry and then cuts the final two characters, so ["a", "b"] becomes
     * "a, b". An empty list skips the cut and returns "".
     */
    static String listToComaSeparatedString(@NonNull List<String> list) {
        StringBuilder participants = new StringBuilder();
        for (String participant : list) {
            participants.append(participant).append(", ");
        }
        if (participants.length() > 0) {
            participants = new StringBuilder(participants.substring(0, participants.length() - 2));
        }
        return participants.toString();
    }

    /**
     * Returns {home name, opponent name}. The two ids are checked separately, so if adminId
     * matches both sides, both names become adminName.
     */
    public static String[] getMatchParticipants(@NonNull Match match, String adminName, long adminId) {
        String t2Name, t1Name = match.getTeamName();
        // we take care of the participants
        if (adminId == match.getIdTeam()) {
            t1Name = adminName;
        }
        t2Name = match.getOpponent();
        if (adminId == match.getOpponentId()) {
            t2Name = adminName;
        }
        return new String[]{t1Name, t2Name};
    }

    /**
     * Returns the MD5 digest as lowercase hex. The string is encoded with the platform default
     * charset. If MD5 is unavailable, the exception is printed and "" is returned.
     */
    public static String stringToMD5(String var) {
        String value = "";
        try {
            java.security.MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(var.getBytes());
            value = new BigInteger(1, messageDigest.digest()).toString(16);
            // BigInteger drops leading zero digits, so a digest whose first byte is 0x0A would
            // print as 31 characters; padding restores the fixed 32-character width.
            while (value.length() < 32) {
                value = "0" + value;
            }
        } catch (NoSuchAlgorithmException nsae) {
            nsae.printStackTrace();
        }
        return value;
    }

    public static boolean isValidEmail(String email) {
        // The local part allows letters, digits and the listed symbols. The domain is either a
        // bracketed dotted quad of 1 to 3 digits per group, or one or more dot-terminated labels
        // followed by a final label of at least two letters. The pattern is compiled again on
        // every call.
        String emailPattern = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
        Pattern pattern = Pattern.compile(emailPattern);
        Matcher matcher = pattern.matcher(email);

        return matcher.matches();
    }

    /**
     * Checks the address against the build-time list of accepted domains. An empty list accepts
     * every address.
     */
    public static boolean isValidDomain(String email) {
        String[] domains = BuildConfig.REGISTRATION_ACCEPTED_EMAILS;
        if (domains.length == 0) {
            return true;
        }
        // Takes everything after the first "@". With no "@", indexOf returns -1, so the whole
        // string is compared. The comparison is exact and case-sensitive.
        String domainEmail = email.substring(email.indexOf("@") + 1);
        for (String domain : domains) {
            if (domain.equals(domainEmail)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isValidCurp(String curp) {
        // Requires exactly 18 uppercase characters in this order: a letter; a vowel or X; two
        // letters; two digits; a 0 or 1 then a digit; a 0 to 3 then a digit; M or H; two letters;
        // three consonants from the listed set, which includes Ñ; a digit or letter; a final
        // digit.
        String emailPattern = "^[A-Z][A,E,I,O,U,X][A-Z]{2}[0-9]{2}[0-1][0-9][0-3][0-9][M,H][A-Z]{2}[B,C,D,F,G,H,J,K,L,M,N,Ñ,P,Q,R,S,T,V,W,X,Y,Z]{3}[0-9,A-Z][0-9]$";
        Pattern pattern = Pattern.compile(emailPattern);
        Matcher matcher = pattern.matcher(curp);

        return matcher.matches();
    }

    /**
     * Does nothing when the activity is finishing, so a dialog is not dismissed against a window
     * that is going away. A null dialog is ignored.
     */
    public static void dismissDialog(@NonNull final Activity activity, final Dialog dialog) {
        if (!activity.isFinishing()) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * The keyboard is hidden through the window token of the focused view. If nothing has focus,
     * or the input manager is missing, the method returns without doing anything.
     */
    public static void hideKeyboard(final Activity activity) {
        if (activity == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (activity.getWindow().getCurrentFocus() == null || imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(activity.getWindow().getCurrentFocus().getWindowToken(),
                0);
    }

    /**
     * Toggles the soft input with SHOW_FORCED for the field's window and then moves focus to the
     * field. A null activity or field makes it a no-op.
     */
    public static void showKeyboard(final Activity activity, EditText view) {
        if (activity == null || view == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.toggleSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        view.requestFocus();
    }

    /**
     * Writes the same yyyy-MM-dd HH:mm:ss pattern that stringToTimeCalendar reads, so the two
     * round-trip. A null calendar returns null.
     */
    public static String timeToString(Calendar calendar) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String date = null;
        if (calendar != null) {
            date = dateFormat.format(calendar.getTime());
        }

        return date;
    }

    /**
     * Returns 24-hour HH:mm, or "" when the year marks a to-be-confirmed match. Unlike
     * timeToString, the calendar must not be null.
     */
    public static String hoursToString(Calendar calendar) {
        if (calendar.get(Calendar.YEAR) > TIME_TO_BE_CONFIRMED) {
            return "";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Keeps only the text before the first space, so a yyyy-MM-dd HH:mm:ss value comes back as its
     * yyyy-MM-dd part. Text without a space is returned unchanged. A null argument throws.
     */
    public static String showDateNoTime(String time) {
        if (time.contains(" ")) {
            String[] strings = time.split(" ");
            time = strings[0];
        }
        return time;
    }

    /**
     * Null or empty input returns the current time. A string that fails to parse also leaves cal
     * at the current time, so callers cannot tell a failed parse from "now".
     */
    public static Calendar stringToTimeCalendar(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return Calendar.getInstance();
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(dateFormat.parse(dateTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return cal;
    }

    /**
     * True when the parsed date is strictly before the current instant. Date-only strings parse to
     * midnight, so today's date already counts as due once the day has begun.
     */
    public static boolean isDueDate(String mDueDate) {
        Calendar calendar = stringToCalendarDate(mDueDate);
        Calendar calendarNow = Calendar.getInstance();
        return calendar.getTime().compareTo(calendarNow.getTime()) < 0;
    }

    public static boolean isColorDark(int color) {
        // Perceived brightness uses the 0.299/0.587/0.114 weights, and darkness is one minus that
        // over 255. Pure red (255, 0, 0) gives 1 - 76.2/255 ≈ 0.70, which is dark. Mid grey 128
        // gives about 0.498, which is not dark. Alpha is ignored.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return darkness >= DARK_COLOR_THRESHOLD;
    }


    /**
     * Writes the yyyy-MM-dd form that stringToCalendarDate tries first. A null calendar returns
     * null.
     */
    public static String dateToString(Calendar calendar) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String date = null;
        if (calendar != null) {
            date = dateFormat.format(calendar.getTime());
        }

        return date;
    }

    /**
     * Formats with the default locale's LONG date style, the same style
     * stringToMediumCalendarBirth parses. A null calendar returns null.
     */
    public static String birthToStringMedium(Calendar calendar) {
        SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
        String date = null;
        if (calendar != null) {
            date = dateFormat.format(calendar.getTime());
        }

        return date;
    }

    /**
     * Uses the MEDIUM date style that stringToMediumDate parses back. It is used by
     * getDefaultFromDate and getDefaultToDate.
     */
    private static String birthToStringSmall(Calendar calendar) {
        SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
        String date = null;
        if (calendar != null) {
            date = dateFormat.format(calendar.getTime());
        }

        return date;
    }

    /**
     * Returns the day number and full month name, for example "5 March" in an English locale, or
     * the to-be-confirmed string. Empty input falls back to today through stringToTimeCalendar.
     */
    @NonNull
    public static String getHeaderDate(String mDueDateTime) {
        Calendar calendar = stringToTimeCalendar(mDueDateTime);
        if (calendar.get(Calendar.YEAR) > TIME_TO_BE_CONFIRMED) {
            return FootballTrackerApplication.getContext().getString(R.string.to_be_confirmed);
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("d MMMM", Locale.getDefault());
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Gives only the full month name. There is no to-be-confirmed check, so a placeholder
     * far-future date still yields its month.
     */
    public static String getHeaderMonthDate(String mDueDateTime) {
        Calendar calendar = stringToTimeCalendar(mDueDateTime);
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM", Locale.getDefault());
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Like getHeaderDate, with the weekday name added in front.
     */
    @NonNull
    public static String getMatchViewDate(String mDueDateTime) {
        Calendar calendar = stringToTimeCalendar(mDueDateTime);
        if (calendar.get(Calendar.YEAR) > TIME_TO_BE_CONFIRMED) {
            return FootballTrackerApplication.getContext().getString(R.string.to_be_confirmed);
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE d MMMM", Locale.getDefault());
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Two-digit day and abbreviated month, or the to-be-confirmed string for placeholder years.
     * Null input returns null.
     */
    public static String birthToStringExtraSmall(Calendar calendar) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM", Locale.getDefault());
        String date = null;
        if (calendar != null) {
            if (calendar.get(Calendar.YEAR) > TIME_TO_BE_CONFIRMED) {
                return FootballTrackerApplication.getContext().getString(R.string.to_be_confirmed);
            }
            date = dateFormat.format(calendar.getTime());
        }

        return date;
    }

    /**
     * Never returns null, because stringToTimeCalendar always returns a calendar, even for empty
     * or unparsable input.
     */
    public static String formatStringDateToExtraSmall(String stringDate) {
        Calendar calendar = stringToTimeCalendar(stringDate);
        return birthToStringExtraSmall(calendar);
    }

    /**
     * Reads a date-only string, in yyyy-MM-dd or dd/MM/yyyy form, and shows it in the LONG style.
     */
    public static String formatStringDateToMedium(String date) {
        Calendar calendar = stringToCalendarDate(date);
        return birthToStringMedium(calendar);
    }

    /**
     * Parses the LONG style of the current default locale. Text written by birthToStringMedium
     * round-trips only while that locale stays the same. Empty or unparsable input gives the
     * current time.
     */
    public static Calendar stringToMediumCalendarBirth(String date) {
        if (TextUtils.isEmpty(date)) {
            return Calendar.getInstance();
        }
        SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(dateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return cal;
    }

    /**
     * DateFormat.format accepts the millisecond long as a Number, so this formats the same instant
     * as the Date. A null date returns null.
     */
    public static String dateToStringMedium(Date date) {
        SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
        String result = null;
        if (date != null) {
            result = dateFormat.format(date.getTime());
        }

        return result;
    }

    /**
     * Counterpart of birthToStringSmall and dateToStringMedium: it parses the MEDIUM style of the
     * default locale, with the same current-time fallback.
     */
    public static Calendar stringToMediumDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return Calendar.getInstance();
        }
        SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(dateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return cal;
    }

    /**
     * Tries yyyy-MM-dd first. Text in dd/MM/yyyy form makes that parse stop at the first "/" with
     * a ParseException, and the slash pattern then reads it. If both fail, the current time is
     * kept. A successful parse sets the time of day to midnight.
     */
    public static Calendar stringToCalendarDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return Calendar.getInstance();
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(dateFormat.parse(date));
        } catch (ParseException e) {
            SimpleDateFormat otherDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            try {
                cal.setTime(otherDate.parse(date));
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }
        return cal;
    }

    /**
     * Compares era, year and day of year, each in its own calendar's time zone. Time of day is
     * ignored. Null arguments are rejected with IllegalArgumentException instead of being treated
     * as unequal.
     */
    public static boolean isSameDay(final Calendar cal1, final Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }
        return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)
        );
    }

    /**
     * Minute precision only. SimpleDateFormat.parse ignores trailing text, so a string that also
     * carries seconds still parses, and its seconds are dropped.
     */
    public static Calendar stringToCalendar(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return Calendar.getInstance();
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(dateFormat.parse(dateTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return cal;
    }

    /**
     * Any exception from the column lookup or the read is swallowed and reported as -1. Callers
     * cannot tell that apart from a stored -1.
     */
    public static int getIntColumn(Cursor cursor, String column) {
        try {
            return cursor.getInt(cursor.getColumnIndex(column));
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Same contract as getIntColumn: -1 for any failure.
     */
    public static long getLongColumn(Cursor cursor, String column) {
        try {
            return cursor.getLong(cursor.getColumnIndex(column));
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Any failure becomes "" instead of an exception.
     */
    public static String getStringColumn(Cursor cursor, String column) {
        try {
            return cursor.getString(cursor.getColumnIndex(column));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so no
     * call permission is involved. An empty number only shows a toast.
     */
    public static void makeCall(@NonNull Context activity, String phone) {
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(activity, activity.getString(R.string.no_phone), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(callIntent);
    }

    public static void sendEmail(@NonNull Context activity, String email) {
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(activity, activity.getString(R.string.no_email), Toast.LENGTH_SHORT).show();
            return;
        }
        // The message/rfc822 type limits the chooser to mail apps. EXTRA_EMAIL expects an array of
        // recipients, so the single address is wrapped.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        try {
            activity.startActivity(Intent.createChooser(emailIntent, activity.getString(R.string.send_mail)));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(activity, activity.getString(R.string.no_mail_clients), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the URL in an external viewer. An empty URL only shows a toast.
     */
    public static void openUrlInBrowser(@NonNull Context activity, String url) {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(activity, activity.getString(R.string.no_website), Toast.LENGTH_SHORT).show();
            return;
        }

        if (!url.startsWith("http://") && !url.startsWith("https://"))
            url = "http://" + url;

        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(myIntent);
    }

    /**
     * Geocodes the address and returns the coordinates of the first match. The lookup blocks while
     * the geocoder answers. No match, or any exception such as a missing geocoder backend or no
     * network, gives null.
     */
    public static LatLng getLocation(@NonNull Activity activity, String address) {
        LatLng latLng = null;
        Geocoder geoCoder = new Geocoder(activity);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        try {
            List<Address> addresses = geoCoder.getFromLocationName(address, 1);

            if (addresses.size() > 0) {
                double latitude = addresses.get(0).getLatitude();
                latLng = new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude());

            }
        } catch (Exception ex) {

        }
        return latLng;
    }

    /**
     * Scales by densityDpi / 160, so 10 dp on a 480 dpi screen gives 30 px. The result keeps its
     * fraction.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * The argument named pixels is treated as a dip value. TypedValue applies the display density,
     * and the cast truncates: 24 at density 2.0 gives 48.
     */
    private static int pixelsFromDips(Context context, int pixels) {
        Resources r = context.getResources();

        int  px = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                pixels,
                r.getDisplayMetrics()
        );

        return px;
    }

    /**
     * Icon at the standard icon_size, in the settings text colour.
     */
    public static Drawable settingsDefaultDrawable(Context context, Icon icon) {
        return getStatsIconicBasic(icon, ContextCompat.getColor(context, R.color.settings_text), context);
    }

    /**
     * Icon at the standard icon_size, tinted grey.
     */
    public static Drawable generateDefaultDrawable(Context context, Icon icon) {
        return getStandardIconicBasic(icon, ContextCompat.getColor(context, R.color.grey), context);
    }

    /**
     * The size is in pixels and sets square bounds through the four-argument builder.
     */
    public static Drawable generateDrawableWitColor(Context context, Icon icon, int color, int size) {
        return getStandardIconicBasic(icon, color, context, size);
    }

    /**
     * Reads the default square size from the icon_size dimension.
     */
    private static Drawable getStandardIconicBasic(Icon icon, int color, Context context) {
        int iconSize = context.getResources().getDimensionPixelSize(R.dimen.icon_size);
        return getStandardIconicBasic(icon, color, context, iconSize);
    }

    /**
     * Sets bounds rather than an intrinsic size, so the drawable keeps its size where the bounds
     * are used as given, as in TextView.setCompoundDrawables. Padding comes from icon_padding.
     */
    private static Drawable getStandardIconicBasic(Icon icon, int color, Context context, int iconSize) {
        int iconPadding = context.getResources().getDimensionPixelSize(R.dimen.icon_padding);
        IconicFontDrawable drawable = new IconicFontDrawable(context);
        drawable.setIcon(icon);
        drawable.setIconColor(color);
        drawable.setBounds(0, 0, iconSize, iconSize);
        drawable.setIconPadding(iconPadding);
        return drawable;
    }

    /**
     * Forwards unchanged to the standard builder; settings icons therefore share its size and
     * padding.
     */
    private static Drawable getStatsIconicBasic(Icon icon, int color, Context context) {
        return getStandardIconicBasic(icon, color, context);
    }

    /**
     * Unlike the bounds-based builders, this sets an intrinsic size, so views that measure
     * drawables, such as ImageView, size it themselves. The icons_size integer is read as dips and
     * converted. Padding is fixed at 5.
     */
    public static Drawable getIconicImage(Icon icon, int color, Context context) {
        int iconSize = context.getResources().getInteger(R.integer.icons_size);
        int iconPx = pixelsFromDips(context, iconSize);
        IconicFontDrawable drawable = new IconicFontDrawable(context);
        drawable.setIcon(icon);
        drawable.setIconColor(color);
        drawable.setIntrinsicHeight(iconPx);
        drawable.setIntrinsicWidth(iconPx);
        drawable.setIconPadding(5);
        return drawable;
    }

    /**
     * Layers, from back to front: a filled oval in hollowColor, the icon, then the selectable
     * background drawable. The icon's inset of half its size on every side makes the layer
     * drawable's intrinsic size twice the icon. With icon_small_size 24 px the result is 48 px
     * wide, and the icon occupies the central 24 px square.
     */
    public static Drawable getMediumHollowIcon(Icon icon, int color, int hollowColor, Context context) {
        int iconSize = context.getResources().getDimensionPixelSize(R.dimen.icon_small_size);
        int iconPadding = context.getResources().getDimensionPixelSize(R.dimen.spacing_xsmall);
        IconicFontDrawable drawable = new IconicFontDrawable(context);
        drawable.setIcon(icon);
        drawable.setIconColor(color);
        drawable.setIntrinsicHeight(iconSize);
        drawable.setIntrinsicWidth(iconSize);
        drawable.setIconPadding(iconPadding);
        Drawable backgroundDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.selectable_background_footballtracker, null);
        Drawable hollow = getHollowDrawable(hollowColor);

        Drawable[] ld = {hollow, drawable, backgroundDrawable};

        // Index 1 passed to setLayerInset refers to the icon, the second entry of ld, so only the
        // icon is inset; the circle and the selectable background fill the full bounds.
        LayerDrawable layerDrawable = new LayerDrawable(ld);
        int offset = iconSize / 2;
        layerDrawable.setLayerInset(1, offset, offset, offset, offset);
        return layerDrawable;
    }

    /**
     * Same circle-behind-icon layout as getMediumHollowIcon, at the larger icon_size with
     * tuto_padding and without the selectable background layer.
     */
    public static Drawable getHollowIcon(Icon icon, int color, int hollowColor, Context context) {
        int iconSize = context.getResources().getDimensionPixelSize(R.dimen.icon_size);
        int iconPadding = context.getResources().getDimensionPixelSize(R.dimen.tuto_padding);
        IconicFontDrawable drawable = new IconicFontDrawable(context);
        drawable.setIcon(icon);
        drawable.setIconColor(color);
        drawable.setIntrinsicHeight(iconSize);
        drawable.setIntrinsicWidth(iconSize);
        drawable.setIconPadding(iconPadding);
        Drawable hollow = getHollowDrawable(hollowColor);
        Drawable[] ld = {hollow, drawable};
        LayerDrawable layerDrawable = new LayerDrawable(ld);
        int offset = iconSize / 2;
        layerDrawable.setLayerInset(1, offset, offset, offset, offset);
        return layerDrawable;
    }

    /**
     * An OvalShape drawable has no intrinsic size, so it stretches to whatever bounds its layer
     * receives, which makes it a full circle behind the icon.
     */
    private static ShapeDrawable getHollowDrawable(int color) {
        OvalShape shape = new OvalShape();
        ShapeDrawable drawable = new ShapeDrawable(shape);
        drawable.getPaint().setColor(color);
        return drawable;
    }

    /**
     * Returns the first non-null last-known fix found while walking every provider, in the order
     * getAllProviders lists them, including disabled ones. No fresh fix is requested. Without a
     * location permission getLastKnownLocation throws SecurityException, so callers must hold one
     * first. Null when no provider has a fix.
     */
    public static Location getLocation(Context context) {
        LocationManager mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = mLocationManager.getAllProviders();
        Location location = null;
        for (String provider : providers) {
            @SuppressLint("MissingPermission") android.location.Location l = mLocationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            location = l;
            break;
        }
        return location;
    }

    /**
     * A crest may hold two comma-separated entries: the first for the local side, the second
     * otherwise. split with limit -1 keeps trailing empty entries, so "x," gives the visitor side
     * "" and therefore the initials placeholder.
     */
    public static void setTeamCrest(Context context, ImageView imageView, TextView textView, String crest, String teamName, boolean local) {
        String currentCrest = crest;
        if (!TextUtils.isEmpty(crest) && crest.contains(",")) {
            final String[] crestUrls = crest.split(",", -1);
            currentCrest = local ? crestUrls[0] : crestUrls[1];
        }
        setTeamCrest(context, imageView, textView, currentCrest, teamName);
    }

    /**
     * Turns a group number into a letter through its character code: 1 gives "A" (65) and 2 gives
     * "B". Any non-zero groupName keeps the plain number instead.
     */
    @NonNull
    public static String getFormattedGroup(int group, int groupName) {
        String groupChar = String.valueOf((char) (group + 64));
        if (groupName != 0) {
            groupChar = String.valueOf(group);
        }
        return groupChar;
    }

    /**
     * An empty crest, or one starting with "#", shows initials on a coloured circle. The colour is
     * the placeholder colour, or the hex value parsed by Color.parseColor, which throws on
     * malformed text. INVISIBLE keeps the image's layout space. Any other crest is loaded by
     * Picasso with a circle transform and no placeholder. The text view is passed as the view to
     * hide once the load succeeds.
     */
    private static void setTeamCrest(Context context, ImageView imageView, TextView textView, String crest, String teamName) {
        if (TextUtils.isEmpty(crest) || crest.startsWith("#")) {
            imageView.setVisibility(View.INVISIBLE);
            int color = TextUtils.isEmpty(crest) ? ContextCompat.getColor(context, R.color.color_placeholder_crest) : Color.parseColor(crest);
            initDefaultCrest(textView, teamName, true, color);
            textView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            loadImage(context, crest, imageView, -1, new CircleTransform(), textView);
        }
    }

    /**
     * Small size with the default placeholder colour.
     */
    public static void initDefaultCrest(TextView textView, String stringName) {
        initDefaultCrest(textView, stringName, false, ContextCompat.getColor(FootballTrackerApplication.getContext(), R.color.color_placeholder_crest));
    }

    /**
     * Caller-chosen size with the default placeholder colour.
     */
    public static void initDefaultCrest(TextView textView, String stringName, boolean big) {
        initDefaultCrest(textView, stringName, big, ContextCompat.getColor(FootballTrackerApplication.getContext(), R.color.color_placeholder_crest));
    }

    /**
     * A null text view is ignored. Two initials pick the smaller two-letter text size, and one
     * initial picks the single-letter size. big switches both choices to the detail-screen sizes.
     */
    public static void initDefaultCrest(TextView textView, String stringName, boolean big, int color) {
        if (textView == null) {
            return;
        }
        float initialsTextSize;
        if (getInitials(stringName).length() > 1) {
            initialsTextSize = textView.getContext().getResources()
                    .getDimension(big ? R.dimen.two_initials_name_size_details : R.dimen.two_initials_name_size);
        } else {
            initialsTextSize = textView.getContext().getResources()
                    .getDimension(big ? R.dimen.initials_name_size_details : R.dimen.one_initials_name_size);
        }

        // Only a GradientDrawable background, as a shape drawable produces, is recoloured; any
        // other background is left as it is.
        Drawable backgroundDrawable = textView.getBackground();
        if (backgroundDrawable instanceof GradientDrawable) {
            ((GradientDrawable) backgroundDrawable).setColor(color);
        }

        initTableDefaultCrest(textView, stringName, initialsTextSize);
    }

    /**
     * Uses the table-row size whatever the number of initials. The text view must not be null
     * here.
     */
    public static void initTableDefaultCrest(TextView textView, String stringName) {
        float initialSize = textView.getContext().getResources()
                .getDimension(R.dimen.one_initials_name_size_table);
        initTableDefaultCrest(textView, stringName, initialSize);
    }

    /**
     * getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX; the default sp
     * unit would scale it a second time.
     */
    private static void initTableDefaultCrest(TextView textView, String stringName, float initialSize) {
        textView.setText(getInitials(stringName).toUpperCase());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialSize);
    }

    /**
     * ImageView variant without a transformation.
     */
    public static void loadImage(Context context, String imageUrl, ImageView imageView, int placeholder, View placeholderView) {
        loadImage(context, imageUrl, imageView, placeholder, null, placeholderView);
    }

    /**
     * Target variant with caching left on.
     */
    public static void loadImage(Context context, String imageUrl, Target target, int placeholder, Transformation transformation) {
        loadImage(context, imageUrl, target, placeholder, transformation, false);
    }

    /**
     * An empty URL returns without touching the target, so no placeholder is shown. A placeholder
     * of -1 means none. NO_CACHE makes Picasso skip its disk-cache lookup. Picasso keeps only a
     * weak reference to a Target, so the caller has to hold it until the load finishes.
     */
    public static void loadImage(Context context, String imageUrl, Target target, int placeholder, Transformation transformation, boolean disableCache) {

        if (TextUtils.isEmpty(imageUrl))
            return;

        RequestCreator creator = Picasso.with(context).load(imageUrl);

        if (transformation != null)
            creator.transform(transformation);

        if (placeholder != -1) {
            creator.placeholder(placeholder);
        }

        if (disableCache) {
            creator.networkPolicy(NetworkPolicy.NO_CACHE);
        }

        creator.into(target);
    }

    public static void loadImage(Context context, String imageUrl, final ImageView imageView, int placeholder, Transformation transformation, final View placeholderView) {

        // isEmpty handles null first, so trim() never sees null. A blank URL shows the placeholder
        // resource directly, or clears the image when the placeholder is -1. placeholderView is
        // not changed on this path.
        if (TextUtils.isEmpty(imageUrl) || imageUrl.trim().length() == 0) {
            Drawable drawable = null;
            if (placeholder != -1) {
                drawable = ResourcesCompat.getDrawable(context.getResources(), placeholder, null);
            }
            imageView.setImageDrawable(drawable);
            return;
        }

        RequestCreator creator = Picasso.with(context).load(imageUrl);

        if (transformation != null)
            creator.transform(transformation);

        if (placeholder != -1) {
            creator.placeholder(placeholder);
        }

        // Once the image has loaded, the placeholder view is hidden but keeps its space. On error
        // nothing changes, so whatever was visible stays.
        creator.into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                if (placeholderView != null) {
                    placeholderView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Takes the first character of each space-separated word and keeps at most two, without
     * changing case. "North End Rovers" gives "NE". One-letter words are kept whole, and empty
     * pieces from repeated spaces add nothing.
     */
    public static String getInitials(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        final String[] elements = name.trim().split(" ");
        String initials = "";
        for (String element : elements) {
            initials += (element.length() > 1 ? element.substring(0, 1) : element);
        }
        if (initials.length() > 2) {
            initials = initials.substring(0, 2);
        }
        return initials;
    }

    /**
     * Calendar months are zero-based, so 8 is September: this returns 1 September of the current
     * year in the MEDIUM style. The time of day stays as now.
     */
    public static String getDefaultFromDate() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, 8);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        cal.set(Calendar.YEAR, year);
        return birthToStringSmall(cal);
    }

    /**
     * Month 5 is June, so together with getDefaultFromDate this spans 1 September of this year to
     * 1 June of next year.
     */
    public static String getDefaultToDate() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, 5);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        cal.set(Calendar.YEAR, year + 1);
        return birthToStringSmall(cal);
    }

    /**
     * Never shows the explanation dialog, because showRationale is false.
     */
    public static boolean requestPermission(Activity activity, final String permission, final int myPermission) {
        return requestPermission(activity, permission, myPermission, false);
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it starts a request and
     * returns false. The answer then arrives in the activity's permission-result callback under
     * myPermission.
     */
    public static boolean requestPermission(final Activity activity, final String permission, final int myPermission, boolean showRationale) {
        int permissionCheck = PermissionChecker.checkSelfPermission(activity, permission);
        boolean mResult = false;
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // Only GET_ACCOUNTS, with showRationale set and shouldShowRequestPermissionRationale
            // false, shows the explanation dialog first. Only its OK button then issues the
            // request; Cancel leaves it unrequested.
            if (Manifest.permission.GET_ACCOUNTS.equals(permission) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) &&
                    showRationale) {
                showMessageOKCancel(activity, activity.getString(R.string.access_email_explanation),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(activity, new String[]{permission}, myPermission);
                            }
                        });
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, myPermission);
            }
        } else {
            mResult = true;
        }
        return mResult;
    }

    /**
     * Cancel has no listener, so it only dismisses the dialog. The button labels are literal text,
     * not resources.
     */
    private static void showMessageOKCancel(Activity activity, String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(activity, R.style.AlertDialogStyle)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Checks isAdded before getString, because a detached fragment has no context to resolve the
     * string.
     */
    public static void showSnackBarFeedback(@NonNull final Fragment fragment, int stringId) {
        if (fragment.isAdded()) {
            showSnackBarFeedback(fragment, fragment.getString(stringId));
        }
    }

    /**
     * getView can still be null while the fragment is added, before its view is created; the View
     * overload ignores null.
     */
    public static void showSnackBarFeedback(@NonNull final Fragment fragment, final String message) {
        if (fragment.isAdded()) {
            showSnackBarFeedback(fragment.getView(), message);
        }
    }

    /**
     * A long snackbar on the overlay colour, with centred white text. If the material text view id
     * is not found in the snackbar layout, the default text styling stays. A null view shows
     * nothing.
     */
    public static void showSnackBarFeedback(View view, final String message) {
        if (view != null) {
            Snackbar snack = Snackbar
                    .make(view, message, Snackbar.LENGTH_LONG);
            snack.setBackgroundTint(ContextCompat.getColor(view.getContext(), R.color.overlay_color));
            View sbView = snack.getView();
            TextView textView = sbView.findViewById(com.google.android.material.R.id.snackbar_text);
            if (textView != null) {
                textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));
                textView.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.overlay_color));
            }
            snack.show();
        }
    }

    /**
     * Fades the view in from 0 to full alpha over 100 ms after a 350 ms offset, reversing each
     * time. The repeat is infinite, so it keeps blinking until the view's animation is cleared or
     * replaced.
     */
    public static void blinkView(View view) {
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(100);
        animation.setStartOffset(350);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(animation);
    }

    /**
     * Looks the drawable up by its resource name at runtime and returns 0 when no drawable has
     * that name.
     */
    public static int getDrawableResId(String drawableName, Context context) {
        return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
    }

    /**
     * Returns null when the name does not resolve. The drawable is loaded without a theme.
     */
    public static Drawable getDrawable(String drawableName, Context context) {
        Resources resources = context.getResources();
        int resourceId = getDrawableResId(drawableName, context);
        Drawable icon = null;
        if (resourceId > 0) {
            icon = resources.getDrawable(resourceId);
        }
        return icon;
    }

    /**
     * Returns {width, height} in pixels. It falls back from getSize to the display metrics, and
     * then to the older getWidth/getHeight, each step running only while either dimension is still
     * 0.
     */
    public static int[] getScreenSize(@NonNull final Context context) {
        int[] screenSize = {0, 0};
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenSize[0] = size.x;
        screenSize[1] = size.y;
        if (!isScreenSizeRetrieved(screenSize)) {
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            screenSize[0] = metrics.widthPixels;
            screenSize[1] = metrics.heightPixels;
        }
        if (!isScreenSizeRetrieved(screenSize)) {
            screenSize[0] = display.getWidth();
            screenSize[1] = display.getHeight();
        }
        return screenSize;
    }

    /**
     * A size counts as found only when both dimensions are non-zero.
     */
    private static boolean isScreenSizeRetrieved(int[] screenSize) {
        return screenSize[0] != 0 && screenSize[1] != 0;
    }

    /**
     * The plan's description is used as the name of a string resource. A null plan, an empty
     * description or an unknown name gives "".
     */
    public static String getPlanName(Context context, Plan plan) {
        String planName = "";
        if (plan != null && !TextUtils.isEmpty(plan.getDescription())) {
            String packageName = context.getPackageName();
            int resId = context.getResources().getIdentifier(plan.getDescription(), "string", packageName);
            if (resId > 0) {
                planName = context.getString(resId);
            }
        }
        return planName;
    }

    /**
     * banner_proportion is stored as a float dimension, and width divided by it gives the height.
     * A 1080 px width with a proportion of 6.4 gives 168 px. The width comes from the system
     * resources' display metrics, not from the given context.
     */
    public static int getBannerHeight(Context context) {
        TypedValue value = new TypedValue();
        context.getResources().getValue(R.dimen.banner_proportion, value, true);
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        return (int) (width / value.getFloat());
    }

    public static String getRoundFormatted(Context context, Competition competition, int round, String groupText, int totalRounds) {
        // The checks run in order and the first one that applies decides the label. A null
        // competition gives "".
        if (competition == null) {
            return "";
        }
        // With 3 rounds, (3 + 1) * 100 is 400, so round 399 matches here before any of the ranges
        // below.
        if (round + 1 == (competition.getRounds() + 1) * 100) {
            return context.getString(R.string.round_400);
        }
        String formattedSpecialRound;
        // Rounds 49 and 50 always map to the consolation label.
        if (round == 50 || round == 49) {
            return context.getString(R.string.round_consolation);
        }
        int rounds = competition.getRounds();
        // For rounds strictly between 200 and 400, the label is the string resource named "round_"
        // plus an id. Tournament type 12 first reduces the round count by one.
        if (round > 200 && round < 400) {
            int superKOffset = 0;
            if (competition.getTypeTournament() == 12) {
                superKOffset = 1;
            }
            rounds = rounds - superKOffset;
            // Integer division keeps the hundreds: with 5 rounds, round 302 gives 5 - 2 + 300 =
            // 303, so "round_303" is looked up.
            int specialId = rounds - round % 10 + (round / 100 * 100);
            String specialRound = "round_" + specialId;
            // getIdentifier returns 0 for an unknown name, and getString(0) then throws. The catch
            // turns any such miss into the consolation label.
            try {
                int resId = context.getResources().getIdentifier(specialRound, "string", context.getPackageName());
                formattedSpecialRound = context.getString(resId);
            } catch (Exception ex) {
                String invalidRoundException = "Round " + specialRound + " not found";
                return context.getString(R.string.round_consolation);
            }
            return formattedSpecialRound;
        }
        // Without group text, the caller's totalRounds is replaced by the competition's round
        // count.
        if (TextUtils.isEmpty(groupText)) {
            totalRounds = competition.getRounds();
        }
        // The offset is the largest power of ten the round strictly exceeds, from 100 up to
        // 1000000. Round 100 itself gets 0, while 101 through 200 get 100.
        int offset = 0;
        final int rLast = 1000000;
        if (round > rLast) {
            offset = rLast;
        } else if (round > 100000) {
            offset = 100000;
        } else if (round > 10000) {
            offset = 10000;
        } else if (round > 1000) {
            offset = 1000;
        } else if (round > 100) {
            offset = 100;
        }
        String currentGroupText = "";
        if (!TextUtils.isEmpty(groupText)) {
            currentGroupText = groupText + " - ";
        }
        // % binds tighter than - and +, so this is totalRounds - ((round + 1) % 10) + 2 + offset.
        // With 4 total rounds, round 3 gives 4 - 4 + 2 = 2 (round_2), and round 103 gives 2 + 100
        // = 102 (round_2_b).
        int caseId = totalRounds - (round + 1) % 10 + 2 + offset;
        String resourceRound = "";
        // Each block of cases shares one offset from above. Cases 1 to 6 have no offset; the 1000
        // and rLast blocks go up to 10, the others up to 6.
        switch (caseId) {
            case 1:
                resourceRound = context.getString(R.string.round_1);
                break;
            case 2:
                resourceRound = context.getString(R.string.round_2);
                break;
            case 3:
                resourceRound = context.getString(R.string.round_3);
                break;
            case 4:
                resourceRound = context.getString(R.string.round_4);
                break;
            case 5:
                resourceRound = context.getString(R.string.round_5);
                break;
            case 6:
                resourceRound = context.getString(R.string.round_6);
                break;
            case 101:
                resourceRound = context.getString(R.string.round_1_b);
                break;
            case 102:
                resourceRound = context.getString(R.string.round_2_b);
                break;
            case 103:
                resourceRound = context.getString(R.string.round_3_b);
                break;
            case 104:
                resourceRound = context.getString(R.string.round_4_b);
                break;
            case 105:
                resourceRound = context.getString(R.string.round_5_b);
                break;
            case 106:
                resourceRound = context.getString(R.string.round_6_b);
                break;
            case 1000 + 1:
                resourceRound = context.getString(R.string.round_1001);
                break;
            case 1000 + 2:
                resourceRound = context.getString(R.string.round_1002);
                break;
            case 1000 + 3:
                resourceRound = context.getString(R.string.round_1003);
                break;
            case 1000 + 4:
                resourceRound = context.getString(R.string.round_1004);
                break;
            case 1000 + 5:
                resourceRound = context.getString(R.string.round_1005);
                break;
            case 1000 + 6:
                resourceRound = context.getString(R.string.round_1006);
                break;
            case 1000 + 7:
                resourceRound = context.getString(R.string.round_1007);
                break;
            case 1000 + 8:
                resourceRound = context.getString(R.string.round_1008);
                break;
            case 1000 + 9:
                resourceRound = context.getString(R.string.round_1009);
                break;
            case 1000 + 10:
                resourceRound = context.getString(R.string.round_1010);
                break;
            case 10000 + 1:
                resourceRound = context.getString(R.string.round_1_plate);
                break;
            case 10000 + 2:
                resourceRound = context.getString(R.string.round_2_plate);
                break;
            case 10000 + 3:
                resourceRound = context.getString(R.string.round_3_plate);
                break;
            case 10000 + 4:
                resourceRound = context.getString(R.string.round_4_plate);
                break;
            case 10000 + 5:
                resourceRound = context.getString(R.string.round_5_plate);
                break;
            case 10000 + 6:
                resourceRound = context.getString(R.string.round_6_plate);
                break;
            case 100000 + 1:
                resourceRound = context.getString(R.string.round_1_plate_b);
                break;
            case 100000 + 2:
                resourceRound = context.getString(R.string.round_2_plate_b);
                break;
            case 100000 + 3:
                resourceRound = context.getString(R.string.round_3_plate_b);
                break;
            case 100000 + 4:
                resourceRound = context.getString(R.string.round_4_plate_b);
                break;
            case 100000 + 5:
                resourceRound = context.getString(R.string.round_5_plate_b);
                break;
            case 100000 + 6:
                resourceRound = context.getString(R.string.round_6_plate_b);
                break;
            case rLast + 1:
                resourceRound = context.getString(R.string.round_1_plate_b_r);
                break;
            case rLast + 2:
                resourceRound = context.getString(R.string.round_2_plate_b_r);
                break;
            case rLast + 3:
                resourceRound = context.getString(R.string.round_3_plate_b_r);
                break;
            case rLast + 4:
                resourceRound = context.getString(R.string.round_4_plate_b_r);
                break;
            case rLast + 5:
                resourceRound = context.getString(R.string.round_5_plate_b_r);
                break;
            case rLast + 6:
                resourceRound = context.getString(R.string.round_6_plate_b_r);
                break;
            case rLast + 7:
                resourceRound = context.getString(R.string.round_7_plate_b_r);
                break;
            case rLast + 8:
                resourceRound = context.getString(R.string.round_8_plate_b_r);
                break;
            case rLast + 9:
                resourceRound = context.getString(R.string.round_9_plate_b_r);
                break;
            case rLast + 10:
                resourceRound = context.getString(R.string.round_10_plate_b_r);
                break;
            // Any id not listed, such as a negative result or a 7 in the unshifted block, falls
            // back to round_0.
            default:
                resourceRound = context.getString(R.string.round_0);
                break;
        }
        // Group text, when present, is prefixed as "group - ".
        return currentGroupText + resourceRound;
    }

    @NonNull
    public static String formatFloat(double number) {
        DecimalFormat format = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        format.setMaximumFractionDigits(2);
        return format.format(number);
    }

    /**
     * Country display names in the default locale, in first-seen order. Names already in the list
     * and blank names, from language-only locales, are skipped.
     */
    @NonNull
    public static ArrayList<String> getCountryList() {
        Locale[] locales = Locale.getAvailableLocales();
        ArrayList<String> countries = new ArrayList<String>();
        for (Locale locale : locales) {
            String country = locale.getDisplayCountry();

            if (country.trim().length() > 0 && !countries.contains(country)) {
                countries.add(country);
            }
        }

        return countries;
    }

    /**
     * Reverse of getCountryList: it matches display names case-insensitively and returns the first
     * match's country code. The name must be in the same default-locale language that
     * getCountryList produced. No match gives "".
     */
    public static String getCountryCode(String country) {
        Locale[] locales = Locale.getAvailableLocales();
        for (Locale locale : locales) {
            String countryName = locale.getDisplayCountry();

            if (countryName.equalsIgnoreCase(country)) {
                return locale.getCountry();
            }
        }
        return "";
    }

    /**
     * Tints every non-null compound drawable (start, top, end and bottom) with the placeholder
     * colour. SRC_ATOP keeps each drawable's own shape and alpha.
     */
    public static void initPlaceholder(TextView textView) {
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                int color = ContextCompat.getColor(FootballTrackerApplication.getContext(), R.color.placeholder_color);
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * The action bar's themed context makes the spinner text follow the toolbar theme. The same
     * item layout is used for both the closed spinner and its dropdown.
     */
    @NonNull
    public static ArrayAdapter<String> getNavigationSpinnerAdapter(@NonNull ActionBar actionBar, String[] spinnerArray) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(actionBar.getThemedContext(),
                R.layout.toolbar_dark_spinner_item_text, R.id.textViewSpinnerItem, spinnerArray);
        adapter.setDropDownViewResource(R.layout.toolbar_dark_spinner_item_text);
        return adapter;
    }

    /**
     * Tints the drawable with the button text colour, keeping its shape through SRC_ATOP, and sets
     * it on the image view.
     */
    public static void initDrawable(ImageView imageView, Drawable drawable) {
        drawable.setColorFilter(ContextCompat.getColor(FootballTrackerApplication.getContext(),
                R.color.button_main_color_text), PorterDuff.Mode.SRC_ATOP);
        imageView.setImageDrawable(drawable);
    }

    /**
     * Asks a crop activity for a square 128 x 128 crop, returned inline in the result. If no
     * activity handles the action, the exception is swallowed: nothing starts and no result
     * reaches requestCode.
     */
    public static void performCrop(Fragment fragment, Uri picUri, int requestCode) {
        try {
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            cropIntent.setDataAndType(picUri, "image/*");
            cropIntent.putExtra("crop", true);
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            cropIntent.putExtra("outputX", 128);
            cropIntent.putExtra("outputY", 128);
            cropIntent.putExtra("return-data", true);
            fragment.startActivityForResult(cropIntent, requestCode);
        }
        catch (ActivityNotFoundException anfe) {
        }
    }

    /**
     * Whole numbers get one decimal place from %.1f, so 3.0 gives "3.0" with the locale's decimal
     * mark. Other values use %s, which prints the shortest double form, so 2.75 gives "2.75".
     */
    public static String formatDouble(double score) {
        String result;
        if (score % 1 != 0) {
            result = String.format("%s", score);
        } else {
            result = String.format("%.1f", score);
        }
        return result;
    }
}

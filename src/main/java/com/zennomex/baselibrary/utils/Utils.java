package com.zennomex.baselibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.rxbus.LogoutEvent;
import com.zennomex.baselibrary.rxbus.RxBus;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * App-wide helpers: resources, the app language, dates, text, and the jumps to the login and home
 * screens.
 */
public class Utils {
    private static final String TAG = "Utils";

    /**
     * SP key of the app language, one of Constants.SrmLanguage ("zh_CN", "zh_TW", "en_US",
     * "ja_JP"); ProtocolActivity reads it too.
     */
    public static final String SP_LANGUAGE = "sp_lang";
    private static final String LOGIN_ROUTE = "/srmlogin/loginactivity";
    private static final String HOME_ROUTE = "/home/homeactivity";

    // ---------------------------------------------------------------- resources

    public static String getString(int resId) {
        return Hippius.getApplicationContext().getString(resId);
    }

    /**
     * A string resource looked up by name; the name itself when there is none.
     */
    public static String getString(String name, Context context) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(Hippius.getApplicationContext(), resId);
    }

    /**
     * A dimension in whole pixels.
     */
    public static int getDimen(int resId) {
        return Hippius.getApplicationContext().getResources().getDimensionPixelSize(resId);
    }

    public static float getDimenF(int resId) {
        return Hippius.getApplicationContext().getResources().getDimension(resId);
    }

    /**
     * A drawable looked up by name (a file extension is ignored); null when there is none.
     */
    public static Drawable getDrawable(String name, Context context) {
        int id = getDrawableResId(name, context);
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }

    /**
     * The id of a drawable (or, failing that, mipmap) resource by name; 0 when there is none.
     */
    public static int getDrawableResId(String name, Context context) {
        if (StringUtils.isEmpty(name)) {
            return 0;
        }
        int dot = name.indexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            id = resources.getIdentifier(name, "mipmap", context.getPackageName());
        }
        return id;
    }

    // ---------------------------------------------------------------- language

    /**
     * The app language: the stored choice, else the system language mapped to one of the four
     * supported ones (English for any other).
     */
    public static String getSPSrmLanguage() {
        String language = SPConfig.getString(SP_LANGUAGE, null);
        if (!StringUtils.isEmpty(language)) {
            return language;
        }
        Locale locale = Locale.getDefault();
        if ("zh".equals(locale.getLanguage())) {
            String country = locale.getCountry();
            return "TW".equals(country) || "HK".equals(country) || "MO".equals(country)
                    ? Constants.SrmLanguage.ZH_TW : Constants.SrmLanguage.ZH;
        }
        if ("ja".equals(locale.getLanguage())) {
            return Constants.SrmLanguage.JA;
        }
        return Constants.SrmLanguage.EN;
    }

    /**
     * The language tag sent as Accept-Language, e.g. "zh_CN" gives "zh-CN".
     */
    public static String srmLanguageToLanguage(String srmLanguage) {
        return srmLanguageToLocale(srmLanguage).toLanguageTag();
    }

    /**
     * "zh_CN", "zh_TW", "en_US", "ja_JP" to their Locale; anything else gives English (US).
     */
    public static Locale srmLanguageToLocale(String srmLanguage) {
        if (Constants.SrmLanguage.ZH.equals(srmLanguage)) {
            return Locale.SIMPLIFIED_CHINESE;
        } else if (Constants.SrmLanguage.ZH_TW.equals(srmLanguage)) {
            return Locale.TRADITIONAL_CHINESE;
        } else if (Constants.SrmLanguage.JA.equals(srmLanguage)) {
            return Locale.JAPAN;
        }
        return Locale.US;
    }

    /**
     * Stores the app language and applies it to the context's resources, so strings read
     * afterwards (Utils.getString included) come in that language.
     */
    @SuppressWarnings("deprecation")
    public static void updateResourcesLang(Context context, String srmLanguage) {
        SPConfig.putString(SP_LANGUAGE, srmLanguage);
        Locale locale = srmLanguageToLocale(srmLanguage);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    // ---------------------------------------------------------------- preferences and checks

    /**
     * A stored string, "" when absent.
     */
    public static String getSpString(String key) {
        return SPConfig.getString(key, "");
    }

    /**
     * True when version a is greater than b, comparing dot-separated numbers ("1.10" > "1.9",
     * "1.2.1" > "1.2"). Parts that are not numbers count as 0.
     */
    public static boolean versionBigThan(String a, String b) {
        if (StringUtils.isEmpty(a)) {
            return false;
        }
        if (StringUtils.isEmpty(b)) {
            return true;
        }
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long va = i < pa.length ? toLong(pa[i]) : 0;
            long vb = i < pb.length ? toLong(pb[i]) : 0;
            if (va != vb) {
                return va > vb;
            }
        }
        return false;
    }

    private static long toLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isInteger(String s) {
        return s != null && s.matches("-?\\d+");
    }

    /**
     * 6 to 15 letters and digits, with at least one of each.
     */
    public static boolean checkPassword(String password) {
        return password != null && password.matches("^(?=.*[0-9])(?=.*[a-zA-Z])[a-zA-Z0-9]{6,15}$");
    }

    /**
     * A mainland China mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    public static boolean isEmail(String email) {
        return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    /**
     * True when every result is granted; an empty result (a cancelled request) is not.
     */
    public static boolean isAllPermissionGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the device has a fingerprint sensor with at least one finger enrolled.
     */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static boolean isFingerprintEnable() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        try {
            FingerprintManager manager = (FingerprintManager) Hippius.getApplicationContext()
                    .getSystemService(Context.FINGERPRINT_SERVICE);
            return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static String base64encode(String s) {
        return s == null ? null : Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    // ---------------------------------------------------------------- dates

    public static String getNowDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * Today's date, e.g. "2024-05-06".
     */
    public static String getNowDateTime() {
        return getNowDate("yyyy-MM-dd");
    }

    /**
     * Milliseconds of a date text in the given pattern; 0 when it does not parse.
     */
    public static long TimeString2Long(String time, String pattern) {
        if (StringUtils.isEmpty(time)) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String getTimeRecentDescribe(String time, String pattern) {
        long millis = TimeString2Long(time, pattern);
        return millis == 0 ? (time == null ? "" : time) : getTimeRecentDescribe(millis);
    }

    /**
     * "Just now" within a minute, "n min ago" within the hour, the time of day for today,
     * "Yesterday", then the month and day this year and the full date before.
     */
    public static String getTimeRecentDescribe(long millis) {
        long now = System.currentTimeMillis();
        long diff = now - millis;
        if (diff >= 0 && diff < 60 * 1000L) {
            return getString(R.string.base_time_just_now);
        }
        if (diff >= 0 && diff < 60 * 60 * 1000L) {
            return Hippius.getApplicationContext().getString(R.string.base_time_minutes_ago, (int) (diff / 60000L));
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        if (sameDay(then, today)) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(then.getTime());
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(then, yesterday)) {
            return getString(R.string.base_time_yesterday);
        }
        String pattern = then.get(Calendar.YEAR) == today.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(then.getTime());
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    // ---------------------------------------------------------------- files and text

    /**
     * "512 B", "1.5 KB", "2.3 MB", "1.1 GB".
     */
    public static String convertFileSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    /**
     * The icon of a file by its extension.
     */
    public static int getFileIconByFileName(String fileName) {
        String ext = "";
        if (fileName != null && fileName.lastIndexOf('.') >= 0) {
            ext = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        }
        switch (ext) {
            case "doc":
            case "docx":
                return R.drawable.base_file_doc;
            case "xls":
            case "xlsx":
            case "csv":
                return R.drawable.base_file_xls;
            case "ppt":
            case "pptx":
                return R.drawable.base_file_ppt;
            case "pdf":
                return R.drawable.base_file_pdf;
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
            case "webp":
                return R.drawable.base_file_img;
            case "zip":
            case "rar":
            case "7z":
                return R.drawable.base_file_zip;
            case "txt":
            case "log":
                return R.drawable.base_file_txt;
            case "mp4":
            case "avi":
            case "mov":
            case "3gp":
                return R.drawable.base_file_video;
            case "mp3":
            case "wav":
            case "amr":
            case "aac":
                return R.drawable.base_file_audio;
            default:
                return R.drawable.base_file_unknown;
        }
    }

    /**
     * The text with every occurrence of key (ignoring case) in the given colour.
     */
    public static Spannable highlightedSpanned(String text, String key, int color) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (text == null || StringUtils.isEmpty(key)) {
            return spannable;
        }
        String lowerText = text.toLowerCase(Locale.getDefault());
        String lowerKey = key.toLowerCase(Locale.getDefault());
        int start = lowerText.indexOf(lowerKey);
        while (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = lowerText.indexOf(lowerKey, start + key.length());
        }
        return spannable;
    }

    /**
     * HTML for Html.fromHtml: the escaped text with every occurrence of key (ignoring case) in a
     * font tag of the given colour, e.g. "#F96F68".
     */
    public static String highlightedText(String text, String key, String color) {
        if (text == null) {
            return "";
        }
        if (StringUtils.isEmpty(key)) {
            return TextUtils.htmlEncode(text);
        }
        StringBuilder html = new StringBuilder();
        String lowerText = text.toLowerCase(Locale.getDefault());
        String lowerKey = key.toLowerCase(Locale.getDefault());
        int from = 0;
        int start = lowerText.indexOf(lowerKey);
        while (start >= 0) {
            html.append(TextUtils.htmlEncode(text.substring(from, start)));
            html.append("<font color='").append(color).append("'>")
                    .append(TextUtils.htmlEncode(text.substring(start, start + key.length())))
                    .append("</font>");
            from = start + key.length();
            start = lowerText.indexOf(lowerKey, from);
        }
        html.append(TextUtils.htmlEncode(text.substring(from)));
        return html.toString();
    }

    // ---------------------------------------------------------------- screens

    /**
     * Opens the home screen from the given activity; the caller finishes its own screen.
     */
    public static void openHomePage(Activity activity) {
        ARouter.getInstance().build(HOME_ROUTE).navigation(activity);
    }

    /**
     * Starts the home screen on a fresh task, e.g. after the language changed.
     */
    public static void restartHomeActivity() {
        ARouter.getInstance().build(HOME_ROUTE)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(Hippius.getApplicationContext());
    }

    /**
     * Ends the session: forgets the token, tells the modules (LogoutEvent) and shows the login
     * screen on a fresh task.
     */
    public static void logout() {
        LogUtils.d(TAG, "logout");
        Hippius.setAccessToken(null);
        RxBus.get().post(new LogoutEvent());
        ARouter.getInstance().build(LOGIN_ROUTE)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(Hippius.getApplicationContext());
    }

    /**
     * Switches account: the login screen signs in with the stored account at once
     * (Constants.LoginPage.TYPE_SWITCH_SET).
     */
    public static void autoLogin(String account, String password) {
        Hippius.setAccessToken(null);
        RxBus.get().post(new LogoutEvent());
        ARouter.getInstance().build(LOGIN_ROUTE)
                .withInt(Constants.LoginPage.TYPE, Constants.LoginPage.TYPE_SWITCH_SET)
                .withString("account", account)
                .withString("password", password)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(Hippius.getApplicationContext());
    }
}

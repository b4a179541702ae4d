/*
 * Builds a device report and hands it to an email chooser for feedback, and shows a rating dialog.
 * sendFeedbackEmail fills reportText from the app version name and build fields, then, depending
 * on brand checks, appends a vendor system version read through reflection before starting an
 * ACTION_SEND chooser. Both static fields are shared across calls and are rewritten on every send.
 * showRateDialog wires its two buttons to a store-link listener and a rating listener.
 */
package feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.listeners.RateClickListener;

import com.gartenia.slideshowmaker_trial.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FeedbackHelper {

    public static String reportText;
    public static String appVersion;

    public static void sendFeedbackEmail(Context context, Activity activity, String title) {
        try {
            try {
                // Any lookup failure is swallowed here, and the report then depends on whether
                // appVersion is null.
                appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                e.getStackTrace();
            }
            // The two assignments differ only in the App Version line, so exactly one of them
            // runs.
            if (appVersion != null)
                reportText = context.getString(R.string.te477) + Build.MODEL + "\nAPI: " + Build.VERSION.SDK_INT + "\nApp Version: " + appVersion + "\nBrand: " + Build.BRAND + "\nManufacturer: " + Build.MANUFACTURER;
            if (appVersion == null)
                reportText = context.getString(R.string.te477) + Build.MODEL + "\nAPI: " + Build.VERSION.SDK_INT + "\nBrand: " + Build.BRAND + "\nManufacturer: " + Build.MANUFACTURER;

            if (Build.BRAND.contains("HUAWEI") || Build.MANUFACTURER.contains("HUAWEI")) {
                // The vendor version line is added only on API 29 or later; on older releases
                // nothing is appended for this brand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    reportText += "\nEMUI: " + getEmuiVersion();
            }

            if (Build.BRAND.contains("samsung") || Build.MANUFACTURER.contains("samsung")) {
                try {
                    int one_ui_version = 0;
                    try {
                        // The reflective read is attempted only when one of these system features
                        // is present and context is non-null; otherwise the version stays 0.
                        final boolean isSemPlatformIntExists = context != null && (
                                context.getPackageManager().hasSystemFeature("com.samsung.feature.samsung_experience_mobile") ||
                                        context.getPackageManager().hasSystemFeature("com.samsung.feature.samsung_experience_mobile_lite"));
                        if (isSemPlatformIntExists) {
                            // The One UI version is SEM_PLATFORM_INT offset by 90000
                            Field sem_platform_int = Build.VERSION.class.getDeclaredField("SEM_PLATFORM_INT");
                            int sem_platform_int_value = sem_platform_int.getInt(null);
                            one_ui_version = sem_platform_int_value - 90000;
                            // Negative results are clamped to 0, so the report shows 0 both for
                            // unknown and for values below the offset.
                            if (one_ui_version < 0)
                                one_ui_version = 0;
                        }
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                    reportText += "\nOUV: " + one_ui_version;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // getMiuiVersion returns 0 on any failure, so this line is always appended for
            // matching brands.
            if (Build.BRAND.contains("Xiaomi") || Build.MANUFACTURER.contains("Xiaomi"))
                reportText += "\nMIUI: " + getMiuiVersion();

            Intent emailIntent = new Intent();
            emailIntent.setAction(Intent.ACTION_SEND);
            String email = "feedback@mail.example";
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            emailIntent.putExtra(Intent.EXTRA_TEXT, reportText + "\n\n");

            // The message/rfc822 type limits the chooser to apps that handle email.
            emailIntent.setType("message/rfc822");
            activity.startActivity(Intent.createChooser(emailIntent, context.getResources().getText(R.string.te2019)));
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    public static void showRateDialog(Context context, Activity activity, Drawable rate_icon, String rate_app_name, String rate_packageid) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View dialogView = inflater.inflate(R.layout.my_rate_dialog_pro_new, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.my_rate_MyDialogStyle);
        RelativeLayout btnPro = dialogView.findViewById(R.id.pro_button);
        RelativeLayout btnRate = dialogView.findViewById(R.id.pro_button2);
        ImageView imageView = dialogView.findViewById(R.id.icon);
        TextView textView = dialogView.findViewById(R.id.app_name_text);
        imageView.setImageDrawable(rate_icon);
        textView.setText(rate_app_name);

        // The store button sends the user to the market page for rate_packageid and then finishes
        // the activity.
        btnPro.setOnClickListener(new MarketLinkClickListener(rate_packageid, context, activity));

        btnRate.setOnClickListener(new RateClickListener(activity, 3));

        builder.setView(dialogView);
        // Back press and outside taps do not dismiss the dialog, so it closes only through the
        // button handlers or when the activity goes away.
        builder.setCancelable(false);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public static String getEmuiVersion() {
        Class<?> c = null;
        try {
            c = Class.forName("android.os.SystemProperties");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        String emuiVersion = "";
        try {
            // If Class.forName failed, c is null, so this throws, the catch logs it, and the
            // method returns an empty string.
            Method get = c.getMethod("get", new Class<?>[]{String.class});
            // The receiver passed to invoke is ignored because get is static.
            emuiVersion = get.invoke(c, "ro.build.version.emui").toString();
            if (emuiVersion.startsWith("EmotionUI_")) {
                // The prefix "EmotionUI_" is 10 characters, so "EmotionUI_10.1" becomes "10.1".
                emuiVersion = emuiVersion.substring(10);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return emuiVersion;
    }

    public static int getMiuiVersion() {
        try {
            final Class<?> clazz = Class.forName("android.os.SystemProperties");

            final Method getMethod = clazz.getMethod("get", String.class);
            final String versionName = (String) getMethod.invoke(clazz, "ro.miui.ui.version.name");
            // Stripping every "V" turns "V12" into "12", which parses to 12; a null or non-numeric
            // value makes parseInt throw, and the catch returns 0.
            final String versionString = versionName == null ? versionName : versionName.replace("V", "");
            return Integer.parseInt(versionString);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}

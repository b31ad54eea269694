package com.galrivia.internetinfo.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galrivia.internetinfo.activity.PrivacyActivity;

public class ToolsHelper {
    /** Stored as true once the user has paid to remove the ads. Nothing in the app writes it. */
    public static final String PAID = "paid";
    private static final String EMAIL = "support@galrivia.com";

    /** Ads show unless the stored purchase flag says the user paid. */
    public static boolean canOpenAD(SharedPreferencesHelper sharedPreferencesHelper) {
        return !sharedPreferencesHelper.getBoolean(PAID, false);
    }

    /** Opens the package's page in the store app, or on the web where no store app is installed. */
    public static void goToAppStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(intent);
        }
    }

    public static void shareText(Activity activity, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    public static void setEmailToUs(Activity activity, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + EMAIL));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + packageName);
        activity.startActivity(intent);
    }

    public static void goToPrivacyPolicy(Activity activity) {
        activity.startActivity(new Intent(activity, PrivacyActivity.class));
    }
}

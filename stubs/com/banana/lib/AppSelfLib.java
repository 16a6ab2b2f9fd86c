// Stand-in for com.banana.lib.AppSelfLib, the maker's store/rating library, written from the app's callers.
// It opens store links and shows a plain rate dialog.
package com.banana.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Store links and the rate prompt. The open methods let ActivityNotFoundException propagate when
 * no store app handles the link.
 */
public final class AppSelfLib {

    private AppSelfLib() {
    }

    /**
     * Opens the store search for the maker's other apps.
     */
    public static void openGooglePlayNewApp(Context context) {
        openMarket(context, "market://search?q=" + CoreService.developerQuery);
    }

    public static void openGooglePlayCallRecorder(Context context) {
        openMarket(context, "market://details?id=" + CoreService.callRecorderPackageName);
    }

    public static void openGooglePlayMusic(Context context) {
        openMarket(context, "market://details?id=" + CoreService.musicPackageName);
    }

    /**
     * Shows the rate dialog. The level argument is not used by the stand-in.
     */
    public static void showRateActivityNewStyleHighScore(Context context, int level, String email,
            String appName) {
        showRateActivityNewStyleHighScore(context, email, appName);
    }

    /**
     * Shows a rate dialog: "Rate now" opens this app's store page, "Later" dismisses it. The
     * email argument is not used by the stand-in.
     */
    public static void showRateActivityNewStyleHighScore(final Context context, String email,
            String appName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Rate " + appName);
        builder.setMessage("If you enjoy " + appName + ", please take a moment to rate it.");
        builder.setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String appPackage = CoreService.packageName != null
                        ? CoreService.packageName : context.getPackageName();
                try {
                    openMarket(context, "market://details?id=" + appPackage);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private static void openMarket(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

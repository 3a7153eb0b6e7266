/*
 * Static helpers that show dialogs and send intents through a single MainActivity kept in a static
 * field. Every helper reads that field, so an ActivityHelper must be constructed first.
 * MainActivity.onCreate does this before it calls startUpdateCheck. The exit dialog built here
 * hands control to ExitConfirmListener or ExitCancelListener, and both of them read the same
 * field.
 */
package quasaro.buster.Daily539;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import java.util.Arrays;
import java.util.Random;

class ActivityHelper {

    /**
     * Set by the constructor and read by every helper here and by the exit listeners; constructing
     * another ActivityHelper replaces it.
     */
    @SuppressLint("StaticFieldLeak")
    static MainActivity activity;


    /**
     * The cast throws ClassCastException unless the argument is a MainActivity.
     */
    ActivityHelper(Activity activity) {
        ActivityHelper.activity = (MainActivity) activity;
    }

    /**
     * Configures the rating prompt: at least one day after install and ten launches, a remind
     * interval of one, a later button but no never button, and clicks logged by LogUpdateListener;
     * monitor() updates the library's counters, so it runs before the condition check that may
     * show the dialog.
     */
    static void startUpdateCheck() {
        hotchemi.android.rate.AppRate manager = hotchemi.android.rate.AppRate.with(activity);
        manager.setStoreType(hotchemi.android.rate.StoreType.GOOGLEPLAY);
        manager.setInstallDays(1);
        manager.setLaunchTimes(10);
        manager.setRemindInterval(1);
        manager.setShowLaterButton(true);
        manager.setShowNeverButton(false);
        manager.setDebug(false);
        manager.setOnClickButtonListener(new LogUpdateListener());
        manager.monitor();
        hotchemi.android.rate.AppRate.showRateDialogIfMeetsConditions(activity);
    }

    /**
     * Sends the activity's shareText as plain text through a system chooser; shareText holds
     * whatever MainActivity.buildShareText last built from the ball views.
     */
    static void shareResult() {
        String title = "\u5E78\u798F\u516D\u5408\u5F69";
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT,activity.shareText);
        intent.putExtra(Intent.EXTRA_TITLE, "#\u516D\u5408\u5F69");
        intent.setType("text/plain");
        activity.startActivity(Intent.createChooser(intent, "Share"));
    }

    /**
     * Picks one entry of the FrontItems array at random; nextInt throws IllegalArgumentException
     * if the array is empty.
     */
    static String randomFrontItem() {
        Random randomGen = new Random();
        String[] frontItems = activity.getResources().getStringArray(R.array.FrontItems);
        int index = randomGen.nextInt(frontItems.length);
        Log.e("=========", Arrays.toString(frontItems));
        return frontItems[index];
    }

    /**
     * Cancelable dialog: the positive button runs ExitConfirmListener, and the negative button
     * runs ExitCancelListener, which finishes the activity.
     */
    static void showExitDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle(R.string.app_name);
        alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
        alertDialogBuilder.setMessage(activity.getString(R.string.scr_EXIT_Mesg1))
                .setCancelable(true)
                .setPositiveButton(activity.getString(R.string.scr_EXIT_Mesg2), new ExitConfirmListener())
                .setNegativeButton(activity.getString(R.string.scr_EXIT_Mesg3), new ExitCancelListener());

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

}

/*
 * Negative button of the exit dialog: it runs the rating-prompt check, cancels the dialog, then
 * finishes MainActivity.
 */
package quasaro.buster.Daily539;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int id) {
        ActivityHelper.startUpdateCheck();
        dialog.cancel();
        ActivityHelper.activity.finish();
    }
}

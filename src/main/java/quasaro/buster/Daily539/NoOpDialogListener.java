/*
 * Dialog button handler that does nothing, so a click only leads to the dialog's default
 * dismissal.
 */
package quasaro.buster.Daily539;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final Main2Activity activity;

    NoOpDialogListener(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}

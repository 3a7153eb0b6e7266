/*
 * Dialog button handler for Main2Activity dialogs that does nothing but cancel the dialog it was
 * clicked in.
 */
package quasaro.buster.Daily539;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final Main2Activity activity;

    CancelDialogListener(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

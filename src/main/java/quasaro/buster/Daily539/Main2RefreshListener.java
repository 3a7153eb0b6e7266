/*
 * Opens the note dialog in create mode: shouldUpdate false, no note, and position -1.
 */
package quasaro.buster.Daily539;

import android.view.View;

class Main2RefreshListener implements View.OnClickListener {
    final Main2Activity activity;

    Main2RefreshListener(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showNoteDialog(false, null, -1);
    }
}

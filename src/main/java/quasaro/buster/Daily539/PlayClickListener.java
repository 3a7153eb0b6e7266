/*
 * Plays a click sound and saves the current selection as a note, but only while the activity's
 * state is 0. It then sets state to 1, so later clicks just show another message until state
 * returns to 0.
 */
package quasaro.buster.Daily539;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

class PlayClickListener implements View.OnClickListener {
    final MainActivity activity;

    PlayClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        // Full volume on both channels, priority 1, no loop, normal rate.
        activity.soundPool.play(activity.clickSoundId, 1.0F, 1.0F, 1, 0, 1.0F);
        // buildShareText runs before the insert, and state is set to 1 right after it, so each
        // selection is stored once.
        if (activity.state == 0) {
            activity.buildShareText();
            activity.repo
                    .insertNote(activity.selectedNumbers, activity.getString(R.string.mainact_Msg1));
            activity.state = 1;
            String val = activity.getString(R.string.mainact_Msg2);
            activity.historyText.setText(activity.selectedNumbers + " -> " + val);
            Toast.makeText(activity, val, Toast.LENGTH_SHORT).show();
        } else {
            activity.historyText
                    .setText(activity.getString(R.string.mainact_Msg3));
        }
    }
}

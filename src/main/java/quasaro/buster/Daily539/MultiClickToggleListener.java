/*
 * Mirrors switch2 into activity.multiClickMode on each tap, after the click sound;
 * TimerClickListener reads it, 1 choosing a random longer countdown and 0 a fixed 20 ms one.
 */
package quasaro.buster.Daily539;

import android.view.View;

class MultiClickToggleListener implements View.OnClickListener {
    final MainActivity activity;

    MultiClickToggleListener(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.soundPool.play(activity.clickSound, 1, 1, 1, 0, 1);
        if (activity.switch2.isChecked()) {
            activity.multiClickMode = 1;
        } else {
            activity.multiClickMode = 0;
        }
    }
}

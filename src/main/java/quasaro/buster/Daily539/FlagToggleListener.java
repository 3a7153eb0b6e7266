/*
 * Mirrors switch1 into activity.randomMode on each tap, after the click sound: checked gives 1,
 * unchecked gives 0.
 */
package quasaro.buster.Daily539;

import android.view.View;

class FlagToggleListener implements View.OnClickListener {
    final MainActivity activity;

    FlagToggleListener(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.soundPool.play(activity.clickSound, 1, 1, 1, 0, 1);
        // A switch toggles before its click listener runs, so this reads the new state.
        if (activity.switch1.isChecked()) {
            activity.randomMode = 1;
        } else {
            activity.randomMode = 0;
        }
    }
}

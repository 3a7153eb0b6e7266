/*
 * Click handler that plays the shared click sound at full volume with no loop, then hands the tap
 * to the activity's back navigation.
 */
package quasaro.buster.Daily539;

import android.view.View;

class BackListener implements View.OnClickListener {
    final MainActivity activity;

    BackListener(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.soundPool.play(activity.clickSound, 1, 1, 1, 0, 1);
        activity.onBackPressed();
    }
}

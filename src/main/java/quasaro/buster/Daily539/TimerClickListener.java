/*
 * Starts a RoundTimer with a 10 ms tick on every tap. Its count, limit and random fields are
 * shared with RoundTimer, which uses them to decide when to show a random message.
 */
package quasaro.buster.Daily539;

import android.util.Log;
import android.view.View;

import java.util.Random;

class TimerClickListener implements View.OnClickListener {
    final MainActivity activity;

    int count;
    Random random;
    int[] delays;
    int limit;
    int delay;

    TimerClickListener(MainActivity act) {
        this.activity = act;
        count = 0;
        random = new Random();
        delays = new int[]{150, 250, 350, 550, 650, 850, 950, 1150, 1450, 1550};
        // The first limit is 4..16 rounds; later ones set by RoundTimer are 3..13.
        limit = random.nextInt(13) + 4;
    }

    @Override
    public void onClick(View v) {
        activity.soundPool.play(activity.clickSound, 1, 1, 1, 0, 1);
        Log.d("====MultiClick====", String.valueOf(activity.multiClickMode));

        // Multi-click mode runs a longer, randomly chosen countdown
        if (activity.multiClickMode == 1) {
            // Any of the delays (150..1550 ms) can be chosen.
            final int index = random.nextInt(delays.length);
            delay = delays[index];
        } else {
            delay = 20;
        }

        // Each tap starts a new timer and leaves any running one going.
        new RoundTimer(this, delay, 10).start();
    }
}

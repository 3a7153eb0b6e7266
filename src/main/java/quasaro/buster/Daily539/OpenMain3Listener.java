/*
 * Plays the click sound and starts Main3Activity from the main activity with an explicit intent
 * that carries no extras.
 */
package quasaro.buster.Daily539;

import android.content.Intent;
import android.view.View;

class OpenMain3Listener implements View.OnClickListener {
    final MainActivity activity;

    OpenMain3Listener(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.soundPool.play(activity.clickSoundId, 1, 1, 1, 0, 1);
        Intent i3 = new Intent(activity, Main3Activity.class);
        activity.startActivity(i3);
    }
}

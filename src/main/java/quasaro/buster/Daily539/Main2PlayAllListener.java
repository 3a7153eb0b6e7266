package quasaro.buster.Daily539;

import android.view.View;

/**
 * Plays the trash sound once up front and once per deletion.
 */
class Main2PlayAllListener implements View.OnClickListener {
    final Main2Activity activity;

    Main2PlayAllListener(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.soundPool.play(activity.trashId,1.0f,1.0f,0,0,1f);
        // From the last note down, so each index still stands after the deletions before it.
        for (int i = activity.repository.getNoteCount() - 1; i >= 0; i--){
            activity.soundPool.play(activity.trashId,1.0f,1.0f,0,0,1f);
            activity.deleteNote(i);
        }

    }
}

/*
 * Item-action dialog handler bound to one note position: choice 1 reopens the note dialog in edit
 * mode for that note, and any other choice plays the click sound and deletes the note at that
 * position.
 */
package quasaro.buster.Daily539;

import android.content.DialogInterface;

class Main2DialogListener implements DialogInterface.OnClickListener {
    final Main2Activity activity;
    final int position;

    Main2DialogListener(Main2Activity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 1) {
            activity.showNoteDialog(true, activity.notes.get(position), position);
        } else {
            activity.soundPool.play(activity.clickId, 1.0f, 1.0f, 1, 0, 1f);
            activity.deleteNote(position);
        }
    }
}

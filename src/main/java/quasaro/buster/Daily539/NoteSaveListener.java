/*
 * Save button handler for the note dialog; it holds the input field, the dialog and the target
 * note's position. Empty input only shows a toast and leaves the dialog open. Otherwise the dialog
 * is dismissed, and for an existing note its text at that position is replaced.
 */
package quasaro.buster.Daily539;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import quasaro.buster.Daily539.db.model.Note;

class NoteSaveListener implements View.OnClickListener {
    final Main2Activity activity;
    final EditText noteInput;
    final android.support.v7.app.AlertDialog dialog;
    final boolean shouldUpdate;
    final Note item;
    final int position;

    NoteSaveListener(Main2Activity activity, EditText noteInput, android.support.v7.app.AlertDialog dialog, boolean shouldUpdate, Note item, int position) {
        this.activity = activity;
        this.noteInput = noteInput;
        this.dialog = dialog;
        this.shouldUpdate = shouldUpdate;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty rejects only zero-length text, so input made only of spaces is
        // accepted.
        if (TextUtils.isEmpty(noteInput.getText().toString())) {
            Toast.makeText(activity, "Enter note!", Toast.LENGTH_SHORT).show();
        } else {
            dialog.dismiss();
            // Only an existing note is written, at its list position. With shouldUpdate false or a
            // null item, the dialog just closes.
            if (shouldUpdate && item != null) {
                activity.replaceNoteAt(noteInput.getText().toString(), position);
            }

        }
    }
}

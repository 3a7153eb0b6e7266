/*
 * Handles taps and long presses on the notes list. A tap compares the note's comma-separated
 * numbers with the drawn numbers held by SelectedNumbers and rewrites the note with the outcome. A
 * long press asks for deletion.
 */
package quasaro.buster.Daily539;

import android.view.View;
import android.widget.Toast;

import quasaro.buster.Daily539.recycler.RecyclerItemTouchListener;
import quasaro.buster.Daily539.util.FrequencyCounter;

class Main2ItemListener implements RecyclerItemTouchListener.OnItemClickListener {
    final Main2Activity activity;

    Main2ItemListener(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.soundPool.play(activity.clickId, 1.0f, 1.0f, 1, 0, 1f);
        String numbers;
        // MainActivity sets these numbers only after a results page was parsed, so null here means
        // no draw is known yet and the tap only shows a toast.
        if (SelectedNumbers.getNumbers() == null) {
            numbers = "Wifi or Internet";
            Toast.makeText(activity, numbers, Toast.LENGTH_SHORT).show();
        } else {
            String[] winNo = activity.pickNumbers(SelectedNumbers.getNumbers());

            // Spaces are stripped before splitting, so a note "3, 12, 27" gives 3, 12 and 27;
            // these follow the drawn numbers in one array for countOccurrences.
            String output = activity.frequencyCounter.countOccurrences(FrequencyCounter.concat(winNo, activity.notes.get(position).getNote().replace(" ", "").split(",")));

            // A non-empty result is shown and stored in the note after the act2_Msg3 prefix; an
            // empty one stores act2_Msg1 instead.
            if (!output.equals("")) {
                Toast.makeText(activity, output, Toast.LENGTH_SHORT).show();
                activity.renameNoteAt(activity.getString(R.string.act2_Msg3) + output, position);
            } else {
                activity.renameNoteAt(activity.getString(R.string.act2_Msg1), position);
                numbers = activity.getString(R.string.act2_Msg2);
                Toast.makeText(activity, numbers, Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onItemLongClick(View view, int position) {
        activity.confirmDelete(position);
    }
}

/*
 * Saves the current full pick once: it adds a card to the list view and inserts a note through the
 * repository, then sets savedFlag so further taps do nothing until NumberPickListener clears it. A
 * set equal to the last saved one only raises a toast.
 */
package quasaro.buster.Daily539;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.Objects;

import quasaro.buster.Daily539.lottery.LotteryItem;

class SubmitListener implements View.OnClickListener {
    final Main3Activity activity;

    SubmitListener(Main3Activity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.soundPool.play(activity.clickSound, 1, 1, 0, 0, 1);
        activity.currentNumbers = String.valueOf(activity.pickedNumbers);

        // Only save a full pick that has not been saved yet
        if (activity.pickedNumbers.size() == activity.pickLimit && activity.savedFlag == 0) {
            // Both strings are in bracketed list form, so the same numbers picked in a different
            // order count as a different set.
            if (Objects.equals(activity.lastNumbers, activity.currentNumbers)) {
                Toast.makeText(activity.getApplicationContext(), "Same Number", Toast.LENGTH_LONG).show();
            } else {
                activity.saveCount++;
                activity.lastNumbers = activity.currentNumbers;
                activity.currentNumbers = String.valueOf(activity.pickedNumbers);
                // Brackets are stripped for display, e.g. "[5, 12, 33]" becomes "5, 12, 33".
                activity.currentNumbers = activity.currentNumbers.replace("[", "");
                activity.currentNumbers = activity.currentNumbers.replace("]", "");
                Log.d("====sumnum====", activity.currentNumbers);
                // The first field is the running save count followed by the act3_Msg1 string.
                LotteryItem lottery = new LotteryItem(
                        activity.saveCount + activity.getString(R.string.act3_Msg1),
                        activity.currentNumbers, "", "", "", "");
                // The stored note gets the form without spaces, e.g. "5,12,33".
                activity.currentNumbers = activity.currentNumbers.replace(" ", "");
                activity.repository.insertNote(activity.currentNumbers, activity.getString(R.string.act3_Msg2));
                activity.listAdapter.add(lottery);
                activity.cardListView.setAdapter(activity.listAdapter);
                activity.savedFlag = 1;
            }
        }
    }
}

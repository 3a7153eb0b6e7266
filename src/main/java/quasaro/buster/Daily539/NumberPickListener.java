/*
 * Toggles a number in the pick grid. A tapped cell that is already checked is unchecked and its
 * item removed from pickedNumbers; otherwise it is checked and added, unless pickLimit items are
 * already picked. checkedPositions holds the grid positions and pickedNumbers the item strings,
 * and both change together.
 */
package quasaro.buster.Daily539;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import quasaro.buster.Daily539.grid.CheckCell;

class NumberPickListener implements AdapterView.OnItemClickListener {
    final Main3Activity activity;

    NumberPickListener(Main3Activity act) {
        this.activity = act;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
        // indexOf gives -1 when this position is not checked yet.
        activity.selectedIndex = activity.numberAdapter.checkedPositions.indexOf(position);
        // With pickLimit 5 and four picked, savedFlag is cleared before this tap, so the next full
        // set of five can be saved again by SubmitListener.
        if (activity.pickedNumbers.size() == activity.pickLimit - 1) {
            activity.savedFlag = 0;
        }
        if (activity.selectedIndex > -1) {
            // Already checked: uncheck and drop the number
            activity.soundPool.play(activity.clickSound, 1, 1, 0, 0, 1);
            activity.numberAdapter.checkedPositions.remove(activity.selectedIndex);
            ((CheckCell) v).setChecked(false);
            activity.pickedNumbers.remove(adapter.getItemAtPosition(position));
        } else {
            // A full pick only shows a toast; the tapped cell stays unchecked.
            if (activity.pickedNumbers.size() == activity.pickLimit) {
                Toast.makeText(activity.getApplicationContext(), "OK", Toast.LENGTH_LONG).show();
            } else {
                activity.soundPool.play(activity.clickSoundId, 1, 1, 0, 0, 1);
                activity.numberAdapter.checkedPositions.add(position);
                ((CheckCell) v).setChecked(true);
                activity.pickedNumbers.add((String) adapter.getItemAtPosition(position));
            }
        }
    }
}

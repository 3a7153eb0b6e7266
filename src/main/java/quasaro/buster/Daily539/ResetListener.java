/*
 * Clears every checked grid position and every picked number together, then notifies the adapter
 * so the grid redraws its cells unchecked.
 */
package quasaro.buster.Daily539;

import android.view.View;

class ResetListener implements View.OnClickListener {
    final Main3Activity activity;

    ResetListener(Main3Activity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.soundPool.play(activity.clickSound, 1, 1, 0, 0, 1);
        activity.numberAdapter.checkedPositions.clear();
        activity.pickedNumbers.clear();
        activity.numberAdapter.notifyDataSetChanged();
    }
}

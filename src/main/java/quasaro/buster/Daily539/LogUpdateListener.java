/*
 * Logs the rating-dialog button code that the library passes in, tagged with MainActivity's class
 * name.
 */
package quasaro.buster.Daily539;

import android.util.Log;

final class LogUpdateListener implements hotchemi.android.rate.OnClickButtonListener {
    @Override
    public void onClickButton(int i) {
        Log.d(MainActivity.class.getName(), Integer.toString(i));
    }
}

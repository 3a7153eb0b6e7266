package quasaro.buster.Daily539;

import android.util.Log;

/**
 * Logs each update-check callback value under the main activity's class name.
 */
final class LogUpdateListener implements d.a.a.h {
    @Override
    public void a(int i) {
        Log.d(MainActivity.class.getName(), Integer.toString(i));
    }
}

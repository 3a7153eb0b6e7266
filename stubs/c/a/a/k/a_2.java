// Stand-in for the exit-ad dialog library that ExitConfirmListener names by its obfuscated name
// (not served; an ad service is not rebuilt): a plain dialog with an "Ad" placeholder whose close
// button tells the AdListener.
package c.a.a.k;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.gms.ads.AdListener;

public class a_2 {
    private final Activity activity;
    private AdListener listener;
    private boolean cancelable;

    public a_2(Activity activity, int adCount, String adUnitId) {
        this.activity = activity;
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }

    public void a(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public AlertDialog a() {
        return new AlertDialog.Builder(activity).setMessage("Ad").setCancelable(cancelable)
                .setPositiveButton("Close", (dialog, which) -> {
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }).create();
    }
}

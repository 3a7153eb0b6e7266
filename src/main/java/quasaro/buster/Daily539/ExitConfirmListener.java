/*
 * Positive button of the exit dialog: it builds a c.a.a.k.a_2 from the activity, 2 and the
 * banner_ad_unit_id string, attaches an AdEventListener, calls a(true), then shows what a()
 * returns.
 */
package quasaro.buster.Daily539;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        c.a.a.k.a_2 interstitial = new c.a.a.k.a_2(ActivityHelper.activity, 2,ActivityHelper.activity.getString(R.string.banner_ad_unit_id));
        interstitial.a(new AdEventListener(this));
        interstitial.a(true);
        interstitial.a().show();
    }
}

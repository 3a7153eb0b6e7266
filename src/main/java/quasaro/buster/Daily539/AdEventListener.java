/*
 * Ad listener created by ExitConfirmListener; it keeps that listener as owner and passes
 * onAdClosed to the base class.
 */
package quasaro.buster.Daily539;

class AdEventListener extends com.google.android.gms.ads.AdListener {
    final ExitConfirmListener owner;

    AdEventListener(ExitConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }
}

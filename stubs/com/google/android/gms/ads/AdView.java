// Stand-in for Google Mobile Ads' banner view (not served by Maven Central; an ad service is not
// rebuilt). It shows a plain "Ad" placeholder once a request is loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the request and fetches nothing, unlike the SDK, which loads an ad over the network.
     */
    public void loadAd(AdRequest request) {
        setText("Ad");
    }
}

// Stand-in for Google Mobile Ads' initialisation (not served by Maven Central): there is no ad
// service to connect to, so it does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}

// Stand-in for the StartApp ad SDK, an ad service: showing an ad shows nothing here.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {
    public static void showAd(Context context) {
    }
}

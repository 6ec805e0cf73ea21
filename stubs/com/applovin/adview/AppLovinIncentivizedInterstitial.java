// Stand-in for AppLovin's rewarded interstitial (ads are not rebuilt here): no ad is ever ready.
package com.applovin.adview;

import android.content.Context;

public class AppLovinIncentivizedInterstitial {

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    public boolean isAdReadyToDisplay() {
        return false;
    }

    public void show(Context context) {
    }
}

package com.raldera.offshore.bluetoothterminal.general;

import android.app.Application;

import com.google.android.gms.ads.InterstitialAd;
import com.raldera.offshore.bluetoothterminal.R;
import com.zplesac.connectionbuddy.ConnectionBuddy;

/**
 * The application: holds the one interstitial ad that the screens share and readies the network
 * check.
 */
public class MyApplication extends Application {

    public static InterstitialAd interstitial;

    @Override
    public void onCreate() {
        super.onCreate();
        ConnectionBuddy.getInstance().init(this);
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
    }
}

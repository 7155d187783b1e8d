/*
 * Stand-in for the interstitial ad service, which is not rebuilt here: there is no ad to show, so
 * it reports the ad finished at once and the caller goes on.
 */
package com.tallevik.whatwebehold.iodev;

import android.app.Activity;

/**
 * showInter calls adFinished synchronously before it returns, so the caller's next step runs at
 * once with no ad shown.
 */
public class InterstitialAds {
    public interface AdFinished {
        void onAdFinished();
    }

    public static void showInter(Activity activity, AdFinished adFinished) {
        adFinished.onAdFinished();
    }
}

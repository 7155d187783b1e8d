/*
 * Stand-in for the banner ad service, which is not rebuilt here: there is no ad network, so it
 * shows nothing.
 */
package com.tallevik.whatwebehold.iodev;

import android.app.Activity;

/**
 * initialBanner ignores its activity and does nothing, so no banner ever appears.
 */
public class Banner_Ads {
    public static void initialBanner(Activity activity) {
    }
}

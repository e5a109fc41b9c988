// Stand-in for the ads library (not served in a usable version): only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** There is no ad server here, so there is nothing to set up. */
    public static void initialize(Context context) {
    }
}

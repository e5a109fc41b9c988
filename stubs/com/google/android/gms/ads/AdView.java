// Stand-in for the ads library (not served in a usable version): only what the app calls.
// The banner is a plain grey strip that says "Ad" once loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public static final String TAG = "AdsStandIn";

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
    }

    public void loadAd(AdRequest request) {
        setText("Ad");
        Log.i(TAG, "banner loaded");
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}

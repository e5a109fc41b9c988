package com.fenlelia.desarrollo.resonancefinder.utils

import android.app.Activity
import android.app.Application
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import com.fenlelia.desarrollo.resonancefinder.R

/**
 * Keeps an app-open ad loaded for the launcher activity to show at start.
 */
class AppMainState : Application() {

    private var appOpenAd: AppOpenAd? = null

    override fun onCreate() {
        super.onCreate()
        MobileAds.initialize(this)
        loadAd()
    }

    private fun loadAd() {
        AppOpenAd.load(
            this,
            getString(R.string.app_open_id),
            AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                }
            })
    }

    // Shows the loaded ad and runs onShowAdComplete when it is dismissed. With none loaded the
    // callback runs at once. Either way a new ad is loaded for the next start.
    fun showAdIfAvailable(activity: Activity, onShowAdComplete: () -> Unit) {
        val ad = appOpenAd
        if (ad == null) {
            onShowAdComplete()
            loadAd()
            return
        }
        appOpenAd = null
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                loadAd()
                onShowAdComplete()
            }
        })
        ad.show(activity)
    }
}

/*
 * Launches the app from its launcher intent and checks a first start: the capacitor-reference
 * default, the banner, one interstitial before the first mode change, and an app-open ad that a
 * stored purchase suppresses on the next start. Ad counts come from log lines under AdView.TAG and
 * accumulate within a test, so each assertion compares against the running total.
 */
package com.fenlelia.desarrollo.resonancefinder

import android.content.Context
import android.view.View
import com.fenlelia.desarrollo.resonancefinder.billing.BillingConstants
import com.fenlelia.desarrollo.resonancefinder.billing.BillingManager
import com.fenlelia.desarrollo.resonancefinder.utils.AppMainState
import com.google.android.gms.ads.AdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @After
    fun tearDown() = AppRunner.finish()

    /**
     * Counts messages such as "interstitial shown", which each ad's show logs once per call.
     */
    private fun adsShown(what: String) = ShadowLog.getLogsForTag(AdView.TAG).count { it.msg == "$what shown" }

    @Test
    fun startsFromLauncherAndShowsDefaultMode() {
        val activity = AppRunner.launch().get()

        assertTrue(activity.application is AppMainState)
        with(activity.rootBinding) {
            assertEquals("Cap ref", tvLcTitle.text.toString())
            assertEquals("940nF", tvLcRefValue.text.toString())
            assertEquals("Inductance", tvLcResultTitle.text.toString())
            assertEquals(View.VISIBLE, adView.visibility)
        }
        assertTrue(ShadowLog.getLogsForTag(AdView.TAG).any { it.msg == "banner loaded" })
    }

    @Test
    fun firstActionWaitsForInterstitialThenFiveRunAtOnce() {
        val activity = AppRunner.launch().get()
        val buttonC = activity.rootBinding.imButtonC
        val buttonL = activity.rootBinding.imButtonL

        // One interstitial shows and the reference still switches, so the mode change goes ahead
        // once the ad reports its dismissal.
        buttonC.performClick()
        assertEquals(1, adsShown("interstitial"))
        assertEquals("10000uH", activity.rootBinding.tvLcRefValue.text.toString())

        // Even i taps L and odd i taps C; the count staying at 1 afterwards means none of these
        // five taps needs another ad.
        repeat(5) { i ->
            (if (i % 2 == 0) buttonL else buttonC).performClick()
            assertEquals(if (i % 2 == 0) "940nF" else "10000uH", activity.rootBinding.tvLcRefValue.text.toString())
        }
        assertEquals(1, adsShown("interstitial"))
    }

    @Test
    fun proItemHidesBannerAndSkipsAppOpenAdAfterRestart() {
        val saved = RuntimeEnvironment.getApplication()
            .getSharedPreferences(BillingConstants.MAIN_PREF_TABLE, Context.MODE_PRIVATE)
        val first = AppRunner.launch().get()
        assertEquals(1, adsShown("app-open ad"))

        first.onReceived(mutableListOf(BillingManager.PREMIUM_ITEM_PURCHASE))
        assertEquals(View.GONE, first.rootBinding.adView.visibility)
        // The default false makes this pass only if true was actually stored.
        assertTrue(saved.getBoolean(BillingConstants.REMOVE_ADS_PURCHASE, false))
        AppRunner.finish()
        val second = AppRunner.launch().get()
        // Still 1 after relaunching, so the stored purchase kept the app-open ad from showing.
        assertEquals(1, adsShown("app-open ad"))

        second.onReceived(mutableListOf())
        assertEquals(View.VISIBLE, second.rootBinding.adView.visibility)
        // The default true makes this pass only if the empty purchase list stored false.
        assertEquals(false, saved.getBoolean(BillingConstants.REMOVE_ADS_PURCHASE, true))
        AppRunner.finish()
        AppRunner.launch()
        assertEquals(2, adsShown("app-open ad"))
    }
}

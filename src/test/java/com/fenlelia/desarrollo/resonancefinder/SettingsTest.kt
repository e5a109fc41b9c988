/*
 * Opens the settings the way the app does, through the main screen's menu button, and checks the
 * preference list. The checks cover reference summaries that follow edits and feed the main
 * screen, the upgrade entry going to billing, rating through the store or the web, and links
 * opened in a chooser. The settings activity is built from the exact intent the main screen
 * started, and its fragment is looked up in android.R.id.content, where MainSettingsAct places it
 * on first creation.
 */
package com.fenlelia.desarrollo.resonancefinder

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import com.fenlelia.desarrollo.resonancefinder.preferences.MainSettingsAct
import com.fenlelia.desarrollo.resonancefinder.preferences.MainSettingsPref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @After
    fun tearDown() = AppRunner.finish()

    /** Opens the settings the way the app does: the menu button of the main screen. */
    private fun openSettings(main: MainActivityV2 = AppRunner.launch().get()): MainSettingsAct {
        main.rootBinding.imBmenu.performClick()
        val intent = shadowOf(main).nextStartedActivity
        // Fails unless the menu tap started MainSettingsAct; setup() then takes that activity to
        // the resumed state.
        assertEquals(MainSettingsAct::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(MainSettingsAct::class.java, intent).setup().get()
    }

    /**
     * The cast throws if the content holds anything other than a MainSettingsPref.
     */
    private val MainSettingsAct.fragment
        get() = supportFragmentManager.findFragmentById(android.R.id.content) as MainSettingsPref

    private fun MainSettingsAct.pref(key: Int): Preference = fragment.findPreference(getString(key))!!

    @Test
    fun menuButtonOpensTheSettingsList() {
        // preferenceCount counts only the screen's direct children.
        assertEquals(10, openSettings().fragment.preferenceScreen.preferenceCount)
    }

    @Test
    fun referenceSummariesFollowEditsAndTheMainScreenUsesThem() {
        val main = AppRunner.launch().get()
        val settings = openSettings(main)
        val cap = settings.pref(R.string.cap_ref_key) as EditTextPreference
        assertEquals("940nF", cap.summary)
        assertEquals("10000uH", settings.pref(R.string.inductance_ref_key).summary)

        // The text is stored only if the change listener accepts it.
        if (cap.callChangeListener("47")) cap.text = "47" // what the edit dialog does on OK
        assertEquals("47nF", cap.summary)
        // updateUI rereads the stored reference, so the main screen shows the value set in the
        // settings.
        main.updateUI()
        assertEquals("47nF", main.rootBinding.tvLcRefValue.text.toString())
    }

    @Test
    fun upgradeGoesThroughBilling() {
        val settings = openSettings()
        ShadowToast.reset()
        settings.pref(R.string.purchase_pro_key).performClick()
        // The test expects billing setup to fail here and to report that failure in a toast.
        assertEquals("Error set up : 3", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun rateOpensTheStore() {
        val settings = openSettings()
        settings.pref(R.string.rate_app_key).performClick()
        assertEquals("market://details?id=${settings.packageName}", shadowOf(settings).nextStartedActivity.dataString)
    }

    @Test
    fun rateFallsBackToTheWebWithoutAStore() {
        val settings = openSettings()
        val web = "http://play.google.com/store/apps/details?id=${settings.packageName}"
        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException. Only the web URL is registered, so the market link fails and
        // the web one is started instead.
        shadowOf(settings.application).checkActivities(true)
        shadowOf(settings.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse(web)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        settings.pref(R.string.rate_app_key).performClick()
        assertEquals(web, shadowOf(settings).nextStartedActivity.dataString)
    }

    @Test
    fun linksOpenInAChooser() {
        val settings = openSettings()
        mapOf(
            R.string.instructions_key to R.string.instructions_page_link,
            R.string.fallow_me_youtube_key to R.string.fallow_me_youtube_link,
            R.string.web_page_key to R.string.web_page_link,
            R.string.multimeter_key to R.string.multimeter_link,
            R.string.smart_hunter_key to R.string.smart_hunter_link,
            R.string.spirit_pi_key to R.string.spirit_pi_link
        ).forEach { (key, link) ->
            settings.pref(key).performClick()
            val chooser = shadowOf(settings).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            // The chooser carries the view intent in EXTRA_INTENT; the untyped getter used to read
            // it is deprecated.
            @Suppress("DEPRECATION")
            val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_VIEW, view.action)
            assertEquals(settings.getString(link), view.dataString)
        }
    }
}

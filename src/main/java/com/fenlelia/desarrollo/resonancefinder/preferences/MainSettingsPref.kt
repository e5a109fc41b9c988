/*
 * Builds a settings screen from main_settings, binds each preference by its string-resource key,
 * and routes taps and value changes through two listener factories. Taps are dispatched by
 * comparing the tapped preference's key with resource keys. One key starts a BillingManager
 * connection, one opens the store page, and the rest open links through an app chooser. The two
 * reference-value preferences show their stored value plus a unit as summary: setSummary sets it
 * once at creation, and the change listener refreshes it on every edit. initPref must run after
 * the XML is added, because every lookup depends on it.
 */
package com.fenlelia.desarrollo.resonancefinder.preferences

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.Preference.OnPreferenceChangeListener
import androidx.preference.Preference.OnPreferenceClickListener
import androidx.preference.PreferenceFragmentCompat
import com.fenlelia.desarrollo.resonancefinder.R
import com.fenlelia.desarrollo.resonancefinder.billing.BillingManager

class MainSettingsPref : PreferenceFragmentCompat() {

    /**
     * These fields are filled only in initPref, so reading them before onCreatePreferences has run
     * throws an uninitialized-property exception.
     */
    lateinit var upgradeProPref: Preference
    lateinit var rateAppPref: Preference
    lateinit var setIndRefValuePref: Preference
    lateinit var setCapRefValuePref: Preference
    lateinit var instructionsPref : Preference
    lateinit var youtubePref : Preference
    lateinit var webPagePref : Preference
    lateinit var multimeterPref : Preference
    lateinit var smartHunterPref : Preference
    lateinit var spiritPiPref : Preference
    private lateinit var billingManager: BillingManager

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.main_settings)
        initPref()
    }

    private fun initPref() {
        // The cast throws if the fragment has no activity at this point, so this must run while
        // the fragment is attached.
        billingManager = BillingManager(activity as Activity)
        //look up the preferences declared in main_settings.xml
        setCapRefValuePref = findPreference(getString(R.string.cap_ref_key))!!
        setIndRefValuePref = findPreference(getString(R.string.inductance_ref_key))!!
        upgradeProPref = findPreference(getString(R.string.purchase_pro_key))!!
        rateAppPref = findPreference(getString(R.string.rate_app_key))!!
        instructionsPref = findPreference(getString(R.string.instructions_key))!!
        youtubePref = findPreference(getString(R.string.fallow_me_youtube_key))!!
        webPagePref = findPreference(getString(R.string.web_page_key))!!
        multimeterPref = findPreference(getString(R.string.multimeter_key))!!
        smartHunterPref = findPreference(getString(R.string.smart_hunter_key))!!
        spiritPiPref = findPreference(getString(R.string.spirit_pi_key))!!

        // Each call builds a separate listener instance, but all of them use the same key-based
        // dispatch.
        upgradeProPref.onPreferenceClickListener = getOnClickListener()
        rateAppPref.onPreferenceClickListener = getOnClickListener()
        instructionsPref.onPreferenceClickListener = getOnClickListener()
        youtubePref.onPreferenceClickListener = getOnClickListener()
        webPagePref.onPreferenceClickListener = getOnClickListener()
        multimeterPref.onPreferenceClickListener = getOnClickListener()
        smartHunterPref.onPreferenceClickListener = getOnClickListener()
        spiritPiPref.onPreferenceClickListener = getOnClickListener()
        setCapRefValuePref.onPreferenceChangeListener = onPrefChangeListener()
        setIndRefValuePref.onPreferenceChangeListener = onPrefChangeListener()

        setSummary()
    }

    /**
     * The summary is rebuilt from the raw newValue with a unit suffix, so entering 47 for the
     * capacitance key shows "47nF". Keys other than these two leave the summary unchanged.
     */
    private fun onPrefChangeListener() : OnPreferenceChangeListener {
        return OnPreferenceChangeListener { preference: Preference, newValue: Any? ->
            val prefKey = preference.key
            if(prefKey == getString(R.string.cap_ref_key)) {
                preference.summary = "$newValue" + "nF" //unit =  nF
            } else if(prefKey == getString(R.string.inductance_ref_key)) {
                preference.summary = "$newValue" + "uH" //unit =  uH
            }
            // Returning true lets the preference save newValue; returning false would discard the
            // edit.
            return@OnPreferenceChangeListener true
        }
    }

    /**
     * A key that matches none of the branches does nothing but is still reported as handled.
     */
    private fun getOnClickListener() : OnPreferenceClickListener {
        return OnPreferenceClickListener { preference: Preference ->
            val prefKey = preference.key
            if(prefKey == getString(R.string.purchase_pro_key)) {
                billingManager.startConnection(false, null)
            } else if(prefKey == getString(R.string.rate_app_key)) {
                rateThisApp()
            } else if (prefKey == getString(R.string.instructions_key)) {
                openLink(activity?.getString(R.string.instructions_page_link))
            } else if (prefKey == getString(R.string.fallow_me_youtube_key)) {
                openLink(activity?.getString(R.string.fallow_me_youtube_link))
            } else if (prefKey == getString(R.string.web_page_key)) {
                openLink(activity?.getString(R.string.web_page_link))
            } else if (prefKey == getString(R.string.multimeter_key)) {
                openLink(activity?.getString(R.string.multimeter_link))
            } else if (prefKey == getString(R.string.smart_hunter_key)) {
                openLink(activity?.getString(R.string.smart_hunter_link))
            } else if (prefKey == getString(R.string.spirit_pi_key)) {
                openLink(activity?.getString(R.string.spirit_pi_link))
            }
            // Returning true marks the click as consumed, so the preference does not run its own
            // default click handling.
            return@OnPreferenceClickListener true
        }
    }

    /**
     * Stored strings are read with the resource defaults as fallback, so a value the user never
     * set still shows a summary.
     */
    private fun setSummary() {
        val defaultCap = getString(R.string.cap_def_value)
        val defaultInd = getString(R.string.inductance_def_value)
        val sharePref = preferenceManager.sharedPreferences
        // The stored string is concatenated with the unit, so a saved "220" becomes "220nF".
        val summaryCap = sharePref?.getString(getString(R.string.cap_ref_key), defaultCap) + "nF" //unit =  nF
        val summaryInd = sharePref?.getString(getString(R.string.inductance_ref_key), defaultInd) + "uH" //unit =  uH
        setCapRefValuePref.summary = summaryCap
        setIndRefValuePref.summary = summaryInd
    }

    private fun rateThisApp() {
        // The package name comes from the attached activity, so the store opens this app's own
        // listing.
        val uri: Uri = Uri.parse("market://details?id=" + activity?.packageName)
        val goToMarket: Intent = Intent(Intent.ACTION_VIEW, uri)
        // NO_HISTORY keeps the store activity out of the history stack once the user leaves it.
        goToMarket.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        )
        try {
            activity?.startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            // no store app installed, fall back to the web page
            activity?.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity?.packageName)
                )
            )
        }
    }

    /**
     * The chooser asks the user which app should open the link on each tap, and its title is the
     * open_with string.
     */
    private fun openLink(link: String?) {
        val browserIntent = Intent(Intent.ACTION_VIEW)
        browserIntent.data = Uri.parse(link)
        val chooseIntent = Intent.createChooser(browserIntent, activity?.getString(R.string.open_with))
        // With no attached activity the safe call skips the launch, and nothing opens.
        activity?.startActivity(chooseIntent)
    }
}

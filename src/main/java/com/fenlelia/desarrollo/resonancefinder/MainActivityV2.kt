/*
 * Runs the main measuring screen. It builds the view binding, the banner and interstitial ads, a
 * billing connection and an AudioReader. It also switches between inductance and capacitance modes
 * with their stored reference values. Each button tap stores its action in currentAction and goes
 * through showAdsIfTimeOut. That method either runs startAction at once or shows an interstitial
 * first, whose dismissal callback then runs the stored action. The purchase list from billing sets
 * isPro, and from then on fullScreenContentCallbackAds skips the interstitial setup on each
 * resume.
 */
package com.fenlelia.desarrollo.resonancefinder

import android.Manifest
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.fenlelia.desarrollo.resonancefinder.audio.AudioReader
import com.fenlelia.desarrollo.resonancefinder.billing.BillingConstants
import com.fenlelia.desarrollo.resonancefinder.billing.BillingManager
import com.fenlelia.desarrollo.resonancefinder.billing.OnPurchaseListReceived
import com.fenlelia.desarrollo.resonancefinder.databinding.MainScreenLayoutBinding
import com.fenlelia.desarrollo.resonancefinder.helper.DialogHelper
import com.fenlelia.desarrollo.resonancefinder.helper.MeasureValueChooser.MeasureConstants
import com.fenlelia.desarrollo.resonancefinder.preferences.MainSettingsAct
import com.fenlelia.desarrollo.resonancefinder.utils.ActionConstants
import com.fenlelia.desarrollo.resonancefinder.utils.AppMainState

class MainActivityV2 : AppCompatActivity(), OnPurchaseListReceived {

    private lateinit var audioReader: AudioReader
    lateinit var rootBinding: MainScreenLayoutBinding
    private lateinit var pref: SharedPreferences
    private val tag: String = "MyLog"
    private lateinit var billingManager: BillingManager
    private var isPro = false
    private val unitInductance = "uH"
    private val unitCap = "nF"
    private var interAd: InterstitialAd? = null
    private var fsCallback: FullScreenContentCallback? = null
    /**
     * Holds the action waiting on an interstitial. The dismissal callback reads it later, so every
     * caller sets it before calling showAdsIfTimeOut.
     */
    private var currentAction: Int = 0
    /**
     * Starting at the limit makes the first action hit the ad check. Traced through: tap 1 finds 5
     * and resets to 0, taps 2 to 6 raise it from 0 to 5, and tap 7 checks again. So the 1st, 7th,
     * 13th and later actions go through the ad path.
     */
    private var actionUseCounter = 5
    private val maxActionCounterLimit = 5
    /**
     * The same code is matched in onRequestPermissionsResult to recognise the microphone request.
     */
    private val requestAudioPermissionCode = 8787

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rootBinding = MainScreenLayoutBinding.inflate(layoutInflater)
        setContentView(rootBinding.root)

        addAds()
        audioReader = AudioReader(this)
        pref = PreferenceManager.getDefaultSharedPreferences(this)
        billingManager = BillingManager(this)
        billingManager.startConnection(true, this)
        // The remove-ads flag is read from its own preferences table, separate from the default
        // one in pref. The app-open ad is requested only when no purchase flag is stored there.
        if (!getSharedPreferences(BillingConstants.MAIN_PREF_TABLE, MODE_PRIVATE)
                .getBoolean(BillingConstants.REMOVE_ADS_PURCHASE, false)) {
            (application as AppMainState).showAdIfAvailable(this) {
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            requestAudioPermissionCode -> {
                // An empty grantResults array, as for a cancelled request, is treated like a
                // denial, so no action runs.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    currentAction = ActionConstants.ACTION_PLAY_PAUSE
                    showAdsIfTimeOut()
                }
            }
        }

    }

    override fun onReceived(skuNameList: MutableList<String>?) {
        // Only this one product id marks the user as pro. The banner is then destroyed and hidden,
        // and the result is persisted through savePurchase either way.
        if (skuNameList!!.contains("com.fenlelia.desarrollo.resonancefinder.premium_upgrade_")) {
            rootBinding.adView.destroy()
            rootBinding.adView.visibility = View.GONE
            billingManager.savePurchase(true)
            isPro = true
        } else {
            rootBinding.adView.visibility = View.VISIBLE
            billingManager.savePurchase(false)
            isPro = false
        }
    }

    override fun onResume() {
        super.onResume()
        audioReader.onResume()
        rootBinding.adView.resume()
        updateUI()
        // The callback and a new interstitial load are prepared on every resume. After a dismissal
        // clears interAd, a fresh ad is requested the next time the activity resumes.
        fullScreenContentCallbackAds()
    }

    override fun onPause() {
        super.onPause()
        rootBinding.adView.pause()
        audioReader.onPause()
        billingManager.closeConnection()
    }

    override fun onDestroy() {
        super.onDestroy()
        rootBinding.adView.destroy()
    }

    /**
     * Play goes through the permission check first. The reference button opens its dialog
     * directly, outside the ad counter. The other buttons pass through showAdsIfTimeOut.
     */
    fun onClickListener(view: View) {
        when (view.id) {
            R.id.imBplay -> {
                audioRecordPermission()
            }

            R.id.imButtonC -> {
                currentAction = ActionConstants.ACTION_C
                showAdsIfTimeOut()
            }

            R.id.imButtonL -> {
                currentAction = ActionConstants.ACTION_L
                showAdsIfTimeOut()
            }

            R.id.imBreference -> {
                DialogHelper.showDialog(this, audioReader.msValueChooser.measureType)
            }

            R.id.imBmenu -> {
                currentAction = ActionConstants.ACTION_MENU
                showAdsIfTimeOut()
            }
        }
    }

    fun updateUI() {
        // TYPE_INDUCTANCE shows a capacitance reference and computes inductance. Any other value
        // shows an inductance reference and computes capacitance.
        if (audioReader.msValueChooser.measureType == MeasureConstants.TYPE_INDUCTANCE) {
            rootBinding.tvLcTitle.text = getString(R.string.cap_ref_value)
            rootBinding.tvLcResultTitle.text = getString(R.string.title_inductance)
            // The fallback is used when no value is stored. The unit is appended with no space, so
            // the text reads "940nF".
            rootBinding.tvLcRefValue.text =
                pref.getString(getString(R.string.cap_ref_key), "940") + unitCap
        } else {
            rootBinding.tvLcTitle.text = getString(R.string.inductance_ref_value)
            rootBinding.tvLcResultTitle.text = getString(R.string.title_cap)
            rootBinding.tvLcRefValue.text =
                pref.getString(getString(R.string.inductance_ref_key), "10000") + unitInductance
        }
    }

    /**
     * With permission already granted, the action runs at once. Otherwise the request is made and
     * onRequestPermissionsResult continues only on a grant.
     */
    private fun audioRecordPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.RECORD_AUDIO),
                requestAudioPermissionCode
            )
        } else {
            currentAction = ActionConstants.ACTION_PLAY_PAUSE
            showAdsIfTimeOut()
        }
    }

    private fun addAds() {
        MobileAds.initialize(this)
        val adRequest = AdRequest.Builder().build()
        rootBinding.adView.loadAd(adRequest)
    }

    private fun fullScreenContentCallbackAds() {
        if (isPro) return
        // On dismissal, interAd is cleared so the same ad is not shown twice, and the stored
        // action then runs.
        fsCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                interAd = null
                startAction(currentAction)
            }
        }
        loadInterstitialAd()
    }

    private fun loadInterstitialAd() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            this,
            getString(R.string.intersticial_id),
            adRequest,
            object : InterstitialAdLoadCallback() {

                // The callback is attached when the ad arrives. Only success is handled, so a
                // failed load leaves interAd unchanged, and showAdsIfTimeOut then runs actions
                // directly.
                override fun onAdLoaded(ad: InterstitialAd) {
                    interAd = ad
                    interAd?.fullScreenContentCallback = fsCallback
                }
            })
    }

    /**
     * Action values not listed here do nothing.
     */
    private fun startAction(action: Int) {
        when (action) {
            ActionConstants.ACTION_C -> {
                // The capacitance button selects TYPE_CAPACITOR, the mode that uses an inductance
                // reference.
                audioReader.msValueChooser.measureType = MeasureConstants.TYPE_CAPACITOR
                // Redraws the titles and the reference text for the new mode.
                updateUI()
            }

            ActionConstants.ACTION_L -> {
                audioReader.msValueChooser.measureType = MeasureConstants.TYPE_INDUCTANCE
                updateUI()
            }

            ActionConstants.ACTION_PLAY_PAUSE -> {
                // play toggles recording, so the same button starts and stops measuring.
                audioReader.play()
            }

            ActionConstants.ACTION_MENU -> {
                // When the user returns from settings, onResume calls updateUI, so an edited
                // reference value shows up.
                startActivity(Intent(this, MainSettingsAct::class.java))
            }
        }
    }

    // Every few actions an interstitial is shown first; the action then runs when the ad is dismissed
    private fun showAdsIfTimeOut() {
        if (actionUseCounter == maxActionCounterLimit) {
            // If no interstitial is loaded, the action runs immediately. The counter is reset in
            // both cases.
            interAd?.let {
                it.show(this)
            } ?: startAction(currentAction)
            actionUseCounter = 0
        } else {
            startAction(currentAction)
            actionUseCounter++
        }
    }
}

package com.fenlelia.desarrollo.resonancefinder.helper

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.fenlelia.desarrollo.resonancefinder.MainActivityV2
import com.fenlelia.desarrollo.resonancefinder.R
import java.text.DecimalFormat
import kotlin.math.pow

/**
 * Derives the unknown L or C from the resonance frequency and the stored reference value of the
 * other part.
 */
class MeasureValueChooser(private val mActivity: MainActivityV2) {
    private val pref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(mActivity)

    var measureType = MeasureConstants.TYPE_INDUCTANCE

    object MeasureConstants {
        const val TYPE_CAPACITOR = 0
        const val TYPE_INDUCTANCE = 1
    }

    fun showMeasureValue(freq: Float) {
        val resultText = "FR - ${freq}Hz"
        val valueText = "${freq}Hz"

        mActivity.rootBinding.tvFreq.text = resultText
        mActivity.rootBinding.tvFreqValue.text = valueText

        // TYPE_INDUCTANCE reads the capacitor reference and shows an inductance; any other type
        // reads the inductance reference and shows a capacitance.
        val refValue: String? = if (measureType == MeasureConstants.TYPE_INDUCTANCE) {
            pref.getString("cap_ref_key", "940")
        } else {
            pref.getString("inductance_ref_key", "10000")
        }

        if (refValue != null) {
            // From f = 1/(2π√(LC)), unknown = 1/(4π²·f²·ref), scaled by 1e15. For f = 1000 Hz and
            // ref = 10000: 1/(39.48·1e6·1e4) ≈ 2.53e-12, times 1e15 ≈ 2533, shown as 2.533 uF. f =
            // 0 gives infinity, which matches no range and shows empty text. An empty or
            // non-numeric stored ref gives NaN, which shows empty text too.
            val resValue =
                (1 / (4 * Math.PI.pow(2.0) * freq.toDouble().pow(2.0)
                    .toFloat() * (refValue.toFloatOrNull() ?: Float.NaN))).toFloat() * 1e15f

            val df = DecimalFormat("#.###")

            if (measureType == MeasureConstants.TYPE_INDUCTANCE) {
                showInductanceValue(resValue, df)
            } else {
                showCapacitorValue(resValue, df)
            }
        }
    }

    private fun showCapacitorValue(
        resValue: Float,
        df: DecimalFormat
    ) {
        // The two ranges touch at 1000, where the first branch wins and shows 1000 nF. Values
        // outside 1 to 1e6 show empty text.
        val valueText = if (1f <= resValue && resValue <= 1000f) {
            // capacitor value in n Farads
            "${df.format(resValue)} nF"
        } else if (1000f <= resValue && resValue <= 1000000f) {
            // capacitor value in u Farads
            "${df.format(resValue * 1e-3f)} uF"
        } else {
            ""
        }

        mActivity.rootBinding.tvLcResultValue.text = valueText
        mActivity.rootBinding.tvLcTitle.text = mActivity.getString(R.string.inductance_ref_value)
        mActivity.rootBinding.tvLcResultTitle.text = mActivity.getString(R.string.title_cap)
    }

    private fun showInductanceValue(resValue: Float, df: DecimalFormat) {
        // Ranges overlap and the first match wins, so 1.5 shows as 1500 nH and 1500 shows as 1500
        // uH.
        val valueText = if (0.001f <= resValue && resValue <= 2f) {
            // inductance value in n Henry
            "${df.format(resValue * 1000.0)} nH"
        } else if (1f <= resValue && resValue <= 2000f) {
            // inductance value in u Henry
            "${df.format(resValue)} uH"
        } else if (1000f <= resValue && resValue <= 2000000f) {
            // inductance value in m Henry
            "${df.format(resValue * 1e-3f)} mH"
        } else if (1e6f <= resValue && resValue <= 2e9f) {
            // inductance value in Henry
            "${df.format(resValue * 1e-6f)} H"
        } else {
            ""
        }

        mActivity.rootBinding.tvLcResultValue.text = valueText
        mActivity.rootBinding.tvLcTitle.text = mActivity.getString(R.string.cap_ref_value)
        mActivity.rootBinding.tvLcResultTitle.text = mActivity.getString(R.string.title_inductance)
    }
}

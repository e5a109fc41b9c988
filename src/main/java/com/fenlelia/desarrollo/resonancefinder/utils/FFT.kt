package com.fenlelia.desarrollo.resonancefinder.utils

import com.fenlelia.desarrollo.resonancefinder.MainActivityV2
import com.fenlelia.desarrollo.resonancefinder.helper.MeasureValueChooser
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

/**
 * Finds the strongest frequency of an audio buffer with an n-point radix-2 FFT (n a power of two)
 * and hands it to the MeasureValueChooser.
 */
class FFT(private val n: Int, activity: MainActivityV2, private val sampleRate: Int) {

    private val re = DoubleArray(n)
    private val im = DoubleArray(n)
    private var measureChooser: MeasureValueChooser? = null

    init {
        activity.rootBinding.tvSR.text = "${sampleRate}Hz"
        activity.rootBinding.tvFreqStep.text = "${sampleRate.toFloat() / n}Hz"
    }

    fun setMeasureChooser(chooser: MeasureValueChooser) {
        measureChooser = chooser
    }

    // Uses the first n samples, zero-padded when the buffer is shorter. Bin k is k * sampleRate / n
    // Hz; DC (bin 0) is skipped and only the bins up to n / 2 are distinct for real input.
    fun getFreq(buffer: ShortArray) {
        for (i in 0 until n) {
            re[i] = if (i < buffer.size) buffer[i].toDouble() else 0.0
            im[i] = 0.0
        }
        transform()
        var peak = 1
        var peakMagnitude = 0.0
        for (k in 1..n / 2) {
            val magnitude = hypot(re[k], im[k])
            if (magnitude > peakMagnitude) {
                peak = k
                peakMagnitude = magnitude
            }
        }
        measureChooser?.showMeasureValue((peak * sampleRate).toFloat() / n)
    }

    private fun transform() {
        // bit-reversal permutation
        var j = 0
        for (i in 1 until n) {
            var bit = n shr 1
            while (j and bit != 0) {
                j = j xor bit
                bit = bit shr 1
            }
            j = j xor bit
            if (i < j) {
                re[i] = re[j].also { re[j] = re[i] }
                im[i] = im[j].also { im[j] = im[i] }
            }
        }
        // butterflies
        var len = 2
        while (len <= n) {
            val angle = -2 * PI / len
            for (k in 0 until len / 2) {
                val wr = cos(angle * k)
                val wi = sin(angle * k)
                for (start in 0 until n step len) {
                    val a = start + k
                    val b = a + len / 2
                    val tr = re[b] * wr - im[b] * wi
                    val ti = re[b] * wi + im[b] * wr
                    re[b] = re[a] - tr
                    im[b] = im[a] - ti
                    re[a] += tr
                    im[a] += ti
                }
            }
            len = len shl 1
        }
    }
}

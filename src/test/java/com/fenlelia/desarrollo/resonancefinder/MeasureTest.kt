/*
 * Drives measurement end to end: AppRunner feeds the recorder a sine tone, the app's 4096-point
 * FFT at 44100 Hz picks the strongest bin, and the chooser turns that frequency into an L or C
 * value against the stored reference. Bins are 44100 / 4096 = 10.766602 Hz apart, so 1 kHz lands
 * in bin 93 and is shown as 1001.29395Hz, and 2 kHz lands in bin 186 and is shown as 2002.5879Hz.
 */
package com.fenlelia.desarrollo.resonancefinder

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Canvas
import androidx.core.widget.doAfterTextChanged
import com.fenlelia.desarrollo.resonancefinder.databinding.MainScreenLayoutBinding
import com.fenlelia.desarrollo.resonancefinder.helper.MeasureValueChooser
import com.fenlelia.desarrollo.resonancefinder.utils.FFT
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowLegacyCanvas
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.PI
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class MeasureTest {

    @After
    fun tearDown() = AppRunner.finish()

    private fun MainScreenLayoutBinding.showsFreq(text: String) = tvFreq.text.toString() == text

    private fun playIcon(screen: MainScreenLayoutBinding) = shadowOf(screen.imBplay.drawable).createdFromResId

    @Test
    fun playMeasuresUntilTappedAgain() {
        val screen = AppRunner.launch().get().rootBinding

        screen.imBplay.performClick()
        // waitUntil polls up to 500 times, idling the main looper and then sleeping 10 ms, so that
        // results posted from the reader thread reach the views.
        AppRunner.waitUntil("1 kHz") { screen.showsFreq("FR - 1001.29395Hz") }
        // With 940 nF, L = 1 / ((2π · 1001.29395)² · 940e-9) ≈ 0.026878 H, shown as 26.878 mH.
        assertEquals("26.878 mH", screen.tvLcResultValue.text.toString())
        assertEquals("1001.29395Hz", screen.tvFreqValue.text.toString())
        assertEquals("44100Hz", screen.tvSR.text.toString())
        // 44100 / 4096 = 10.766602, which the FFT writes when it is created.
        assertEquals("10.766602Hz", screen.tvFreqStep.text.toString())
        assertEquals(R.drawable.ic_pause, playIcon(screen))
        val canvas = Canvas()
        screen.chart.draw(canvas)
        val trace = Shadow.extract<ShadowLegacyCanvas>(canvas).getDrawnPath(0)
        assertEquals(screen.chart.width * 2 + 1, shadowOf(trace).points.size)

        screen.imBplay.performClick()
        assertEquals(R.drawable.ic_play, playIcon(screen))
        // With the tone now at 2 kHz, 600 ms of running that leaves the 1 kHz results in place
        // shows that the second tap stopped measuring.
        AppRunner.toneHz = 2000.0
        AppRunner.runFor(600)
        assertEquals("FR - 1001.29395Hz", screen.tvFreq.text.toString())
        assertEquals("26.878 mH", screen.tvLcResultValue.text.toString())
    }

    @Test
    fun eachReadIsMeasuredAsItWasRead() {
        val screen = AppRunner.launch().get().rootBinding
        val reads = AtomicInteger()
        val gate = CountDownLatch(1)
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                // the first read holds 1 kHz, the second 2 kHz, the third waits for the check
                val hz = if (reads.incrementAndGet() == 1) 1000.0 else 2000.0
                // Reads after the second block on the gate, so exactly two buffers get measured
                // before the check.
                if (reads.get() > 2) gate.await()
                AppRunner.sine(data, offset, size, hz)
                return size
            }
        })
        val shown = mutableListOf<String>()
        screen.tvFreq.doAfterTextChanged { shown += it.toString() }

        screen.imBplay.performClick()
        // Waits up to about 5 s for the third read to begin, by which point both earlier buffers
        // have been handed on; idle then delivers their text updates.
        repeat(500) { if (reads.get() < 3) Thread.sleep(10) }
        AppRunner.idle()
        // The gate opens before the assertion, so the blocked reader is not left waiting whether
        // or not the check passes.
        gate.countDown()
        // Both results must appear in read order, each one matching the tone of its own read.
        assertEquals(listOf("FR - 1001.29395Hz", "FR - 2002.5879Hz"), shown)
    }

    @Test
    fun playAsksForTheMicrophoneFirst() {
        val activity = AppRunner.launch(grantMic = false).get()

        activity.rootBinding.imBplay.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        // The icon stays on play while the permission request is pending.
        assertEquals(8787, request.requestCode)
        assertEquals(R.drawable.ic_play, playIcon(activity.rootBinding))

        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Granting the permission and reporting the result starts measuring without a second tap.
        activity.onRequestPermissionsResult(8787, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        AppRunner.waitUntil("1 kHz") { activity.rootBinding.showsFreq("FR - 1001.29395Hz") }
    }

    @Test
    fun buttonCMeasuresCapacitanceFromInductanceReference() {
        val screen = AppRunner.launch().get().rootBinding

        screen.imButtonC.performClick()
        assertEquals("10000uH", screen.tvLcRefValue.text.toString())
        assertEquals("Capacitance", screen.tvLcResultTitle.text.toString())
        screen.imBplay.performClick()
        // C = 1 / ((2π · 1001.29395)² · 0.01 H) ≈ 2.526e-6 F.
        AppRunner.waitUntil("a capacitance") { screen.tvLcResultValue.text.toString() == "2.526 uF" }
    }

    @Test
    fun buttonLMeasuresInductanceFromCapacitorReference() {
        val screen = AppRunner.launch().get().rootBinding

        screen.imButtonC.performClick()
        screen.imButtonL.performClick()
        assertEquals("940nF", screen.tvLcRefValue.text.toString())
        assertEquals("Inductance", screen.tvLcResultTitle.text.toString())
        AppRunner.toneHz = 2000.0
        screen.imBplay.performClick()
        // 2 kHz lands in bin 186 (2002.5879 Hz), and 1 / ((2π · 2002.5879)² · 940e-9) ≈ 6.719 mH.
        AppRunner.waitUntil("an inductance") { screen.tvLcResultValue.text.toString() == "6.719 mH" }
    }

    @Test
    fun pauseReleasesRecorderAndResumeGoesOnMeasuring() {
        val app = AppRunner.launch()
        val screen = app.get().rootBinding
        screen.imBplay.performClick()
        AppRunner.waitUntil("1 kHz") { screen.showsFreq("FR - 1001.29395Hz") }

        app.pause()
        AppRunner.toneHz = 2000.0
        AppRunner.runFor(300)
        // While paused, the result keeps its 1 kHz value even though the tone changed.
        assertEquals("FR - 1001.29395Hz", screen.tvFreq.text.toString())

        app.resume()
        // Resuming restarts measuring without a tap, now at 2 kHz, and the pause icon is still
        // shown.
        AppRunner.waitUntil("2 kHz") { screen.showsFreq("FR - 2002.5879Hz") }
        assertEquals(R.drawable.ic_pause, playIcon(screen))
    }

    @Test
    fun chooserPicksUnitByRangeAndFftPicksStrongestTone() {
        val activity = AppRunner.launch().get()
        val screen = activity.rootBinding
        val chooser = MeasureValueChooser(activity)
        fun shown(freq: Float): String {
            chooser.showMeasureValue(freq)
            return screen.tvLcResultValue.text.toString()
        }
        // inductance from the 940 nF reference
        assertEquals("673.678 nH", shown(200000f))
        assertEquals("105.262 uH", shown(16000f))
        // At exactly 1000 Hz, 1 / ((2π · 1000)² · 940e-9) ≈ 0.026947 H; as the frequency falls,
        // the unit steps from nH through uH and mH to H.
        assertEquals("26.947 mH", shown(1000f))
        assertEquals("10.779 H", shown(50f))
        // The chooser leaves the result empty for 0.05 Hz here, as it does for 10 Hz in capacitor
        // mode.
        assertEquals("", shown(0.05f))
        // capacitance from the 10000 uH reference
        chooser.measureType = MeasureValueChooser.MeasureConstants.TYPE_CAPACITOR
        assertEquals("25.33 nF", shown(10000f))
        assertEquals("2.533 uF", shown(1000f))
        assertEquals("", shown(10f))

        // Creating the FFT also rewrites tvSR and tvFreqStep on this activity.
        val fft = FFT(4096, activity, 44100)
        fft.setMeasureChooser(chooser)
        fun tones(size: Int, strong: Double, weak: Double) = ShortArray(size) {
            (8000 * sin(2 * PI * strong * it / 44100) + 3000 * sin(2 * PI * weak * it / 44100)).toInt().toShort()
        }
        // Of the 11025 samples only the first 4096 are used, and the 8000-amplitude tone outweighs
        // the 3000-amplitude one.
        fft.getFreq(tones(11025, 1000.0, 3000.0))
        assertEquals("FR - 1001.29395Hz", screen.tvFreq.text.toString())
        fft.getFreq(tones(11025, 3000.0, 1000.0))
        // 3000 / 10.766602 ≈ 278.6, so bin 279 peaks: 279 · 44100 / 4096 = 3003.8818 Hz.
        assertEquals("FR - 3003.8818Hz", screen.tvFreq.text.toString())
        fft.getFreq(tones(2048, 1000.0, 3000.0)) // shorter than n: zero-padded
        assertEquals("FR - 1001.29395Hz", screen.tvFreq.text.toString())
    }
}

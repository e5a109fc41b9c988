package com.fenlelia.desarrollo.resonancefinder

import android.Manifest
import android.app.Activity
import android.os.Looper
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAudioRecord
import kotlin.math.PI
import kotlin.math.sin

/** Starts the app from its launcher as Android does, with a sine tone on the microphone. */
object AppRunner {
    @Volatile
    var toneHz = 1000.0
    private var running: ActivityController<*>? = null

    fun launch(grantMic: Boolean = true): ActivityController<MainActivityV2> {
        val app = RuntimeEnvironment.getApplication()
        if (grantMic) shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        toneHz = 1000.0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                Thread.sleep(5)
                sine(data, offset, size, toneHz)
                return size
            }
        })
        idle() // the ads loaded at the app's start arrive
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(activity, intent).setup() as ActivityController<MainActivityV2>
        running = controller
        idle()
        return controller
    }

    /** Fills size samples from offset with a tone of hz, as the microphone hears it. */
    fun sine(data: ShortArray, offset: Int, size: Int, hz: Double) {
        for (i in 0 until size) {
            data[offset + i] = (8000 * sin(2 * PI * hz * i / 44100)).toInt().toShort()
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun waitUntil(what: String, condition: () -> Boolean) {
        repeat(500) {
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    /** Lets the app run for a while, for checks that something does not happen. */
    fun runFor(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(10)
        }
    }

    /** Ends the app the way Android does, so the recorder is released and its reader stops. */
    fun finish() {
        running?.pause()?.stop()?.destroy()
        running = null
        ShadowAudioRecord.clearSource()
    }
}

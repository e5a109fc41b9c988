package com.fenlelia.desarrollo.resonancefinder.audio

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import com.fenlelia.desarrollo.resonancefinder.MainActivityV2
import com.fenlelia.desarrollo.resonancefinder.R
import com.fenlelia.desarrollo.resonancefinder.helper.MeasureValueChooser
import com.fenlelia.desarrollo.resonancefinder.utils.FFT

class AudioReader(private val context: MainActivityV2) {

    private var isRecording = false
    private var audioBufferSize = 0
    private lateinit var record: AudioRecord
    val msValueChooser: MeasureValueChooser
    private val fft: FFT

    init {
        msValueChooser = MeasureValueChooser(context)
        fft = FFT(4096, context, AudioConst.SAMPLE_RATE)
        fft.setMeasureChooser(msValueChooser)
    }

    // Reads the microphone on a background thread until the recorder is released,
    // pushing each buffer to the chart and the FFT on the UI thread
    private fun getAudioData() {
        val rec = record
        Thread {
            while (rec.state != AudioRecord.STATE_UNINITIALIZED) {
                // Each read fills its own array, so the next read cannot change what this posted
                // block shows.
                val data = ShortArray(audioBufferSize)
                rec.read(data, 0, data.size)
                context.runOnUiThread {
                    // The state is checked again because the recorder may be released between the
                    // read and this posted block running.
                    if (rec.state != AudioRecord.STATE_UNINITIALIZED) {
                        context.rootBinding.chart.updateCanvas(data)
                        fft.getFreq(data)
                    }
                }
            }
        }.start()
    }

    private fun setAudioRecord() {
        val minBuffSize = AudioRecord.getMinBufferSize(
            AudioConst.SAMPLE_RATE,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT
        )
        val buffSize =
            if (minBuffSize == AudioRecord.ERROR || minBuffSize == AudioRecord.ERROR_BAD_VALUE) {
                // The fallback is 88200 bytes, one second of mono 16-bit audio at 44100 Hz.
                AudioConst.SAMPLE_RATE * 2
            } else {
                minBuffSize
            }
        // Each 16-bit sample takes two bytes. For example, a 3584-byte buffer holds 1792 samples.
        audioBufferSize = buffSize / 2
        record = AudioRecord(
            MediaRecorder.AudioSource.MIC,
            AudioConst.SAMPLE_RATE,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT,
            buffSize
        )
    }

    private fun updatePlayButton(isPlaying: Boolean) {
        context.rootBinding.imBplay.setImageResource(if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play)
    }

    private fun stopAndRelease() {
        if (record.state == AudioRecord.STATE_INITIALIZED) {
            record.stop()
            record.release()
        }
    }

    fun play() {
        // play acts as a toggle. A recorder built before the microphone permission was granted
        // stays uninitialized, so it is rebuilt first. Any call while recording, or with a
        // recorder that is still uninitialized, goes to stop.
        if (!isRecording && record.state == AudioRecord.STATE_UNINITIALIZED) setAudioRecord()
        if (!isRecording && record.state == AudioRecord.STATE_INITIALIZED) {
            record.startRecording()
            getAudioData()
            updatePlayButton(true)
            isRecording = true
        } else {
            stop()
        }
    }

    fun resumePlay() {
        record.startRecording()
        getAudioData()
    }

    private fun stop() {
        if (record.state == AudioRecord.STATE_INITIALIZED) {
            record.stop()
            record.release()
            // A released AudioRecord cannot be restarted, so a fresh one is created for the next
            // play.
            setAudioRecord()
            updatePlayButton(false)
            isRecording = false
        }
    }

    fun onResume() {
        // onPause released the recorder, so it is rebuilt here. isRecording survives the pause, so
        // capture restarts without changing the button icon.
        setAudioRecord()
        if (isRecording) {
            resumePlay()
        }
    }

    fun onPause() {
        stopAndRelease()
    }

    object AudioConst {
        const val SAMPLE_RATE = 44100
        const val SAMPLE_SIZE = 1024
    }
}

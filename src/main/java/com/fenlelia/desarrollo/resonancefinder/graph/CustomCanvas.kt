/*
 * Draws an audio buffer as a waveform. updateCanvas rebuilds the shared path with one sample per
 * horizontal pixel around the vertical centre, and onDraw strokes that path with the paint set up
 * in init. clearCanvas on its own empties the path and asks for a redraw.
 */
package com.fenlelia.desarrollo.resonancefinder.graph

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.fenlelia.desarrollo.resonancefinder.R

class CustomCanvas(cont: Context, attrs: AttributeSet?) : View(cont, attrs) {
    private val mPath: Path
    private val mPaint: Paint
    private var mCanvas: Canvas? = null
    private var mBitmap: Bitmap? = null
    private var mX = 0f
    private var mY = 0f

    private var ampValue = "1"
    private var freq = "1"

    private var defColorLine = "#845ed8"

    var w = 0
    var h = 0

    init {
        // Clears the will-not-draw flag so the framework calls onDraw for this view.
        setWillNotDraw(false)
        mPath = Path()
        mPaint = Paint()
        with(mPaint) {
            isAntiAlias = true
            color = ContextCompat.getColor(context, R.color.red_light)
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeWidth = 2f
            textSize = 45f
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        mCanvas = Canvas(mBitmap!!)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(mPath, mPaint)
    }

    fun clearCanvas() {
        mPath.reset()
        invalidate()
    }

    fun setFreq(freq: String) {
        this.freq = freq
    }

    fun setAmpValue(ampValue: String) {
        this.ampValue = ampValue
    }

    fun updateCanvas(audioBuffer: ShortArray) {
        // Resets the path and requests a redraw before any points are added, so the next onDraw
        // strokes the rebuilt path.
        clearCanvas()
        mPath.moveTo(0.0f, height / 2.0f)
        val len = width
        // Before layout the width is zero, so the path holds only the starting moveTo.
        if (len <= 0) {
            return
        }
        var i = 0
        // Reads audioBuffer[0] through audioBuffer[width - 1], so the buffer needs at least width
        // samples.
        do {
            // integer division scales the sample down to a pixel offset
            val x = (audioBuffer[i] / 80).toFloat()

            // Positive samples go below the centre, for example 800 / 80 = 10 px down and -8000 /
            // 80 = 100 px up.
            val y = height / 2.0f + x
            mPath.lineTo(i.toFloat(), y)
            // Starts a new contour at the point just reached, so each sample-to-sample segment is
            // stroked as its own piece.
            mPath.moveTo(i.toFloat(), y)
            i++
        } while (i < len)
    }
}

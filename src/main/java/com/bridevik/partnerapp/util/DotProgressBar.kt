/*
 * Draws three equal, still dots in one row, centred vertically in the view.
 */
package com.bridevik.partnerapp.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** Three dots shown while a dashboard tile loads. */
class DotProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF9E9E9E.toInt() }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // For a 120x40 view the radius is 10 and the step is 30, so the dot centres sit at x 30,
        // 60 and 90, with y at 20.
        val radius = height / 4f
        val step = width / 4f
        for (i in 1..3) {
            canvas.drawCircle(step * i, height / 2f, radius, paint)
        }
    }
}

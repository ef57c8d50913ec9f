/*
 * Gives every RecyclerView item the same inset, in pixels as passed, on all four sides.
 */
package com.bridevik.partnerapp.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MarginItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    /**
     * Neighbouring items each add their own inset, so the gap between two items is twice space.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = space
        outRect.right = space
        outRect.top = space
        outRect.bottom = space
    }
}

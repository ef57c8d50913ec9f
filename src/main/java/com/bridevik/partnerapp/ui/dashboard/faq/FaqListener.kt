/*
 * Callback through which FaqAdapter reports the position of a tapped FAQ card.
 */
package com.bridevik.partnerapp.ui.dashboard.faq

interface FaqListener {

    fun onFaqClicked(position: Int)

}

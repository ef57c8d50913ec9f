/*
 * Four card states; DashboardFragment picks the tap-and-earn image from them, using one image for
 * both INACTIVE and LOSE.
 */
package com.bridevik.partnerapp.ui.dashboard.dashboard

enum class CardStatus {
    INACTIVE, ACTIVE, READY_FOR_CLAIM, LOSE
}

package com.bridevik.partnerapp.ui.inventory.fruits

/**
 * A top-level constant, so it can be read across the package without an activity instance.
 */
const val FRUITS_ID="5e7b4f93ea8f4665c71a0283"

package com.bridevik.partnerapp.ui.inventory

/**
 * Category id whose rows show the selling price per measurement.
 */
const val FRUITS_ID = "5e7b4f93ea8f4665c71a0283"
const val LOOSE_ITEM_ID = "5f228dd5450ccd146abbaadd"
const val INTENT_ADD_MANUAL = 361
const val INTENT_EDIT = 362
const val INTENT_FILTER = 363

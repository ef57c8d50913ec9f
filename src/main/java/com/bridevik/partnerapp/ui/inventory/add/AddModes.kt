/*
 * The six add paths the add-item sheet can report to its listener.
 */
package com.bridevik.partnerapp.ui.inventory.add

enum class AddModes {
    BRAND,
    BARCODE,
    MANUALLY,
    FRUITS_VEG,
    LOOSE_ITEMS,
    BULK,
}

package com.fenlelia.desarrollo.resonancefinder.utils

/**
 * Each action code must stay distinct so receivers can tell actions apart.
 */
object ActionConstants {
    // In case the actions needs to be changed use different numbers
    const val ACTION_C: Int = 1
    const val ACTION_L: Int = 2
    const val ACTION_PLAY_PAUSE: Int = 3
    const val ACTION_MENU: Int = 4
}

/*
 * Shows the settings fragment as this activity's whole content.
 */
package com.fenlelia.desarrollo.resonancefinder.preferences

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Hosts the settings screen, MainSettingsPref.
 */
class MainSettingsAct : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and replacing it again would discard that one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, MainSettingsPref())
                .commit()
        }
    }
}

/*
 * Opens the reference dialog from the main screen and checks three things: OK stores the value for
 * the current mode, the main screen and the measured result follow that value, and Close stores
 * nothing. The dialog is fetched as the latest one shown, and its views are found by id, with !!
 * failing the test if any is missing.
 */
package com.fenlelia.desarrollo.resonancefinder

import android.app.Dialog
import android.widget.EditText
import android.widget.TextView
import androidx.preference.PreferenceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ReferenceDialogTest {

    @After
    fun tearDown() = AppRunner.finish()

    private fun openDialog(activity: MainActivityV2): Dialog {
        activity.rootBinding.imBreference.performClick()
        return ShadowDialog.getLatestDialog()
    }

    private fun Dialog.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    private fun Dialog.enter(value: String, button: Int) {
        findViewById<EditText>(R.id.edRefValue)!!.setText(value)
        findViewById<TextView>(button)!!.performClick()
    }

    @Test
    fun okSavesTheReferenceOfTheCurrentMode() {
        val activity = AppRunner.launch().get()
        val screen = activity.rootBinding

        val capDialog = openDialog(activity)
        assertEquals(activity.getString(R.string.dialog_choose_ref_message_cap), capDialog.text(R.id.tvMessage))
        assertEquals("940", capDialog.text(R.id.edRefValue))
        capDialog.enter("470", R.id.bOk)
        assertFalse(capDialog.isShowing)
        assertEquals("470nF", screen.tvLcRefValue.text.toString())

        // In C mode the dialog switches to the inductance message and is prefilled with its stored
        // 10000.
        screen.imButtonC.performClick()
        val indDialog = openDialog(activity)
        assertEquals(activity.getString(R.string.dialog_choose_ref_message_ind), indDialog.text(R.id.tvMessage))
        assertEquals("10000", indDialog.text(R.id.edRefValue))
        indDialog.enter("2200", R.id.bOk)
        assertEquals("2200uH", screen.tvLcRefValue.text.toString())

        screen.imBplay.performClick()
        // C = 1 / ((2π · 1001.29395)² · 0.0022 H) ≈ 11.484e-6 F, so the measurement uses the 2200
        // uH just entered.
        AppRunner.waitUntil("a capacitance") { screen.tvLcResultValue.text.toString() == "11.484 uF" }
    }

    @Test
    fun clearedReferenceLeavesTheResultEmpty() {
        val activity = AppRunner.launch().get()
        val screen = activity.rootBinding
        screen.imBplay.performClick()
        AppRunner.waitUntil("an inductance") { screen.tvLcResultValue.text.toString() == "26.878 mH" }

        // An empty entry blanks the result while the frequency line still shows 1001.29395Hz.
        openDialog(activity).enter("", R.id.bOk)
        AppRunner.waitUntil("an empty result") { screen.tvLcResultValue.text.toString() == "" }
        assertEquals("FR - 1001.29395Hz", screen.tvFreq.text.toString())
    }

    @Test
    fun closeSavesNothing() {
        val activity = AppRunner.launch().get()

        val dialog = openDialog(activity)
        dialog.enter("123", R.id.bClose)
        assertFalse(dialog.isShowing)
        assertEquals("940nF", activity.rootBinding.tvLcRefValue.text.toString())
        // Reading the key with a null default shows that Close wrote no value at all.
        assertEquals(null, PreferenceManager.getDefaultSharedPreferences(activity).getString("cap_ref_key", null))
    }
}

/*
 * Shows a dialog for editing the stored reference value used in the resonance calculation.
 * showDialog picks the message and the prefilled value from the default shared preferences
 * according to the measure type. OK saves the typed text through saveValue, refreshes the hosting
 * MainActivityV2 and dismisses the dialog. Close only dismisses it. The context passed in must be
 * a MainActivityV2, because the OK handler casts it.
 */
package com.fenlelia.desarrollo.resonancefinder.helper

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.preference.PreferenceManager
import com.fenlelia.desarrollo.resonancefinder.MainActivityV2
import com.fenlelia.desarrollo.resonancefinder.R
import com.fenlelia.desarrollo.resonancefinder.databinding.SetRefValueDialogLayoutBinding
import com.fenlelia.desarrollo.resonancefinder.helper.MeasureValueChooser.MeasureConstants

object DialogHelper {
    fun showDialog(
        context: Context,
        measureType: Int
    ) {

        val pref = PreferenceManager.getDefaultSharedPreferences(context)

        // The dialog is created first and configured afterwards with the inflated view, the click
        // handlers and the window background.
        val dialog = AlertDialog.Builder(context).create()

        val rootBinding = SetRefValueDialogLayoutBinding.inflate(LayoutInflater.from(context))
        dialog.setView(rootBinding.root)

        // TYPE_INDUCTANCE edits the capacitor reference (default 940); any other type edits the
        // inductance reference (default 10000).
        val defRefValue: String =
            if (measureType == MeasureConstants.TYPE_INDUCTANCE) {
                rootBinding.tvMessage.text =
                    context.getString(R.string.dialog_choose_ref_message_cap)
                pref.getString("cap_ref_key", "940")!!
            } else {
                rootBinding.tvMessage.text =
                    context.getString(R.string.dialog_choose_ref_message_ind)
                pref.getString("inductance_ref_key", "10000")!!
            }

        // Prefills the stored value, or the default when the key has never been written.
        rootBinding.edRefValue.setText(defRefValue)

        rootBinding.bOk.setOnClickListener {
            // Saves before refreshing, because apply updates the in-memory preferences at once and
            // updateUI can then read the new value.
            saveValue(rootBinding.edRefValue.text.toString(), pref, measureType, context)
            (context as MainActivityV2).updateUI()
            dialog.dismiss()
        }

        rootBinding.bClose.setOnClickListener {
            dialog.dismiss()
        }

        // The transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    private fun saveValue(
        valueToSave: String,
        pref: SharedPreferences,
        measureType: Int,
        context: Context
    ) {
        val editor = pref.edit()
        // Only TYPE_CAPACITOR writes the inductance key; every other type writes the capacitor key.
        // The text is stored exactly as typed.
        if (measureType == MeasureConstants.TYPE_CAPACITOR) {
            editor.putString(
                context.getString(R.string.inductance_ref_key),
                valueToSave
            )
        } else {
            editor.putString(context.getString(R.string.cap_ref_key), valueToSave)
        }
        // apply commits to memory immediately and writes to disk in the background, so nothing
        // here waits or reports a failure.
        editor.apply()
    }
}

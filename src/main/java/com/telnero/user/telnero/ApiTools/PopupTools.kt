/*
 * Gives the app one message dialog under six public names, which all forward unchanged to
 * showPopup. showPopup inflates the popup layout, puts the message in its text view, and shows it
 * as an AlertDialog. The two progress methods pass straight through to ProgreesLoader.
 */
package com.telnero.user.telnero.ApiTools

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.telnero.user.telnero.Loading.ProgreesLoader
import com.telnero.user.telnero.R

class PopupTools {
    companion object {
        fun showProgressDialog(context: Context) {
            ProgreesLoader.showProgressDialog(context)
        }

        fun hideProgreesDialog(context: Context) {
            ProgreesLoader.hideProgreesDialog(context)
        }

        fun Popup(context: Context, message: String) {
            showPopup(context, message)
        }

        fun NoRecordPopup(context: Context, message: String) {
            showPopup(context, message)
        }

        fun MemberAddPopup(context: Context, message: String) {
            showPopup(context, message)
        }

        fun MemberAddPopupFailure(context: Context, message: String) {
            showPopup(context, message)
        }

        fun DmrBenVerifyPopUp(context: Context, message: String) {
            showPopup(context, message)
        }

        fun DmrPayAmountPopUp(context: Context, message: String) {
            showPopup(context, message)
        }

        private fun showPopup(context: Context, message: String) {
            // Inflated with no parent; the context must be able to show a dialog, as an activity
            // can.
            val view = LayoutInflater.from(context).inflate(R.layout.popup, null)
            view.findViewById<TextView>(R.id.txt_message).text = message
            val dialog = AlertDialog.Builder(context).setView(view).create()
            view.findViewById<Button>(R.id.btn_ok)
                .setOnClickListener(PopupClickListener(dialog, message, "", "", "", context))
            dialog.show()
        }

        /**
         * Uses only dialog: it dismisses the dialog and ignores the texts, context and view.
         */
        fun onPopupClick(
            dialog: AlertDialog, firstText: String?, secondText: String?, thirdText: String?,
            fourthText: String?, context: Context, view: View
        ) {
            dialog.dismiss()
        }
    }
}

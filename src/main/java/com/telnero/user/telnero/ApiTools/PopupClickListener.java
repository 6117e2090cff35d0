/*
 * A click listener that keeps a dialog, four strings and a context fixed at construction. On every
 * click it passes them, along with the clicked view, to PopupTools.Companion.onPopupClick.
 */
package com.telnero.user.telnero.ApiTools;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public final class PopupClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final String fourthText;
    public final Context context;

    public PopupClickListener(AlertDialog dialog, String firstText, String secondText, String thirdText, String fourthText, Context context) {
        this.dialog = dialog;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // The click handling itself lives in PopupTools, and this class only carries the
        // arguments.
        PopupTools.Companion.onPopupClick(dialog, this.firstText, this.secondText, this.thirdText, this.fourthText,
                this.context, view);
    }
}

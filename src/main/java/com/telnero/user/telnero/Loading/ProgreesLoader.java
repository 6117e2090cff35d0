/*
 * Shows and hides one app-wide loading dialog that the user cannot cancel and that has a
 * transparent window. The dialog is held in a static field so the hide call reaches the dialog the
 * show call built.
 */
package com.telnero.user.telnero.Loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.telnero.user.telnero.R;

public class ProgreesLoader {

    /**
     * Only one loader exists at a time, and it keeps the Context from the last show call.
     */
    private static Dialog dialog;

    public static void showProgressDialog(final Context mContext) {
        try {
            // a loader still up from an earlier call would otherwise never be dismissed
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            dialog = new Dialog(mContext);
            dialog.setContentView(R.layout.progress_dialog_login);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // With both cancel flags off, neither back nor an outside tap closes it; only
            // hideProgreesDialog does.
            dialog.setCancelable(false);
            if (!dialog.isShowing())
                dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void hideProgreesDialog(final Context mContext) {
        try {
            // If show has never run, dialog is null and the exception is swallowed, so the call
            // does nothing; mContext is not used.
            if (dialog.isShowing())
                dialog.dismiss();
        } catch (Exception e) {
        }
    }
}

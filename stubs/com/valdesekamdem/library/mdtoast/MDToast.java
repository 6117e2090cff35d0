// Stand-in for the MDToast library (com.valdesekamdem.library.mdtoast), which no registry here serves:
// only the members the app calls; it shows the text as a plain Toast, without the library's styling.
package com.valdesekamdem.library.mdtoast;

import android.content.Context;
import android.widget.Toast;

public class MDToast {
    public static final int TYPE_WARNING = 2;

    private final Toast toast;

    private MDToast(Toast toast) {
        this.toast = toast;
    }

    public static MDToast makeText(Context context, String text, int duration, int type) {
        return new MDToast(Toast.makeText(context, text, duration));
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        toast.show();
    }
}

/*
 * Starts the Login activity the way a launch does and lays its whole window out at 1080 by 1920.
 * It draws the window with native graphics into a bitmap saved as target/login.png. It then prints
 * and checks every text and hint the screen shows, in view order.
 */
package com.telnero.user.telnero

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.telnero.user.telnero.Activities.Login

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

import java.io.File

/** The start: Login as Android starts it; writes target/login.png and prints the texts it shows. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartLogin {
    @Test
    fun loginStartsAndShowsItsFields() {
        deviceId()
        // setup() takes the activity through create, start and resume and makes it visible.
        val login = Robolectric.buildActivity(Login::class.java).setup().get()
        val root = login.window.decorView
        // The decor view is measured and laid out by hand. A view that was never laid out has zero
        // size and draws nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // target/ is relative to the working directory. The quality value of 100 has no effect,
        // because PNG is lossless.
        File("target/login.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val texts = ArrayList<String>()
        fun collect(view: View) {
            // Each TextView adds its text, followed by its hint in brackets when it has one. An
            // empty field with a hint therefore shows as "[User ID]".
            if (view is TextView) texts.add("${view.text}${if (view.hint != null) "[${view.hint}]" else ""}")
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(root)
        println("Login screen (target/login.png):\n" + texts.joinToString("\n"))
        // Any text equal to the activity title is dropped before the comparison.
        assertEquals(listOf("[User ID]", "[Password]", "Remember me", "Login", "Forgot Password?", "Sign Up",
            "9000000001, 9000000002", "support@mail.example"), texts.filter { it != login.title })
    }
}

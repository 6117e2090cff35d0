/*
 * Shows an image fetched from ApiInfo.qr_code: it inflates the layout, finds the ImageView, then
 * Glide loads the image into it.
 */
package com.telnero.user.telnero.Activities.Home

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.telnero.user.telnero.ApiTools.ApiInfo
import com.telnero.user.telnero.R

class QRCodeActivity : AppCompatActivity() {
    lateinit var qrCodeIv: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qrcode)
        // Must follow setContentView, because the ImageView exists only once the layout is
        // inflated.
        qrCodeIv = findViewById(R.id.qrCodeIv)

        val URL : String = ApiInfo.qr_code
        Glide.with(this).load(URL).into(qrCodeIv)
    }
}

/*
 * Help screen that shows two phone numbers, an email address and a YouTube link, all taken from
 * AppUtils when the view is built. Each entry is underlined and clickable. Tapping a phone number
 * opens the dialer, tapping the email opens a mail app, and both go through openOrWarn, which
 * shows a toast when no app can take the intent. The YouTube link tries Chrome first and falls
 * back to any browser.
 */
package com.telnero.user.telnero.Fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.telnero.user.kaushikpay.AppTools.AppUtils
import com.telnero.user.telnero.ApiTools.AppInfo
import com.telnero.user.telnero.ApiTools.TokenInfo
import com.telnero.user.telnero.R

class HelpFrag : Fragment() {


    lateinit var txt_mobile: TextView
    lateinit var txt_mobile1: TextView
    lateinit var txt_email: TextView
    lateinit var wallet: TextView
    var Token: String = ""
    lateinit var tvYouTube: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_help, container, false)

        txt_mobile = view.findViewById(R.id.txt_mobile)
        txt_email = view.findViewById(R.id.txt_email)
        tvYouTube = view.findViewById(R.id.tvYouTube)
        Token = "${activity?.let { TokenInfo.getSharedPreferences(it, AppInfo.login_key) }}"

        txt_mobile1 = view.findViewById(R.id.txt_mobile1)

        // OR-ing in the flag keeps the view's existing paint flags and adds underlining, so the
        // texts look like links.
        txt_mobile.paintFlags = txt_mobile.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        txt_mobile1.paintFlags = txt_mobile1.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        txt_email.paintFlags = txt_email.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        tvYouTube.paintFlags = tvYouTube.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        tvYouTube.setOnClickListener { openUrlInChrome("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID") }

        txt_mobile.text = AppUtils.mobile1
        txt_mobile1.text = AppUtils.mobile2
        txt_email.text = AppUtils.email
        // The second number is only made visible when it is non-empty; otherwise it keeps whatever
        // visibility the layout gives it.
        if(!AppUtils.mobile2.equals("")){
            txt_mobile1.visibility=View.VISIBLE
        }

        txt_mobile.setOnClickListener {
            // Trimming before the empty check makes a whitespace-only number such as "  " show the
            // toast instead of opening the dialer; ACTION_DIAL only pre-fills the dialer and
            // places no call.
            val phoneNo: String = AppUtils.mobile1.trim()
            if (!TextUtils.isEmpty(phoneNo)) {
                val dial = "tel:$phoneNo"
                openOrWarn(Intent(Intent.ACTION_DIAL, Uri.parse(dial)))
            } else {
                Toast.makeText(getActivity(), "Enter a phone number", Toast.LENGTH_SHORT)
                    .show()
            }
        }
        txt_mobile1.setOnClickListener {
            val phoneNo: String = AppUtils.mobile2.trim()
            if (!TextUtils.isEmpty(phoneNo)) {
                val dial = "tel:$phoneNo"
                openOrWarn(Intent(Intent.ACTION_DIAL, Uri.parse(dial)))
            } else {
                Toast.makeText(getActivity(), "Enter a phone number", Toast.LENGTH_SHORT)
                    .show()
            }
        }
        // Unlike the phone numbers, the address is not checked for emptiness, so an empty email
        // still sends a bare "mailto:" intent.
        txt_email.setOnClickListener {
            val email: String = AppUtils.email.trim()
            val mail = "mailto:$email"
            openOrWarn(Intent(Intent.ACTION_SENDTO, Uri.parse(mail)))
        }

        return view
    }

    // a device may have no dialer or mail app
    private fun openOrWarn(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(getActivity(), "No app found to open this", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The url is placed unencoded after the Chrome scheme. If no app handles that scheme, the
     * inner catch retries with a plain ACTION_VIEW on the url. The outer catch swallows any
     * failure of that fallback, so with no browser at all nothing is shown.
     */
    fun openUrlInChrome(url: String) {
        try {
            /* Open url in Chrome if installed else default browser */
            try { // Check if chrome is installed or not
                val uri = Uri.parse("googlechrome://navigate?url=$url")
                val i = Intent(Intent.ACTION_VIEW, uri)
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(i)
            } catch (e: ActivityNotFoundException) { // Chrome is not installed
                val uri = Uri.parse(url)
                val i = Intent(Intent.ACTION_VIEW, uri)
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(i)
            }
        } catch (e: Exception) {
        }
    }
}

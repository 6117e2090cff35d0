/*
 * Opens a WebView that POSTs a form-encoded body to ApiInfo.paytm. The body carries the stored
 * login token as "username", plus the "type" and "amount" extras from the launching intent. The
 * intent must carry extras, because the `!!` throws otherwise. A missing key turns into the text
 * "null", which is then sent. The go-back button starts DashboardActivity without finishing this
 * screen.
 */
package com.telnero.user.telnero.Activities.Home.PaytmActivity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.telnero.user.telnero.Activities.DashboardActivity
import com.telnero.user.telnero.ApiTools.ApiInfo
import com.telnero.user.telnero.ApiTools.AppInfo
import com.telnero.user.telnero.ApiTools.TokenInfo
import com.telnero.user.telnero.R
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class PaytmWebView : AppCompatActivity() {
    lateinit var paytm_webview : WebView
    var Token = ""
    lateinit var amount : String
    lateinit var type : String
    lateinit var btn_go_back : Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paytm_web_view)
        btn_go_back = findViewById(R.id.btn_go_back)
        paytm_webview = findViewById(R.id.paytm_webview)
        val bundle = intent.extras

        // These extras must be read before the postData string is built further down.
        amount = bundle!!.getString("amount").toString()
        type = bundle.getString("type").toString()

        btn_go_back.setOnClickListener(object  : View.OnClickListener {
            override fun onClick(p0: View?) {
                // A new DashboardActivity is started on top of this one, so this screen stays on
                // the back stack.
                val intent = Intent(this@PaytmWebView, DashboardActivity::class.java)
                startActivity(intent)
            }
        })

        Token = TokenInfo.getSharedPreferences(applicationContext, AppInfo.login_key)
        // With a WebViewClient set, pages the server redirects to or links to load inside this
        // WebView rather than in an external browser.
        paytm_webview.webViewClient = WebViewClient()
        val webSettings: WebSettings = paytm_webview.getSettings()
        // JavaScript is enabled so that scripts on the returned page can run.
        webSettings.setJavaScriptEnabled(true)
        val URL:String = ApiInfo.paytm
        try {
            // Each key and value is URL-encoded as UTF-8 and joined as key=value pairs separated
            // by "&". For example, type "A B" and amount "10" end as "type=A+B&amount=10".
            val postData = (
                    URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(Token, "UTF-8") +
                    "&" + URLEncoder.encode("type", "UTF-8") + "=" + URLEncoder.encode(type, "UTF-8") +
                    "&" + URLEncoder.encode("amount", "UTF-8") + "=" + URLEncoder.encode(amount, "UTF-8")
                            )
            // The encoded string is pure ASCII, so toByteArray gives one byte per character, and
            // postUrl sends it as the request body.
            paytm_webview.postUrl(URL, postData.toByteArray())
            paytm_webview.setWebViewClient(WebViewClient())
        } catch (e: UnsupportedEncodingException) {
            // UTF-8 is always available on Android, so this catch only satisfies the checked
            // exception; if it ever ran, no page would load.
            e.printStackTrace()
        }
    }
}

/*
 * Shows an offer page in a WebView for the operator, number and category passed in the intent
 * extras, identifying the user by the login value read from shared preferences. onCreate builds a
 * query string from these values and appends it to one of two base URLs, chosen by
 * AppUtils.offerPlan. The on-screen back icon and the system back key share onBackPressed, which
 * steps back through the WebView's page history before it closes the screen.
 */
package com.telnero.user.telnero.Activities.Home.Reports

import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.telnero.user.kaushikpay.AppTools.AppUtils
import com.telnero.user.telnero.ApiTools.ApiInfo
import com.telnero.user.telnero.ApiTools.AppInfo
import com.telnero.user.telnero.ApiTools.TokenInfo
import com.telnero.user.telnero.R

class ViewOfferActivity : AppCompatActivity() {
    private var mWebView: WebView? = null
    lateinit var back_link: ImageView
    var Token: String ="";
    var oprid: String ="";
    var num: String ="";
    var cat: String ="";
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_offer)

        back_link = findViewById(R.id.back_link)
        Token= TokenInfo.getSharedPreferences(getApplicationContext(), AppInfo.login_key);
        // Each missing extra becomes the text "null" through toString() on a null String.
        val bundle: Bundle = getIntent().getExtras()!!
        oprid = bundle.getString("oprid").toString()
        num = bundle.getString("num").toString()
        cat = bundle.getString("cat").toString()

        // For example, oprid "5", num "98" and cat "prepaid" give
        // "?operator=5&number=98&username=<Token>&type=prepaid".
        val url= "?operator="+ oprid+"&number="+ num+"&username="+ Token+"&type="+ cat;
        // Routing the icon through onBackPressed makes it step back in web history too.
        back_link.setOnClickListener {
            onBackPressed()
        }
        try {
            mWebView = findViewById(R.id.activity_main_webview)

            mWebView?.getSettings()?.setJavaScriptEnabled(true)
            mWebView?.getSettings()?.setLoadWithOverviewMode(true)
            mWebView?.getSettings()?.setUseWideViewPort(true)

            // With a client set, links open inside this WebView rather than in an outside browser.
            mWebView?.setWebViewClient(WebViewClient())
            // Only the exact value "1" selects check_offer_info; any other value selects
            // check_offer.
            if (AppUtils.offerPlan.equals("1")) {
                mWebView?.loadUrl(ApiInfo.check_offer_info+url)
                System.out.println("ApiInfoApiInfo  " + ApiInfo.check_offer_info+url)
            } else {
                mWebView?.loadUrl(ApiInfo.check_offer+url)
                System.out.println("ApiInfoApiInfo  " + ApiInfo.check_offer+url)
            }
        } catch (e: Exception) {

        }

    }

    /**
     * Goes back one page while the WebView has history; otherwise it leaves the activity.
     */
    override fun onBackPressed() {
        if (mWebView?.canGoBack()!!) {
            mWebView!!.goBack()
        } else {
            super.onBackPressed()
        }
    }

    class WebViewClient : android.webkit.WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            //if you want you can use progressBar here to show loading
            super.onPageFinished(view, url)
        }
    }
}

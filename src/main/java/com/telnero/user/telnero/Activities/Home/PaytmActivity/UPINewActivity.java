/*
 * Shows a payment page in a WebView, taking its address from the launching intent's "PAYMENTURL"
 * extra, with JavaScript on and a bridge object exposed to the page as "Interface". When the page
 * reports success, both transaction ids are toasted and the screen closes. When it reports an
 * error, a toast is shown and the page stays open. The close button backs out the same way.
 */
package com.telnero.user.telnero.Activities.Home.PaytmActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telnero.user.telnero.R;

public class UPINewActivity extends AppCompatActivity {
    WebView mWebView;
    Button btnClose;
    Bundle bundle;
    String TAG = "UPINewActivity";
    Context context;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upinew);
        // Remote debugging of the WebView's contents is turned on only in debuggable builds.
        if ((0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        bundle = getIntent().getExtras();
        // The intent must carry extras holding a "PAYMENTURL" string, since this is the only
        // source of the page address.
        String PAYMENT_URL = bundle.getString("PAYMENTURL");
        context = this;
        mWebView = findViewById(R.id.wvUPI);
        btnClose = findViewById(R.id.btnClose);

        // This must run before loadUrl so the bridge already exists when the page's scripts first
        // run.
        initWebView();
        mWebView.loadUrl(PAYMENT_URL);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    private void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.setWebChromeClient(new WebChromeClient());
        // The page calls window.Interface.paymentResponse(...) or errorResponse(), and only
        // methods marked @JavascriptInterface are reachable.
        mWebView.addJavascriptInterface(new WebviewInterface(), "Interface");

    }

    public class WebviewInterface {
        @JavascriptInterface
        public void paymentResponse(String client_txn_id, String txn_id) {
            // the page calls in on the WebView's own thread: toast and close on the main thread
            runOnUiThread(() -> {
                Toast.makeText(context, "Payment has been Done." + client_txn_id + "," + txn_id, Toast.LENGTH_LONG).show();
                onBackPressed();
            });
        }

        @JavascriptInterface
        public void errorResponse() {
            // Unlike success, this does not close the screen, so the user can retry or press
            // close.
            runOnUiThread(() -> Toast.makeText(context, "Transaction Error.", Toast.LENGTH_LONG).show());
        }
    }
}

/*
 * Shows the notices from news_list in one TextView. onCreate reads the login token and calls
 * HitNewApi once, which posts a KeyRequest with an empty map. The main-thread listener joins the
 * news_text of every data row. When RESPONSESTATUS is "0", it instead shows a no-record popup with
 * the answer's lowercase "message". No progress dialog is shown for this request.
 */
package com.telnero.user.telnero.Activities.Home

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.Response
import com.telnero.user.telnero.ApiTools.ApiInfo
import com.telnero.user.telnero.ApiTools.AppInfo
import com.telnero.user.telnero.ApiTools.AppRetryPolicy
import com.telnero.user.telnero.ApiTools.KeyRequest
import com.telnero.user.telnero.ApiTools.PopupTools
import com.telnero.user.telnero.ApiTools.TokenInfo
import com.telnero.user.telnero.R

import org.json.JSONObject

/** The company's notifications: every news_list row's news_text. */
class NotificationActivity : AppCompatActivity() {
    var Token = ""
    lateinit var back_link: ImageView
    lateinit var txt_news: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
        back_link = findViewById(R.id.back_link)
        txt_news = findViewById(R.id.txt_news)
        // The + "" turns the stored value into a plain String for Token.
        Token = TokenInfo.getSharedPreferences(this, AppInfo.login_key) + ""
        back_link.setOnClickListener { onBackPressed() }
        HitNewApi()
    }

    fun HitNewApi() {
        val responseListener1 = Response.Listener<String> { response ->
            try {
                val inobject = JSONObject(response).getJSONArray("server").getJSONObject(0)
                if (inobject.getString("RESPONSESTATUS") == "0") {
                    PopupTools.NoRecordPopup(this, inobject.getString("message"))
                } else {
                    val inside = inobject.getJSONArray("data")
                    // For example, rows with news_text "A" and "B" give "A\n\nB"; an empty data
                    // array gives empty text.
                    txt_news.text = (0 until inside.length()).joinToString("\n\n") {
                        inside.getJSONObject(it).getString("news_text")
                    }
                }
            } catch (e: Exception) {
                Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
            }
        }

        // The empty map goes as "{}" in the "key" param, so only the token header identifies the
        // user.
        val registerRequest = KeyRequest(ApiInfo.news_list, Token, mapOf(), responseListener1,
            Response.ErrorListener { Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show() })
        registerRequest.retryPolicy = AppRetryPolicy()
        ApiInfo.queue(this).add(registerRequest)
    }
}

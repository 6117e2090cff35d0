/*
 * Turns a report endpoint into a list screen. Subclasses pass the url and a list of (label, JSON
 * name) pairs. onPostCreate reads the token, binds the views and calls HitListApi, which posts the
 * token as username behind a ProgressDialog and hands a non-empty data array to the callback that
 * sets the adapter. adapter renders each row as lines of text and can be overridden for other row
 * views.
 */
package com.telnero.user.telnero.Activities.Home.Reports

import android.app.ProgressDialog
import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.telnero.user.telnero.Adapters.Reports.ReportRow_Adapter
import com.telnero.user.telnero.ApiTools.ApiInfo
import com.telnero.user.telnero.ApiTools.AppInfo
import com.telnero.user.telnero.ApiTools.PopupTools
import com.telnero.user.telnero.ApiTools.TokenInfo
import com.telnero.user.telnero.R

import org.json.JSONArray
import org.json.JSONObject

/**
 * A report screen: posts its url as RechargeSearchActivity asks (username = token) and lists the
 * answer's data rows, each showing its fields (label to JSON name).
 */
open class ReportListActivity(private val url: String, private val fields: List<Pair<String, String>>) :
    AppCompatActivity() {
    var Token = ""
    lateinit var back_link: ImageView
    lateinit var RecyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_list)
    }

    // after onCreate, so that a screen may set a layout of its own that includes activity_report_list
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        Token = TokenInfo.getSharedPreferences(applicationContext, AppInfo.login_key)
        // findViewById is called only here, so these ids must exist in whichever layout is set by
        // the end of onCreate.
        back_link = findViewById(R.id.back_link)
        RecyclerView = findViewById(R.id.RecyclerView)
        back_link.setOnClickListener { onBackPressed() }
        RecyclerView.layoutManager = LinearLayoutManager(this)
        // The lambda runs only when data has rows. An empty or failed answer leaves the
        // RecyclerView with no adapter.
        HitListApi(url, Token) { RecyclerView.adapter = adapter(it) }
    }

    open fun adapter(data: JSONArray): RecyclerView.Adapter<*> {
        val rows = (0 until data.length()).map { j ->
            val row = data.getJSONObject(j)
            // For example, fields [("Amount","amt"),("Status","st")] and the row {"amt":"10"} give
            // "Amount : 10\nStatus : ", because optString yields "" for a missing name.
            fields.joinToString("\n") { "${it.first} : ${row.optString(it.second)}" }
        }
        return ReportRow_Adapter(this, rows)
    }
}

/** Posts url with username = token; the answer's data rows go to show, an empty list or RESPONSESTATUS "0" to a popup. */
fun AppCompatActivity.HitListApi(url: String, Token: String, show: (JSONArray) -> Unit) {
    val loading = ProgressDialog(this)
    loading.setMessage("\tPlease Wait...")
    loading.setCancelable(false)
    loading.show()
    // The token travels as the form field username, with no token header and no retry policy set.
    val registerRequest = object : StringRequest(Method.POST, url, Response.Listener { response ->
        loading.dismiss()
        try {
            val inobject = JSONObject(response).getJSONArray("server").getJSONObject(0)
            // RESPONSESTATUS "0" shows the server's lowercase "message"; any other status is
            // treated as success.
            if (inobject.getString("RESPONSESTATUS") == "0") {
                PopupTools.NoRecordPopup(this, inobject.getString("message"))
            } else {
                val data = inobject.getJSONArray("data")
                if (data.length() > 0) {
                    show(data)
                } else {
                    PopupTools.NoRecordPopup(this, "No Record Found")
                }
            }
        } catch (e: Exception) {
            println("fffff+" + e)
            Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
        }
    }, Response.ErrorListener { loading.dismiss() }) {
        override fun getParams(): Map<String, String> {
            val params = HashMap<String, String>()
            params["username"] = Token
            return params
        }
    }
    ApiInfo.queue(this).add(registerRequest)
}

/*
 * Builds simple form screens from a title, a url and a list of (param name, hint) pairs, then
 * posts them. onCreate makes one EditText per pair, in list order, and keeps them in edits, so
 * index i of edits belongs to fields[i]. Submit refuses the first empty field, naming it by its
 * hint. HitFormApi pairs each name with the typed text, and HitMessageApi posts the result as
 * plain form params and shows the answer's MESSAGE in a popup.
 */
package com.telnero.user.telnero.Activities.Home

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.telnero.user.telnero.ApiTools.ApiInfo
import com.telnero.user.telnero.ApiTools.AppInfo
import com.telnero.user.telnero.ApiTools.PopupTools
import com.telnero.user.telnero.ApiTools.TokenInfo
import com.telnero.user.telnero.R

import org.json.JSONObject

/**
 * A form screen: one field a value (form param to hint); an empty field warns, else submit posts the
 * fields with username = token and shows the answer's MESSAGE.
 */
open class FormPostActivity(
    private val title: String, private val url: String, private val fields: List<Pair<String, String>>
) : AppCompatActivity() {
    var Token = ""
    /**
     * Filled once in onCreate, in the same order as fields; HitFormApi relies on that order.
     */
    val edits = ArrayList<EditText>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_form)
        Token = TokenInfo.getSharedPreferences(applicationContext, AppInfo.login_key)
        findViewById<TextView>(R.id.txt_title).text = title
        val form_fields = findViewById<LinearLayout>(R.id.form_fields)
        for (field in fields) {
            val edit = EditText(this)
            edit.hint = field.second
            form_fields.addView(edit)
            edits.add(edit)
        }
        findViewById<ImageView>(R.id.back_link).setOnClickListener { onBackPressed() }
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            // firstOrNull picks the topmost empty field, so only one warning shows at a time.
            val empty = edits.firstOrNull { it.text.toString() == "" }
            if (empty != null) {
                Toast.makeText(this, "Please Enter ${empty.hint} !", Toast.LENGTH_LONG).show()
            } else {
                HitFormApi()
            }
        }
    }

    fun HitFormApi() {
        val params = HashMap<String, String>()
        // Set before the fields, so a field whose name is "username" overwrites the token.
        params["username"] = Token
        // For example, fields [("amount","Amount")] with 50 typed give username = token and amount
        // = "50".
        fields.forEachIndexed { i, field -> params[field.first] = edits[i].text.toString() }
        HitMessageApi(url, params)
    }
}

/** Posts params to url and shows the answer's MESSAGE with PopupTools. */
fun AppCompatActivity.HitMessageApi(url: String, params: Map<String, String>) {
    PopupTools.showProgressDialog(this)
    // A plain StringRequest, not a KeyRequest. The params travel as ordinary form fields with no
    // token header, and no retry policy is set, so Volley's default applies.
    val registerRequest = object : StringRequest(Method.POST, url, Response.Listener { response ->
        PopupTools.hideProgreesDialog(this)
        try {
            val inobject = JSONObject(response).getJSONArray("server").getJSONObject(0)
            PopupTools.Popup(this, inobject.getString("MESSAGE"))
        } catch (e: Exception) {
            println("fffff+" + e)
            Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
        }
    }, Response.ErrorListener {
        PopupTools.hideProgreesDialog(this)
        Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
    }) {
        override fun getParams(): Map<String, String> {
            return params
        }
    }
    ApiInfo.queue(this).add(registerRequest)
}

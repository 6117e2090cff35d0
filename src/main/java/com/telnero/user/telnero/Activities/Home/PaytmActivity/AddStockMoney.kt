/*
 * Lets the user add stock money by an amount, through either PaytmWebView or a UPI payment URL.
 * onCreate binds the views and calls loadTypes, which posts the token and fills the spinner from
 * the data rows of paytm_types. The pay button hands the amount and the chosen type to
 * PaytmWebView. The UPI button calls HitCreateOrderApi, which posts the token and amount to
 * create_order and opens UPINewActivity with the answer's PAYMENTURL. Both buttons first refuse an
 * empty amount.
 */
package com.telnero.user.telnero.Activities.Home.PaytmActivity

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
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
 * Both requests are plain StringRequests whose form params carry the token as username. No retry
 * policy is set, so Volley's default applies.
 */
class AddStockMoney : AppCompatActivity() {
    var Token = ""
    /**
     * Spinner entries, appended by loadTypes in the server's order; nothing clears the list.
     */
    val arrylistType = ArrayList<String>()

    lateinit var back_link: ImageView
    lateinit var edt_amount: EditText
    lateinit var spType: Spinner
    lateinit var btn_pay: Button
    lateinit var btn_upi: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_stock_money)

        Token = TokenInfo.getSharedPreferences(applicationContext, AppInfo.login_key)

        back_link = findViewById(R.id.back_link)
        edt_amount = findViewById(R.id.edt_amount)
        spType = findViewById(R.id.spType)
        btn_pay = findViewById(R.id.btn_pay)
        btn_upi = findViewById(R.id.btn_upi)

        back_link.setOnClickListener { onBackPressed() }

        btn_pay.setOnClickListener {
            if (edt_amount.text.toString() == "") {
                Toast.makeText(this, "Please Enter Amount !", Toast.LENGTH_LONG).show()
            } else {
                val intent = Intent(this, PaytmWebView::class.java)
                intent.putExtra("amount", edt_amount.text.toString())
                // The spinner stays empty until paytm_types answers, so an early tap passes "" as
                // the type.
                intent.putExtra("type", spType.selectedItem?.toString() ?: "")
                startActivity(intent)
            }
        }

        btn_upi.setOnClickListener {
            if (edt_amount.text.toString() == "") {
                Toast.makeText(this, "Please Enter Amount !", Toast.LENGTH_LONG).show()
            } else {
                HitCreateOrderApi()
            }
        }

        loadTypes()
    }

    fun loadTypes() {
        val registerRequest = object : StringRequest(Method.POST, ApiInfo.paytm_types, Response.Listener { response ->
            try {
                val inobject = JSONObject(response).getJSONArray("server").getJSONObject(0)
                // Only status "1" fills the spinner. Any other status, or a parse error, leaves it
                // empty with no message to the user.
                if (inobject.getString("RESPONSESTATUS") == "1") {
                    val inside = inobject.getJSONArray("data")
                    for (i in 0 until inside.length()) {
                        arrylistType.add(inside.getJSONObject(i).getString("type"))
                    }
                    val add = ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrylistType)
                    add.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    spType.adapter = add
                }
            } catch (e: Exception) {
                println("fffff+" + e)
            }
        }, Response.ErrorListener { }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["username"] = Token
                return params
            }
        }
        ApiInfo.queue(this).add(registerRequest)
    }

    /**
     * The progress dialog is hidden before parsing, so a malformed answer reaches only the log.
     */
    fun HitCreateOrderApi() {
        PopupTools.showProgressDialog(this)
        val registerRequest = object : StringRequest(Method.POST, ApiInfo.create_order, Response.Listener { response ->
            PopupTools.hideProgreesDialog(this)
            try {
                val inobject = JSONObject(response).getJSONArray("server").getJSONObject(0)
                if (inobject.getString("RESPONSESTATUS") == "0") {
                    Toast.makeText(this, inobject.getString("MESSAGE"), Toast.LENGTH_LONG).show()
                } else {
                    val intent = Intent(this, UPINewActivity::class.java)
                    intent.putExtra("PAYMENTURL", inobject.getString("PAYMENTURL"))
                    startActivity(intent)
                }
            } catch (e: Exception) {
                println("fffff+" + e)
            }
        }, Response.ErrorListener {
            PopupTools.hideProgreesDialog(this)
            Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
        }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["username"] = Token
                // getParams runs when Volley builds the body, so it reads the amount field at send
                // time rather than at the tap.
                params["amount"] = edt_amount.text.toString()
                return params
            }
        }
        ApiInfo.queue(this).add(registerRequest)
    }
}

/*
 * Asks for a customer's mobile number and looks the customer up before any DMR step. The search
 * button checks only that the field is not empty. HitCustomerApi then posts the number through
 * KeyRequest with the login token. The main-thread listener hides the progress dialog and reads
 * the first element of the answer's server array. It either shows that element's MESSAGE
 * (RESPONSESTATUS "0") or opens DmrCusDetailsActivity.
 */
package com.telnero.user.telnero.Activities.Home.DmrActivity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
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

/** DMR: the customer's mobile; customer_get opens DmrCusDetailsActivity with the customer's name and limit. */
class DmrMobileActivity : AppCompatActivity() {
    var Token = ""
    lateinit var back_link: ImageView
    lateinit var edt_mobile: EditText
    lateinit var btn_search_link: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dmr_mobile)
        back_link = findViewById(R.id.back_link)
        edt_mobile = findViewById(R.id.edt_mobile)
        btn_search_link = findViewById(R.id.btn_search_link)

        Token = TokenInfo.getSharedPreferences(applicationContext, AppInfo.login_key)

        back_link.setOnClickListener {
            onBackPressed()
        }

        btn_search_link.setOnClickListener {
            // Only the empty string is refused; spaces or a short number go to the server as
            // typed.
            if (edt_mobile.text.toString() == "") {
                Toast.makeText(this, "Please Enter Mobile Number !", Toast.LENGTH_LONG).show()
            } else {
                HitCustomerApi(edt_mobile.text.toString())
            }
        }
    }

    /**
     * Nothing is stored or debounced here, so each tap sends a new request, and each found
     * customer opens one more details screen.
     */
    fun HitCustomerApi(mobile: String) {
        PopupTools.showProgressDialog(this)
        try {
            val URL = ApiInfo.customer_get
            val listener1 = Response.Listener<String> { response ->
                System.out.println("customer_get_response" + response)
                try {
                    PopupTools.hideProgreesDialog(this)
                    val jsonObject = JSONObject(response)
                    val inobject = jsonObject.getJSONArray("server").getJSONObject(0)
                    val RESPONSESTATUS = inobject.getString("RESPONSESTATUS")
                    if (RESPONSESTATUS == "0") {
                        Toast.makeText(this, inobject.getString("MESSAGE"), Toast.LENGTH_LONG).show()
                    } else {
                        val intent = Intent(this, DmrCusDetailsActivity::class.java)
                        intent.putExtra("name", inobject.getString("CUSTOMERNAME"))
                        // The number typed here, not one from the answer, is passed on as "no".
                        // "name" and "amt" come from CUSTOMERNAME and LIMIT, and a missing one
                        // throws into the catch.
                        intent.putExtra("no", mobile)
                        intent.putExtra("amt", inobject.getString("LIMIT"))
                        startActivity(intent)
                    }
                } catch (e: Exception) {
                    PopupTools.hideProgreesDialog(this)
                    Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                }
            }
            val listener2 = Response.ErrorListener { error ->
                PopupTools.hideProgreesDialog(this)
                Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
            }
            // The map travels as JSON in the "key" form param, for example
            // {"customer_mobile":"<typed value>"}, with the token in the header.
            val registerRequest1 = KeyRequest(URL, Token, mapOf("customer_mobile" to mobile), listener1, listener2)
            // AppRetryPolicy rethrows on the first error, so the lookup gets one attempt with a
            // 50000 ms timeout.
            registerRequest1.setRetryPolicy(AppRetryPolicy())
            ApiInfo.queue(this).add(registerRequest1)
        } catch (e: Exception) {
        }
    }
}

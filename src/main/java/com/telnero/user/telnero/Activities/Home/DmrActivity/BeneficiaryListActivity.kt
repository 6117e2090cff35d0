/*
 * Lists the beneficiaries of one DMR customer, whose name and mobile arrive as the intent extras
 * "cusname" and "cusmobile". onCreate binds the views, reads the login token, wires the back and
 * add buttons and then calls HitBeneficiaryListApi. That method posts the mobile as a KeyRequest
 * and, in the main-thread listener, turns each row of the answer's data array into a
 * BeneficiaryListModel held in model_list. The filled list goes to BeneficiaryList_Adapter
 * together with the customer's name and mobile. An empty list gives a no-record popup, and
 * RESPONSESTATUS "0" gives a toast of the server's MESSAGE.
 */
package com.telnero.user.telnero.Activities.Home.DmrActivity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Response
import com.telnero.user.telnero.Adapters.Dmr.BeneficiaryList_Adapter
import com.telnero.user.telnero.ApiTools.ApiInfo
import com.telnero.user.telnero.ApiTools.AppInfo
import com.telnero.user.telnero.ApiTools.AppRetryPolicy
import com.telnero.user.telnero.ApiTools.KeyRequest
import com.telnero.user.telnero.ApiTools.PopupTools
import com.telnero.user.telnero.ApiTools.TokenInfo
import com.telnero.user.telnero.MODELS.Dmr.BeneficiaryListModel
import com.telnero.user.telnero.R

import org.json.JSONObject

/** The customer's beneficiaries (beneficiary_list); a tap opens DmrTransferActivity, add opens AddBenefiaryActivity. */
class BeneficiaryListActivity : AppCompatActivity() {
    var Token = ""
    lateinit var back_link: ImageView
    lateinit var txt_cusname: TextView
    lateinit var btn_add_link: Button
    lateinit var RecyclerView: RecyclerView
    /**
     * Filled by HitBeneficiaryListApi's listener and passed by reference to the adapter it builds.
     */
    val model_list = ArrayList<BeneficiaryListModel>()
    var cusname = ""
    var cusmobile = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_beneficiary_list)
        back_link = findViewById(R.id.back_link)
        txt_cusname = findViewById(R.id.txt_cusname)
        btn_add_link = findViewById(R.id.btn_add_link)
        RecyclerView = findViewById(R.id.RecyclerView)

        Token = TokenInfo.getSharedPreferences(applicationContext, AppInfo.login_key)
        val bundle = intent.extras
        // The !! throws when the activity was started with no extras, so callers must pass both
        // values.
        cusname = "${bundle!!.getString("cusname")}"
        cusmobile = "${bundle.getString("cusmobile")}"
        txt_cusname.text = cusname

        RecyclerView.layoutManager = LinearLayoutManager(this)

        back_link.setOnClickListener {
            onBackPressed()
        }

        // Forwards the same customer to the add screen; the list here is loaded only from
        // onCreate, so it is not refreshed when this screen is shown again.
        btn_add_link.setOnClickListener {
            val intent = Intent(this, AddBenefiaryActivity::class.java)
            intent.putExtra("cusmobile", cusmobile)
            intent.putExtra("cusname", cusname)
            startActivity(intent)
        }

        HitBeneficiaryListApi()
    }

    fun HitBeneficiaryListApi() {
        // Cleared before the request so that a repeated call does not append new rows to those of
        // the last answer.
        model_list.clear()
        PopupTools.showProgressDialog(this)
        try {
            val URL = ApiInfo.beneficiary_list
            val listener1 = Response.Listener<String> { response ->
                System.out.println("beneficiary_list_response" + response)
                try {
                    PopupTools.hideProgreesDialog(this)
                    // The answer is read as {"server":[{...}]}, and only the first element is
                    // used. A missing key throws into the catch below, which hides the dialog and
                    // shows a toast.
                    val inobject = JSONObject(response).getJSONArray("server").getJSONObject(0)
                    val RESPONSESTATUS = inobject.getString("RESPONSESTATUS")
                    if (RESPONSESTATUS == "0") {
                        Toast.makeText(this, inobject.getString("MESSAGE"), Toast.LENGTH_LONG).show()
                    } else {
                        val inside = inobject.getJSONArray("data")
                        // For example, a data array of two rows adds two models in order and then
                        // one adapter. Zero rows leave the RecyclerView with no adapter.
                        if (inside.length() > 0) {
                            for (j in 0 until inside.length()) {
                                val insider = inside.getJSONObject(j)
                                model_list.add(
                                    BeneficiaryListModel(
                                        insider.getString("ben_id"), insider.getString("ben_name"),
                                        insider.getString("bank_name"), insider.getString("account_no"),
                                        insider.getString("ifsc")
                                    )
                                )
                            }
                            RecyclerView.adapter = BeneficiaryList_Adapter(this, model_list, cusname, cusmobile)
                        } else {
                            PopupTools.NoRecordPopup(this, "No Beneficiary Found")
                        }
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
            // KeyRequest sends this map as JSON in the "key" form param and the token in a "token"
            // header.
            val registerRequest1 = KeyRequest(URL, Token, mapOf("customer_mobile" to cusmobile), listener1, listener2)
            // AppRetryPolicy rethrows on the first error, so there is a single attempt with a
            // 50000 ms timeout.
            registerRequest1.setRetryPolicy(AppRetryPolicy())
            ApiInfo.queue(this).add(registerRequest1)
        } catch (e: Exception) {
        }
    }
}

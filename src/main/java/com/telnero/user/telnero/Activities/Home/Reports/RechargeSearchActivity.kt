/*
 * Looks up recharge transactions for a mobile number typed by the user and lists them vertically.
 * onCreate only wires the views and reads the stored login value, and nothing loads until the
 * search button is pressed. The button calls HitRechargeListByNumberApi, which empties model_list
 * and the visible list, shows a progress dialog, and posts the login value and the typed number to
 * ApiInfo.recharge_search. The response listener parses each data row into a RechargeReportModel
 * and binds model_list through RechargeReport_Adapter. It shows a popup instead when the server
 * reports status 0 or no rows.
 */
package com.telnero.user.telnero.Activities.Home.Reports

import android.app.ProgressDialog
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.telnero.user.telnero.Adapters.Reports.RechargeReport_Adapter
import com.telnero.user.telnero.ApiTools.ApiInfo
import com.telnero.user.telnero.ApiTools.AppInfo
import com.telnero.user.telnero.ApiTools.PopupTools
import com.telnero.user.telnero.ApiTools.TokenInfo
import com.telnero.user.telnero.MODELS.Reports.RechargeReportModel
import com.telnero.user.telnero.R

import org.json.JSONObject

class RechargeSearchActivity : AppCompatActivity() {
    /**
     * Stored login value read in onCreate and sent as the username form field.
     */
    var Token = ""

    lateinit var back_link: ImageView
    /**
     * Results of the most recent search, shared by reference with the adapter, so clearing it
     * empties what the adapter shows once notified.
     */
    val model_list = ArrayList<RechargeReportModel>()
    /**
     * Created only when a search returns rows, which is why every notify is guarded by
     * isInitialized.
     */
    private lateinit var adapter: RechargeReport_Adapter
    lateinit var RecyclerView: RecyclerView
    lateinit var btn_search_link: Button
    /**
     * Read inside getParams, so the number sent is whatever the field holds when Volley builds the
     * request body.
     */
    lateinit var edt_number:EditText


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_recharge_search)

        Token = TokenInfo.getSharedPreferences(applicationContext, AppInfo.login_key)

        edt_number = findViewById(R.id.edt_number)
        back_link= findViewById(R.id.back_link)
        RecyclerView = findViewById(R.id.RecyclerView)
        btn_search_link = findViewById(R.id.btn_search_link)


        back_link.setOnClickListener { onBackPressed() }

        // Each press starts a new request, and the earlier rows are cleared first, so a new
        // search's results replace the last one's.
        btn_search_link.setOnClickListener {
            HitRechargeListByNumberApi()
        }


    }

    fun HitRechargeListByNumberApi() {
        // Clearing before the request means a failed or empty search leaves an empty list, not the
        // previous results.
        model_list.clear()
        // the list shown so far must learn that its rows are gone
        if (::adapter.isInitialized) {
            adapter.notifyDataSetChanged()
        }
        // The dialog is not cancelable; only the success, parse-failure or error paths below
        // dismiss it.
        val loading = ProgressDialog(this)
        loading.setMessage("\tPlease Wait...")
        loading.setCancelable(false)
        loading.show()

        try {
            val URL = ApiInfo.recharge_search
            val registerRequest =
                object : StringRequest(Method.POST, URL, Response.Listener { response ->

                    println("fffff" + response)
                    loading.dismiss()
                    try {
                        val jsonObject = JSONObject(response)
                        val jsonArray = jsonObject.getJSONArray("server")
                        // The range 0..0 runs once, so only the first server object is read; an
                        // empty server array throws into the catch below.
                        for (i in 0..0) {
                            val jsonObject = jsonArray.getJSONObject(i)
                            val RESPONSESTATUS = jsonObject.getString("RESPONSESTATUS")
                            // Status "0" shows the server's own message; any status other than "0"
                            // or "1" leaves the cleared list empty with no popup.
                            if (RESPONSESTATUS == "0") {
                                val MSG = jsonObject.getString("message")
                                PopupTools.NoRecordPopup(this, MSG)
                            } else if (RESPONSESTATUS == "1") {
                                val jsonArray = jsonObject.getJSONArray("data")
                                if (jsonArray.length() > 0) {
                                    for (j in 0 until jsonArray.length()) {
                                        val jsonObject1 = jsonArray.getJSONObject(j)

                                        // Every field is read with getString, so a row missing any
                                        // of these keys throws and stops the parse at that row.
                                        val t_no = jsonObject1.getString("t_no")
                                        val t_date = jsonObject1.getString("t_date")
                                        val acc_name = jsonObject1.getString("acc_name")
                                        val op_name = jsonObject1.getString("op_name")
                                        val rch_no = jsonObject1.getString("rch_no")
                                        val amount = jsonObject1.getString("amount")
                                        val t_status = jsonObject1.getString("t_status")
                                        val success_opr_id =
                                            jsonObject1.getString("success_opr_id")
                                        val closing_bal = jsonObject1.getString("closing_bal")
                                        val opening_bal = jsonObject1.getString("opening_bal")
                                        val op_id = jsonObject1.getString("op_name")
                                        val acc_no = jsonObject1.getString("acc_no")

                                        val model = RechargeReportModel(
                                            t_no, t_date, acc_name, op_name, rch_no,
                                            amount, t_status, success_opr_id, closing_bal,
                                            opening_bal, op_id, acc_no
                                        )

                                        model_list.add(model)
                                        // The adapter and layout manager are rebuilt on each row,
                                        // so the last pass binds the complete list; for example,
                                        // five rows rebuild five times and end showing five.
                                        adapter = RechargeReport_Adapter(this, model_list)

                                        val mLayoutManager: RecyclerView.LayoutManager =
                                            LinearLayoutManager(applicationContext)
                                        RecyclerView.layoutManager = mLayoutManager
                                        RecyclerView.itemAnimator = DefaultItemAnimator()
                                        RecyclerView.adapter = adapter
                                        adapter.notifyDataSetChanged()
                                    }
                                } else {
                                    // no adapter exists yet if the first search finds nothing
                                    if (::adapter.isInitialized) {
                                        adapter.notifyDataSetChanged()
                                    }
                                    // Shown for an empty data array, after any stale rows were
                                    // cleared, so the list under the popup is empty.
                                    PopupTools.NoRecordPopup(this, "No Record Found")
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Malformed JSON or a missing key lands here; rows bound before the
                        // failure stay visible because each was notified as it was added.
                        loading.dismiss()
                        println("fffff+" + e)
                        Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                    }
                }, Response.ErrorListener { error ->
                    loading.dismiss()
                    // Network and HTTP errors show only a generic toast, and the list cleared at
                    // the start stays empty.
                    Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                }) {

                // Sends the stored login value as username and the raw text of edt_number as mob,
                // so an empty field posts an empty mob.
                override fun getParams(): Map<String, String> {
                    val params = HashMap<String, String>()

                    params["username"] = Token
                    params["mob"] = edt_number.text.toString()
                    return params
                }
            }
            // Queuing returns immediately; the listeners above run on the reply.
            val requestQueue = ApiInfo.queue(this)
            requestQueue.add(registerRequest)
        } catch (e: Exception) {
        }

    }
}

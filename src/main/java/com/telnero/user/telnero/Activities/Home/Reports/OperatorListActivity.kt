/*
 * Shows the operators for one category in a two-column grid. onCreate reads the stored login value
 * and the category passed in the launching intent, then calls HitOperatorListApi.
 * HitOperatorListApi posts both values to ApiInfo.load_opr through the Volley queue from
 * ApiInfo.queue. The response listener runs later, when the reply arrives, and parses the JSON. It
 * fills model_list and binds it to the RecyclerView through OperatorList_Adapter, or shows a popup
 * when the server reports status 0 or an empty data array.
 */
package com.telnero.user.telnero.Activities.Home.Reports

import android.app.ProgressDialog
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.telnero.user.telnero.Adapters.Reports.OperatorList_Adapter
import com.telnero.user.telnero.ApiTools.ApiInfo
import com.telnero.user.telnero.ApiTools.AppInfo
import com.telnero.user.telnero.ApiTools.PopupTools
import com.telnero.user.telnero.ApiTools.TokenInfo
import com.telnero.user.telnero.MODELS.Reports.OperatorListModel
import com.telnero.user.telnero.R

import org.json.JSONObject

class OperatorListActivity : AppCompatActivity() {

    /**
     * Stored login value, read in onCreate and sent as the username form field; it is empty until
     * onCreate runs.
     */
    var Token = ""

    lateinit var back_link: ImageView
    /**
     * Rows parsed from the latest response, cleared at the start of each request and shared by
     * reference with every adapter built over it.
     */
    val model_list = ArrayList<OperatorListModel>()
    private lateinit var adapter: OperatorList_Adapter
    lateinit var RecyclerView: RecyclerView
    /**
     * Category from the launching intent, sent to the server and copied into every
     * OperatorListModel.
     */
    var category=""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_operator_list)

        Token = TokenInfo.getSharedPreferences(applicationContext, AppInfo.login_key)

        back_link = findViewById(R.id.back_link)
        RecyclerView = findViewById(R.id.RecyclerView)

        // extras!! throws if the activity was started without extras, so the caller must always
        // pass a bundle.
        val bundle: Bundle = getIntent().extras!!
        // Prefixing an empty string turns a missing key into text rather than a Kotlin null: a
        // bundle without "category" gives category == "null".
        category = "" + bundle.getString("category")

        back_link.setOnClickListener {
            onBackPressed()
        }

        HitOperatorListApi()
    }

    /**
     * Shows a blocking progress dialog, then queues one POST whose listener does all the parsing,
     * so this method returns before any reply arrives.
     */
    fun HitOperatorListApi() {
        val loading = ProgressDialog(this)
        loading.setMessage("\tPlease Wait...")
        // The dialog is not cancelable, so it stays until one of the listeners dismisses it.
        loading.setCancelable(false)
        loading.show()

        model_list.clear()
        try {
            val URL = ApiInfo.load_opr
            val registerRequest =
                object : StringRequest(Method.POST, URL, Response.Listener { response ->

                    println("fffff" + response)
                    loading.dismiss()
                    try {
                        val jsonObject = JSONObject(response)
                        val jsonArray = jsonObject.getJSONArray("server")
                        // The range 0..0 runs once, so only the first object of the server array
                        // is read; an empty server array makes getJSONObject throw and lands in
                        // the catch below.
                        for (i in 0..0) {
                            val jsonObject = jsonArray.getJSONObject(i)
                            val RESPONSESTATUS = jsonObject.getString("RESPONSESTATUS")
                            // Status "0" carries its own message for the popup; a status other
                            // than "0" or "1" changes nothing and shows nothing.
                            if (RESPONSESTATUS == "0") {
                                PopupTools.NoRecordPopup(this, jsonObject.getString("message"))
                            } else if (RESPONSESTATUS == "1") {
                                val jsonArray = jsonObject.getJSONArray("data")
                                if (jsonArray.length() > 0) {
                                    for (j in 0 until jsonArray.length()) {
                                        val jsonObject1 = jsonArray.getJSONObject(j)

                                        val o_id = jsonObject1.getString("std_op_id")
                                        val o_name = jsonObject1.getString("std_op_name")
                                        val status = jsonObject1.getString("status")

                                        val model = OperatorListModel(
                                            o_id, o_name, status,category
                                        )

                                        model_list.add(model)
                                        // The adapter, layout manager and animator are rebuilt for
                                        // each row, so after the last pass the grid holds all of
                                        // model_list; for example, three rows give three rebuilds,
                                        // ending with three items.
                                        adapter = OperatorList_Adapter(applicationContext, model_list)
                                        val GridLayoutManager = GridLayoutManager(applicationContext, 2)
                                        RecyclerView.layoutManager = GridLayoutManager
                                        RecyclerView.itemAnimator = DefaultItemAnimator()
                                        RecyclerView.adapter = adapter
                                        adapter.notifyDataSetChanged()
                                    }
                                } else if (jsonArray.length() == 0) {
                                    PopupTools.Popup(this, "No Record Found")
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Malformed JSON or a missing key ends up here and shows a generic toast;
                        // rows bound before the failure stay in model_list.
                        loading.dismiss()
                        println("fffff+" + e)
                        Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                    }
                }, Response.ErrorListener { error ->
                    loading.dismiss()
                    // Network or HTTP failures only dismiss the dialog and log, so the user sees
                    // no message.
                    println("fffff+" + error)
                    Log.d("ERROR", "could not resolve: $error")
                }) {

                // Volley calls this while building the form-encoded body, so it sends the Token
                // and category values current at that moment.
                override fun getParams(): Map<String, String> {
                    val params = HashMap<String, String>()

                    params["username"] = Token
                    params["category"] = category
                    return params
                }
            }
            // Adding to the queue returns at once; the request is sent and answered
            // asynchronously.
            val requestQueue = ApiInfo.queue(this)
            requestQueue.add(registerRequest)
        } catch (e: Exception) {
        }
    }

}

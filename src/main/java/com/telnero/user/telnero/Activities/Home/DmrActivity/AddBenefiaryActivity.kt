/*
 * Adds a payee bank account for a customer whose mobile number and name arrive as intent extras,
 * and confirms it by OTP when the server asks for one. On creation the screen loads a bank list
 * from the server into a filterable RecyclerView. It also wires a fixed bank picker dialog that
 * fills the bank label and the IFSC field. Submitting posts the form to the add endpoint, and the
 * reply then shows a message, opens an OTP prompt that calls the verify endpoint, or moves on to
 * the beneficiary list. The verify call reads BENEFICIARYID saved by the add reply, so it must
 * follow a successful add. Every request sends the stored login token as a "token" header and its
 * payload as one JSON string under the form field "key".
 */
package com.telnero.user.telnero.Activities.Home.DmrActivity

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.telnero.user.telnero.Adapters.Dmr.BankList_Adapter
import com.telnero.user.telnero.ApiTools.ApiInfo
import com.telnero.user.telnero.ApiTools.AppInfo
import com.telnero.user.telnero.ApiTools.AppRetryPolicy
import com.telnero.user.telnero.ApiTools.PopupTools
import com.telnero.user.telnero.ApiTools.TokenInfo
import com.telnero.user.telnero.MODELS.Dmr.BankListModel
import com.telnero.user.telnero.R

import org.json.JSONObject

/**
 * Screen holding the add-beneficiary form; the customer's mobile and name are kept so they can be
 * handed on to BeneficiaryListActivity once the account is added.
 */
class AddBenefiaryActivity : AppCompatActivity(){

    /**
     * Companion members exist once per class rather than once per screen, so they can be reached
     * by class name without an activity reference; each new instance of this screen reassigns them
     * in onCreate.
     */
    companion object {
        lateinit var RecyclerView: RecyclerView
        lateinit var edt_ifsc:EditText
        lateinit var et_bank:EditText
    }

    lateinit var back_link:ImageView
    lateinit var txt_bank:TextView
    lateinit var edt_name:EditText
    lateinit var edt_account_no:EditText
    lateinit var btn_submit_link:Button
    private lateinit var adapter: BankList_Adapter
    var Token:String=""
    /**
     * Full bank list from the last HitBankListApi reply. It is cleared before each fetch and is
     * the source that filter() narrows, so the adapter may show a subset while this list keeps
     * every entry.
     */
    val model_list = ArrayList<BankListModel>()
    /**
     * Lowercased contents of et_bank, updated on every edit and read by filter() as the match
     * term.
     */
    var newText: String = ""
    var cusmobile:String=""
    var cusname:String=""
    /**
     * Set from the add reply and read by HitCheckOtpApi; it stays empty until an add call returns
     * a status other than "0".
     */
    var BENEFICIARYID:String=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_benefiary)

        back_link = findViewById(R.id.back_link)
        txt_bank = findViewById(R.id.txt_bank)
        edt_ifsc = findViewById(R.id.edt_ifsc)
        edt_name = findViewById(R.id.edt_name)
        edt_account_no = findViewById(R.id.edt_account_no)
        et_bank = findViewById(R.id.et_bank)
        btn_submit_link = findViewById(R.id.btn_submit_link)
        RecyclerView = findViewById(R.id.RecyclerView)

        val bundle = intent.extras
        // bundle!! throws if the activity was started without extras. Interpolating into a string
        // turns a missing key into the text "null" rather than a Kotlin null, so cusmobile and
        // cusname are never null.
        cusmobile = "${bundle!!.getString("cusmobile")}"
        cusname="${bundle.getString("cusname")}"

        // Token is read once here and reused as the header of every request this screen sends.
        Token = TokenInfo.getSharedPreferences(applicationContext, AppInfo.login_key)
        // The adapter wraps model_list itself, so entries added to that list appear after
        // notifyDataSetChanged, while filter() hands it a separate list.
        adapter = BankList_Adapter(applicationContext, model_list)

        back_link.setOnClickListener{
            onBackPressed()
        }

        // The label opens the fixed picker in getbank(), a path separate from the server list
        // shown under et_bank.
        txt_bank.setOnClickListener{
            getbank()
        }

        btn_submit_link.setOnClickListener{
            // Name is checked first, then account number; the first blank one shows its toast and
            // stops the submit, and only when both are filled does the form go to
            // HitAddBenefiaryApi.
            if(edt_name.text.toString()==""){
                Toast.makeText(this,"Please Enter Name !", Toast.LENGTH_LONG).show()
            }else if(edt_account_no.text.toString()==""){
                Toast.makeText(this,"Please Enter Account Number !", Toast.LENGTH_LONG).show()
            }else{
                HitAddBenefiaryApi()
            }
        }

        // beforeTextChanged and onTextChanged do nothing; only afterTextChanged acts.
        et_bank.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Filtering runs after every change, so each keystroke rebuilds the shown list from
            // model_list. For example, typing "BaN" sets newText to "ban" and keeps every entry
            // whose bank name contains "ban" in any case.
            override fun afterTextChanged(editable: Editable) {
                newText = editable.toString().toLowerCase()
                filter()
            }
        })

        // The list is visible only while et_bank has focus, so moving to another field hides it.
        et_bank.setOnFocusChangeListener { view, b ->
            if (b) {
                RecyclerView.visibility = View.VISIBLE
            } else {
                RecyclerView.visibility = View.GONE
            }
        }

        // The bank list fetch starts once per onCreate, after the adapter exists, because the
        // reply handler attaches that adapter.
        HitBankListApi()
    }

    /**
     * Matches by substring on the lowercased bank name, and an empty newText matches every entry
     * because contains("") is true. Example: with entries "Alpha Bank" and "Beta Co-op" and
     * newText "co", only "Beta Co-op" is passed to the adapter. model_list is left unchanged, so
     * deleting characters widens the result again.
     */
    fun filter(){
        val temp = ArrayList<BankListModel>()
        for (d in model_list) {
            if (d.bank?.toLowerCase()?.contains(newText)!!) {
                temp.add(d)
            }
        }
        adapter.updateList(temp)
    }

    /**
     * Clears the cached list, shows a blocking progress dialog and posts to ApiInfo.dmr_bank_list;
     * the reply fills model_list with bank name and IFSC pairs.
     */
    fun HitBankListApi(){
        model_list.clear()
        val loading = ProgressDialog(this)
        loading.setMessage("\tPlease Wait...");
        // Not cancelable, so the dialog stays up until one of the listeners dismisses it.
        loading.setCancelable(false)
        loading.show()

        try {
            val URL = ApiInfo.dmr_bank_list
            val listener1 = Response.Listener<String> { response ->
                System.out.println("bank_list_response" + response)
                loading.dismiss()
                try {

                    val jsonObject = JSONObject(response)
                    // Replies are expected in the form {"server":[{...}]}, and only the first
                    // object of that array is read.
                    val jsonarr = jsonObject.getJSONArray("server")

                    val inobject = jsonarr.getJSONObject(0)
                    val RESPONSESTATUS = inobject.getString("RESPONSESTATUS")
                    // Any status other than "1" adds nothing and shows nothing, leaving the list
                    // empty with the dialog already dismissed.
                    if (RESPONSESTATUS == "1") {
                        val inside = inobject.getJSONArray("data")
                        if (inside.length() > 0) {
                            for (j in 0 until inside.length()) {
                                val insider = inside.getJSONObject(j)
                                // Both keys must exist on each entry. A missing one makes
                                // getString throw, which lands in the catch below while the
                                // entries before it stay in model_list.
                                val model = BankListModel(insider.getString("bank_name"), insider.getString("ifsc"))
                                model_list.add(model)
                                val mLayoutManager = LinearLayoutManager(applicationContext)
                                RecyclerView.setLayoutManager(mLayoutManager)
                                RecyclerView.setItemAnimator(DefaultItemAnimator())
                                RecyclerView.setAdapter(adapter)
                                adapter.notifyDataSetChanged()
                            }
                        }else{
                            // Reached when the status is "1" but the data array is empty.
                            PopupTools.NoRecordPopup(this,"No Bank Found")
                        }
                    }
                } catch (e: Exception) {
                    loading.dismiss()
                    System.out.println("ExceptionBankList" + e)
                    Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                }
            }
            // Network or HTTP failures only close the dialog and log; the user sees no message
            // here.
            val listener2 = Response.ErrorListener { error ->
                loading.dismiss()
                System.out.println("ErrorListenerBankList" + error)
                Log.d("ERROR", "could not resolve: " + error)
            }
            val registerRequest1 = object : StringRequest(Method.POST, URL, listener1, listener2) {
                override fun getParams(): MutableMap<String, String>? {

                    // The body carries an empty JSON object, so the "key" field is sent as "{}".
                    val dataPacket = JSONObject()
                    Log.d("paramss", "" + dataPacket.toString())
                    val map = HashMap<String, String>()
                    map.put("key", dataPacket.toString())
                    return map
                }

                @kotlin.Throws(AuthFailureError::class)
                override fun getHeaders(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["token"] = Token
                    return params
                }
            }
            registerRequest1.setRetryPolicy(AppRetryPolicy())
            ApiInfo.queue(this).add(registerRequest1)
        } catch (e: Exception) {
        }
    }

    /**
     * Builds a dialog from a fixed list of bank names and a second list of IFSC codes of equal
     * length, 63 each. Choosing a row writes the name to txt_bank and the code to edt_ifsc. Only
     * arrayAdapter is shown in the dialog; arrayAdapter1 serves as a lookup by position.
     */
    private fun getbank(){
        val builderSingle = AlertDialog.Builder(this)
        builderSingle.setTitle("Select Bank Name:-")

        // Items appear in the order they are added, with no sorting, so a row's index in the
        // dialog equals its add order.
        val arrayAdapter = ArrayAdapter<String>(this, android.R.layout.simple_selectable_list_item)
        arrayAdapter.add("Abhyudaya Co-operative Bank")
        arrayAdapter.add("ADARSH CO OPERATIVE BANK LTD")
        arrayAdapter.add("ALLAHABAD BANK")
        arrayAdapter.add("AXIS BANK")
        arrayAdapter.add("BANK OF INDIA (BOI)")
        arrayAdapter.add("Bank Of India Credit Card")
        arrayAdapter.add("BANK OF MAHARASHTRA")
        arrayAdapter.add("CANARA BANK")
        arrayAdapter.add("Canara Bank Credit Card ")
        arrayAdapter.add("Central Bank of India")
        arrayAdapter.add("STATE BANK OF INDIA")
        arrayAdapter.add("State Bank of India Credit Card ")
        arrayAdapter.add("Allahabad UP Gramin Bank")
        arrayAdapter.add("AIRTEL PAYMENTS BANK")
        arrayAdapter.add("AKHAND ANAND CO OP BANK LTD")
        arrayAdapter.add("HDFC BANK LTD")
        arrayAdapter.add("HDFC CREDIT CARD")
        arrayAdapter.add("HSBC")
        arrayAdapter.add("HSBC Bank")
        arrayAdapter.add("HSBC Credit Card")
        arrayAdapter.add("Aditya Birla Idea Payments Bank")
        arrayAdapter.add("Ahmedabad District Cooperative Bank")
        arrayAdapter.add("Ahmednagar Merchant Co-op Bank Ltd")
        arrayAdapter.add("Akola District Central Co-Op Bank")
        arrayAdapter.add("Almora Urban Co.operative Bank")
        arrayAdapter.add("Almora Zila Sahakari Bank Ltd.")
        arrayAdapter.add("ANDHRA BANK")
        arrayAdapter.add("ANDAMAN AND NICOBAR STATE COOP BANK LTD")
        arrayAdapter.add("American Express Credit Card")
        arrayAdapter.add("AMBARNATH JAI HIND COOP BANK LTD")
        arrayAdapter.add("Andhra Pradesh Grameena Vikas Bank")
        arrayAdapter.add("Andhra Pradesh State Co-Op Bank")
        arrayAdapter.add("Andhra Pragathi Grameena Bank")
        arrayAdapter.add("ANGUL CENTRAL CO-OP BANK LTD")
        arrayAdapter.add("APNA Sahakari Bank Ltd")
        arrayAdapter.add("Arunachal Pradesh Rural Bank")
        arrayAdapter.add("Aryavat Gramin Bank")
        arrayAdapter.add("ASKA CENTRAL CO-OP BANK LTD")
        arrayAdapter.add("Assam Gramin Vikash Bank")
        arrayAdapter.add("AU SMALL FINANCE BANK LIMITED")
        arrayAdapter.add("Bank of Baroda")
        arrayAdapter.add("BANKI CENTRAL CO-OP BANK LTD")
        arrayAdapter.add("BARCLAYS BANK PLC")
        arrayAdapter.add("Barclays Credit Card")
        arrayAdapter.add("Baroda Gujarat Gramin Bank")
        arrayAdapter.add("Baroda Rajasthan Kshetriya Gramin Bank")
        arrayAdapter.add("Baroda Uttar Pradesh Gramin Bank")
        arrayAdapter.add("Bassein Catholic Co-operative Bank Ltd")
        arrayAdapter.add("BERHAMPORE CENTRAL CO-OP BANK LTD")
        arrayAdapter.add("Bhagini Nivedita Sahakari Bank Ltd., Pune")
        arrayAdapter.add("Bharatiya Mahila Bank")
        arrayAdapter.add("BHAWANIPATNA CENTRAL CO-OP BANK LTD")
        arrayAdapter.add("Bihar Kshetriya Gramin Bank")
        arrayAdapter.add("Bihar State Co-operative Bank Ltd")
        arrayAdapter.add("BNP PARIBAS")
        arrayAdapter.add("BOLANGIR CENTRAL CO-OP BANK LTD")
        arrayAdapter.add("BOMBAY MERCANTILE CO OP BANK")
        arrayAdapter.add("BOMBAY MERCANTILE CO OP BANK LTD")
        arrayAdapter.add("BOUDH CENTRAL CO-OP BANK LTD")
        arrayAdapter.add("C.G. RAJYA SAHAKARI BANK MYDT. RAIPUR")
        arrayAdapter.add("CORPORATION BANK")
        arrayAdapter.add("ICICI BANK LTD")
        arrayAdapter.add("IDFC Bank")

        // This adapter is never shown, so its layout argument plays no part; it is only read
        // through getItem. To add a bank, append the name above and its code here at the same
        // position, or later picks will fill the wrong IFSC.
        val arrayAdapter1 = ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice)
        arrayAdapter1.add("ABHY0065012")
        arrayAdapter1.add("HDFC0CADARS")
        arrayAdapter1.add("ALLA0212050")
        arrayAdapter1.add("UTIB0000001")
        arrayAdapter1.add("BKID0000101")
        arrayAdapter1.add("BKID0000101")
        arrayAdapter1.add("MAHB0000001")
        arrayAdapter1.add("CNRB0002823")
        arrayAdapter1.add("CNRB0001912")
        arrayAdapter1.add("CBIN0280658")
        arrayAdapter1.add("SBIN0000001")
        arrayAdapter1.add("SBIN00CARDS")
        arrayAdapter1.add("BKID0ARYAGB")
        arrayAdapter1.add("AIRP0000001")
        arrayAdapter1.add("HDFC0CAACOB")
        arrayAdapter1.add("HDFC0000001")
        arrayAdapter1.add("HDFC0000002")
        arrayAdapter1.add("HSBC0110007")
        arrayAdapter1.add("HSBC0000001")
        arrayAdapter1.add("HSBC0400002")
        arrayAdapter1.add("ABPB0000001")
        arrayAdapter1.add("GSCB0ADC001")
        arrayAdapter1.add("HDFC0CMBANK")
        arrayAdapter1.add("ADCC0000001")
        arrayAdapter1.add("AUCB0000019")
        arrayAdapter1.add("YESB0AZSB01")
        arrayAdapter1.add("ANDB0000001")
        arrayAdapter1.add("HDFC0CANSCB")
        arrayAdapter1.add("SCBL0036020")
        arrayAdapter1.add("ICIC00AJHCB")
        arrayAdapter1.add("SBIN0RRAPGB")
        arrayAdapter1.add("ALBL0000001")
        arrayAdapter1.add("APGB0005059")
        arrayAdapter1.add("YESB0ACCB01")
        arrayAdapter1.add("ASBL0000056")
        arrayAdapter1.add("SBIN0RRARGB")
        arrayAdapter1.add("BKID0ARYAGB")
        arrayAdapter1.add("UTIB0SASKAC")
        arrayAdapter1.add("UTBI0RRBAGB")
        arrayAdapter1.add("AUBL0002016")
        arrayAdapter1.add("BARB0NAJDEL")
        arrayAdapter1.add("YESB0BNKCCB")
        arrayAdapter1.add("BARC0000001")
        arrayAdapter1.add("BARC0INBBIR")
        arrayAdapter1.add("BARB0BGGBXX")
        arrayAdapter1.add("BARB0BRGBXX")
        arrayAdapter1.add("BARB0BUPGBX")
        arrayAdapter1.add("BACB0000001")
        arrayAdapter1.add("IBKL0216BCB")
        arrayAdapter1.add("HDFC0CBNBNK")
        arrayAdapter1.add("BMBL0000001")
        arrayAdapter1.add("ICIC00BHCCB")
        arrayAdapter1.add("UCBA0RRBBKG")
        arrayAdapter1.add("YESB0BSCB01")
        arrayAdapter1.add("BNPA0000001")
        arrayAdapter1.add("YESB0BDCB00")
        arrayAdapter1.add("HDFC0CBMC14")
        arrayAdapter1.add("UTIB0000002")
        arrayAdapter1.add("YESB0BCCB00")
        arrayAdapter1.add("CBIN0CGDCBN")
        arrayAdapter1.add("CORP0000001")
        arrayAdapter1.add("ICIC0000001")
        arrayAdapter1.add("IDFB0041204")

        // Cancel closes the dialog without touching either field.
        builderSingle.setNegativeButton("cancel") { dialog, which -> dialog.dismiss() }

        // Both adapters are index-aligned: bank name at position N matches IFSC at position N
        builderSingle.setAdapter(arrayAdapter) { dialog, which ->
            txt_bank.setText(arrayAdapter.getItem(which))
            // This replaces any IFSC that was typed or filled earlier.
            edt_ifsc.setText(arrayAdapter1.getItem(which))
        }
        builderSingle.show()
    }

    /**
     * Sends the form and branches on the reply. Status "0" shows the server MESSAGE; otherwise
     * BENEFICIARYID is stored and OTPSENT decides between an OTP prompt and going straight to the
     * beneficiary list.
     */
    fun HitAddBenefiaryApi() {
        PopupTools.showProgressDialog(this)
        try {
            val URL = ApiInfo.beneficiary_add
            val listener1 = Response.Listener<String> { response ->
                System.out.println("ffffffffffddd" + response)
                try {
                    // The progress dialog is hidden before parsing so that a malformed reply still
                    // clears it; the catch hides it again.
                    PopupTools.hideProgreesDialog(this)
                    val jsonObject = JSONObject(response)
                    val jsonarr = jsonObject.getJSONArray("server")

                    val inobject = jsonarr.getJSONObject(0)
                    val checkst = inobject.getString("RESPONSESTATUS")
                    val MESSAGE = inobject.getString("MESSAGE")
                    // Status is compared as text, so only the exact string "0" counts as failure;
                    // any other value, such as "2", takes the success branch.
                    if (checkst == "0") {
                        Toast.makeText(this, MESSAGE, Toast.LENGTH_LONG).show()
                    } else {
                        // Must be stored before the OTP dialog is shown, because HitCheckOtpApi
                        // reads this field when it builds its body.
                        BENEFICIARYID = inobject.getString("BENEFICIARYID")
                        val inner = inobject.getString("OTPSENT")
                        if (inner == "1") {
                            val builder = AlertDialog.Builder(this)
                            builder.setTitle("Enter OTP")
                            val input = EditText(this)
                            // Masks the typed code like a password while still accepting letters.
                            input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                            builder.setView(input)
                            // Non-cancelable, so back or an outside touch cannot close it; only OK
                            // or Cancel does, and Cancel leaves the user on this form with
                            // BENEFICIARYID kept.
                            builder.setCancelable(false)
                            builder.setPositiveButton("OK") { dialog, which ->
                                val check_otp = input.text.toString()
                                // The OTP is sent exactly as typed, an empty string included.
                                HitCheckOtpApi(check_otp)
                            }
                            builder.setNegativeButton(
                                "Cancel"
                            ) { dialog, which -> dialog.cancel() }
                            builder.show()
                        } else {
                            Toast.makeText(this, MESSAGE, Toast.LENGTH_LONG).show()
                            // Carries the same customer extras this screen received, so the list
                            // screen can reload that customer; finish() then removes this form
                            // from the back stack.
                            val intent = Intent(this, BeneficiaryListActivity::class.java)
                            intent.putExtra("cusmobile", cusmobile)
                            intent.putExtra("cusname", cusname)
                            startActivity(intent)
                            finish()
                        }
                    }
                } catch (e: Exception) {
                    System.out.println("ffffffffffdddss" + response)
                    PopupTools.hideProgreesDialog(this)
                    Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                }
            }
            // A transport failure clears the progress dialog and shows a generic toast; the form
            // keeps its values, so submit can be pressed again.
            val listener2 = Response.ErrorListener { error ->
                PopupTools.hideProgreesDialog(this)
                Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
            }
            val registerRequest1 = object : StringRequest(Method.POST, URL, listener1, listener2) {
                // Field values are read when Volley builds the request body, not when the button
                // is pressed. The "key" value looks like
                // {"customer_mobile":"…","beneficiary_name":"…","account_no":"…","ifsc":"…"}.
                override fun getParams(): MutableMap<String, String>? {

                    val dataPacket = JSONObject()
                    dataPacket.put("customer_mobile", cusmobile)
                    dataPacket.put("beneficiary_name", edt_name.text.toString())
                    dataPacket.put("account_no", edt_account_no.text.toString())
                    dataPacket.put("ifsc", edt_ifsc.text.toString())

                    Log.d("paramss", "" + dataPacket.toString())
                    val map = HashMap<String, String>()
                    map.put("key", dataPacket.toString())
                    return map
                }

                @kotlin.Throws(AuthFailureError::class)
                override fun getHeaders(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["token"] = Token
                    return params
                }
            }
            registerRequest1.setRetryPolicy(AppRetryPolicy())
            ApiInfo.queue(this).add(registerRequest1)
        } catch (e: Exception) {
        }
    }

    /**
     * Posts the beneficiary id, the OTP and the customer mobile to the verify endpoint. Success is
     * decided by the exact MESSAGE text: only "Beneficiary added successfully" leads to the list
     * screen. Any other non-"0" reply opens a fresh OTP prompt whose OK calls this method again,
     * so the user can retry until the server accepts or they cancel.
     */
    fun HitCheckOtpApi(OTP:String){
        PopupTools.showProgressDialog(this)
        try {
            val URL = ApiInfo.beneficiary_add_verify_otp
            val listener1 = Response.Listener<String> { response ->
                System.out.println("ffffffffffddd" + response)
                try {
                    PopupTools.hideProgreesDialog(this)
                    val jsonObject = JSONObject(response)
                    val jsonarr = jsonObject.getJSONArray("server")

                    val inobject = jsonarr.getJSONObject(0)
                    val checkst = inobject.getString("RESPONSESTATUS")
                    val MESSAGE = inobject.getString("MESSAGE")
                    // Status "0" shows the message and leaves no prompt open; only another add
                    // submit brings back an OTP dialog.
                    if (checkst == "0") {
                        Toast.makeText(this, MESSAGE, Toast.LENGTH_LONG).show()
                    } else {
                        // The comparison is exact and sensitive to case and spacing, so a reply
                        // whose wording differs even slightly is handled as a retry.
                        if(MESSAGE=="Beneficiary added successfully"){
                            val intent = Intent(this, BeneficiaryListActivity::class.java)
                            intent.putExtra("cusmobile", cusmobile)
                            intent.putExtra("cusname", cusname)
                            startActivity(intent)
                            finish()
                        }else{
                            val builder = AlertDialog.Builder(this)
                            builder.setTitle("Enter OTP")
                            val input = EditText(this)
                            input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                            builder.setView(input)
                            builder.setCancelable(false)
                            builder.setPositiveButton("OK") { dialog, which ->
                                val check_otp = input.text.toString()
                                HitCheckOtpApi(check_otp)
                            }
                            builder.setNegativeButton(
                                "Cancel"
                            ) { dialog, which ->
                                dialog.cancel()
                            }
                            builder.show()
                        }
                    }
                } catch (e: Exception) {
                    PopupTools.hideProgreesDialog(this)
                    Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                }
            }
            // The OTP dialog has already closed when OK was pressed, so after this generic toast
            // the typed code is gone.
            val listener2 = Response.ErrorListener { error ->
                PopupTools.hideProgreesDialog(this)
                Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
            }
            // Uses the same form-field scheme as the other requests. OTP comes from this call's
            // argument, while the beneficiary id and mobile are read from the activity's fields
            // when the body is built.
            val registerRequest1 = object : StringRequest(Method.POST, URL, listener1, listener2) {
                override fun getParams(): MutableMap<String, String>? {

                    val dataPacket = JSONObject()
                    // BENEFICIARYID is empty if this runs before an add reply has set it.
                    dataPacket.put("ben_id", BENEFICIARYID)
                    dataPacket.put("otp_code", OTP)
                    dataPacket.put("customer_mobile",cusmobile)

                    val map = HashMap<String, String>()
                    map.put("key", dataPacket.toString())
                    return map
                }

                @kotlin.Throws(AuthFailureError::class)
                override fun getHeaders(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["token"] = Token
                    return params
                }
            }
            registerRequest1.setRetryPolicy(AppRetryPolicy())
            ApiInfo.queue(this).add(registerRequest1)
        } catch (e: java.lang.Exception) {
        }
    }
}

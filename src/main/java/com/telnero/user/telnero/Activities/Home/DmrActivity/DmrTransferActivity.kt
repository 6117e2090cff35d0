/*
 * Shows one bank beneficiary's details and lets the user transfer money to it, verify its account,
 * or deactivate it through Volley requests. The details arrive as intent extras in onCreate and
 * are kept in string fields for the life of the screen. Each action follows the same path: show a
 * progress dialog, build its own request and retry policy, and add the request to the queue from
 * ApiInfo.queue. The response listener hides the dialog, reads the first object of the "server"
 * array and branches on RESPONSESTATUS. Deactivation takes two calls: HitDeleteApi runs only after
 * the first response reports OTPSENT "1" and the user enters the OTP.
 */
package com.telnero.user.telnero.Activities.Home.DmrActivity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.Response
import com.telnero.user.telnero.ApiTools.ApiInfo
import com.telnero.user.telnero.ApiTools.AppInfo
import com.telnero.user.telnero.ApiTools.PopupTools
import com.telnero.user.telnero.ApiTools.TokenInfo
import com.telnero.user.telnero.R

import org.json.JSONObject

/**
 * Each request constructor receives this activity as well as the URL, and every response is shown
 * back on this screen as a toast or popup.
 */
class DmrTransferActivity : AppCompatActivity() {

    lateinit var back_link: ImageView
    lateinit var txt_name: TextView
    lateinit var txt_accno: TextView
    lateinit var txt_ifsc: TextView
    lateinit var txt_bank: TextView
    /**
     * These three are TextViews used as buttons; their click listeners are attached in onCreate.
     */
    lateinit var btn_transfer_link: TextView
    lateinit var btn_delete_link: TextView
    lateinit var btn_verify_link: TextView
    /**
     * Filled in onCreate from shared preferences under AppInfo.login_key.
     */
    var Token = ""
    /**
     * These hold the intent extras. Because each comes from getString(...).toString(), a missing
     * key becomes the four-letter text "null", not an empty string.
     */
    var ben_name = ""
    var cusname = ""
    var bank = ""
    var bankacc = ""
    var benid = ""
    var ifsc = ""
    var mob = ""


    /**
     * This annotation only silences the lint check on view ids that may be missing from the
     * inflated layout.
     */
    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.activity_dmr_transfer)

        back_link = findViewById(R.id.back_link)
        txt_name = findViewById(R.id.txt_name)
        txt_accno = findViewById(R.id.txt_accno)
        txt_ifsc = findViewById(R.id.txt_ifsc)
        txt_bank = findViewById(R.id.txt_bank)
        btn_transfer_link = findViewById(R.id.btn_transfer_link)
        btn_delete_link = findViewById(R.id.btn_delete_link)
        btn_verify_link = findViewById(R.id.btn_verify_link)
        //////////////session
        Token = TokenInfo.getSharedPreferences(applicationContext, AppInfo.login_key)

        // Goes through the overridden onBackPressed, so the arrow opens the beneficiary list
        // rather than simply closing this screen.
        back_link.setOnClickListener {
            onBackPressed()
        }

        // Opens an amount dialog; the transfer request is sent only when its OK button is pressed.
        btn_transfer_link.setOnClickListener {
            // Get the layout inflater
            val inflater = getSystemService(AppCompatActivity.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            // Inflate the custom layout
            val dialogView = inflater.inflate(R.layout.dmr_topup, null)

            // Create the AlertDialog
            val customDialog = AlertDialog.Builder(this)
                .setView(dialogView)
                .show()

            // Set the animation for the dialog
            val window = customDialog.window
            // The window can be null, so the safe calls skip the animation setting in that case.
            val params = window?.attributes
            params?.windowAnimations = R.style.DialogAnimation1

            // Access views and handle any actions
            val edt_amount = dialogView.findViewById<EditText>(R.id.edt_amount)
            val btn_ok = dialogView.findViewById<Button>(R.id.btn_ok)

            // Handle button click
            val activity = this@DmrTransferActivity
            // The dialog is dismissed before the request starts. The amount is passed exactly as
            // typed, with no check here, so an empty field sends an empty string.
            btn_ok.setOnClickListener {
                customDialog.dismiss() // Dismiss the dialog first
                val AMOUNT:String = edt_amount.text.toString() // Get the input value
                activity.HitPayAmoutApi(AMOUNT)
            }
        }

        // Verification takes no input; the result comes back as a popup or toast.
        btn_verify_link.setOnClickListener {
            HitVerifyBenefiaryApi()
        }
        // Deactivation starts here and may lead to the OTP dialog inside HitDeleteBenefiaryApi.
        btn_delete_link.setOnClickListener {
            HitDeleteBenefiaryApi()
        }



        ////ben details on  page load
        var bundle: Bundle = getIntent().getExtras() !!

        // The bundle comes from getExtras()!!, so starting this activity without extras throws a
        // NullPointerException before these reads.
        ben_name = bundle .getString("name").toString()
        cusname = bundle .getString("cusname").toString()
        bank = bundle .getString("bank").toString()
        bankacc = bundle .getString("bankacc").toString()
        benid = bundle .getString("benid").toString()
        ifsc = bundle .getString("ifsc").toString()
        mob = bundle .getString("mob").toString()

        // Only four of the seven values are displayed. cusname and mob are kept so onBackPressed
        // can pass them back to the list screen.
        txt_name.text=ben_name
        txt_bank.text=bank
        txt_accno.text=bankacc
        txt_ifsc.text=ifsc

    }

    /**
     * First step of deactivation. A success response is expected to send an OTP, which is then
     * confirmed through HitDeleteApi.
     */
    fun HitDeleteBenefiaryApi() {
        PopupTools.showProgressDialog(this)
        try {
            var URL = ApiInfo.beneficiary_deactivate
            val activity = this@DmrTransferActivity
            val listener: Response.Listener<String?> = Response.Listener { response ->
                try {
                    PopupTools.hideProgreesDialog(activity)
                    val jsonObject = JSONObject(response)
                    // Expected shape, for example
                    // {"server":[{"RESPONSESTATUS":"1","MESSAGE":"...","OTPSENT":"1"}]}. An empty
                    // array, or a missing key, throws a JSONException and lands in the catch
                    // below.
                    val inobject = jsonObject.getJSONArray("server").getJSONObject(0)
                    val checkst = inobject.getString("RESPONSESTATUS")
                    val MESSAGE = inobject.getString("MESSAGE")

                    // "0" means the request failed, and the server's MESSAGE is shown. Any other
                    // value goes on to the OTP check.
                    if (checkst == "0") {
                        Toast.makeText(activity, MESSAGE, Toast.LENGTH_LONG).show()
                    } else {
                        // Only the exact string "1" opens the OTP prompt. Otherwise the MESSAGE is
                        // shown and deactivation stops.
                        if (inobject.getString("OTPSENT") == "1") {
                            val builder = AlertDialog.Builder(activity)
                            builder.setTitle("Enter OTP")

                            val input = EditText(activity)
                            // The input type masks the OTP as password text.
                            input.inputType = InputType.TYPE_CLASS_TEXT or
                                    InputType.TYPE_TEXT_VARIATION_PASSWORD
                            builder.setView(input)
                            // Not cancelable, so tapping outside the dialog or pressing back
                            // cannot close it; only OK or Cancel can.
                            builder.setCancelable(false)

                            builder.setPositiveButton("OK") { _, _ ->
                                val check_otp = input.text.toString()
                                // Whatever was typed, even an empty string, is sent on as the OTP.
                                activity.HitDeleteApi(check_otp)
                            }

                            builder.setNegativeButton("Cancel") { dialog, _ ->
                                dialog.cancel()
                            }

                            builder.show()
                        } else {
                            Toast.makeText(activity, MESSAGE, Toast.LENGTH_LONG).show()
                        }
                    }
                } catch (e: Exception) {
                    PopupTools.hideProgreesDialog(activity)
                    Toast.makeText(activity, "Error !!", Toast.LENGTH_LONG).show()
                }
            }

            // Called by Volley for network and HTTP errors, after the retry policy has used up its
            // attempts.
            val errorListener: Response.ErrorListener = Response.ErrorListener {
                PopupTools.hideProgreesDialog(activity)
                Toast.makeText(activity, "Error !!", Toast.LENGTH_LONG).show()
            }

            val registerRequest = HitDeleteBenefiaryRegisterRequest(
                URL, this@DmrTransferActivity, listener, errorListener
            )
            registerRequest.retryPolicy = HitDeleteBenefiaryRetryPolicy()
            val queue = ApiInfo.queue(this@DmrTransferActivity)
            queue.add(registerRequest)
        } catch (e: Exception) {
        }
    }

    /**
     * Second step of deactivation, called only from the OTP dialog's OK button.
     */
    fun HitDeleteApi(otp:String) {
        PopupTools.showProgressDialog(this)
        try {
            var URL = ApiInfo.beneficiary_deactivate_verify_otp
            val activity = this@DmrTransferActivity
            val listener: Response.Listener<String?> = Response.Listener { response ->

                println("ffffffffff" + response)
                try {

                    PopupTools.hideProgreesDialog(activity)
                    val jsonObject = JSONObject(response)
                    val inobject = jsonObject.getJSONArray("server").getJSONObject(0)
                    val checkst = inobject.getString("RESPONSESTATUS")
                    val MESSAGE = inobject.getString("MESSAGE")

                    // Both outcomes show the server's MESSAGE, so the user learns the result only
                    // from its text.
                    if (checkst == "0") {
                        Toast.makeText(activity, MESSAGE, Toast.LENGTH_LONG).show()
                    } else {
                        Toast.makeText(activity, MESSAGE, Toast.LENGTH_LONG).show()
                    }

                } catch (e: Exception) {
                    PopupTools.hideProgreesDialog(activity)
                    Toast.makeText(activity, "Error !!", Toast.LENGTH_LONG).show()
                }

            }

            val errorListener: Response.ErrorListener? =
                Response.ErrorListener() {

                    PopupTools.hideProgreesDialog(activity)
                    Toast.makeText(activity, "Error !!", Toast.LENGTH_LONG).show()

                }

            val registerRequest =
                HitDeleteRegisterRequest(URL, this@DmrTransferActivity, otp, listener, errorListener)
            registerRequest.retryPolicy = HitDeleteRetryPolicy();
            val queue = ApiInfo.queue(this@DmrTransferActivity)
            queue.add(registerRequest)
        } catch (e: Exception) {
        }

    }


    /**
     * Asks the server to verify the beneficiary account. On success it shows the name the bank
     * reports.
     */
    fun HitVerifyBenefiaryApi() {
        PopupTools.showProgressDialog(this)
        try {
            var URL = ApiInfo.beneficiary_verify_account
            val activity = this@DmrTransferActivity
            val listener: Response.Listener<String?> = Response.Listener { response ->

                println("ffffffffff" + response)

                try {

                    PopupTools.hideProgreesDialog(activity)
                    val jsonObject = JSONObject(response)
                    val inobject = jsonObject.getJSONArray("server").getJSONObject(0)
                    val checkst = inobject.getString("RESPONSESTATUS")
                    val MESSAGE = inobject.getString("MESSAGE")

                    if (checkst == "0") {
                        Toast.makeText(activity, MESSAGE, Toast.LENGTH_LONG).show()
                    } else {
                        // These keys are read only for a non-"0" status. If either is missing, the
                        // code jumps to the catch and shows the generic error.
                        val TRANSACTIONSTATUS = inobject.getString("TRANSACTIONSTATUS")
                        val BENEFICIARYNAME = inobject.getString("BENEFICIARYNAME")
                        // The match is exact and case-sensitive. For example, "success" would show
                        // the MESSAGE toast instead of the popup.
                        if (TRANSACTIONSTATUS == "Success") {
                            // The name is passed with a leading space, e.g. " A KUMAR".
                            PopupTools.DmrBenVerifyPopUp(activity,(" $BENEFICIARYNAME"))
                        } else {
                            Toast.makeText(activity, MESSAGE, Toast.LENGTH_LONG).show()
                        }

                    }

                } catch (e: Exception) {
                    PopupTools.hideProgreesDialog(activity)
                    Toast.makeText(activity, "Error !!", Toast.LENGTH_LONG).show()
                }

            }

            val errorListener: Response.ErrorListener? =
                Response.ErrorListener() {

                    PopupTools.hideProgreesDialog(activity)
                    Toast.makeText(activity, "Error !!", Toast.LENGTH_LONG).show()

                }

            val registerRequest =
                HitVerifyBenefiaryRegisterRequest(URL, this@DmrTransferActivity, listener, errorListener)
            registerRequest.retryPolicy = HitVerifyBenefiaryRetryPolicy();
            val queue = ApiInfo.queue(this@DmrTransferActivity)
            queue.add(registerRequest)
        } catch (e: Exception) {
        }

    }

    /**
     * Sends a transfer of the typed amount, with amt passed unchanged to the request.
     */
    fun HitPayAmoutApi(amt: String) {
        PopupTools.showProgressDialog(this)
        try {
            var URL = ApiInfo.transfer
            val activity = this@DmrTransferActivity
            val listener: Response.Listener<String?> = Response.Listener { response ->
                println("ffffffffff" + response)
                try {
                    PopupTools.hideProgreesDialog(activity)
                    val jsonObject = JSONObject(response)
                    val inobject = jsonObject.getJSONArray("server").getJSONObject(0)
                    // Despite its name, this first value holds RESPONSESTATUS. The val inside the
                    // else block shadows it with the real TRANSACTIONSTATUS.
                    val TRANSACTIONSTATUS = inobject.getString("RESPONSESTATUS")
                    val MESSAGE = inobject.getString("MESSAGE")

                    if (TRANSACTIONSTATUS == "0") {
                        Toast.makeText(activity, MESSAGE, Toast.LENGTH_LONG).show()
                    } else {
                        val TRANSACTIONSTATUS = inobject.getString("TRANSACTIONSTATUS")

                        if (TRANSACTIONSTATUS == "Success") {
                            // On success, the popup shows the server's MESSAGE with a leading
                            // space, not the amount.
                            PopupTools.DmrPayAmountPopUp(activity,(" $MESSAGE"))
                        } else {
                            Toast.makeText(activity, MESSAGE, Toast.LENGTH_LONG).show()
                        }
                    }

                } catch (e: Exception) {
                    PopupTools.hideProgreesDialog(activity)
                    Toast.makeText(activity, "Error !!", Toast.LENGTH_LONG).show()
                }

            }

            val errorListener: Response.ErrorListener? =
                Response.ErrorListener() {

                    PopupTools.hideProgreesDialog(activity)
                    Toast.makeText(activity, "Error !!", Toast.LENGTH_LONG).show()

                }

            val registerRequest =
                HitPayAmoutRegisterRequest(URL, this@DmrTransferActivity, amt, listener, errorListener)
            registerRequest.retryPolicy = HitPayAmoutRetryPolicy();
            val queue = ApiInfo.queue(this@DmrTransferActivity)
            queue.add(registerRequest)
        } catch (e: Exception) {
        }

    }

    /**
     * Starts a fresh BeneficiaryListActivity instead of returning to the previous screen, and
     * finish removes this one from the back stack. The customer name and mobile go back as
     * "cusname" and "cusmobile".
     */
    override fun onBackPressed() {
        val intent = Intent(this, BeneficiaryListActivity::class.java )
        intent.putExtra("cusname", cusname )
        intent.putExtra("cusmobile", mob )
        startActivity(intent)
        finish()
    }

}

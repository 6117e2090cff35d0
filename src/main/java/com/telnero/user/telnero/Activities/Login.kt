/*
 * Runs the sign-in screen and its server calls, made as Volley requests. onCreate either sends the
 * user straight to DashboardActivity when TokenInfo already holds a login key, or sets up the
 * form, the optional signup link and the forgot-password popup. A login tap checks both fields and
 * calls HitLoginPostApi. Its reply either stores user_key and opens the dashboard, or opens an OTP
 * dialog whose OK button calls HitLoginValidateOtpApi, which stores the key on success. Each
 * network method shows PopupTools' progress dialog before queueing and hides it first in both
 * listeners.
 */
package com.telnero.user.telnero.Activities

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.InputType
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.Response
import com.telnero.user.kaushikpay.AppTools.AppUtils
import com.telnero.user.telnero.ApiTools.ApiInfo
import com.telnero.user.telnero.ApiTools.AppInfo
import com.telnero.user.telnero.ApiTools.PopupTools
import com.telnero.user.telnero.ApiTools.TokenInfo
import com.telnero.user.telnero.R
import com.valdesekamdem.library.mdtoast.MDToast

import org.json.JSONObject

class Login : AppCompatActivity() {

    /**
     * These view and input fields are assigned only in the else branch of onCreate, so code that
     * runs after a stored-token redirect must not read them.
     */
    lateinit var edt_userid:EditText
    lateinit var edt_password:EditText
    lateinit var userid:String
    lateinit var password:String
    lateinit var tvEmail:TextView
    lateinit var tvMobile:TextView
    lateinit var btn_forgot_password_link:TextView
    lateinit var btnSignup: TextView
    lateinit var loginPrefsEditor: SharedPreferences.Editor
    /**
     * Device identifier read from Settings.Secure.ANDROID_ID in onCreate and passed to
     * HitLoginPostApi on each login tap.
     */
    lateinit var android_id:String
    lateinit var MANUFACTURER:String
    lateinit var MODEL:String

    lateinit var saveLoginCheckBox: CheckBox
    /**
     * Holds null until onCreate reads the saveLogin flag from loginPrefs, which yields false when
     * the flag was never written.
     */
    var saveLogin: Boolean? = null
    lateinit var  btn_login:Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any stored login key other than the empty string counts as signed in, so the form is
        // skipped; finish() removes this activity so Back does not return to an empty screen.
        if(!TokenInfo.getSharedPreferences(this, AppInfo.login_key).equals("")){
            var intent = Intent(this, DashboardActivity::class.java)
            startActivity(intent)
            finish()
        }
        else {
            setContentView(R.layout.activity_login)

            edt_userid = findViewById(R.id.edt_userid)
            edt_password = findViewById(R.id.edt_password)
            saveLoginCheckBox = findViewById(R.id.rember)
            btn_forgot_password_link = findViewById(R.id.btn_forgot_password_link)
            btnSignup=findViewById(R.id.btnSignup)
            tvEmail=findViewById(R.id.tvEmail)
            tvMobile=findViewById(R.id.tvMobile)
            tvMobile.text= AppUtils.mobile1
            // The second number is appended only when present, giving "mobile1, mobile2";
            // otherwise only mobile1 is shown.
            if(!AppUtils.mobile2.equals("")){
                tvMobile.text= AppUtils.mobile1+", "+ AppUtils.mobile2
            }
            tvEmail.text= AppUtils.email
            btn_login = findViewById(R.id.btn_login)
            android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

            MANUFACTURER = Build.MANUFACTURER
            MODEL = Build.MODEL


            btnSignup.setOnClickListener {
                var intent = Intent(this, Signup::class.java)
                startActivity(intent)
            }
            // Signup is offered only when signupOption is exactly "1"; any other value, including
            // the empty string, hides the link with GONE so it takes no layout space.
            if(AppUtils.signupOption.equals("1")) {
                btnSignup.visibility = View.VISIBLE
            }
            else{
                btnSignup.visibility = View.GONE
            }

            btn_forgot_password_link.setOnClickListener {
                // The popup is built from forgotpopup each time the link is tapped, so every tap
                // gets a fresh dialog and a fresh empty mobile field.
                val inflater = this.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val dialogView = inflater.inflate(R.layout.forgotpopup, null)
                val customDialog = AlertDialog.Builder(this)
                    .setView(dialogView)
                    .show()
                // The window and its attributes exist only after show(), which is why the
                // animation style is set after the dialog is displayed; both null checks skip the
                // styling when they are missing.
                val window = customDialog.getWindow()
                var wlp: WindowManager.LayoutParams? = null
                if (window != null) {
                    wlp = window.getAttributes()
                }
                if (wlp != null) {
                    wlp.windowAnimations = R.style.DialogAnimation1
                }
                val edt_mobile = dialogView.findViewById<EditText>(R.id.edt_mobile)
                val btn_forgot = dialogView.findViewById<Button>(R.id.btn_forgot)
                btn_forgot.setOnClickListener {
                    // An empty number keeps the popup open with a toast; a filled one starts the
                    // reset request and closes the popup at once, without waiting for the reply.
                    if (edt_mobile.text.toString().equals("")) {
                        Toast.makeText(this, "Please Enter Mobile", Toast.LENGTH_SHORT).show()
                    } else {
                        HitForgotPasswordApi(edt_mobile.text.toString())
                        customDialog.dismiss()
                    }
                }
            }
            val manufacturer = Build.MANUFACTURER;
            val model = Build.MODEL;
            val version = Build.VERSION.RELEASE;
            val versionCode = Build.VERSION.SDK_INT;
            val fields = Build.VERSION_CODES::class.java.fields;
            val codeName = fields[versionCode].name
            val mDeviceInfo = "$manufacturer $model $version $codeName";

            // Private preference file that is separate from the TokenInfo store used for the login
            // key.
            val loginPreferences = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE)
            loginPrefsEditor = loginPreferences.edit()
            saveLogin = loginPreferences.getBoolean("saveLogin", false);
            btn_login.setOnClickListener {
                userid = edt_userid.text.toString()
                password = edt_password.text.toString()
                // Username is checked before password, so when both are empty only the username
                // warning appears.
                if (userid.equals("")) {
                    var mDToast =
                        MDToast.makeText(this, "Please Enter Username !!", 3, MDToast.TYPE_WARNING)
                    mDToast.setGravity(Gravity.TOP or Gravity.RIGHT, 0, 0)
                    mDToast.show()
                } else if (password.equals("")) {
                    var mDToast =
                        MDToast.makeText(this, "Please Enter Password !!", 3, MDToast.TYPE_WARNING)
                    mDToast.setGravity(Gravity.TOP or Gravity.RIGHT, 0, 0)
                    mDToast.show()
                } else {
                    HitLoginPostApi(userid, password, android_id)
                }

            }
        }
    }


    /**
     * Posts the entered mobile number to ApiInfo.reset_password and reports the server's MESSAGE
     * as a toast.
     */
    fun HitForgotPasswordApi(mob:String)
    {
        PopupTools.showProgressDialog(this)
        try {
            val URL = ApiInfo.reset_password
            val responseListener = Response.Listener<String> { response ->
                try {
                    // The progress dialog is hidden before parsing, so it closes even if the JSON
                    // below throws.
                    PopupTools.hideProgreesDialog(this)
                    val jsonObject = JSONObject(response)
                    val jsonArray = jsonObject.getJSONArray("server")
                    val inobject = jsonArray.getJSONObject(0)
                    val checkst = inobject.getString("RESPONSESTATUS")
                    val checkmes = inobject.getString("MESSAGE")
                    // Status "0" and status "1" both just show MESSAGE; any other status shows
                    // nothing.
                    if (checkst.equals("0")) {
                        Toast.makeText(this, checkmes, Toast.LENGTH_LONG).show()

                    } else if (checkst.equals("1")) {
                        Toast.makeText(this, checkmes, Toast.LENGTH_LONG).show()

                    }
                } catch (e: Exception) {

                    PopupTools.hideProgreesDialog(this)
                    Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                }
            }
            val errorListener = Response.ErrorListener { e ->

                PopupTools.hideProgreesDialog(this)
                Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
            }
            val registerRequest = ForgotPasswordRequest(URL, mob, responseListener, errorListener)
            registerRequest.setRetryPolicy(ForgotPasswordRetryPolicy())
            val queue = ApiInfo.queue(this)
            queue.add(registerRequest)
        } catch (e: Exception) {
        }
    }

    /**
     * Sends the credentials and device id to ApiInfo.login, then either finishes sign-in or starts
     * the OTP step depending on the OTP field in the first data entry.
     */
    fun HitLoginPostApi(username:String,password:String,android_id:String){
        PopupTools.showProgressDialog(this)
        try{
            var URL = ApiInfo.login
            val responseListener = Response.Listener<String>{
                response ->
                try {
                    PopupTools.hideProgreesDialog(this)
                    val jsonObject = JSONObject(response)
                    val jsonArray =jsonObject.getJSONArray("server")
                    val inobject = jsonArray.getJSONObject(0)
                    val checkst = inobject.getString("RESPONSESTATUS")
                    // The login reply is read with the lowercase "message" key, unlike the
                    // uppercase MESSAGE used by the reset reply.
                    val checkmes = inobject.getString("message")
                    // Only status "0" is treated as a failure; every other status is read as
                    // success, so a missing user_key or data array throws into the catch below.
                    if (checkst=="0") {
                        var mDToast = MDToast.makeText(this, checkmes, 3, MDToast.TYPE_WARNING)
                        mDToast.setGravity(Gravity.TOP or Gravity.RIGHT, 0, 0)
                        mDToast.show()
                    } else {
                        val UUID = inobject.getString("user_key")//user token
                        val insid = inobject.getJSONArray("data")
                        val insideid = insid.getJSONObject(0)
                        val UName = insideid.getString("UName")
                        val UMobile = insideid.getString("UMobile")
                        val UType = insideid.getString("UType")
                        val UBalStock = insideid.getString("UBalStock")
                        val UUsername = insideid.getString("UUsername")
                        val UDMRStock = insideid.getString("UDMRStock")
                        val OTP = insideid.getString("OTP")
                        // An OTP value of "0" means no second step; any other value is kept and
                        // passed on to the OTP check together with user_key.
                        if (!OTP.equals("0")){
                            val alert = AlertDialog.Builder(this)
                            alert.setTitle("Enter OTP")
                            val edittext = EditText(this)
                            edittext.setInputType(InputType.TYPE_CLASS_PHONE)
                            alert.setView(edittext)
                            alert.setPositiveButton("OK") { dialog, whichButton ->
                            }
                            alert.setNegativeButton("Cancel") { dialog, whichButton ->
                                dialog.cancel()
                            }

                               // The buttons exist only after show(), so getButton must come after
                               // it; setCancelable(false) stops Back and outside taps from closing
                               // the dialog, leaving Cancel as the only way out.
                               var  dialog =alert.create()
                            dialog.show()
                            dialog.setCancelable(false)
                            // Replaces the default positive handler so the dialog stays open
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(View.OnClickListener {
                                var OTPVAL = edittext.text.toString()
                                HitLoginValidateOtpApi(UUID, OTP, OTPVAL)
                            })
                        }
                        else{
                            // Storing the token here is what makes the check in onCreate skip the
                            // form on the next launch.
                            TokenInfo.setSharedPreferences(this,AppInfo.login_key,UUID)
                            var intent = Intent(this,DashboardActivity::class.java)
                            startActivity(intent)
                            finish()
                        }
                    }
                }
                catch (e:Exception){
                    PopupTools.hideProgreesDialog(this)
                    println("ddddddd  "+e)
                }
            }
            val errorListener = Response.ErrorListener { error ->

                PopupTools.hideProgreesDialog(this)
                println("ddddddd  "+error)
                Log.d("ERROR","could not resolve: " +error)
            }
            val registerRequest = LoginPostRequest(URL, username,password,android_id, responseListener, errorListener)
            registerRequest.setRetryPolicy(LoginPostRetryPolicy())
            val queue = ApiInfo.queue(this)
            queue.add(registerRequest)
        }
        catch (e:Exception){}
    }

    /**
     * Calls finish() after the default Back handling so the login screen is closed.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Checks the typed code at ApiInfo.validate_login_otp; the first argument is sent to
     * ValidateOtpRequest as given, along with the server's OTP value and the user's input.
     */
    fun HitLoginValidateOtpApi(username:String,otp_key:String,otp:String){
        PopupTools.showProgressDialog(this)
        try{
            var URL = ApiInfo.validate_login_otp
            val responseListener = Response.Listener<String>{
                response ->
                try {
                    PopupTools.hideProgreesDialog(this)
                    val jsonObject = JSONObject(response)
                    val jsonArray =jsonObject.getJSONArray("server")
                    val inobject = jsonArray.getJSONObject(0)
                    val checkst = inobject.getString("RESPONSESTATUS")
                    val checkmes = inobject.getString("message")
                    // Success is decided by an exact match on the message text "Login
                    // Successfull", not by RESPONSESTATUS, so any other wording, even with a
                    // success status, takes the warning branch.
                    if (checkmes=="Login Successfull") {
                        // The token stored is the user_key from this reply, not the one returned
                        // by the login call.
                        val UUID = inobject.getString("user_key")//user token
                        TokenInfo.setSharedPreferences(this,AppInfo.login_key,UUID)
                        var intent = Intent(this,DashboardActivity::class.java)
                        startActivity(intent)
                        finish()
                    } else {

                        // On a wrong code the OTP dialog stays open, because its OK handler never
                        // dismisses it, so the user can try again.
                        var mDToast = MDToast.makeText(this, checkmes, 3, MDToast.TYPE_WARNING)
                        mDToast.setGravity(Gravity.TOP or Gravity.RIGHT, 0, 0)
                        mDToast.show()
                    }
                }
                catch (e:Exception){
                    PopupTools.hideProgreesDialog(this)
                }
            }
            val errorListener = Response.ErrorListener { error ->

                PopupTools.hideProgreesDialog(this)
                println("ddddddd  "+error)
                Log.d("ERROR","could not resolve: " +error)
            }
            val registerRequest = ValidateOtpRequest(URL,username, otp_key,otp, responseListener, errorListener)
            registerRequest.setRetryPolicy(ValidateOtpRetryPolicy())
            val queue = ApiInfo.queue(this)
            queue.add(registerRequest)
        }
        catch (e:Exception){}
    }
}

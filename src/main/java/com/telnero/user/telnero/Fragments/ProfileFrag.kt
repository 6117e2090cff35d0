/*
 * Shows the signed-in user's profile in the profile tab. onCreateView inflates the layout, binds
 * six TextViews, reads the login token through the host activity and starts HitProfileApi before
 * returning the view. The answer is handled on the main thread after onCreateView has returned, so
 * the views already exist. The request is a KeyRequest with an empty map to my_profile. Its
 * listener fills the text views from the first data row, or shows a warning MDToast with the
 * lowercase "message".
 */
package com.telnero.user.telnero.Fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.android.volley.Response
import com.telnero.user.telnero.ApiTools.ApiInfo
import com.telnero.user.telnero.ApiTools.AppInfo
import com.telnero.user.telnero.ApiTools.KeyRequest
import com.telnero.user.telnero.ApiTools.TokenInfo
import com.telnero.user.telnero.R
import com.valdesekamdem.library.mdtoast.MDToast

import org.json.JSONObject

/** The profile tab: my_profile shown. */
class ProfileFrag : Fragment() {

    var Token: String = ""
    lateinit var tvUName: TextView
    lateinit var tvUMobile: TextView
    lateinit var tvUType: TextView
    lateinit var tvUUsername: TextView
    lateinit var tvUBalStock: TextView
    lateinit var tvUDMRStock: TextView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_profile, container, false)
        tvUName = view.findViewById(R.id.tvUName)
        tvUMobile = view.findViewById(R.id.tvUMobile)
        tvUType = view.findViewById(R.id.tvUType)
        tvUUsername = view.findViewById(R.id.tvUUsername)
        tvUBalStock = view.findViewById(R.id.tvUBalStock)
        tvUDMRStock = view.findViewById(R.id.tvUDMRStock)
        // With no activity the let gives null, and + "" turns the result into a String either way.
        Token = activity?.let { TokenInfo.getSharedPreferences(it, AppInfo.login_key) } + ""

        HitProfileApi()
        return view
    }

    fun HitProfileApi() {
        val responseListener1 = Response.Listener<String> { response ->
            try {
                val inobject = JSONObject(response).getJSONArray("server").getJSONObject(0)
                if (inobject.getString("RESPONSESTATUS") == "0") {
                    val mdToast = MDToast.makeText(activity, inobject.getString("message"), 3, MDToast.TYPE_WARNING)
                    mdToast.setGravity(Gravity.TOP or Gravity.RIGHT, 0, 0)
                    mdToast.show()
                } else {
                    // Only the first row is read, and every field is required. A missing field
                    // throws into the catch, which shows a toast only while the fragment still has
                    // an activity.
                    val insider = inobject.getJSONArray("data").getJSONObject(0)
                    tvUName.text = "Name : " + insider.getString("UName")
                    tvUMobile.text = "Mobile : " + insider.getString("UMobile")
                    tvUType.text = "Type : " + insider.getString("UType")
                    tvUUsername.text = "User ID : " + insider.getString("UUsername")
                    tvUBalStock.text = "Wallet : ₹ " + insider.getString("UBalStock")
                    tvUDMRStock.text = "DMR Wallet : ₹ " + insider.getString("UDMRStock")
                }
            } catch (e: Exception) {
                activity?.let { Toast.makeText(it, "Error !!", Toast.LENGTH_LONG).show() }
            }
        }

        val registerRequest = KeyRequest(ApiInfo.my_profile, Token, mapOf(), responseListener1,
            Response.ErrorListener { activity?.let { Toast.makeText(it, "Error !!", Toast.LENGTH_LONG).show() } })
        registerRequest.retryPolicy = HitProfileApiRetryPolicy()
        // The request is queued on each call to onCreateView, so the profile is fetched again
        // every time the view is rebuilt.
        ApiInfo.queue(activity).add(registerRequest)
    }
}

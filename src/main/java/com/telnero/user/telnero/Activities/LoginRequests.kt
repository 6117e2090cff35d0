/*
 * Builds the KeyRequests of the login and signup screens, their retry policies, and the listeners
 * that copy spinner choices into Signup. The requests made before login pass "" as the token.
 * AddMemRequest instead reads the saved login token and the Signup fields that the spinner
 * listeners fill in, so a member is sent with whatever each spinner last reported. Choosing a
 * state also calls loadDistricts, which ties the district spinner to the state spinner.
 */
package com.telnero.user.telnero.Activities

import android.view.View
import android.widget.AdapterView

import com.android.volley.Response
import com.telnero.user.telnero.ApiTools.AppInfo
import com.telnero.user.telnero.ApiTools.AppRetryPolicy
import com.telnero.user.telnero.ApiTools.KeyRequest
import com.telnero.user.telnero.ApiTools.TokenInfo

// The requests, retry policies and spinner listeners of Login and Signup.

class LoginPostRequest(
    url: String, username: String, password: String, android_id: String,
    listener: Response.Listener<String>, errorListener: Response.ErrorListener
) : KeyRequest(
    url, "", mapOf("username" to username, "password" to password, "android_id" to android_id),
    listener, errorListener
)

class ValidateOtpRequest(
    url: String, username: String, otp_key: String, otp: String,
    listener: Response.Listener<String>, errorListener: Response.ErrorListener
) : KeyRequest(
    url, "", mapOf("username" to username, "otp_key" to otp_key, "otp" to otp),
    listener, errorListener
)

class ForgotPasswordRequest(
    url: String, mob: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener
) : KeyRequest(url, "", mapOf("mobile" to mob), listener, errorListener)

class LoadTypeRequest(url: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) :
    KeyRequest(url, "", mapOf(), listener, errorListener)

class LoadStateRequest(url: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) :
    KeyRequest(url, "", mapOf(), listener, errorListener)

class LoadDistrictsRequest(
    url: String, id: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener
) : KeyRequest(url, "", mapOf("state_id" to id), listener, errorListener)

class LoadGenderRequest(url: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) :
    KeyRequest(url, "", mapOf(), listener, errorListener)

/**
 * Reads every value when constructed: name and mobile from the two text fields, and selectedItem,
 * stateId, districtId and genderId as the listeners below last set them.
 */
class AddMemRequest(
    url: String, signup: Signup, listener: Response.Listener<String>, errorListener: Response.ErrorListener
) : KeyRequest(
    url, TokenInfo.getSharedPreferences(signup, AppInfo.login_key),
    mapOf(
        "name" to signup.addacname.text.toString(), "mobile" to signup.edt_mobile.text.toString(),
        "designation" to signup.selectedItem, "state_id" to signup.stateId,
        "district_id" to signup.districtId, "gender" to signup.genderId
    ),
    listener, errorListener
)

/**
 * All eight policies have empty bodies, so each behaves as AppRetryPolicy does.
 */
class LoginPostRetryPolicy : AppRetryPolicy()
class ValidateOtpRetryPolicy : AppRetryPolicy()
class ForgotPasswordRetryPolicy : AppRetryPolicy()
class LoadTypeRetryPolicy : AppRetryPolicy()
class LoadStateRetryPolicy : AppRetryPolicy()
class LoadDistrictsRetryPolicy : AppRetryPolicy()
class LoadGenderRetryPolicy : AppRetryPolicy()
class AddMemRetryPolicy : AppRetryPolicy()

/** Hands the position a spinner chose to [choose]. */
open class SpinnerChoiceListener(private val choose: (Int) -> Unit) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        choose(position)
    }

    // Left empty, so the last chosen value stays in Signup when the selection clears.
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}

/**
 * The position indexes Signup's parallel list, so that list must hold one entry per spinner item
 * in the same order. The !! throws if the list is still null.
 */
class LoadTypeItemSelectedListener(signup: Signup) :
    SpinnerChoiceListener({ signup.selectedItem = signup.arrylist!![it] })

/**
 * districtId is not reset here; it changes only when LoadDistrictsItemSelectedListener fires.
 */
class LoadStateItemSelectedListener(signup: Signup) : SpinnerChoiceListener({
    signup.stateId = signup.arrylistStateID!![it]
    signup.loadDistricts(signup.stateId)
})

class LoadDistrictsItemSelectedListener(signup: Signup) :
    SpinnerChoiceListener({ signup.districtId = signup.arrylistDistrictsID!![it] })

class LoadGenderItemSelectedListener(signup: Signup) :
    SpinnerChoiceListener({ signup.genderId = signup.arrylistGenderID!![it] })

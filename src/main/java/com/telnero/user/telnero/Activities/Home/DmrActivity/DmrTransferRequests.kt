/*
 * Builds the KeyRequests that DmrTransferActivity sends. Each posts the activity's Token as the
 * token header and its benid and mob as ben_id and customer_mobile, adding the OTP or amount where
 * the call needs one. The values are read from the activity when the request object is
 * constructed, so later changes to those fields do not reach a request that is already built.
 */
package com.telnero.user.telnero.Activities.Home.DmrActivity

import com.android.volley.Response
import com.telnero.user.telnero.ApiTools.AppRetryPolicy
import com.telnero.user.telnero.ApiTools.KeyRequest

// The requests and retry policies of DmrTransferActivity: each sends its beneficiary and customer.

class HitDeleteBenefiaryRegisterRequest(
    url: String, activity: DmrTransferActivity,
    listener: Response.Listener<String?>, errorListener: Response.ErrorListener?
) : KeyRequest(
    url, activity.Token, mapOf("ben_id" to activity.benid, "customer_mobile" to activity.mob),
    listener, errorListener
)

/**
 * Same data as the beneficiary delete request, plus otp_code taken from the otp argument.
 */
class HitDeleteRegisterRequest(
    url: String, activity: DmrTransferActivity, otp: String,
    listener: Response.Listener<String?>, errorListener: Response.ErrorListener?
) : KeyRequest(
    url, activity.Token,
    mapOf("ben_id" to activity.benid, "customer_mobile" to activity.mob, "otp_code" to otp),
    listener, errorListener
)

class HitVerifyBenefiaryRegisterRequest(
    url: String, activity: DmrTransferActivity,
    listener: Response.Listener<String?>, errorListener: Response.ErrorListener?
) : KeyRequest(
    url, activity.Token, mapOf("ben_id" to activity.benid, "customer_mobile" to activity.mob),
    listener, errorListener
)

class HitPayAmoutRegisterRequest(
    url: String, activity: DmrTransferActivity, amt: String,
    listener: Response.Listener<String?>, errorListener: Response.ErrorListener?
) : KeyRequest(
    url, activity.Token,
    mapOf("ben_id" to activity.benid, "customer_mobile" to activity.mob, "amount" to amt),
    listener, errorListener
)

/**
 * The four retry policies have empty bodies and behave exactly as AppRetryPolicy does.
 */
class HitDeleteBenefiaryRetryPolicy : AppRetryPolicy()
class HitDeleteRetryPolicy : AppRetryPolicy()
class HitVerifyBenefiaryRetryPolicy : AppRetryPolicy()
class HitPayAmoutRetryPolicy : AppRetryPolicy()

/*
 * Builds DashboardFrag's four KeyRequests, each with an empty data map, so the key param is always
 * the text {}. Three of them send frag.Token as the token header, read when the request is built,
 * while the banner request sends "". The four retry policies are empty subclasses of
 * AppRetryPolicy.
 */
package com.telnero.user.telnero.Fragments

import com.android.volley.Response
import com.telnero.user.telnero.ApiTools.AppRetryPolicy
import com.telnero.user.telnero.ApiTools.KeyRequest

// The requests and retry policies of DashboardFrag.

class HitNewApiRequest(
    url: String, frag: DashboardFrag, listener: Response.Listener<String>, errorListener: Response.ErrorListener
) : KeyRequest(url, frag.Token, mapOf(), listener, errorListener)

class HitProfileApiRequest(
    url: String, frag: DashboardFrag, listener: Response.Listener<String>, errorListener: Response.ErrorListener
) : KeyRequest(url, frag.Token, mapOf(), listener, errorListener)

class HitRechargeInfoRequest(
    url: String, frag: DashboardFrag, listener: Response.Listener<String>, errorListener: Response.ErrorListener
) : KeyRequest(url, frag.Token, mapOf(), listener, errorListener)

class HitGetBannerListRequest(url: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) :
    KeyRequest(url, "", mapOf(), listener, errorListener)

class HitNewApiRetryPolicy : AppRetryPolicy()
class HitProfileApiRetryPolicy : AppRetryPolicy()
class HitRechargeInfoRetryPolicy : AppRetryPolicy()
class HitGetBannerListRetryPolicy : AppRetryPolicy()

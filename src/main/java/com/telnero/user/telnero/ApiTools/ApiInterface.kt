/*
 * Retrofit login service: each method POSTs a LoginPost body to a path relative to the base URL
 * and returns an unexecuted Call.
 */
package com.telnero.user.telnero.ApiTools

import com.telnero.user.telnero.MODELS.Login.LoginPost
import com.telnero.user.telnero.MODELS.Login.LoginResponse
import com.telnero.user.telnero.MODELS.Login.Test

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiInterface {
    @POST("api/v1/login/")
    fun HitLoginApi1(@Body param: LoginPost):Call<Test>

    /**
     * Sends the same body as HitLoginApi1, but parses the reply as LoginResponse instead of Test.
     */
    @POST("android/login.aspx")
    fun HitLoginApi(@Body param: LoginPost):Call<LoginResponse>
}

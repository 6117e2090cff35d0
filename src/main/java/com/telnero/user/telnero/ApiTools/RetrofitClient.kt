package com.telnero.user.telnero.ApiTools

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    private val client = OkHttpClient.Builder().build()

    // set with the system property telnero.retrofit_url (a run or test points it at this machine)
    private val BASE_URL= System.getProperty("telnero.retrofit_url", "https://203.0.113.10:7000/")

    /**
     * Retrofit rejects a baseUrl that does not end in "/". This client is built on first use, so
     * telnero.retrofit_url must be set before then.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .client(client)
        .build()


    fun <T> buildService(service: Class<T>): T {
        return retrofit.create(service)
    }


}

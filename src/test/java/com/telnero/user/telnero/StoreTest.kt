/*
 * Checks two data paths below the screens: a Retrofit login call against the mock server, and
 * storing and reading back a name and id through GetSetValue.
 */
package com.telnero.user.telnero

import com.telnero.user.telnero.ApiTools.ApiInterface
import com.telnero.user.telnero.ApiTools.InterfaceTools.GetSetValue
import com.telnero.user.telnero.ApiTools.RetrofitClient
import com.telnero.user.telnero.MODELS.Login.LoginPost

import okhttp3.mockwebserver.MockResponse

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class StoreTest : AppTest() {
    @Test
    fun retrofitLoginPostsJsonAndReadsTheAnswer() {
        // The answer is queued before the call, since execute() waits synchronously for the
        // server's reply.
        server.enqueue(MockResponse().setBody("""{"RESPONSESTATUS":"1","message":"ok","user_key":"U9"}"""))
        val answer = RetrofitClient.buildService(ApiInterface::class.java)
            .HitLoginApi(LoginPost("ravi", "secret", "a1")).execute().body()!!
        val request = request()
        assertEquals("/android/login.aspx", request.path)
        // The login body goes out as JSON, and the test reads it by its password field.
        assertEquals("secret", JSONObject(request.body.readUtf8()).getString("password"))
        // The reply's three JSON keys come back on the answer object under the same names.
        assertEquals(listOf("1", "ok", "U9"), listOf(answer.RESPONSESTATUS, answer.message, answer.user_key))
    }

    @Test
    fun nameAndIdAreStoredAndReadBack() {
        val context = RuntimeEnvironment.getApplication()
        // Name and id are written in one call and read back through two separate getters.
        GetSetValue.setSharedPreferencesNameID(context, "Ravi", "M7")
        assertEquals("Ravi", GetSetValue.getSharedPreferencesName(context))
        assertEquals("M7", GetSetValue.getSharedPreferencesID(context))
    }
}

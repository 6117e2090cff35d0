/*
 * Robolectric tests of the Login and Signup screens. They cover checks before sending, a
 * successful login that saves user_key and opens the dashboard, a refused login, a double tap, a
 * 403 ending in an error toast, login with OTP, skipping login with a saved token, and forgot
 * password. Most tests queue answers with answer() and read requests back in order with request().
 * The signup test instead installs a dispatcher keyed by the last path segment. That dispatcher
 * also records each request's key packet, so the test can check what was sent and prove nothing
 * was sent.
 */
package com.telnero.user.telnero

import android.app.AlertDialog
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner

import com.telnero.user.telnero.Activities.DashboardActivity
import com.telnero.user.telnero.Activities.Login
import com.telnero.user.telnero.Activities.Signup
import com.telnero.user.telnero.ApiTools.AppInfo
import com.telnero.user.telnero.ApiTools.TokenInfo

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class LoginTest : AppTest() {
    /**
     * The fragment leaves the data object open, so each answer closes it. Appending ,"OTP":"0"}]}
     * puts OTP inside the data object and then closes the array.
     */
    private val user = """"data":[{"UName":"Ravi","UMobile":"9","UType":"Retailer","UBalStock":"10","UUsername":"R1","UDMRStock":"5""""

    private fun login(userid: String, password: String): Login {
        // Each call starts a fresh Login screen, so two calls in one test act on separate
        // activities.
        val login = start(Login::class.java)
        login.findViewById<EditText>(R.id.edt_userid).setText(userid)
        login.findViewById<EditText>(R.id.edt_password).setText(password)
        login.findViewById<Button>(R.id.btn_login).performClick()
        return login
    }

    @Test
    fun emptyUserOrPasswordWarnsAndSendsNothing() {
        login("", "secret")
        assertEquals("Please Enter Username !!", ShadowToast.getTextOfLatestToast())
        login("ravi", "")
        assertEquals("Please Enter Password !!", ShadowToast.getTextOfLatestToast())
        // Neither refusal may reach the server.
        assertEquals(0, server.requestCount)
    }

    @Test
    fun goodLoginSavesTheTokenAndOpensTheDashboard() {
        answer("""{"RESPONSESTATUS":"1","message":"ok","user_key":"U1",$user,"OTP":"0"}]}""")
        val login = login("ravi", "secret")
        val request = request()
        assertEquals("/web-services/mobile-url-go-new/validate-login-new", request.path)
        assertEquals("secret", key(request).getString("password"))
        // Finishing comes after the answer is handled, so the stored token is checked only after
        // it.
        until { login.isFinishing }
        assertEquals("U1", TokenInfo.getSharedPreferences(login, AppInfo.login_key))
        assertEquals(DashboardActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    @Test
    fun refusedLoginShowsTheMessageAndStays() {
        answer("""{"RESPONSESTATUS":"0","message":"Wrong password"}""")
        val login = login("ravi", "bad")
        until { ShadowToast.getTextOfLatestToast() == "Wrong password" }
        assertTrue(!login.isFinishing)
        // A refused login leaves no token; the stored value reads as "".
        assertEquals("", TokenInfo.getSharedPreferences(login, AppInfo.login_key))
    }

    @Test
    fun aDoubleTapLeavesNoLoaderUp() {
        answer("""{"RESPONSESTATUS":"0","message":"Wrong password"}""")
        answer("""{"RESPONSESTATUS":"0","message":"Wrong password"}""")
        // The second tap sends a second request, so two answers are queued. The wait needs both
        // sent and every loader dialog closed.
        login("ravi", "bad").findViewById<Button>(R.id.btn_login).performClick()
        until { server.requestCount == 2 && ShadowDialog.getShownDialogs().none { it.isShowing } }
    }

    @Test
    fun aRefusedRequestEndsInItsErrorInsteadOfRetryingForever() {
        server.enqueue(MockResponse().setResponseCode(403).setBody("Forbidden"))
        // A single 403 is queued. The test passes once the error toast appears for the one
        // request.
        start(Login::class.java).HitForgotPasswordApi("9000000005")
        until { ShadowToast.getTextOfLatestToast() == "Error !!" }
    }

    @Test
    fun loginWithAnOtpAsksForItAndValidatesIt() {
        answer("""{"RESPONSESTATUS":"1","message":"ok","user_key":"U1",$user,"OTP":"1"}]}""")
        val login = login("ravi", "secret")
        // The login request is taken here, so the next request() returns the OTP validation.
        request()
        until { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        (shadowOf(dialog).view as EditText).setText("4321")
        // This answer is queued before the positive click, which posts the OTP at once.
        answer("""{"RESPONSESTATUS":"1","message":"Login Successfull","user_key":"U2"}""")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val validate = request()
        assertEquals("/web-services/mobile-url-go-new/validate-login-otp", validate.path)
        assertEquals("4321", key(validate).getString("otp"))
        until { login.isFinishing }
        // The token saved is the user_key from the OTP answer, U2, not the one from the first
        // answer.
        assertEquals("U2", TokenInfo.getSharedPreferences(login, AppInfo.login_key))
    }

    @Test
    fun aSavedTokenSkipsLogin() {
        signIn()
        val login = start(Login::class.java)
        // With a token already saved, Login finishes immediately and opens the dashboard.
        assertTrue(login.isFinishing)
        assertEquals(DashboardActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    @Test
    fun forgotPasswordWarnsOnAnEmptyMobileElsePostsIt() {
        val login = start(Login::class.java)
        login.findViewById<android.view.View>(R.id.btn_forgot_password_link).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<Button>(R.id.btn_forgot).performClick()
        // The empty mobile is refused before any answer is queued or any request is sent.
        assertEquals("Please Enter Mobile", ShadowToast.getTextOfLatestToast())
        answer("""{"RESPONSESTATUS":"1","MESSAGE":"Password sent"}""")
        dialog.findViewById<EditText>(R.id.edt_mobile).setText("9000000005")
        dialog.findViewById<Button>(R.id.btn_forgot).performClick()
        val request = request()
        assertEquals("/web-services/mobile-url-go-new/reset-password", request.path)
        assertEquals("9000000005", key(request).getString("mobile"))
        until { ShadowToast.getTextOfLatestToast() == "Password sent" }
    }

    @Test
    fun signupFillsItsSpinnersWarnsAndPostsTheChoices() {
        // Each value is JSON members spliced after RESPONSESTATUS "1" inside the server array.
        val answers = mapOf(
            "designation-signup" to """"data":[{"designation":"Retailer"},{"designation":"Distributor"}]""",
            "signup_states" to """"MESSAGE":"","data":[{"ID":"7","NAME":"Goa"}]""",
            "signup_districts" to """"MESSAGE":"","data":[{"ID":"71","NAME":"North Goa"}]""",
            "signup_gender" to """"MESSAGE":"","data":[{"GENDER":"Female"}]""",
            "signup" to """"MESSAGE":"Member added""""
        )
        val keys = HashMap<String, String>()  // the "key" packet each path was sent
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The last segment matches exactly, so "signup" answers only the path ending
                // "/signup", not "signup_states".
                val name = request.path!!.substringAfterLast("/")
                // Only the latest packet per path is kept, which is enough because each path is
                // expected once here.
                keys[name] = key(request).toString()
                return MockResponse().setBody("""{"server":[{"RESPONSESTATUS":"1",${answers[name]}}]}""")
            }
        }
        val signup = start(Signup::class.java)
        val districts = signup.findViewById<Spinner>(R.id.spDistrict)
        // The loads chain: the districts list is requested for the state selected first, so this
        // waits for it along with gender and designation.
        until { districts.adapter?.count == 1 && signup.genderId == "Female" && signup.selectedItem == "Retailer" }
        // The district request carries state_id "7", the ID of Goa, the only state.
        assertEquals("""{"state_id":"7"}""", keys["signup_districts"])
        assertEquals("Goa", signup.findViewById<Spinner>(R.id.spState).selectedItem)

        signup.findViewById<Button>(R.id.btn_add_account).performClick()
        assertEquals("Please Enter Name !", ShadowToast.getTextOfLatestToast())
        signup.findViewById<EditText>(R.id.addacname).setText("Asha")
        signup.findViewById<Button>(R.id.btn_add_account).performClick()
        assertEquals("Please Enter Mobile !", ShadowToast.getTextOfLatestToast())
        // After two refusals there is still no signup request.
        assertNull(keys["signup"])

        signup.findViewById<EditText>(R.id.edt_mobile).setText("9000000007")
        signup.findViewById<Button>(R.id.btn_add_account).performClick()
        until { ShadowAlertDialog.getLatestAlertDialog() != null }
        val sent = org.json.JSONObject(keys["signup"]!!)
        // The expected values come from the first item of each list: Retailer, state 7, district
        // 71 and Female.
        assertEquals(listOf("Asha", "9000000007", "Retailer", "7", "71", "Female"),
            listOf("name", "mobile", "designation", "state_id", "district_id", "gender").map { sent.getString(it) })
        assertEquals("Member added",
            ShadowAlertDialog.getLatestAlertDialog().findViewById<android.widget.TextView>(R.id.txt_message).text.toString())
    }
}

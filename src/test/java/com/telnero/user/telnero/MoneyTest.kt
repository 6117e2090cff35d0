/*
 * Robolectric tests of the money screens reached from the dashboard. They cover adding money
 * through a Paytm web post or a UPI payment page, and the payment request, stock transfer,
 * change-password and change-MPIN forms; a last test opens sign-up from the dashboard. The
 * PostingWebView shadow records what a WebView posts so the Paytm post can be checked. serve
 * answers each request whose path equals a given URL's path, and posted takes requests in arrival
 * order, storing each in seen until the wanted path appears. The form tests share submit, which
 * clears each field in turn to check its warning and then checks the posted form.
 */
package com.telnero.user.telnero

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView

import com.telnero.user.telnero.Activities.DashboardActivity
import com.telnero.user.telnero.Activities.Home.ChangeMpin
import com.telnero.user.telnero.Activities.Home.ChangePasswordActivity
import com.telnero.user.telnero.Activities.Home.FormPostActivity
import com.telnero.user.telnero.Activities.Home.PaymentrequestActivity
import com.telnero.user.telnero.Activities.Home.PaytmActivity.AddStockMoney
import com.telnero.user.telnero.Activities.Home.PaytmActivity.PaytmWebView
import com.telnero.user.telnero.Activities.Home.PaytmActivity.UPINewActivity
import com.telnero.user.telnero.Activities.Home.StockTransferActivity
import com.telnero.user.telnero.Activities.Signup
import com.telnero.user.telnero.ApiTools.ApiInfo

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView

import java.net.URL

/** Robolectric's WebView keeps no postUrl: this one records it. */
@Implements(WebView::class)
class PostingWebView : ShadowWebView() {
    /**
     * This stays null until postUrl is called. It then holds the URL and the body decoded with the
     * default charset.
     */
    var lastPost: Pair<String, String>? = null

    @Implementation
    fun postUrl(url: String, postData: ByteArray) {
        lastPost = url to String(postData)
    }
}

class MoneyTest : AppTest() {
    /**
     * A path-to-form cache, so requests taken while searching for one path stay available for a
     * later posted call.
     */
    private val seen = HashMap<String, Map<String, String>>()
    /**
     * This pair goes straight into serve, answering the Paytm types request with two types.
     */
    private val types = ApiInfo.paytm_types to """{"RESPONSESTATUS":"1","data":[{"type":"PAYTM"},{"type":"UPI"}]}"""

    /** Answers each url's path with its answer, the dashboard's own requests with 404. */
    private fun serve(vararg answers: Pair<String, String>) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The match is on the exact path, so the host and port of the ApiInfo URL are
                // ignored. Requests not listed, such as the dashboard's own, get 404.
                val answer = answers.firstOrNull { URL(it.first).path == request.path }
                return answer?.let { MockResponse().setBody("""{"server":[${it.second}]}""") }
                    ?: MockResponse().setResponseCode(404)
            }
        }
    }

    /** The form params posted to url. */
    private fun posted(url: String): Map<String, String> {
        val path = URL(url).path
        // Requests are taken in arrival order and each one is stored. So
        // posted(ApiInfo.paytm_types) and a later posted(ApiInfo.create_order) both work whichever
        // was sent first.
        while (path !in seen) request().let { seen[it.path!!] = form(it) }
        return seen[path]!!
    }

    /** Signs in, starts the dashboard, clicks [button] and gives the intent it starts, which is for [type]. */
    private fun click(button: Int, type: Class<*>): Intent {
        signIn()
        val dashboard = start(DashboardActivity::class.java)
        // The button may not be inflated yet when the dashboard starts, so this polls for it.
        until { dashboard.findViewById<View>(button) != null }
        dashboard.findViewById<View>(button).performClick()
        val intent = shadowOf(dashboard).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return intent
    }

    private fun <T : Activity> open(button: Int, type: Class<T>): T = start(type, click(button, type))

    /**
     * This gives null when no dialog has been shown or it has no txt_message.
     */
    private fun popup(): String? =
        ShadowAlertDialog.getLatestAlertDialog()?.findViewById<TextView>(R.id.txt_message)?.text?.toString()

    /** Add money with its types loaded, amount [amount] entered. */
    private fun addMoney(amount: String, vararg answers: Pair<String, String>): AddStockMoney {
        serve(types, *answers)
        val money = open(R.id.tv_addMoney, AddStockMoney::class.java)
        val spType = money.findViewById<Spinner>(R.id.spType)
        // The spinner fills after the types answer arrives.
        until { spType.count == 2 }
        assertEquals("TOKEN1", posted(ApiInfo.paytm_types)["username"])
        // Index 1 is "UPI", the second type in the answer.
        spType.setSelection(1)
        money.findViewById<EditText>(R.id.edt_amount).setText(amount)
        return money
    }

    @Test
    @Config(shadows = [PostingWebView::class])
    fun addMoneyPostsToPaytmAndGoesBack() {
        val money = addMoney("500")
        money.findViewById<View>(R.id.btn_pay).performClick()
        val paytm = start(PaytmWebView::class.java, shadowOf(money).nextStartedActivity)
        val post = (shadowOf(paytm.findViewById<WebView>(R.id.paytm_webview)) as PostingWebView).lastPost!!
        assertEquals(ApiInfo.paytm, post.first)
        // The body is form-encoded: the token as username, the selected type UPI and the amount
        // 500.
        assertEquals("username=TOKEN1&type=UPI&amount=500", post.second)
        paytm.findViewById<View>(R.id.btn_go_back).performClick()
        assertEquals(DashboardActivity::class.java.name, shadowOf(paytm).nextStartedActivity.component!!.className)
    }

    @Test
    fun upiOpensThePaymentPageWhoseAnswerCloses() {
        val page = ApiInfo.BASE_URL + "upi/pay/1"
        val money = addMoney("250", ApiInfo.create_order to """{"RESPONSESTATUS":"1","PAYMENTURL":"$page"}""")
        money.findViewById<View>(R.id.btn_upi).performClick()
        until { shadowOf(money).peekNextStartedActivity() != null }
        // The create-order call posts only the username and amount, not the type.
        assertEquals(mapOf("username" to "TOKEN1", "amount" to "250"), posted(ApiInfo.create_order))
        val upi = start(UPINewActivity::class.java, shadowOf(money).nextStartedActivity)
        val web = shadowOf(upi.findViewById<WebView>(R.id.wvUPI))
        // The page loaded is exactly the PAYMENTURL from the answer.
        assertEquals(page, web.lastLoadedUrl)
        val bridge = web.getJavascriptInterface("Interface") as UPINewActivity.WebviewInterface
        Thread { bridge.paymentResponse("C1", "T1") }.apply { start(); join() }  // as the page calls, off the main thread
        until { upi.isFinishing }
        // The toast joins the two values from paymentResponse with a comma after the fixed text.
        assertEquals("Payment has been Done.C1,T1", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun addMoneyWarnsOnNoAmountAndShowsARefusedOrder() {
        val money = addMoney("", ApiInfo.create_order to """{"RESPONSESTATUS":"0","MESSAGE":"UPI is down"}""")
        for (button in listOf(R.id.btn_pay, R.id.btn_upi)) {
            // The reset makes sure a toast left by the first button cannot satisfy the check for
            // the second.
            ShadowToast.reset()
            money.findViewById<View>(button).performClick()
            assertEquals("Please Enter Amount !", ShadowToast.getTextOfLatestToast())
        }
        money.findViewById<EditText>(R.id.edt_amount).setText("100")
        money.findViewById<View>(R.id.btn_upi).performClick()
        until { ShadowToast.getTextOfLatestToast() == "UPI is down" }
        // A refused order only toasts its MESSAGE and starts no screen.
        assertNull(shadowOf(money).nextStartedActivity)
    }

    /** Opens a form from the dashboard: each empty field warns; filled, it posts [fields] and shows the MESSAGE. */
    private fun <T : FormPostActivity> submit(button: Int, type: Class<T>, url: String, vararg fields: Pair<String, String>) {
        serve(url to """{"RESPONSESTATUS":"1","MESSAGE":"Done: ${type.simpleName}"}""")
        val form = open(button, type)
        val submit = form.findViewById<View>(R.id.btn_submit)
        form.edits.forEachIndexed { i, edit ->
            form.edits.forEachIndexed { j, other -> other.setText(if (i == j) "" else fields[j].second) }
            submit.performClick()
            // The warning names the field by its hint.
            assertEquals("Please Enter ${edit.hint} !", ShadowToast.getTextOfLatestToast())
        }
        form.edits.forEachIndexed { j, edit -> edit.setText(fields[j].second) }
        submit.performClick()
        until { popup() == "Done: ${type.simpleName}" }
        // The posted form is the token as username plus exactly the given fields.
        assertEquals(mapOf("username" to "TOKEN1", *fields), posted(url))
    }

    @Test
    fun paymentRequest() = submit(R.id.btn_payment_request, PaymentrequestActivity::class.java,
        ApiInfo.pmt_request_insert, "amount" to "1000", "reference" to "UTR42")

    @Test
    fun stockTransfer() = submit(R.id.btn_stock_transfer_link, StockTransferActivity::class.java,
        ApiInfo.stock_transfer, "to_user" to "RT1001", "amount" to "300")

    @Test
    fun changePassword() = submit(R.id.btn_change_password_link, ChangePasswordActivity::class.java,
        ApiInfo.change_pass, "old_pass" to "old1", "new_pass" to "new2")

    @Test
    fun changeMpin() = submit(R.id.btnChangeMPIN, ChangeMpin::class.java,
        ApiInfo.change_mpin, "old_mpin" to "1111", "new_mpin" to "2222")

    @Test
    fun addAccountOpensSignUp() {
        // With no answers every request gets 404, yet the button must still open Signup.
        serve()
        click(R.id.btn_add_account, Signup::class.java)
    }
}

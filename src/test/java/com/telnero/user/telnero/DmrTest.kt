/*
 * Robolectric tests of the money-transfer screens: customer lookup by mobile, customer details,
 * the beneficiary list, transfer, verify, delete with OTP, adding a beneficiary with a bank picker
 * and OTP, DMR stock transfer and the two reports. Most tests queue answers with answer() in the
 * order the screen sends requests and then read the requests back with request() in that same
 * order, checking the path, token header and key packet. One test answers by path through serve
 * instead. Each screen is started with the extras the previous screen put in its intent, so a
 * chain of tests follows one customer from search to transfer.
 */
package com.telnero.user.telnero

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telnero.user.telnero.Activities.Home.DmrActivity.AddBenefiaryActivity
import com.telnero.user.telnero.Activities.Home.DmrActivity.BeneficiaryListActivity
import com.telnero.user.telnero.Activities.Home.DmrActivity.DmrCusDetailsActivity
import com.telnero.user.telnero.Activities.Home.DmrActivity.DmrMobileActivity
import com.telnero.user.telnero.Activities.Home.DmrActivity.DmrReportActivity
import com.telnero.user.telnero.Activities.Home.DmrActivity.DmrStockTransferReport
import com.telnero.user.telnero.Activities.Home.DmrActivity.DmrTransferActivity
import com.telnero.user.telnero.Activities.Home.DmrActivity.SendDmrStockActivity
import com.telnero.user.telnero.Activities.Home.Reports.ReportListActivity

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

class DmrTest : AppTest() {
    /**
     * One number is reused throughout, so every step can check that it survived the trip through
     * extras and key packets.
     */
    private val mobile = "9876543210"

    @Test
    fun customerOpensDetailsThenBeneficiaries() {
        signIn()
        // The answer must be queued before the click, since the search posts at once.
        answer("""{"RESPONSESTATUS":"1","MESSAGE":"ok","CUSTOMERNAME":"Asha Rao","LIMIT":"25000"}""")
        val a = start(DmrMobileActivity::class.java)
        a.edt_mobile.setText(mobile)
        a.btn_search_link.performClick()
        // The details screen opens only after the answer arrives, so started polls for the intent.
        val i = started(a)
        assertEquals(DmrCusDetailsActivity::class.java.name, i.component!!.className)
        val r = request()
        assertTrue(r.path!!.endsWith("dmr/customer-get"))
        assertEquals("TOKEN1", r.getHeader("token"))
        assertEquals(mobile, key(r).getString("customer_mobile"))
        val d = start(DmrCusDetailsActivity::class.java, i)
        assertEquals("Asha Rao", d.txt_name.text.toString())
        // The LIMIT "25000" is shown as "₹25000", with no space after the sign.
        assertEquals("₹25000", d.txt_amount.text.toString())
        d.btn_search_link.performClick()
        val b = started(d)
        assertEquals(BeneficiaryListActivity::class.java.name, b.component!!.className)
        // The details screen forwards the customer's name, mobile and LIMIT under the extras
        // cusname, cusmobile and amt.
        assertEquals(listOf("Asha Rao", mobile, "25000"), listOf("cusname", "cusmobile", "amt").map { b.getStringExtra(it) })
    }

    @Test
    fun emptyMobileWarns() {
        // There is no signIn and no answer: the empty field must be refused before any request, as
        // the zero request count shows.
        val a = start(DmrMobileActivity::class.java)
        a.btn_search_link.performClick()
        assertEquals("Please Enter Mobile Number !", ShadowToast.getTextOfLatestToast())
        assertEquals(0, server.requestCount)
    }

    @Test
    fun unknownCustomerShowsMessage() {
        signIn()
        answer("""{"RESPONSESTATUS":"0","MESSAGE":"Customer not registered"}""")
        val a = start(DmrMobileActivity::class.java)
        a.edt_mobile.setText("9000000000")
        a.btn_search_link.performClick()
        until { ShadowToast.getTextOfLatestToast() == "Customer not registered" }
        // A RESPONSESTATUS of "0" only toasts its MESSAGE and opens no screen.
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test
    fun beneficiariesListedAndTapOpensTransfer() {
        signIn()
        answer("""{"RESPONSESTATUS":"1","data":[""" +
            """{"ben_id":"B7","ben_name":"Ravi","bank_name":"HDFC BANK LTD","account_no":"50100123","ifsc":"HDFC0000001"},""" +
            """{"ben_id":"B8","ben_name":"Sita","bank_name":"STATE BANK OF INDIA","account_no":"3001","ifsc":"SBIN0000001"}]}""")
        val a = start(BeneficiaryListActivity::class.java,
            Intent().putExtra("cusname", "Asha Rao").putExtra("cusmobile", mobile))
        // The list is fetched after start, so this waits for both rows to be bound.
        until { a.RecyclerView.adapter?.itemCount == 2 }
        assertEquals("Asha Rao", a.txt_cusname.text.toString())
        assertEquals(mobile, key(request()).getString("customer_mobile"))
        // Row 1 is the second beneficiary, Sita. Its ben_id B8, bank, account_no 3001 and ifsc,
        // plus the customer's name and mobile, must reach the transfer screen as extras.
        row(a.RecyclerView, 1).performClick()
        val t = started(a)
        assertEquals(DmrTransferActivity::class.java.name, t.component!!.className)
        assertEquals(listOf("Sita", "Asha Rao", "STATE BANK OF INDIA", "3001", "B8", "SBIN0000001", mobile),
            listOf("name", "cusname", "bank", "bankacc", "benid", "ifsc", "mob").map { t.getStringExtra(it) })
        a.btn_add_link.performClick()
        val add = started(a)
        assertEquals(AddBenefiaryActivity::class.java.name, add.component!!.className)
        assertEquals(listOf(mobile, "Asha Rao"), listOf("cusmobile", "cusname").map { add.getStringExtra(it) })
    }

    @Test
    fun transferPostsAmountAndShowsSuccess() {
        answer("""{"RESPONSESTATUS":"1","MESSAGE":"Transferred","TRANSACTIONSTATUS":"Success"}""")
        val a = transferScreen()
        // The transfer button opens an amount dialog. Its OK button posts and then opens a second
        // dialog with the result.
        val topup = dialogAfter { a.btn_transfer_link.performClick() }
        topup.findViewById<EditText>(R.id.edt_amount).setText("500")
        // The expected result text begins with a space before the MESSAGE.
        assertEquals(" Transferred", message(dialogAfter { topup.findViewById<Button>(R.id.btn_ok).performClick() }))
        val r = request()
        assertTrue(r.path!!.endsWith("dmr/transfer"))
        val k = key(r)
        assertEquals(listOf("500", "B7", mobile), listOf("amount", "ben_id", "customer_mobile").map { k.getString(it) })
    }

    @Test
    fun aTransferAnswerThatCannotBeReadSaysSo() {
        // An HTML body cannot be parsed as the expected JSON, and the screen must answer that with
        // the "Error !!" toast.
        server.enqueue(MockResponse().setBody("<html>"))
        val a = transferScreen()
        val topup = dialogAfter { a.btn_transfer_link.performClick() }
        topup.findViewById<EditText>(R.id.edt_amount).setText("500")
        topup.findViewById<Button>(R.id.btn_ok).performClick()
        until { ShadowToast.getTextOfLatestToast() == "Error !!" }
    }

    @Test
    fun verifyShowsVerifiedName() {
        answer("""{"RESPONSESTATUS":"1","MESSAGE":"ok","TRANSACTIONSTATUS":"Success","BENEFICIARYNAME":"RAVI KUMAR"}""")
        val a = transferScreen()
        // The verified name from BENEFICIARYNAME is shown after a leading space.
        assertEquals(" RAVI KUMAR", message(dialogAfter { a.btn_verify_link.performClick() }))
        assertTrue(request().path!!.endsWith("beneficiary-verify-account"))
    }

    @Test
    fun deleteAsksOtpAndPostsIt() {
        // Two answers are queued in request order: the first for the deactivate call, whose
        // OTPSENT "1" opens the OTP dialog, and the second for the OTP check.
        answer("""{"RESPONSESTATUS":"1","MESSAGE":"OTP sent","OTPSENT":"1"}""")
        answer("""{"RESPONSESTATUS":"1","MESSAGE":"Beneficiary deleted"}""")
        val a = transferScreen()
        otp(dialogAfter { a.btn_delete_link.performClick() }, "4321")
        // The toast shows the second answer's MESSAGE, so the OTP post has been answered.
        until { ShadowToast.getTextOfLatestToast() == "Beneficiary deleted" }
        assertTrue(request().path!!.endsWith("beneficiary-deactivate"))
        val r = request()
        assertTrue(r.path!!.endsWith("beneficiary-deactivate-verify-otp"))
        val k = key(r)
        assertEquals(listOf("4321", "B7"), listOf("otp_code", "ben_id").map { k.getString(it) })
    }

    @Test
    fun addBeneficiaryPicksBankAndVerifiesOtp() {
        signIn()
        // Answers are matched by suffix in argument order. A path ending
        // "beneficiary-add-verify-otp" does not end with "beneficiary-add", so each call reaches
        // its own answer.
        serve("dmr/bank-list" to """{"RESPONSESTATUS":"1","data":[{"bank_name":"HDFC BANK LTD","ifsc":"HDFC0000001"},""" +
                """{"bank_name":"STATE BANK OF INDIA","ifsc":"SBIN0000001"}]}""",
            "beneficiary-add" to """{"RESPONSESTATUS":"1","MESSAGE":"OTP sent","BENEFICIARYID":"B9","OTPSENT":"1"}""",
            "beneficiary-add-verify-otp" to """{"RESPONSESTATUS":"1","MESSAGE":"Beneficiary added successfully"}""")
        val a = start(AddBenefiaryActivity::class.java, Intent().putExtra("cusmobile", mobile).putExtra("cusname", "Asha Rao"))
        // The list and the bank and IFSC fields are read through the class AddBenefiaryActivity
        // rather than through the instance a.
        val rv = AddBenefiaryActivity.RecyclerView
        until { rv.adapter?.itemCount == 2 }
        AddBenefiaryActivity.et_bank.setText("sta")
        // Typing "sta" leaves one row: "STATE BANK OF INDIA" matches, "HDFC BANK LTD" does not, so
        // the filter ignores case.
        assertEquals(1, rv.adapter!!.itemCount)
        // Picking a row fills the bank name and its IFSC and hides the list.
        row(rv, 0).performClick()
        assertEquals("STATE BANK OF INDIA", AddBenefiaryActivity.et_bank.text.toString())
        assertEquals("SBIN0000001", AddBenefiaryActivity.edt_ifsc.text.toString())
        assertEquals(View.GONE, rv.visibility)
        // Validation runs name first, then account number, and no request is sent while either is
        // empty.
        a.btn_submit_link.performClick()
        assertEquals("Please Enter Name !", ShadowToast.getTextOfLatestToast())
        a.edt_name.setText("Sita")
        a.btn_submit_link.performClick()
        assertEquals("Please Enter Account Number !", ShadowToast.getTextOfLatestToast())
        a.edt_account_no.setText("3001")
        // This click posts beneficiary-add. Its OTPSENT "1" opens the OTP dialog, and entering
        // 1234 posts the check with the BENEFICIARYID B9.
        otp(dialogAfter { a.btn_submit_link.performClick() }, "1234")
        val back = started(a)
        assertEquals(BeneficiaryListActivity::class.java.name, back.component!!.className)
        assertEquals(listOf(mobile, "Asha Rao"), listOf("cusmobile", "cusname").map { back.getStringExtra(it) })
        assertTrue(a.isFinishing)
        // Requests are read in sending order: the bank list, the add, then the OTP check.
        assertTrue(request().path!!.endsWith("dmr/bank-list"))
        val add = key(request())
        assertEquals(listOf(mobile, "Sita", "3001", "SBIN0000001"),
            listOf("customer_mobile", "beneficiary_name", "account_no", "ifsc").map { add.getString(it) })
        val v = key(request())
        assertEquals(listOf("B9", "1234"), listOf("ben_id", "otp_code").map { v.getString(it) })
    }

    @Test
    fun aRefusedBankListClosesItsLoaderAndTheFifthBankGetsItsOwnIfsc() {
        signIn()
        server.enqueue(MockResponse().setResponseCode(403).setBody("Forbidden"))
        val a = start(AddBenefiaryActivity::class.java, Intent().putExtra("cusmobile", mobile).putExtra("cusname", "Asha Rao"))
        // After the 403 the test waits until no dialog is left showing, so the loader must close
        // on failure.
        until { ShadowDialog.getShownDialogs().none { it.isShowing } }
        a.txt_bank.performClick()
        // The bank picker still offers its fixed list. Item 4 is "BANK OF INDIA (BOI)", which
        // fills an IFSC starting with BKID.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4)
        assertEquals("BANK OF INDIA (BOI)", a.txt_bank.text.toString())
        assertTrue(AddBenefiaryActivity.edt_ifsc.text.startsWith("BKID"))
    }

    @Test
    fun dmrStockTransferShowsMessage() {
        signIn()
        answer("""{"RESPONSESTATUS":"1","MESSAGE":"Stock sent"}""")
        val a = start(SendDmrStockActivity::class.java)
        a.edits[0].setText("500")
        assertEquals("Stock sent", message(dialogAfter { a.findViewById<Button>(R.id.btn_submit).performClick() }))
        val r = request()
        assertTrue(r.path!!.endsWith("dmr-stock-transfer"))
        // This call is sent as a form, with the token as username, not as a key packet.
        assertEquals(mapOf("username" to "TOKEN1", "amount" to "500"), form(r))
    }

    @Test
    fun dmrStockReportListsRows() = report(DmrStockTransferReport::class.java, "dmr/dmr-transfer-list")

    @Test
    fun dmrReportListsRows() = report(DmrReportActivity::class.java, "dmr/dmr-list")

    /**
     * Both report screens extend ReportListActivity and read the same row shape, so one helper
     * checks that two rows are bound and which path was called.
     */
    private fun <T : ReportListActivity> report(type: Class<T>, path: String) {
        signIn()
        answer("""{"RESPONSESTATUS":"1","data":[{"t_date":"2024-01-02","amount":"500"},{"t_date":"2024-01-03","amount":"700"}]}""")
        val a = start(type)
        until { a.RecyclerView.adapter?.itemCount == 2 }
        assertTrue(request().path!!.endsWith(path))
    }

    /**
     * The extras use the same keys the beneficiary list sends, as checked in
     * beneficiariesListedAndTapOpensTransfer.
     */
    private fun transferScreen(): DmrTransferActivity {
        signIn()
        return start(DmrTransferActivity::class.java, Intent().putExtra("name", "Ravi").putExtra("cusname", "Asha Rao")
            .putExtra("bank", "HDFC BANK LTD").putExtra("bankacc", "50100123").putExtra("benid", "B7")
            .putExtra("ifsc", "HDFC0000001").putExtra("mob", mobile))
    }

    /** Answers by the end of the request's path (several requests in one test). */
    private fun serve(vararg answers: Pair<String, String>) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The first pair whose key ends the path wins, and unmatched paths get 404.
                val answer = answers.firstOrNull { request.path!!.endsWith(it.first) }?.second
                    ?: return MockResponse().setResponseCode(404)
                return MockResponse().setBody("{\"server\":[$answer]}")
            }
        }
    }

    private fun started(a: Activity): Intent {
        // peekNextStartedActivity leaves the intent in place while polling. The intent is removed
        // only once it has been found.
        until { shadowOf(a).peekNextStartedActivity() != null }
        return shadowOf(a).nextStartedActivity
    }

    /** Lays the list out and gives its row [i]. */
    private fun row(rv: RecyclerView, i: Int): View {
        // Without a measure and layout pass the list binds no view holders, and
        // findViewHolderForAdapterPosition returns null.
        val exactly = { n: Int -> View.MeasureSpec.makeMeasureSpec(n, View.MeasureSpec.EXACTLY) }
        rv.measure(exactly(1000), exactly(2000))
        rv.layout(0, 0, 1000, 2000)
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** Does [action] and waits for the next AlertDialog it brings. */
    private fun dialogAfter(action: () -> Unit): AlertDialog {
        // The previous dialog is remembered so a dialog already shown is not mistaken for the new
        // one. The check compares identity, not content.
        val before = ShadowAlertDialog.getLatestAlertDialog()
        action()
        until { ShadowAlertDialog.getLatestAlertDialog().let { it != null && it !== before } }
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    /**
     * The message is read from the dialog's own txt_message view.
     */
    private fun message(d: AlertDialog) = d.findViewById<TextView>(R.id.txt_message).text.toString()

    /**
     * The OTP dialog's whole content view is the EditText, and the positive button confirms the
     * entry.
     */
    private fun otp(d: AlertDialog, code: String) {
        (shadowOf(d).view as EditText).setText(code)
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }
}

/*
 * Drives the prepaid and DTH recharge screens, the operator grid, offers, recharge search, the
 * recharge report and the status check under Robolectric, each against a mock server whose answers
 * and recorded requests the tests check. Each test signs in first. It then starts a screen with an
 * Intent built the way the app builds it, acts on its views, and compares the posted form fields
 * with the texts, popups or toasts that are shown. Lists are measured and laid out by hand before
 * their rows are read. Checks that depend on an answer arriving go through until rather than
 * running at once.
 */
package com.telnero.user.telnero

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telnero.user.telnero.Activities.DashboardActivity
import com.telnero.user.telnero.Activities.Home.CheckStatusActivity
import com.telnero.user.telnero.Activities.Home.RechargeActivity
import com.telnero.user.telnero.Activities.Home.Reports.OperatorListActivity
import com.telnero.user.telnero.Activities.Home.Reports.RechargeReportActivity
import com.telnero.user.telnero.Activities.Home.Reports.RechargeSearchActivity
import com.telnero.user.telnero.Activities.Home.Reports.ViewOfferActivity
import com.telnero.user.telnero.ApiTools.ApiInfo

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

class RechargeTest : AppTest() {
    /**
     * One recharge record as the server lists it. The tests read six of its fields back from a
     * shown row: number, operator, amount, status, date and id. Changing any of those values needs
     * the same change in assertRechargeRow.
     */
    private val rechargeRow = """{"t_no":"T1","t_date":"2024-01-02","acc_name":"Ravi","op_name":"Jio","rch_no":"9876543210",
        "amount":"199","t_status":"Success","success_opr_id":"OP1","closing_bal":"800","opening_bal":"999","acc_no":"A1"}"""

    /**
     * This is an explicit Intent on the application context, so a screen can be started without
     * another activity having opened it.
     */
    private fun intent(type: Class<*>) = Intent(RuntimeEnvironment.getApplication(), type)

    /** RechargeActivity as the dashboard or an operator tap opens it for prepaid. */
    private fun recharge(imgid: String, num: String, amt: String): RechargeActivity = start(
        RechargeActivity::class.java,
        intent(RechargeActivity::class.java).putExtra("category", "prepaid").putExtra("oprname", "Jio")
            .putExtra("imgid", imgid).putExtra("amt", amt).putExtra("num", num).putExtra("circle", "Select Circle")
    )

    /**
     * Returns the message text of the most recent alert dialog. It is null while no dialog is
     * shown or the dialog has no txt_message view. Tests compare it inside until, because the
     * dialog only appears after an answer is handled.
     */
    private fun popup(): String? =
        ShadowAlertDialog.getLatestAlertDialog()?.findViewById<TextView>(R.id.txt_message)?.text?.toString()

    /** Lays the list out and gives its row [i]. */
    private fun row(list: RecyclerView, i: Int): View {
        // A RecyclerView creates its row views only during layout, so without this measure and
        // layout call getChildAt would find no child. The list is given 480 by 1600 pixels.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        return list.getChildAt(i)
    }

    /**
     * Reads the TextView with the given id inside a row. It throws if the row lacks that id, so a
     * layout change fails the test at once.
     */
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Pairs each id with the expected value at the same index, so the two lists must stay in step.
     * All values come from rechargeRow.
     */
    private fun assertRechargeRow(row: View) = assertEquals(
        listOf("9876543210", "Jio", "199", "Success", "2024-01-02", "T1"),
        listOf(R.id.txt_rch_no, R.id.txt_op_name, R.id.txt_amount, R.id.txt_t_status, R.id.txt_t_date, R.id.txt_t_no)
            .map { text(row, it) })

    @Test
    fun dashboardPrepaidOpensRechargeWhoseOperatorOpensTheGrid() {
        signIn()
        // Every request gets the same status 0 answer, so the dashboard settles whatever it asks
        // for. This test only checks where its buttons lead.
        server.dispatcher = object : Dispatcher() {  // the dashboard's own four requests, in any order
            override fun dispatch(request: RecordedRequest): MockResponse =
                MockResponse().setBody("""{"server":[{"RESPONSESTATUS":"0","message":"none"}]}""")
        }
        val dashboard = start(DashboardActivity::class.java)
        // Clicks wait until the dashboard has put its buttons in place.
        until { dashboard.findViewById<View>(R.id.btn_prepaid) != null }
        // The DTH button goes straight to the operator list with category DTH. Prepaid, by
        // contrast, opens the recharge screen first.
        dashboard.findViewById<Button>(R.id.btn_dth).performClick()
        val dth = shadowOf(dashboard).nextStartedActivity
        assertEquals(OperatorListActivity::class.java.name, dth.component!!.className)
        assertEquals("DTH", dth.getStringExtra("category"))
        dashboard.findViewById<Button>(R.id.btn_prepaid).performClick()
        // Robolectric records a started Intent without starting its activity, so the recharge
        // screen is started here from that Intent.
        val recharge = start(RechargeActivity::class.java, shadowOf(dashboard).nextStartedActivity)
        val operator = recharge.findViewById<TextView>(R.id.txt_operator)
        assertEquals("Choose Operator", operator.text.toString())
        operator.performClick()
        val grid = shadowOf(recharge).nextStartedActivity
        assertEquals(OperatorListActivity::class.java.name, grid.component!!.className)
        assertEquals("prepaid", grid.getStringExtra("category"))
        // Choosing an operator finishes the recharge screen after opening the grid. The grid's
        // choice then comes back in a new RechargeActivity, as the next test shows.
        assertTrue(recharge.isFinishing)
    }

    @Test
    fun dthGridTapComesBackToRechargeWithThatOperator() {
        signIn()
        // Two DTH operators; the first, with std_op_id 7, is the one tapped below.
        answer("""{"RESPONSESTATUS":"1","data":[{"std_op_id":"7","std_op_name":"Tata Play","status":"1"},
            {"std_op_id":"8","std_op_name":"Dish TV","status":"1"}]}""")
        val grid = start(OperatorListActivity::class.java, intent(OperatorListActivity::class.java).putExtra("category", "DTH"))
        // The grid posts the signed-in username and its own category as form fields.
        assertEquals(mapOf("username" to "TOKEN1", "category" to "DTH"), form(request()))
        val list = grid.findViewById<RecyclerView>(R.id.RecyclerView)
        until { list.adapter?.itemCount == 2 }
        val cell = row(list, 0)
        assertEquals("Tata Play", text(cell, R.id.txt_operator_name))
        cell.performClick()
        // The started Intent carries the tapped operator's std_op_id as imgid and keeps the DTH
        // category.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("7", next.getStringExtra("imgid"))
        assertEquals("DTH", next.getStringExtra("category"))
        // Started with that Intent, the recharge screen shows the tapped operator's name instead
        // of Choose Operator.
        val recharge = start(RechargeActivity::class.java, next)
        assertEquals("Tata Play", recharge.findViewById<TextView>(R.id.txt_operator).text.toString())
    }

    @Test
    fun dthEmptyListSaysNoRecordFound() {
        signIn()
        // A status 1 answer whose data array is empty ends in a No Record Found popup rather than
        // an empty grid.
        answer("""{"RESPONSESTATUS":"1","data":[]}""")
        start(OperatorListActivity::class.java, intent(OperatorListActivity::class.java).putExtra("category", "DTH"))
        until { popup() == "No Record Found" }
    }

    @Test
    fun offersLoadCheckOfferInfoForTheOperatorAndNumber() {
        signIn()
        // Number and amount start empty. The number is typed afterwards, so the offers URL uses
        // the typed text.
        val recharge = recharge("11", "", "")
        recharge.findViewById<EditText>(R.id.edt_number).setText("9876543210")
        recharge.findViewById<Button>(R.id.btn_offers).performClick()
        val next = shadowOf(recharge).nextStartedActivity
        assertEquals(ViewOfferActivity::class.java.name, next.component!!.className)
        val web = start(ViewOfferActivity::class.java, next).findViewById<WebView>(R.id.activity_main_webview)
        // The offers page is a WebView loaded with a GET URL. It carries imgid as operator, the
        // typed number, the username and the category, in that order.
        assertEquals(ApiInfo.check_offer_info + "?operator=11&number=9876543210&username=TOKEN1&type=prepaid",
            shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun rechargePostsDoRechargeAndShowsTheMessage() {
        signIn()
        answer("""{"RESPONSESTATUS":"1","MESSAGE":"Recharge Success"}""")
        // Number and amount both arrive in the Intent, so a single click sends the recharge.
        recharge("11", "9876543210", "199").findViewById<Button>(R.id.btn_recharge).performClick()
        val request = request()
        assertEquals("/web-services/mobile-url-go-new/do-recharge", request.path)
        // The operator field is the imgid extra, 11, and not the operator name Jio.
        assertEquals(mapOf("username" to "TOKEN1", "operator" to "11", "number" to "9876543210", "amount" to "199",
            "category" to "prepaid"), form(request))
        // On status 1 the popup shows the answer's upper-case MESSAGE field.
        until { popup() == "Recharge Success" }
    }

    @Test
    fun rechargeWithAnEmptyAmountWarnsAndSendsNothing() {
        signIn()
        // Here the amount extra is empty, so only the amount check can stop the click.
        recharge("11", "9876543210", "").findViewById<Button>(R.id.btn_recharge).performClick()
        assertEquals("Please Enter Amount !", ShadowToast.getTextOfLatestToast())
        // The empty amount stops the click before any request reaches the server.
        assertEquals(0, server.requestCount)
    }

    @Test
    fun rechargeSearchByNumberListsTheRows() {
        signIn()
        answer("""{"RESPONSESTATUS":"1","data":[$rechargeRow]}""")
        val search = start(RechargeSearchActivity::class.java)
        search.findViewById<EditText>(R.id.edt_number).setText("9876543210")
        search.findViewById<Button>(R.id.btn_search_link).performClick()
        // The typed number is posted as mob, together with the username.
        assertEquals(mapOf("username" to "TOKEN1", "mob" to "9876543210"), form(request()))
        val list = search.findViewById<RecyclerView>(R.id.RecyclerView)
        until { list.adapter?.itemCount == 1 }
        assertRechargeRow(row(list, 0))
    }

    @Test
    fun aNewRechargeSearchDropsTheShownRowsAtOnce() {
        signIn()
        // Forty copies of the same row give the list items to scroll through.
        answer("""{"RESPONSESTATUS":"1","data":[${List(40) { rechargeRow }.joinToString(",")}]}""")
        val search = start(RechargeSearchActivity::class.java)
        val button = search.findViewById<Button>(R.id.btn_search_link)
        button.performClick()
        val list = search.findViewById<RecyclerView>(R.id.RecyclerView)
        until { list.adapter?.itemCount == 40 }
        // Lays the list out once, so rows from the first answer are on screen before the second
        // click.
        row(list, 0)
        button.performClick()  // its answer has not come yet
        // After the second click, a 3000 pixel scroll must lay out no rows at all. This proves the
        // old rows were dropped at the click itself, not when the new answer arrived.
        list.scrollBy(0, 3000)
        assertEquals(0, list.childCount)
    }

    @Test
    fun rechargeSearchStatusZeroShowsItsMessage() {
        signIn()
        // On status 0 the popup shows the lower-case message field, unlike the MESSAGE field used
        // on status 1.
        answer("""{"RESPONSESTATUS":"0","message":"No Recharge Found"}""")
        start(RechargeSearchActivity::class.java).findViewById<Button>(R.id.btn_search_link).performClick()
        until { popup() == "No Recharge Found" }
    }

    @Test
    fun rechargeReportListsRechargeList() {
        signIn()
        answer("""{"RESPONSESTATUS":"1","data":[$rechargeRow]}""")
        val report = start(RechargeReportActivity::class.java)
        // The report asks on start, with no click, and posts only the username.
        val request = request()
        assertEquals("/web-services/mobile-url-go-new/recharge-list", request.path)
        assertEquals(mapOf("username" to "TOKEN1"), form(request))
        val list = report.findViewById<RecyclerView>(R.id.RecyclerView)
        // Waits only for an adapter to be set, then reads row 0.
        until { list.adapter != null }
        assertRechargeRow(row(list, 0))
    }

    @Test
    fun checkStatusShowsTheAnswersMessage() {
        signIn()
        answer("""{"RESPONSESTATUS":"1","MESSAGE":"T1 is Success"}""")
        val check = start(CheckStatusActivity::class.java)
        check.edits[0].setText("T1")
        check.findViewById<Button>(R.id.btn_submit).performClick()
        // The entered transaction number is posted as t_no, together with the username.
        assertEquals(mapOf("username" to "TOKEN1", "t_no" to "T1"), form(request()))
        until { popup() == "T1 is Success" }
    }
}

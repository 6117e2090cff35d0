/*
 * Checks that each report screen reached from the dashboard posts the signed-in username to its
 * own endpoint and lists the answer's rows field by field. It also covers an empty report and the
 * AEPS screen's two lists. serve answers requests by URL path, so the dashboard's own requests can
 * run in any order beside the report's. open signs in and follows a dashboard button to its
 * screen, and rows builds a two-row answer whose values name their field and row. assertRows reads
 * the laid-out rows back, and report ties all of these together for the five list tests.
 */
package com.telnero.user.telnero

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telnero.user.telnero.Activities.DashboardActivity
import com.telnero.user.telnero.Activities.Home.AEPS.AEPSActivity
import com.telnero.user.telnero.Activities.Home.Reports.LedgerReportActivity
import com.telnero.user.telnero.Activities.Home.Reports.MyCommissionActivity
import com.telnero.user.telnero.Activities.Home.Reports.MyPuchaseActivity
import com.telnero.user.telnero.Activities.Home.Reports.StockReportActivity
import com.telnero.user.telnero.Activities.Home.Reports.UserListActivity
import com.telnero.user.telnero.ApiTools.ApiInfo

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

import java.net.URL

class ReportsTest : AppTest() {
    /** Answers each url's path with its answer, the dashboard's own requests with 404. */
    private fun serve(vararg answers: Pair<String, String>) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Compares only URL(it.first).path, the given URL without host or port, with the
                // request's path. The first pair that matches wins.
                val answer = answers.firstOrNull { URL(it.first).path == request.path }
                // Each answer becomes the single element of a server array. Requests that match no
                // pair, such as the dashboard's own, get a 404.
                return answer?.let { MockResponse().setBody("""{"server":[${it.second}]}""") }
                    ?: MockResponse().setResponseCode(404)
            }
        }
    }

    /** Signs in, starts the dashboard, clicks [button] and starts the screen it opens, which is a [type]. */
    private fun <T : Activity> open(button: Int, type: Class<T>): T {
        signIn()
        val dashboard = start(DashboardActivity::class.java)
        // Waits for the dashboard to put the button in place before clicking it.
        until { dashboard.findViewById<View>(button) != null }
        dashboard.findViewById<View>(button).performClick()
        val intent = shadowOf(dashboard).nextStartedActivity
        // Fails at once if the button opens a different screen than type.
        assertEquals(type.name, intent.component!!.className)
        return start(type, intent)
    }

    /** An answer of two rows whose field <name> holds "<name>_1", then "<name>_2". */
    private fun rows(vararg names: String) = (1..2).joinToString(",", """{"RESPONSESTATUS":"1","data":[""", "]}") { j ->
        names.joinToString(",", "{", "}") { "\"$it\":\"${it}_$j\"" }
    }

    /** The texts that row [i] of the list shows, once laid out. */
    private fun row(list: RecyclerView, i: Int): String {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        // Collects the text of every TextView under the view in depth-first child order, so the
        // lines follow the order of views in the layout.
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> listOf()
        }
        return texts(list.getChildAt(i)).joinToString("\n")
    }

    /** Each line of row i shows its field's value of row i. */
    private fun assertRows(list: RecyclerView, vararg names: String) {
        // Rows are read only once the adapter holds both answer rows.
        until { list.adapter?.itemCount == 2 }
        for (i in 0..1) {
            val lines = row(list, i).lines()
            // A row must have exactly one TextView per field name, and in the order of names.
            assertEquals(names.size, lines.size)
            // Each text only has to end with its value, so a label in front of the value still
            // passes. On failure, the message is the line itself.
            names.forEachIndexed { k, name -> assertTrue(lines[k], lines[k].endsWith("${name}_${i + 1}")) }
        }
    }

    /** Opens a report from the dashboard: it posts username = token and lists the answer's two rows. */
    private fun <T : Activity> report(button: Int, type: Class<T>, url: String, vararg names: String) {
        serve(url to rows(*names))
        val screen = open(button, type)
        assertRows(screen.findViewById(R.id.RecyclerView), *names)
        // Recorded requests are taken in arrival order, skipping the dashboard's own, until one
        // hits the report's path. Only that request's form is checked.
        var posted: RecordedRequest
        do {
            posted = request()
        } while (posted.path != URL(url).path)
        assertEquals(mapOf("username" to "TOKEN1"), form(posted))
    }

    @Test
    fun ledger() = report(R.id.btn_ledger_report_link, LedgerReportActivity::class.java, ApiInfo.ledger_list,
        "t_date", "particular", "debit", "credit", "balance")

    @Test
    fun stock() = report(R.id.btn_stock_report_link, StockReportActivity::class.java, ApiInfo.stock_transfer_list,
        "t_date", "acc_name", "amount", "remark")

    @Test
    fun purchase() = report(R.id.btn_purchase_report_link, MyPuchaseActivity::class.java, ApiInfo.purchase_list,
        "t_date", "acc_name", "amount", "remark")

    @Test
    fun commission() = report(R.id.btn_commission_list_link, MyCommissionActivity::class.java, ApiInfo.my_commission,
        "op_name", "category", "commission")

    @Test
    fun userList() = report(R.id.btn_userlist_link, UserListActivity::class.java, ApiInfo.account_list,
        "acc_name", "mobile", "acc_type", "balance")

    @Test
    fun emptyReportShowsNoRecord() {
        // A status 1 answer with an empty data array is given only to the ledger path.
        serve(ApiInfo.ledger_list to """{"RESPONSESTATUS":"1","data":[]}""")
        open(R.id.btn_ledger_report_link, LedgerReportActivity::class.java)
        until {
            ShadowAlertDialog.getLatestAlertDialog()?.findViewById<TextView>(R.id.txt_message)?.text?.toString() ==
                "No Record Found"
        }
    }

    @Test
    fun aepsListsSettlementsAndBanks() {
        // Both AEPS endpoints are answered, each with rows of its own fields, and both lists must
        // show two rows.
        serve(ApiInfo.settlement_list to rows("date", "bank_name", "mode", "status"),
            ApiInfo.bank_list to rows("name", "account", "ifsc"))
        val aeps = open(R.id.btn_aeps_link, AEPSActivity::class.java)
        assertRows(aeps.findViewById(R.id.rv_transactions), "date", "bank_name", "mode", "status")
        assertRows(aeps.findViewById(R.id.rv_banks), "name", "account", "ifsc")
    }
}

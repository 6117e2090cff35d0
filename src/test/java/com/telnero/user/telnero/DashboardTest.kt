/*
 * Robolectric tests of the dashboard screens: switching tabs, logging out, the home tab's pager
 * timer, loading news, the summary, balances and banners, and the profile, help, QR-code and
 * notification screens. Before each test the mock server gets a dispatcher that answers by
 * matching the end of the request path against the answers map. This lets the dashboard's
 * concurrent requests arrive in any order, and each one is recorded in taken so tests can count
 * requests and check their token header. A test changes the map before starting a screen, or
 * partway through, to change what later requests get back. Answers arrive asynchronously, so
 * assertions poll with until.
 */
package com.telnero.user.telnero

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.smarteist.autoimageslider.SliderView
import com.telnero.user.telnero.Activities.DashboardActivity
import com.telnero.user.telnero.Activities.Home.DmrActivity.DmrMobileActivity
import com.telnero.user.telnero.Activities.Home.NotificationActivity
import com.telnero.user.telnero.Activities.Home.QRCodeActivity
import com.telnero.user.telnero.Activities.Login
import com.telnero.user.telnero.Activities.MainHomeActivity
import com.telnero.user.telnero.ApiTools.AppInfo
import com.telnero.user.telnero.ApiTools.TokenInfo
import com.telnero.user.telnero.Fragments.DashboardFrag
import com.telnero.user.telnero.Fragments.HelpFrag
import com.telnero.user.telnero.Fragments.ProfileFrag

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class DashboardTest : AppTest() {
    // The dashboard's four requests come in no fixed order: the server answers by the end of the path.
    private val answers = ConcurrentHashMap(mapOf(
        "news-list" to """{"RESPONSESTATUS":"1","data":[{"news_text":"Offer today"},{"news_text":"Holiday on Friday"}]}""",
        "recharge-info" to """{"RESPONSESTATUS":"1","data":[{"SuccessHits":"5","SuccessAmt":"500","FailureHits":"1",""" +
            """"FailureAmt":"20","ReceivedHits":"2","ReceivedAmt":"30"}]}""",
        "/profile" to profile("100")
    ))
    /**
     * The dispatcher appends on the server's thread while tests filter on theirs. Every request is
     * kept, including those answered 404, so a test can prove an image URL was fetched.
     */
    private val taken = CopyOnWriteArrayList<RecordedRequest>()

    /**
     * Only the wallet balance varies, so a refresh shows up as a changed text: profile("200") is
     * displayed as "₹ 200".
     */
    private fun profile(balance: String) = """{"RESPONSESTATUS":"1","message":"ok","data":[{"UName":"Ravi",""" +
        """"UMobile":"9000000009","UType":"Retailer","UBalStock":"$balance","UUsername":"R1","UDMRStock":"50"}]}"""

    @Before
    fun serveByPath() {
        // The banner images point back at this mock server, and no key is a suffix of "/b1.png" or
        // "/b2.png", so they get 404. A test may overwrite "banners" afterwards but before
        // dashboard(), as the refused-banners test does.
        answers["banners"] = """{"RESPONSESTATUS":"1","data":[{"img":"${server.url("/b1.png")}"},{"img":"${server.url("/b2.png")}"}]}"""
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                taken.add(request)
                // A path that ends with none of the keys gets a 404 rather than an empty body.
                val answer = answers.entries.firstOrNull { request.path!!.endsWith(it.key) }?.value
                    ?: return MockResponse().setResponseCode(404)
                // Each answer is wrapped as the only element of a "server" array.
                return MockResponse().setBody("{\"server\":[$answer]}")
            }
        }
    }

    /**
     * Requests are returned in arrival order, so index 0 is the first one with that ending.
     */
    private fun taken(end: String) = taken.filter { it.path!!.endsWith(end) }

    /**
     * signIn comes before start: the signed-out test shows that without it MainHomeActivity sends
     * the user to Login instead.
     */
    private fun dashboard(): DashboardActivity {
        signIn()
        return start(DashboardActivity::class.java)
    }

    /**
     * A click may commit its fragment transaction later, so this polls until frame_fragment holds
     * a fragment of the given type.
     */
    private fun FragmentActivity.shows(type: Class<*>) =
        until { type.isInstance(supportFragmentManager.findFragmentById(R.id.frame_fragment)) }

    /**
     * A missing view or null text gives "", so polls can compare with "" before the fragment's
     * views exist.
     */
    private fun text(activity: Activity, id: Int): String = activity.findViewById<TextView>(id)?.text?.toString() ?: ""

    /** Clicks the view and tells the action and data of the activity it started. */
    private fun started(activity: Activity, id: Int): String {
        activity.findViewById<View>(id).performClick()
        // nextStartedActivity removes the intent it returns, so each later call sees only the next
        // click's intent, as the four help checks rely on.
        val intent = shadowOf(activity).nextStartedActivity
        return "${intent.action} ${intent.dataString}"
    }

    @Test
    fun tabsSwitchTheScreenAndLogoutSignsOut() {
        val home = dashboard()
        home.shows(DashboardFrag::class.java)
        home.findViewById<View>(R.id.txt_help_link).performClick()
        home.shows(HelpFrag::class.java)
        home.findViewById<View>(R.id.txt_home_link).performClick()
        home.shows(DashboardFrag::class.java)
        home.findViewById<View>(R.id.btn_logout_link).performClick()
        // After logout the stored login key reads as the empty string rather than the token.
        assertEquals("", TokenInfo.getSharedPreferences(home, AppInfo.login_key))
        assertEquals(Login::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertTrue(home.isFinishing)
    }

    @Test
    fun leavingTheHomeTabStopsItsPagerTimer() {
        val home = dashboard()
        home.shows(DashboardFrag::class.java)
        // The fragment is captured while the home tab shows it, because once the help tab is open
        // the manager holds HelpFrag instead.
        val frag = home.supportFragmentManager.findFragmentById(R.id.frame_fragment) as DashboardFrag
        home.findViewById<View>(R.id.txt_help_link).performClick()
        home.shows(HelpFrag::class.java)
        // java.util.Timer.schedule throws IllegalStateException once the timer is cancelled, so
        // the throw proves that leaving the tab cancelled the pager timer.
        assertThrows(IllegalStateException::class.java) { frag.timer!!.schedule(object : TimerTask() { override fun run() {} }, 1) }
    }

    @Test
    fun mainHomeShowsTheDashboardAndItsDmrTabOpensMoneyTransfer() {
        signIn()
        val home = start(MainHomeActivity::class.java)
        home.shows(DashboardFrag::class.java)
        home.findViewById<View>(R.id.txt_dmr_link).performClick()
        assertEquals(DmrMobileActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun mainHomeSendsASignedOutUserToLogin() {
        // There is no signIn here, so the screen redirects to Login and finishes itself.
        val home = start(MainHomeActivity::class.java)
        assertEquals(Login::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertTrue(home.isFinishing)
    }

    @Test
    fun dashboardShowsNewsSummaryBalancesAndBannersAndRefreshesTheProfile() {
        val home = dashboard()
        val slider = home.findViewById<SliderView>(R.id.imageSlider)
        // The news, summary, profile and banner answers land independently, so this waits for a
        // sign of each one, including the slider holding one child view.
        until {
            text(home, R.id.MarqueeTextNews) != "" && text(home, R.id.tvSuccessAmt) != "" &&
                text(home, R.id.tvWalletBal) != "" && slider.childCount == 1
        }
        assertEquals("Offer today", text(home, R.id.MarqueeTextNews))
        // Worked example: SuccessAmt 500 with SuccessHits 5 gives "Success : ₹ 500(5)". The
        // Received pair (30, 2) fills the Pending line, and only the first news item goes in the
        // marquee.
        assertEquals(
            listOf("Success : ₹ 500(5)", "Failed : ₹ 20(1)", "Pending : ₹ 30(2)", "₹ 100", "₹ 50", "R1"),
            listOf(R.id.tvSuccessAmt, R.id.tvFailedHits, R.id.tvPendingHits, R.id.tvWalletBal, R.id.tvDMRWalletBal, R.id.tvAccount)
                .map { text(home, it) }
        )
        assertEquals(View.VISIBLE, slider.visibility)
        // "TOKEN1" is the token signIn leaves for the app to send in the token header.
        assertEquals("TOKEN1", taken("/profile")[0].getHeader("token"))

        // The answer is replaced before the click, so the refresh request alone sees the new
        // balance.
        answers["/profile"] = profile("200")
        home.findViewById<View>(R.id.ivRefresh).performClick()
        until { text(home, R.id.tvWalletBal) == "₹ 200" }
        // Two profile requests are expected: one from the first load and one from the refresh.
        assertEquals(2, taken("/profile").size)
    }

    @Test
    fun refusedBannersHideTheSlider() {
        // This is set before dashboard() so it overrides the banner answer written in serveByPath.
        answers["banners"] = """{"RESPONSESTATUS":"0","message":"No banners"}"""
        val home = dashboard()
        until { home.findViewById<View>(R.id.imageSlider).visibility == View.GONE }
    }

    @Test
    fun profileTabShowsTheProfile() {
        val home = dashboard()
        home.findViewById<View>(R.id.txt_profile_link).performClick()
        home.shows(ProfileFrag::class.java)
        // The DMR stock field is used as the sign that the profile answer has been shown.
        until { text(home, R.id.tvUDMRStock) != "" }
        assertEquals(
            listOf("Name : Ravi", "Mobile : 9000000009", "Type : Retailer", "User ID : R1", "Wallet : ₹ 100", "DMR Wallet : ₹ 50"),
            listOf(R.id.tvUName, R.id.tvUMobile, R.id.tvUType, R.id.tvUUsername, R.id.tvUBalStock, R.id.tvUDMRStock)
                .map { text(home, it) }
        )
        // This covers both the dashboard's and the profile tab's profile requests.
        assertTrue(taken("/profile").all { it.getHeader("token") == "TOKEN1" })
    }

    @Test
    fun supportOpensHelpWhoseNumbersMailAndYouTubeStartIntents() {
        val home = dashboard()
        home.findViewById<View>(R.id.btnSupport).performClick()
        home.shows(HelpFrag::class.java)
        // The numbers and address come from the help screen itself; no request supplies them.
        assertEquals("${Intent.ACTION_DIAL} tel:9000000001", started(home, R.id.txt_mobile))
        assertEquals("${Intent.ACTION_DIAL} tel:9000000002", started(home, R.id.txt_mobile1))
        assertEquals("${Intent.ACTION_SENDTO} mailto:support@mail.example", started(home, R.id.txt_email))
        // Only the prefix is checked, so the rest of the YouTube URL may change.
        assertTrue(started(home, R.id.tvYouTube).startsWith("${Intent.ACTION_VIEW} googlechrome://navigate?url=https://www.youtube.com/"))
    }

    @Test
    fun helpWithoutADialerOrMailAppWarns() {
        val home = dashboard()
        home.findViewById<View>(R.id.btnSupport).performClick()
        home.shows(HelpFrag::class.java)
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves. Each click must then end in a toast rather than a crash, which gives
        // two toasts.
        shadowOf(home.application).checkActivities(true)
        home.findViewById<View>(R.id.txt_mobile).performClick()
        home.findViewById<View>(R.id.txt_email).performClick()
        assertEquals(2, ShadowToast.shownToastCount())
    }

    @Test
    fun qrCodeButtonOpensTheQrCodeLoadedFromTheServer() {
        val home = dashboard()
        home.findViewById<View>(R.id.ivQRCode).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(QRCodeActivity::class.java.name, intent.component!!.className)
        start(QRCodeActivity::class.java, intent)
        // No key ends with "qr.jpg", so the image gets a 404, but it is still recorded, which is
        // all this waits for.
        until { taken("/web-services/mobile-url-go-new/qr.jpg").isNotEmpty() }
    }

    @Test
    fun companyNotifyOpensEveryNews() {
        val home = dashboard()
        home.findViewById<View>(R.id.company_notify).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(NotificationActivity::class.java.name, intent.component!!.className)
        val news = start(NotificationActivity::class.java, intent)
        until { text(news, R.id.txt_news) != "" }
        // The notification screen joins every news item with a blank line, unlike the marquee,
        // which shows only the first.
        assertEquals("Offer today\n\nHoliday on Friday", text(news, R.id.txt_news))
        assertTrue(taken("news-list").all { it.getHeader("token") == "TOKEN1" })
    }
}

/*
 * Builds the home dashboard: it inflates the layout, binds its views, and wires every button and
 * icon to open another screen; the recharge-style buttons pass a "category" extra. After the
 * listeners are set, onCreateView starts the local banner pager and its auto-advance timer, then
 * queues four Volley requests: news, recharge totals, profile balances and remote banners. Each
 * response listener parses the same envelope, a "server" array whose first object holds
 * RESPONSESTATUS and, unless that is "0", a "data" array. Each listener writes its results into
 * its own views. The pager timer is the only resource the fragment releases itself, in
 * onDestroyView.
 */
package com.telnero.user.telnero.Fragments

import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.ViewPager

import com.android.volley.Response
import com.telnero.user.kaushikpay.AppTools.AppUtils
import com.telnero.user.telnero.Activities.Home.AEPS.AEPSActivity
import com.telnero.user.telnero.Activities.Home.ChangeMpin
import com.telnero.user.telnero.Activities.Home.ChangePasswordActivity
import com.telnero.user.telnero.Activities.Home.CheckStatusActivity
import com.telnero.user.telnero.Activities.Home.DmrActivity.DmrMobileActivity
import com.telnero.user.telnero.Activities.Home.DmrActivity.DmrStockTransferReport
import com.telnero.user.telnero.Activities.Home.DmrActivity.DmrReportActivity
import com.telnero.user.telnero.Activities.Home.DmrActivity.SendDmrStockActivity
import com.telnero.user.telnero.Activities.Home.NotificationActivity
import com.telnero.user.telnero.Activities.Home.PaymentrequestActivity
import com.telnero.user.telnero.Activities.Home.PaytmActivity.AddStockMoney
import com.telnero.user.telnero.Activities.Home.QRCodeActivity
import com.telnero.user.telnero.Activities.Home.RechargeActivity
import com.telnero.user.telnero.Activities.Home.Reports.LedgerReportActivity
import com.telnero.user.telnero.Activities.Home.Reports.MyCommissionActivity
import com.telnero.user.telnero.Activities.Home.Reports.MyPuchaseActivity
import com.telnero.user.telnero.Activities.Home.Reports.OperatorListActivity
import com.telnero.user.telnero.Activities.Home.Reports.RechargeReportActivity
import com.telnero.user.telnero.Activities.Home.Reports.RechargeSearchActivity
import com.telnero.user.telnero.Activities.Home.Reports.StockReportActivity
import com.telnero.user.telnero.Activities.Home.Reports.UserListActivity
import com.telnero.user.telnero.Activities.Home.StockTransferActivity
import com.telnero.user.telnero.Activities.Signup
import com.telnero.user.telnero.Adapters.MyCustomPagerAdapter
import com.telnero.user.telnero.Adapters.SliderAdapter
import com.telnero.user.telnero.ApiTools.ApiInfo
import com.telnero.user.telnero.ApiTools.AppInfo
import com.telnero.user.telnero.ApiTools.TokenInfo
import com.telnero.user.telnero.MODELS.SliderModel
import com.telnero.user.telnero.R
import com.smarteist.autoimageslider.IndicatorAnimations
import com.smarteist.autoimageslider.SliderAnimations
import com.smarteist.autoimageslider.SliderView
import com.valdesekamdem.library.mdtoast.MDToast

import java.util.Timer
import java.util.TimerTask

import org.json.JSONObject

/**
 * Fragment shown inside the host activity's frame_fragment container. It holds view references as
 * fields so the asynchronous request listeners and the pager callbacks can update them after
 * onCreateView returns.
 */
class DashboardFrag : Fragment() {

    /**
     * Scrolling news line; HitNewApi fills it with the first news item or a fallback text.
     */
    lateinit var MarqueeTextNews: TextView
    /**
     * Login value read from shared preferences in onCreateView; it becomes the text "null" when no
     * activity is attached.
     */
    lateinit var Token: String

    /**
     * Used only by the support button to swap HelpFrag into the activity's container.
     */
    var fm: FragmentManager? = null
    var ft: FragmentTransaction? = null
    var fragment: Fragment? = null
    /**
     * Summary and balance views, filled by HitRechargeInfo and HitProfileApi when their responses
     * arrive.
     */
    var tvSuccessHits: TextView? = null
    var tvSuccessAmt: TextView? = null
    var tvPendingHits: TextView? = null
    var tvFailedHits: TextView? = null
    var tvWalletBal: TextView? = null
    var tvDMRWalletBal: TextView? = null
    var company_notify: TextView? = null
    /**
     * Pager for the built-in banners; its six dot indicators mirror the selected page.
     */
    var viewPager: ViewPager? = null
    var dot_indicator1: ImageView? = null
    var dot_indicator2: ImageView? = null
    var dot_indicator3: ImageView? = null
    var dot_indicator4: ImageView? = null
    var dot_indicator5: ImageView? = null
    var dot_indicator6: ImageView? = null
    var tvAccount: TextView? = null
    var btnSupport: LinearLayout? = null

    lateinit var btn_prepaid: Button
    var myCustomPagerAdapter: MyCustomPagerAdapter? = null
    /**
     * Index of the page the timer will show next; Update wraps it back to 0 once it reaches 6.
     */
    var currentPage = 0
    /**
     * Created in pagerload and cancelled in onDestroyView, so at most one timer per view lifetime
     * keeps posting page changes.
     */
    var timer: Timer? = null

    /**
     * Slider for the server-supplied banners; hidden unless hitGetBannerList receives at least one
     * image.
     */
    lateinit var imageSlider: SliderView
    private var adapterSlider: SliderAdapter? = null

    /**
     * Filled by hitGetBannerList and read by ImSilder; entries are only ever appended.
     */
    val model_BannerList = ArrayList<SliderModel>()

    /**
     * Six local drawables for viewPager; the count matches the six dot indicators and the wrap at
     * 6 in pagerload.
     */
    var images = intArrayOf(
        R.drawable.banner1,
        R.drawable.banner2,
        R.drawable.banner1,
        R.drawable.banner2,
        R.drawable.banner1,
        R.drawable.banner2
    )

    /**
     * The first timer tick comes 500 ms after scheduling, then one tick every 2000 ms.
     */
    val DELAY_MS: Long = 500
    val PERIOD_MS: Long = 2000

    /**
     * Inflates and binds the views, attaches every click handler, then starts the pager and the
     * four network loads before returning the view.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_dashboard_page, container, false)

        // Fields are assigned here because later callbacks need them; views used only by their own
        // click handler stay local.
        MarqueeTextNews = view.findViewById(R.id.MarqueeTextNews)
        dot_indicator1 = view.findViewById(R.id.dot_indicator1)
        dot_indicator2 = view.findViewById(R.id.dot_indicator2)
        dot_indicator3 = view.findViewById(R.id.dot_indicator3)
        dot_indicator4 = view.findViewById(R.id.dot_indicator4)
        dot_indicator5 = view.findViewById(R.id.dot_indicator5)
        dot_indicator6 = view.findViewById(R.id.dot_indicator6)
        viewPager = view.findViewById(R.id.viewPager)
        tvSuccessHits = view.findViewById(R.id.tvSuccessHits)
        tvSuccessAmt = view.findViewById(R.id.tvSuccessAmt)
        tvPendingHits = view.findViewById(R.id.tvPendingHits)
        tvFailedHits = view.findViewById(R.id.tvFailedHits)
        tvWalletBal = view.findViewById(R.id.tvWalletBal)
        tvDMRWalletBal = view.findViewById(R.id.tvDMRWalletBal)
        company_notify = view.findViewById(R.id.company_notify)
        tvAccount = view.findViewById(R.id.tvAccount)
        imageSlider = view.findViewById(R.id.imageSlider)

        btn_prepaid = view.findViewById(R.id.btn_prepaid)
        val btn_dth = view.findViewById<Button>(R.id.btn_dth)
        val btn_postpaid = view.findViewById<Button>(R.id.btn_postpaid)
        val btn_Electricity = view.findViewById<Button>(R.id.btn_Electricity)
        val btn_gas = view.findViewById<Button>(R.id.btn_gas)
        val btn_Insurance = view.findViewById<Button>(R.id.btn_Insurance)
        val btn_rech_list_link = view.findViewById<Button>(R.id.btn_rech_list_link)
        val btn_ledger_report_link = view.findViewById<Button>(R.id.btn_ledger_report_link)
        val btn_stock_report_link = view.findViewById<Button>(R.id.btn_stock_report_link)
        val btn_commission_list_link = view.findViewById<Button>(R.id.btn_commission_list_link)
        val btn_purchase_report_link = view.findViewById<Button>(R.id.btn_purchase_report_link)
        val btn_rch_search_link = view.findViewById<Button>(R.id.btn_rch_search_link)
        val btn_stock_transfer_link = view.findViewById<Button>(R.id.btn_stock_transfer_link)
        val btn_add_account = view.findViewById<Button>(R.id.btn_add_account)
        val btn_check_status_link = view.findViewById<Button>(R.id.btn_check_status_link)
        val btn_userlist_link = view.findViewById<Button>(R.id.btn_userlist_link)
        val btn_payment_request = view.findViewById<Button>(R.id.btn_payment_request)
        val btn_change_password_link = view.findViewById<Button>(R.id.btn_change_password_link)
        val btnChangeMPIN = view.findViewById<Button>(R.id.btnChangeMPIN)
        val btn_aeps_link = view.findViewById<Button>(R.id.btn_aeps_link)

        val btn_dmr_transfer_link = view.findViewById<Button>(R.id.btn_dmr_transfer_link)
        val btn_dmr_stock_report_link = view.findViewById<Button>(R.id.btn_dmr_stock_report_link)
        val btn_dmr_report_link = view.findViewById<Button>(R.id.btn_dmr_report_link)
        val btnFasTag = view.findViewById<Button>(R.id.btnFasTag)
        val btnGoogleRadeem = view.findViewById<Button>(R.id.btnGoogleRadeem)
        val btnDmr = view.findViewById<Button>(R.id.btnDmr)
        val btnWhatsApp = view.findViewById<Button>(R.id.btnWhatsApp)
        val tv_addMoney = view.findViewById<TextView>(R.id.tv_addMoney)
        val ivQRCode = view.findViewById<ImageView>(R.id.ivQRCode)
        val ivRefresh = view.findViewById<ImageView>(R.id.ivRefresh)
        btnSupport = view.findViewById<LinearLayout>(R.id.btnSupport)

        // If no activity is attached, let yields null, and null plus "" gives the string "null",
        // so Token is never left uninitialised.
        Token = activity?.let { TokenInfo.getSharedPreferences(it, AppInfo.login_key) } + ""


        // Opens the messaging share link for the fixed number through whichever app handles
        // ACTION_VIEW on that URL.
        btnWhatsApp.setOnClickListener {
            val toNumber = "+91 9000000000" // contains spaces.
            // If no app can handle the link, the exception is swallowed and the tap does nothing.
            try {
                val url = "https://api.whatsapp.com/send?phone=$toNumber"
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                startActivity(i)
            } catch (e: ActivityNotFoundException) {

            }
        }

        // Refresh reloads only the profile balances; news, totals and banners are not fetched
        // again.
        ivRefresh.setOnClickListener { HitProfileApi() }
        // Replaces whatever fragment is in frame_fragment with a new HelpFrag; the transaction is
        // not added to the back stack, so back does not return here.
        btnSupport!!.setOnClickListener {
            fm = activity?.supportFragmentManager
            ft = fm!!.beginTransaction()
            fragment = HelpFrag()
            ft!!.replace(R.id.frame_fragment, fragment as HelpFrag)
            ft!!.commit()
        }
        ivQRCode.setOnClickListener {
            val intent = Intent(activity, QRCodeActivity::class.java)
            startActivity(intent)
        }

        btnDmr.setOnClickListener {
            val intent = Intent(activity, DmrMobileActivity::class.java)
            startActivity(intent)
        }

        tv_addMoney.setOnClickListener {
            val intent = Intent(activity, AddStockMoney::class.java)
            startActivity(intent)
        }


        company_notify!!.setOnClickListener {
            val intent = Intent(activity, NotificationActivity::class.java)
            startActivity(intent)
        }

        // When the auto operator setting is "1", the user goes straight to the recharge form with
        // placeholder operator and circle labels and empty image, amount and number. Otherwise the
        // user first picks an operator from the list for this category.
        btn_prepaid.setOnClickListener {
            if (AppUtils.getAutoOperatorSelector() == "1") {
                val intent = Intent(activity, RechargeActivity::class.java)
                intent.putExtra("category", "prepaid")
                intent.putExtra("oprname", "Choose Operator")
                intent.putExtra("imgid", "")
                intent.putExtra("amt", "")
                intent.putExtra("num", "")
                intent.putExtra("circle", "Select Circle")
                startActivity(intent)
            } else {
                val intent = Intent(activity, OperatorListActivity::class.java)
                intent.putExtra("category", "prepaid")
                startActivity(intent)
            }
        }
        // DTH ignores the auto operator setting and always opens the operator list.
        btn_dth.setOnClickListener {
            val intent = Intent(activity, OperatorListActivity::class.java)
            intent.putExtra("category", "DTH")
            startActivity(intent)
        }
        // Same two-way choice as prepaid, with the category set to postpaid.
        btn_postpaid.setOnClickListener {

            if (AppUtils.getAutoOperatorSelector() == "1") {
                val intent = Intent(activity, RechargeActivity::class.java)
                intent.putExtra("category", "postpaid")
                intent.putExtra("oprname", "Choose Operator")
                intent.putExtra("imgid", "")
                intent.putExtra("amt", "")
                intent.putExtra("num", "")
                intent.putExtra("circle", "Select Circle")
                startActivity(intent)
            } else {
                val intent = Intent(activity, OperatorListActivity::class.java)
                intent.putExtra("category", "postpaid")
                startActivity(intent)
            }
        }
        // Same two-way choice, category Electricity; each category string is passed on exactly as
        // written, including its case.
        btn_Electricity.setOnClickListener {
            if (AppUtils.getAutoOperatorSelector() == "1") {
                val intent = Intent(activity, RechargeActivity::class.java)
                intent.putExtra("category", "Electricity")
                intent.putExtra("oprname", "Choose Operator")
                intent.putExtra("imgid", "")
                intent.putExtra("amt", "")
                intent.putExtra("num", "")
                intent.putExtra("circle", "Select Circle")
                startActivity(intent)
            } else {
                val intent = Intent(activity, OperatorListActivity::class.java)
                intent.putExtra("category", "Electricity")
                startActivity(intent)
            }
        }
        // Same two-way choice, category gas.
        btn_gas.setOnClickListener {
            if (AppUtils.getAutoOperatorSelector() == "1") {
                val intent = Intent(activity, RechargeActivity::class.java)
                intent.putExtra("category", "gas")
                intent.putExtra("oprname", "Choose Operator")
                intent.putExtra("imgid", "")
                intent.putExtra("amt", "")
                intent.putExtra("num", "")
                intent.putExtra("circle", "Select Circle")
                startActivity(intent)
            } else {
                val intent = Intent(activity, OperatorListActivity::class.java)
                intent.putExtra("category", "gas")
                startActivity(intent)
            }
        }

        // Same two-way choice, category Insurance.
        btn_Insurance.setOnClickListener {
            if (AppUtils.getAutoOperatorSelector() == "1") {
                val intent = Intent(activity, RechargeActivity::class.java)
                intent.putExtra("category", "Insurance")
                intent.putExtra("oprname", "Choose Operator")
                intent.putExtra("imgid", "")
                intent.putExtra("amt", "")
                intent.putExtra("num", "")
                intent.putExtra("circle", "Select Circle")
                startActivity(intent)
            } else {
                val intent = Intent(activity, OperatorListActivity::class.java)
                intent.putExtra("category", "Insurance")
                startActivity(intent)
            }
        }

        // Same two-way choice, category FasTag.
        btnFasTag.setOnClickListener {
            if (AppUtils.getAutoOperatorSelector() == "1") {
                val intent = Intent(activity, RechargeActivity::class.java)
                intent.putExtra("category", "FasTag")
                intent.putExtra("oprname", "Choose Operator")
                intent.putExtra("imgid", "")
                intent.putExtra("amt", "")
                intent.putExtra("num", "")
                intent.putExtra("circle", "Select Circle")
                startActivity(intent)
            } else {
                val intent = Intent(activity, OperatorListActivity::class.java)
                intent.putExtra("category", "FasTag")
                startActivity(intent)
            }
        }

        // Same two-way choice, category Google.
        btnGoogleRadeem.setOnClickListener {
            if (AppUtils.getAutoOperatorSelector() == "1") {
                val intent = Intent(activity, RechargeActivity::class.java)
                intent.putExtra("category", "Google")
                intent.putExtra("oprname", "Choose Operator")
                intent.putExtra("imgid", "")
                intent.putExtra("amt", "")
                intent.putExtra("num", "")
                intent.putExtra("circle", "Select Circle")
                startActivity(intent)
            } else {
                val intent = Intent(activity, OperatorListActivity::class.java)
                intent.putExtra("category", "Google")
                startActivity(intent)
            }
        }

        // The remaining handlers each open one screen with no extras.
        btn_add_account.setOnClickListener {
            val intent = Intent(activity, Signup::class.java)
            startActivity(intent)
        }

        btn_change_password_link.setOnClickListener {
            val intent = Intent(activity, ChangePasswordActivity::class.java)
            startActivity(intent)
        }
        btnChangeMPIN.setOnClickListener {
            val intent = Intent(activity, ChangeMpin::class.java)
            startActivity(intent)
        }

        btn_payment_request.setOnClickListener {
            val intent = Intent(activity, PaymentrequestActivity::class.java)
            startActivity(intent)
        }

        btn_rech_list_link.setOnClickListener {
            val intent = Intent(activity, RechargeReportActivity::class.java)
            startActivity(intent)
        }

        btn_aeps_link.setOnClickListener {
            val intent = Intent(activity, AEPSActivity::class.java)
            startActivity(intent)
        }

        btn_rch_search_link.setOnClickListener {
            val intent = Intent(activity, RechargeSearchActivity::class.java)
            startActivity(intent)
        }

        btn_ledger_report_link.setOnClickListener {
            val intent = Intent(activity, LedgerReportActivity::class.java)
            startActivity(intent)
        }

        btn_stock_report_link.setOnClickListener {
            val intent = Intent(activity, StockReportActivity::class.java)
            startActivity(intent)
        }

        btn_purchase_report_link.setOnClickListener {
            val intent = Intent(activity, MyPuchaseActivity::class.java)
            startActivity(intent)
        }

        btn_commission_list_link.setOnClickListener {
            val intent = Intent(activity, MyCommissionActivity::class.java)
            startActivity(intent)
        }

        btn_userlist_link.setOnClickListener {
            val intent = Intent(activity, UserListActivity::class.java)
            startActivity(intent)
        }

        btn_stock_transfer_link.setOnClickListener {
            val intent = Intent(activity, StockTransferActivity::class.java)
            startActivity(intent)
        }
        btn_check_status_link.setOnClickListener {
            val intent = Intent(activity, CheckStatusActivity::class.java)
            startActivity(intent)
        }

        btn_dmr_transfer_link.setOnClickListener {
            val intent = Intent(activity, SendDmrStockActivity::class.java)
            startActivity(intent)
        }

        btn_dmr_stock_report_link.setOnClickListener {
            val intent = Intent(activity, DmrStockTransferReport::class.java)
            startActivity(intent)
        }

        btn_dmr_report_link.setOnClickListener {
            val intent = Intent(activity, DmrReportActivity::class.java)
            startActivity(intent)
        }


        // The pager starts first because it needs no network. The four requests run
        // asynchronously, so their responses may arrive in any order, and each one writes to
        // different views.
        pagerload()
        HitNewApi()
        HitRechargeInfo()
        HitProfileApi()
        hitGetBannerList()

        return view
    }

    /**
     * Loads the remote banner URLs and shows the slider only when at least one arrives. Failures
     * are logged or ignored, so the slider keeps the visibility set in the layout.
     */
    private fun hitGetBannerList() {
        try {

            val URL = ApiInfo.banners

            var jsonObject: JSONObject? = null

            // Runs on delivery of a successful HTTP response; the JSON parsing inside can still
            // fail and is caught below.
            val responseListener1 = Response.Listener<String> { response ->
                try {
                    jsonObject = JSONObject(response)

                    val jsonArray = jsonObject?.getJSONArray("server")

                    val inobject = jsonArray?.getJSONObject(0)

                    val STATUS = inobject?.getString("RESPONSESTATUS")


                    // "0" means the server has no banners, so the slider is hidden.
                    if (STATUS == "0") {

                        imageSlider.visibility = View.GONE

                    } else {

                        // Each data entry's "img" string becomes one SliderModel. For example,
                        // three entries add three models, make the slider visible and build it; an
                        // empty array hides it instead.
                        val inside = inobject?.getJSONArray("data")

                        if (inside != null) {
                            if (inside.length() > 0) {
                                for (index in 0 until inside.length()) {
                                    val insider = inside.getJSONObject(index)
                                    val apiImageList = insider.getString("img")
                                    val model = SliderModel(apiImageList)
                                    this.model_BannerList.add(model)
                                }
                                imageSlider.visibility = View.VISIBLE
                                ImSilder()
                            } else {
                                imageSlider.visibility = View.GONE
                            }

                        }
                    }


                } catch (e: Exception) {
                    // A malformed response or a missing key ends up here and only writes a debug
                    // log line.
                    Log.d("hitGetBannerList", "hitGetBannerList: " + e.message)
                }
            }

            // Network errors are ignored, leaving the slider as it was.
            val errorListener = Response.ErrorListener { }

            val registerRequest = HitGetBannerListRequest(URL, responseListener1, errorListener)

            // The retry policy is set before the request is queued, so the first attempt already
            // uses it.
            registerRequest.retryPolicy = HitGetBannerListRetryPolicy()

            val queue = ApiInfo.queue(activity)

            queue.add(registerRequest)

        } catch (e: java.lang.Exception) {

        }
    }

    /**
     * Builds a fresh SliderAdapter, configures the slider's animations, indicator colours and
     * auto-cycling, then copies every collected banner into the adapter.
     */
    private fun ImSilder() {
        try {
            adapterSlider = SliderAdapter(activity)
            imageSlider.setSliderAdapter(adapterSlider!!)
            imageSlider.setIndicatorAnimation(IndicatorAnimations.THIN_WORM) //set indicator animation
            imageSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION)
            imageSlider.setAutoCycleDirection(SliderView.LAYOUT_DIRECTION_LTR)
            imageSlider.setScrollTimeInSec(3) //set scroll delay in seconds :
            imageSlider.setScrollTimeInMillis(10)
            imageSlider.setAutoCycleDirection(SliderView.LAYOUT_DIRECTION_RTL)
            imageSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION)
            // The auto-cycle direction is set three times; this last call, back and forth, is the
            // value left on the slider.
            imageSlider.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH)
            imageSlider.setIndicatorSelectedColor(Color.WHITE)
            imageSlider.setIndicatorUnselectedColor(Color.GRAY)
            imageSlider.setScrollTimeInSec(4)
            imageSlider.startAutoCycle()
            imageSlider.startAutoCycle()

            // Each stored banner is copied into a new SliderModel carrying the same image value
            // before it is added to the adapter.
            for (i in model_BannerList.indices) {
                var sliderItem = SliderModel(model_BannerList.get(i).getimg().toString())
                sliderItem.setimg(model_BannerList.get(i).getimg())
                adapterSlider!!.addItem(sliderItem)
            }

        } catch (e: Exception) {
            // Any failure during setup is printed, and the slider keeps whatever items it already
            // has.
            println("adds_responseException " + e.message)
        }
    }

    /**
     * Fetches the news item for the marquee. The progress dialog is dismissed in the success,
     * parse-failure and network-error paths.
     */
    fun HitNewApi() {

        val loading = ProgressDialog(activity)
        loading.setMessage("\tPlease Wait...")
        loading.setCancelable(false)


        try {
            val URL = ApiInfo.news_list

            var jsonObject: JSONObject? = null

            // Dismisses the dialog before parsing, so a parse error cannot leave it open.
            val responseListener1 = Response.Listener<String> { response ->

                println("ddddddd$response")

                loading.dismiss()
                try {
                    jsonObject = JSONObject(response)

                    val jsonArray = jsonObject?.getJSONArray("server")

                    val inobject = jsonArray?.getJSONObject(0)

                    val STATUS = inobject?.getString("RESPONSESTATUS")

                    // On status "0" the marquee keeps its layout text.
                    if (STATUS == "0") {

                    } else {

                        val inside = inobject?.getJSONArray("data")

                        // Only the first data entry is used, even if the server sends more news
                        // items.
                        val insider = inside?.getJSONObject(0)

                        val news_text = insider?.getString("news_text")

                        // An empty news_text shows "No News Available" instead of a blank line.
                        if (news_text.equals("")) {
                            MarqueeTextNews.setText("No News Available")
                        } else {
                            // A marquee TextView only scrolls while it is selected, so selection
                            // is set before the text.
                            MarqueeTextNews.isSelected = true
                            MarqueeTextNews.setText(news_text)
                        }

                    }


                } catch (e: Exception) {

                    loading.dismiss()

                }
            }

            val errorListener = Response.ErrorListener { loading.dismiss() }

            // The fragment is passed along with the listeners; the request class's use of it is
            // defined there.
            val registerRequest = HitNewApiRequest(URL, this, responseListener1, errorListener)

            registerRequest.retryPolicy = HitNewApiRetryPolicy()

            val queue = ApiInfo.queue(activity)

            queue.add(registerRequest)

        } catch (e: java.lang.Exception) {

        }
    }

    /**
     * Loads the user's balances and account name. It runs once at startup and again on each tap of
     * the refresh icon.
     */
    fun HitProfileApi() {
        try {
            val URL = ApiInfo.my_profile

            var jsonObject: JSONObject? = null

            val responseListener1 = Response.Listener<String> { response ->
                try {
                    jsonObject = JSONObject(response)

                    val jsonArray = jsonObject?.getJSONArray("server")

                    val inobject = jsonArray?.getJSONObject(0)

                    val STATUS = inobject?.getString("RESPONSESTATUS")
                    // "message" is read before the status check, so a success response without
                    // that key throws and shows the error toast.
                    val MSG = inobject?.getString("message")

                    // On status "0" the server's message is shown as a warning toast at the top
                    // right, and the balances stay unchanged.
                    if (STATUS == "0") {

                        val mdToast = MDToast.makeText(activity, MSG, 3, MDToast.TYPE_WARNING)
                        mdToast.setGravity(Gravity.TOP or Gravity.RIGHT, 0, 0)
                        mdToast.show()

                    } else {

                        val inside = inobject?.getJSONArray("data")

                        val insider = inside?.getJSONObject(0)

                        val UName = insider?.getString("UName")

                        val UMobile = insider?.getString("UMobile")

                        val UType = insider?.getString("UType")

                        val UBalStock = insider?.getString("UBalStock")

                        val UUsername = insider?.getString("UUsername")

                        val UDMRStock = insider?.getString("UDMRStock")

                        // Values are shown exactly as the server sends them after a rupee sign,
                        // for example "1250.50" becomes "₹ 1250.50"; nothing is parsed or
                        // formatted.
                        tvWalletBal?.setText("₹ $UBalStock")
                        tvDMRWalletBal?.setText("₹ $UDMRStock")
                        tvAccount?.setText(UUsername)
                    }


                } catch (e: Exception) {
                    // Any parse failure shows a generic error toast, and only while the fragment
                    // is still attached to an activity.
                    activity?.let { Toast.makeText(it, "Error !!", Toast.LENGTH_LONG).show() }
                }
            }

            // Network failures show the same generic toast under the same attached-activity check.
            val errorListener = Response.ErrorListener { activity?.let { Toast.makeText(it, "Error !!", Toast.LENGTH_LONG).show() } }

            val registerRequest =
                HitProfileApiRequest(URL, this, responseListener1, errorListener)

            registerRequest.retryPolicy = HitProfileApiRetryPolicy()

            val queue = ApiInfo.queue(activity)

            queue.add(registerRequest)

        } catch (e: java.lang.Exception) {

        }
    }

    /**
     * Loads today's recharge summary counts and amounts into the three status lines. The dialog is
     * handled the same way as in HitNewApi.
     */
    fun HitRechargeInfo() {

        val loading = ProgressDialog(activity)
        loading.setMessage("\tPlease Wait...")
        loading.setCancelable(false)


        try {
            val URL = ApiInfo.recharge_info

            var jsonObject: JSONObject? = null

            val responseListener1 = Response.Listener<String> { response ->

                println("rechargeInfo " + response)

                loading.dismiss()
                try {
                    jsonObject = JSONObject(response)

                    val jsonArray = jsonObject?.getJSONArray("server")

                    val inobject = jsonArray?.getJSONObject(0)

                    val STATUS = inobject?.getString("RESPONSESTATUS")



                    // On status "0" the three lines keep their layout text.
                    if (STATUS == "0") {

                    } else {

                        val inside = inobject?.getJSONArray("data")

                        val insider = inside?.getJSONObject(0)

                        // Each total comes from the first data entry as a string; a missing key
                        // throws and is caught below.
                        val SuccessHits = insider?.getString("SuccessHits")

                        val SuccessAmt = insider?.getString("SuccessAmt")

                        val FailureHits = insider?.getString("FailureHits")

                        val FailureAmt = insider?.getString("FailureAmt")

                        val ReceivedHits = insider?.getString("ReceivedHits")

                        val ReceivedAmt = insider?.getString("ReceivedAmt")

                        // Each line shows amount then count in brackets, for example SuccessAmt
                        // "500" and SuccessHits "4" give "Success : ₹ 500(4)". The Received values
                        // fill the Pending line.
                        tvSuccessAmt?.setText("Success : ₹ $SuccessAmt($SuccessHits)")
                        tvFailedHits?.setText("Failed : ₹ $FailureAmt($FailureHits)")
                        tvPendingHits?.setText("Pending : ₹ $ReceivedAmt($ReceivedHits)")

                    }


                } catch (e: Exception) {

                    loading.dismiss()

                }
            }

            val errorListener = Response.ErrorListener { loading.dismiss() }

            val registerRequest =
                HitRechargeInfoRequest(URL, this, responseListener1, errorListener)

            registerRequest.retryPolicy = HitRechargeInfoRetryPolicy()

            val queue = ApiInfo.queue(activity)

            queue.add(registerRequest)

        } catch (e: java.lang.Exception) {

        }
    }


    /**
     * Sets up the local six-image pager, a timer that advances it every PERIOD_MS, and the dot
     * indicators that follow the selected page.
     */
    private fun pagerload() {
        // If the fragment has no activity, the adapter stays null and the pager shows nothing.
        myCustomPagerAdapter = activity?.let { MyCustomPagerAdapter(it, images) }
        viewPager?.adapter = myCustomPagerAdapter
        // The no-argument Handler binds to the current thread's looper, which is the main thread
        // here because onCreateView runs there.
        val handler = Handler()
        // Shows currentPage and then increments it. For example, at 5 it shows page 5 and stores
        // 6; on the next tick 6 resets to 0, so page 0 is shown and 1 is stored.
        val Update = Runnable {
            if (currentPage == 6) {
                currentPage = 0
            }
            viewPager?.setCurrentItem(currentPage++, true)
        }
        timer =
            Timer() // This will create a new Thread
        // The timer runs on its own thread, so each tick only posts Update to the main-thread
        // handler, where views may be changed.
        timer!!.schedule(object : TimerTask() {
            // task to be scheduled
            override fun run() {
                handler.post(Update)
            }
        }, DELAY_MS, PERIOD_MS)

        // Initial state: the first dot is filled and the other five are outlined, matching page 0.
        dot_indicator1?.setImageResource(R.drawable.ic_baseline_brightness_1_24)
        dot_indicator2?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
        dot_indicator3?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
        dot_indicator4?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
        dot_indicator5?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
        dot_indicator6?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)

        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Called for both timer-driven and swiped page changes. The dot for the selected
            // position is filled and the rest are outlined; positions outside 0 to 5 change
            // nothing.
            override fun onPageSelected(position: Int) {
                if (position == 0) {

                    dot_indicator1?.setImageResource(R.drawable.ic_baseline_brightness_1_24)
                    dot_indicator2?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator3?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator4?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator5?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator6?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                }
                if (position == 1) {
                    dot_indicator2?.setImageResource(R.drawable.ic_baseline_brightness_1_24)
                    dot_indicator1?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator3?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator4?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator5?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator6?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)

                }
                if (position == 2) {
                    dot_indicator3?.setImageResource(R.drawable.ic_baseline_brightness_1_24)
                    dot_indicator2?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator1?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator4?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator5?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator6?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)

                }
                if (position == 3) {
                    dot_indicator3?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator2?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator1?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator4?.setImageResource(R.drawable.ic_baseline_brightness_1_24)
                    dot_indicator5?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator6?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)

                }
                if (position == 4) {
                    dot_indicator3?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator2?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator1?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator4?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator5?.setImageResource(R.drawable.ic_baseline_brightness_1_24)
                    dot_indicator6?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)

                }
                if (position == 5) {
                    dot_indicator3?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator2?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator1?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator4?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator5?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator6?.setImageResource(R.drawable.ic_baseline_brightness_1_24)

                }
            }

            // Scroll-state changes need no handling; only the selected page matters for the dots.
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * Cancelling stops any further scheduled ticks, so no more page changes are posted after the
     * view is torn down.
     */
    override fun onDestroyView() {
        // pagerload() starts a new timer when the view is made again
        timer?.cancel()
        super.onDestroyView()
    }
}

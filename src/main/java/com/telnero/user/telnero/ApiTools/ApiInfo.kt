/*
 * Builds the address of every server endpoint the app calls by joining one base address with fixed
 * paths. It also keeps one shared Volley request queue and a shared dialog slot in a companion
 * object. The base address is read from a system property once, when the companion is first used,
 * and each endpoint string is fixed from it at that moment. So the property must be set before any
 * member is touched. Callers get the queue through queue() and pass these strings to it as request
 * targets.
 */
package com.telnero.user.telnero.ApiTools

import android.app.Dialog
import android.content.Context

import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

class ApiInfo {
    companion object{
        /**
         * Shared, mutable slot for a dialog. It starts null and nothing here assigns or dismisses
         * it, so each reader must handle null.
         */
        var dialog: Dialog? = null
        /**
         * Stays null until the first queue() call, then holds that queue for the rest of the
         * process. The first call's context must be non-null or the !! throws. Later calls ignore
         * the context and return the stored queue.
         */
        private var requestQueue: RequestQueue? = null

        /** The app's one request queue: each Volley.newRequestQueue starts threads that are never stopped. */
        fun queue(context: Context?): RequestQueue =
            requestQueue ?: Volley.newRequestQueue(context!!.applicationContext).also { requestQueue = it }
        // the server, set with the system property telnero.base_url (a run or test points it at this machine)
        val BASE_URL: String = System.getProperty("telnero.base_url", "https://recharge-portal.example/")
        /**
         * Companion vals initialize in the order written, so BASE_URL is already set here. Each
         * path is appended with no separator, so the base must end in a slash. A base ending in
         * "/" plus "web-services/..." gives one clean path, while a base without the slash glues
         * the last host or path segment onto "web-services".
         */
        val IMG_URL  = BASE_URL + "web-services/mobile-url-go-new/opr-img/"


        /**
         * Account, session and report endpoints. They all share the prefix
         * web-services/mobile-url-go-new/ under the base, and each string is built once and never
         * changes.
         */
        val login = BASE_URL + "web-services/mobile-url-go-new/validate-login-new"
        val validate_login_otp = BASE_URL + "web-services/mobile-url-go-new/validate-login-otp"
        val my_profile = BASE_URL + "web-services/mobile-url-go-new/profile"
        val news_list = BASE_URL + "web-services/mobile-url-go-new/news-list"
        val load_opr = BASE_URL + "web-services/mobile-url-go-new/load-opr"
        val do_recharge = BASE_URL + "web-services/mobile-url-go-new/do-recharge"
        val check_offer = BASE_URL + "web-services/mobile-url-go-new/check-offer"
        val designations = BASE_URL + "web-services/mobile-url-go-new/designations"
        val designation_signup = BASE_URL + "web-services/mobile-url-go-new/designation-signup"
        val signup_states = BASE_URL + "web-services/mobile-url-go-new/signup_states"
        val signup_districts = BASE_URL + "web-services/mobile-url-go-new/signup_districts"
        val signup_gender = BASE_URL + "web-services/mobile-url-go-new/signup_gender"
        val create_account= BASE_URL + "web-services/mobile-url-go-new/create-account"
        val signup= BASE_URL + "web-services/mobile-url-go-new/signup"
        val change_pass= BASE_URL + "web-services/mobile-url-go-new/change-pass"
        val change_mpin= BASE_URL + "web-services/mobile-url-go-new/change-mpin"
        val reset_password = BASE_URL + "web-services/mobile-url-go-new/reset-password"
        val get_bank = BASE_URL + "web-services/mobile-url-go-new/get-bank"
        val recharge_list = BASE_URL + "web-services/mobile-url-go-new/recharge-list"
        val recharge_search = BASE_URL + "web-services/mobile-url-go-new/recharge-search"
        val ledger_list = BASE_URL + "web-services/mobile-url-go-new/ledger-list"
        val stock_transfer_list = BASE_URL + "web-services/mobile-url-go-new/stock-transfer-list"
        val purchase_list = BASE_URL + "web-services/mobile-url-go-new/purchase-list"
        val my_commission = BASE_URL + "web-services/mobile-url-go-new/my-commission"
        val account_list = BASE_URL + "web-services/mobile-url-go-new/account-list"
        val stock_transfer = BASE_URL + "web-services/mobile-url-go-new/stock-transfer"
        val check_status = BASE_URL + "web-services/mobile-url-go-new/check-status"
        val create_ticket = BASE_URL + "web-services/mobile-url-go-new/create-ticket"
        val pmt_request_insert = BASE_URL + "web-services/mobile-url-go-new/pmt-request-insert"
        val recharge_info = BASE_URL + "web-services/mobile-url-go-new/recharge-info"
        /**
         * These entries add an extra dmr/ segment. dmr_stock_transfer below does not: it sits at
         * the top level with a hyphenated name.
         */
        val customer_get= BASE_URL + "web-services/mobile-url-go-new/dmr/customer-get"
        val beneficiary_list= BASE_URL + "web-services/mobile-url-go-new/dmr/beneficiary-list"
        val beneficiary_deactivate= BASE_URL + "web-services/mobile-url-go-new/dmr/beneficiary-deactivate"
        val beneficiary_deactivate_verify_otp = BASE_URL + "web-services/mobile-url-go-new/dmr/beneficiary-deactivate-verify-otp"
        val beneficiary_verify_account = BASE_URL + "web-services/mobile-url-go-new/dmr/beneficiary-verify-account"
        val transfer = BASE_URL + "web-services/mobile-url-go-new/dmr/transfer"
        val beneficiary_add = BASE_URL + "web-services/mobile-url-go-new/dmr/beneficiary-add"
        val beneficiary_add_verify_otp = BASE_URL + "web-services/mobile-url-go-new/dmr/beneficiary-add-verify-otp"
        val customer_add = BASE_URL + "web-services/mobile-url-go-new/dmr/customer-add"
        val customer_verify_otp = BASE_URL + "web-services/mobile-url-go-new/dmr/customer-verify-otp"
        val dmr_stock_transfer = BASE_URL + "web-services/mobile-url-go-new/dmr-stock-transfer"
        val dmr_list = BASE_URL + "web-services/mobile-url-go-new/dmr/dmr-list"
        val dmr_transfer_list = BASE_URL + "web-services/mobile-url-go-new/dmr/dmr-transfer-list"
        val dmr_bank_list = BASE_URL + "web-services/mobile-url-go-new/dmr/bank-list"

        /**
         * Entries under aeps/ split into transaction, settlement and banks groups by their next
         * path segment.
         */
        val initiate = BASE_URL + "web-services/mobile-url-go-new/aeps/transaction/initiate"
        val settlement_list = BASE_URL + "web-services/mobile-url-go-new/aeps/settlement/list"
        val bank_list = BASE_URL + "web-services/mobile-url-go-new/aeps/banks/list"
        val create_new = BASE_URL + "web-services/mobile-url-go-new/aeps/banks/create-new"
        val master_banks = BASE_URL + "web-services/mobile-url-go-new/aeps/banks/master-banks"

        val select_to_initiate = BASE_URL + "web-services/mobile-url-go-new/aeps/settlement/select-to-initiate"
        val settlement_initiate = BASE_URL + "web-services/mobile-url-go-new/aeps/settlement/initiate"
        /**
         * Back at the top level, outside the aeps/ group.
         */
        val paytm_types = BASE_URL + "web-services/mobile-url-go-new/paytm-types"
        val paytm = BASE_URL + "web-services/mobile-url-go-new/paytm"
        /**
         * Offer lookups live under offers/, unlike check_offer above, which sits directly under
         * the shared prefix.
         */
        val check_offer_view = BASE_URL + "web-services/mobile-url-go-new/offers/check-offer-view"
        val check_offer_info = BASE_URL + "web-services/mobile-url-go-new/offers/check-offer-info"
        val check_offer_plan = BASE_URL + "web-services/mobile-url-go-new/offers/check-offer-plan"
        val circle_list = BASE_URL + "web-services/mobile-url-go-new/offers/circle-list"
        val check_operator = BASE_URL + "web-services/mobile-url-go-new/check-operator"
        /**
         * The only entry under upi/, and it uses an underscore where the other paths use hyphens.
         */
        val create_order = BASE_URL + "web-services/mobile-url-go-new/upi/create_order"
        /**
         * Ends in a file name with a .jpg extension rather than a service path.
         */
        val qr_code = BASE_URL + "web-services/mobile-url-go-new/qr.jpg"
        val banners = BASE_URL + "web-services/mobile-url-go-new/banners"
    }
}

/*
 * Declares five screens, each a FormPostActivity given a title, an ApiInfo endpoint and a list of
 * pairs such as "amount" to "Amount". None of the subclasses adds code of its own.
 */
package com.telnero.user.telnero.Activities.Home

import com.telnero.user.telnero.ApiTools.ApiInfo

// The dashboard's form screens.

class CheckStatusActivity : FormPostActivity(
    "Check Status", ApiInfo.check_status, listOf("t_no" to "Transaction Number")
)

class PaymentrequestActivity : FormPostActivity(
    "Payment Request", ApiInfo.pmt_request_insert, listOf("amount" to "Amount", "reference" to "Reference")
)

class StockTransferActivity : FormPostActivity(
    "Stock Transfer", ApiInfo.stock_transfer, listOf("to_user" to "User Id", "amount" to "Amount")
)

class ChangePasswordActivity : FormPostActivity(
    "Change Password", ApiInfo.change_pass, listOf("old_pass" to "Old Password", "new_pass" to "New Password")
)

class ChangeMpin : FormPostActivity(
    "Change MPIN", ApiInfo.change_mpin, listOf("old_mpin" to "Old MPIN", "new_mpin" to "New MPIN")
)

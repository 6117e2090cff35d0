/*
 * Declares five report screens, each a ReportListActivity given an ApiInfo list endpoint and pairs
 * of display text and row key, such as "Date" to "t_date". None of them adds code.
 */
package com.telnero.user.telnero.Activities.Home.Reports

import com.telnero.user.telnero.ApiTools.ApiInfo

// The dashboard's report screens.

class LedgerReportActivity : ReportListActivity(
    ApiInfo.ledger_list,
    listOf("Date" to "t_date", "Particular" to "particular", "Debit" to "debit", "Credit" to "credit", "Balance" to "balance")
)

class StockReportActivity : ReportListActivity(
    ApiInfo.stock_transfer_list,
    listOf("Date" to "t_date", "Name" to "acc_name", "Amount" to "amount", "Remark" to "remark")
)

class MyPuchaseActivity : ReportListActivity(
    ApiInfo.purchase_list,
    listOf("Date" to "t_date", "From" to "acc_name", "Amount" to "amount", "Remark" to "remark")
)

class MyCommissionActivity : ReportListActivity(
    ApiInfo.my_commission,
    listOf("Operator" to "op_name", "Category" to "category", "Commission" to "commission")
)

/**
 * The only one of the five whose pairs include no t_date: it lists accounts by name, mobile, type
 * and balance.
 */
class UserListActivity : ReportListActivity(
    ApiInfo.account_list,
    listOf("Name" to "acc_name", "Mobile" to "mobile", "Type" to "acc_type", "Balance" to "balance")
)

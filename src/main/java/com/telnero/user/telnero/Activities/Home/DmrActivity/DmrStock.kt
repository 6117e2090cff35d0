/*
 * Declares two screens by configuration alone: a FormPostActivity that posts an amount to
 * dmr_stock_transfer, and a ReportListActivity over dmr_transfer_list with date, amount and remark
 * columns.
 */
package com.telnero.user.telnero.Activities.Home.DmrActivity

import com.telnero.user.telnero.Activities.Home.FormPostActivity
import com.telnero.user.telnero.Activities.Home.Reports.ReportListActivity
import com.telnero.user.telnero.ApiTools.ApiInfo

// The dashboard's DMR stock transfer and its report.

class SendDmrStockActivity : FormPostActivity(
    "DMR Stock Transfer", ApiInfo.dmr_stock_transfer, listOf("amount" to "Amount")
)

class DmrStockTransferReport : ReportListActivity(
    ApiInfo.dmr_transfer_list,
    listOf("Date" to "t_date", "Amount" to "amount", "Remark" to "remark")
)

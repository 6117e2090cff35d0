/*
 * Sets up a DMR report screen by passing ReportListActivity the ApiInfo.dmr_list value and five
 * display-label/response-key pairs, then showing its own layout.
 */
package com.telnero.user.telnero.Activities.Home.DmrActivity

import android.os.Bundle
import com.telnero.user.telnero.Activities.Home.Reports.ReportListActivity
import com.telnero.user.telnero.ApiTools.ApiInfo
import com.telnero.user.telnero.R

class DmrReportActivity : ReportListActivity(
    ApiInfo.dmr_list,
    listOf("Date" to "t_date", "Name" to "ben_name", "Account" to "account_no", "Amount" to "amount", "Status" to "status")
) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so this layout replaces any content view the parent set
        // there.
        setContentView(R.layout.activity_dmr_report)
    }
}

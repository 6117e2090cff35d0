/*
 * Overrides ReportListActivity's adapter hook and passes it an empty column list. The adapter
 * method builds one RechargeReportModel per returned row and hands the list to
 * RechargeReport_Adapter.
 */
package com.telnero.user.telnero.Activities.Home.Reports

import androidx.recyclerview.widget.RecyclerView

import com.telnero.user.telnero.Adapters.Reports.RechargeReport_Adapter
import com.telnero.user.telnero.ApiTools.ApiInfo
import com.telnero.user.telnero.MODELS.Reports.RechargeReportModel

import org.json.JSONArray

/** recharge_list, asked and shown as RechargeSearchActivity does. */
class RechargeReportActivity : ReportListActivity(ApiInfo.recharge_list, listOf()) {

    /**
     * Every row must carry all eleven distinct keys read here, since org.json's getString throws
     * when a key is missing. The models keep the rows' order.
     */
    override fun adapter(data: JSONArray): RecyclerView.Adapter<*> {
        val model_list = ArrayList<RechargeReportModel>()
        for (j in 0 until data.length()) {
            val jsonObject1 = data.getJSONObject(j)
            model_list.add(
                RechargeReportModel(
                    jsonObject1.getString("t_no"), jsonObject1.getString("t_date"),
                    jsonObject1.getString("acc_name"), jsonObject1.getString("op_name"),
                    jsonObject1.getString("rch_no"), jsonObject1.getString("amount"),
                    jsonObject1.getString("t_status"), jsonObject1.getString("success_opr_id"),
                    jsonObject1.getString("closing_bal"), jsonObject1.getString("opening_bal"),
                    jsonObject1.getString("op_name"), jsonObject1.getString("acc_no")
                )
            )
        }
        return RechargeReport_Adapter(this, model_list)
    }
}

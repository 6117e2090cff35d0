/*
 * Twelve strings per recharge_list row, filled by RechargeReportActivity; RechargeReport_Adapter
 * displays six of them.
 */
package com.telnero.user.telnero.MODELS.Reports

class RechargeReportModel(
    val t_no: String, val t_date: String, val acc_name: String, val op_name: String, val rch_no: String,
    val amount: String, val t_status: String, val success_opr_id: String, val closing_bal: String,
    val opening_bal: String, val op_id: String, val acc_no: String
)

/*
 * Shows the recharge report rows built by RechargeReportActivity, one RechargeReportModel per
 * item. Each item uses six of the model's twelve fields: recharge number, operator name, amount,
 * status, date and transaction number. The holder looks up its six TextViews once when created,
 * and every bind overwrites all six, so a recycled row keeps nothing from the row shown before.
 */
package com.telnero.user.telnero.Adapters.Reports

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telnero.user.telnero.MODELS.Reports.RechargeReportModel
import com.telnero.user.telnero.R

class RechargeReport_Adapter(private val context: Context, private var list: List<RechargeReportModel>) :
    RecyclerView.Adapter<RechargeReport_Adapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.recharge_report_lay, parent, false)
        return MyViewHolder(itemView)
    }

    /**
     * Binds by position, so the list shows the rows in the order they came in the response.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val mList: RechargeReportModel = list[position]
        holder.txt_rch_no.setText(mList.rch_no)
        holder.txt_op_name.setText(mList.op_name)
        holder.txt_amount.setText(mList.amount)
        holder.txt_t_status.setText(mList.t_status)
        holder.txt_t_date.setText(mList.t_date)
        holder.txt_t_no.setText(mList.t_no)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var txt_rch_no: TextView = view.findViewById(R.id.txt_rch_no)
        var txt_op_name: TextView = view.findViewById(R.id.txt_op_name)
        var txt_amount: TextView = view.findViewById(R.id.txt_amount)
        var txt_t_status: TextView = view.findViewById(R.id.txt_t_status)
        var txt_t_date: TextView = view.findViewById(R.id.txt_t_date)
        var txt_t_no: TextView = view.findViewById(R.id.txt_t_no)
    }
}

/*
 * Shows a customer's beneficiaries by name, bank and account number, and turns a tap into a
 * DmrTransferActivity start. The customer's name and mobile come in once through the constructor
 * and go on every row's intent. The other extras come from the tapped BeneficiaryListModel. The
 * benid and mob extras share their names with the activity fields that the DmrTransferRequests
 * classes send.
 */
package com.telnero.user.telnero.Adapters.Dmr

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telnero.user.telnero.Activities.Home.DmrActivity.DmrTransferActivity
import com.telnero.user.telnero.MODELS.Dmr.BeneficiaryListModel
import com.telnero.user.telnero.R

/** The customer's beneficiaries; a tap opens DmrTransferActivity (context is the list activity). */
class BeneficiaryList_Adapter(
    private val context: Context, private var list: List<BeneficiaryListModel>,
    private val cusname: String, private val cusmobile: String
) : RecyclerView.Adapter<BeneficiaryList_Adapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.beneficiary_list_lay, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val mList: BeneficiaryListModel = list[position]
        holder.txt_ben_name.setText(mList.name)
        holder.txt_bank_name.setText(mList.bank)
        holder.txt_accno.setText(mList.account)
        // Unlike OperatorList_Adapter, this adds no FLAG_ACTIVITY_NEW_TASK, and startActivity from
        // a context that is not an activity throws without it.
        holder.itemView.setOnClickListener {
            val intent = Intent(context, DmrTransferActivity::class.java)
            intent.putExtra("name", mList.name)
            intent.putExtra("cusname", cusname)
            intent.putExtra("bank", mList.bank)
            intent.putExtra("bankacc", mList.account)
            intent.putExtra("benid", mList.ben_id)
            intent.putExtra("ifsc", mList.ifsc)
            intent.putExtra("mob", cusmobile)
            context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var txt_ben_name: TextView = view.findViewById(R.id.txt_ben_name)
        var txt_bank_name: TextView = view.findViewById(R.id.txt_bank_name)
        var txt_accno: TextView = view.findViewById(R.id.txt_accno)
    }
}

/*
 * Lists bank names. A tap writes the bank's name and ifsc into AddBenefiaryActivity's et_bank and
 * edt_ifsc, reached through the class name, and hides that screen's RecyclerView, so those views
 * must already be set up. updateList swaps in a new list and rebinds every row.
 */
package com.telnero.user.telnero.Adapters.Dmr

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telnero.user.telnero.Activities.Home.DmrActivity.AddBenefiaryActivity
import com.telnero.user.telnero.MODELS.Dmr.BankListModel
import com.telnero.user.telnero.R

class BankList_Adapter(private val context: Context, private var list: List<BankListModel>) :
    RecyclerView.Adapter<BankList_Adapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.bank_list_lay, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val mList: BankListModel = list[position]
        holder.txt_bank_name.setText(mList.bank)
        // Each bind sets a fresh listener capturing this row's model, so a recycled view never
        // fills in the bank it showed before.
        holder.itemView.setOnClickListener {
            AddBenefiaryActivity.et_bank.setText(mList.bank)
            AddBenefiaryActivity.edt_ifsc.setText(mList.ifsc)
            AddBenefiaryActivity.RecyclerView.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun updateList(list: List<BankListModel>) {
        this.list = list
        notifyDataSetChanged()
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var txt_bank_name: TextView = view.findViewById(R.id.txt_bank_name)
    }
}

/*
 * Shows AEPS transaction history in a RecyclerView, with one row per model listing the date, bank
 * name, mode and status. onCreateViewHolder inflates a row layout, and the holder resolves its
 * four TextViews once. onBindViewHolder copies the getter values of the list entry at each
 * position into those views.
 */
package com.telnero.user.telnero.Adapters.AEPS

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telnero.user.telnero.MODELS.AEPS.TransactionHistoryModel
import com.telnero.user.telnero.R

class Transaction_History_Adapter(private val context: Context, private var list: List<TransactionHistoryModel>) :
    RecyclerView.Adapter<Transaction_History_Adapter.MyViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.transaction_history_lay, parent, false)
        return MyViewHolder(itemView)

    }

    override fun onBindViewHolder(holder:MyViewHolder, position: Int) {
        // The position always falls within the list, because getItemCount reports its size.
        val mList:TransactionHistoryModel=list[position];
        // No try block surrounds binding, so an exception from a getter reaches the RecyclerView.
        holder.txt_date.setText(mList.getdate())
        holder.txt_bank.setText(mList.getBankname())
        holder.txt_mode.setText(mList.getMode())
        holder.txt_status.setText(mList.getStatus())
    }

    /**
     * An empty list gives zero rows.
     */
    override fun getItemCount(): Int {
        return list.size;
    }



    /**
     * The view lookups happen once per holder, so reused rows only need their texts reset.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var txt_date: TextView
        var txt_bank: TextView
        var txt_mode: TextView
        var txt_status: TextView
        init {


            txt_date=view.findViewById(R.id.txt_date)
            txt_bank=view.findViewById(R.id.txt_bank)
            txt_mode=view.findViewById(R.id.txt_mode)
            txt_status=view.findViewById(R.id.txt_status)
        }
    }
}

/*
 * Lists settlement bank accounts in a RecyclerView, with one row per model showing the account
 * name, account number and IFSC. The RecyclerView asks onCreateViewHolder for new rows, and each
 * holder looks up its three TextViews once. onBindViewHolder then fills those views from the list
 * entry at the given position whenever a row is shown or reused.
 */
package com.telnero.user.telnero.Adapters.AEPS

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telnero.user.telnero.MODELS.Reports.SettlementBanksListModel
import com.telnero.user.telnero.R

class SettlementBankList_Adapter(private val context: Context, private var list: List<SettlementBanksListModel>) :
    RecyclerView.Adapter<SettlementBankList_Adapter.MyViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.sattlementbanks_lay, parent, false)
        return MyViewHolder(itemView)

    }

    override fun onBindViewHolder(holder:MyViewHolder, position: Int) {
        // The RecyclerView passes a position from 0 to getItemCount() - 1.
        val mList:SettlementBanksListModel=list[position];
        // If a setter throws, the exception is swallowed and the fields set before it keep their
        // new text.
        try {
            holder.txt_acc_name.setText(mList.name)
            holder.txt_accno.setText(mList.account)
            holder.txt_ifsc.setText(mList.ifsc)

        }
        catch (e:Exception){
        }

    }

    /**
     * An empty list gives zero rows.
     */
    override fun getItemCount(): Int {
        return list.size;
    }



    /**
     * Keeping the views in fields means a reused row is rebound without searching its layout
     * again.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var txt_acc_name: TextView
        var txt_accno: TextView
        var txt_ifsc: TextView
        init {


            txt_acc_name=view.findViewById(R.id.txt_acc_name)
            txt_accno=view.findViewById(R.id.txt_accno)
            txt_ifsc=view.findViewById(R.id.txt_ifsc)
        }
    }
}

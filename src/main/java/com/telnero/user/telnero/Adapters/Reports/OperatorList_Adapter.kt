/*
 * Lists operators by name and starts RechargeActivity for the tapped one. The extras match what
 * RechargeActivity reads: o_id goes as imgid, which RechargeActivity later posts as operator.
 * category travels along so the operator list can be reopened for the same category.
 */
package com.telnero.user.telnero.Adapters.Reports

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telnero.user.telnero.Activities.Home.RechargeActivity
import com.telnero.user.telnero.MODELS.Reports.OperatorListModel
import com.telnero.user.telnero.R

class OperatorList_Adapter(private val context: Context, private var list: List<OperatorListModel>) :
    RecyclerView.Adapter<OperatorList_Adapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.operator_list_lay, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val mList: OperatorListModel = list[position]
        holder.txt_operator_name.setText(mList.o_name)
        holder.itemView.setOnClickListener {
            // context is the application context: a new task is needed
            val intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra("category", mList.category)
            intent.putExtra("oprname", mList.o_name)
            intent.putExtra("imgid", mList.o_id)
            // Blank amount and number mean every operator choice starts the recharge form empty;
            // RechargeActivity's ?: "" would treat a missing key the same way.
            intent.putExtra("amt", "")
            intent.putExtra("num", "")
            // A fixed text, not a circle id; RechargeActivity stores it in circle but does not
            // send it.
            intent.putExtra("circle", "Select Circle")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var txt_operator_name: TextView = view.findViewById(R.id.txt_operator_name)
    }
}

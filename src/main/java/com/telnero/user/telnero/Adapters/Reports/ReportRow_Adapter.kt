/*
 * Displays a plain list of strings, one TextView item per string, in list order; an empty list
 * shows nothing.
 */
package com.telnero.user.telnero.Adapters.Reports

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telnero.user.telnero.R

/** A report row: the row's fields, one a line. */
class ReportRow_Adapter(private val context: Context, private var list: List<String>) :
    RecyclerView.Adapter<ReportRow_Adapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.report_row, parent, false)
        return MyViewHolder(itemView)
    }

    /**
     * Sets the text on every bind, so a recycled row shows its own string; getItemCount follows
     * the size of the list passed in.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.txt_row.text = list[position]
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var txt_row: TextView = view.findViewById(R.id.txt_row)
    }
}

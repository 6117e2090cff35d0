/*
 * Holds banner slides for a SliderView. addItem appends one SliderModel and notifies, getCount
 * reports the list size, and each bind loads that slide's image through Glide.
 */
package com.telnero.user.telnero.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.smarteist.autoimageslider.SliderViewAdapter
import com.telnero.user.telnero.MODELS.SliderModel
import com.telnero.user.telnero.R

/** The dashboard's banner slides: each an image loaded from its img URL. */
class SliderAdapter(context: Context?) : SliderViewAdapter<SliderAdapter.MyViewHolder>() {

    private val list = ArrayList<SliderModel>()

    fun addItem(sliderItem: SliderModel) {
        // Each add triggers a full redraw, so adding n banners one at a time notifies n times.
        list.add(sliderItem)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.image_slider_item, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(viewHolder: MyViewHolder, position: Int) {
        // Glide's into replaces any load still pending for the same ImageView, so a rebound holder
        // shows this position's image.
        Glide.with(viewHolder.itemView).load(list[position].getimg()).into(viewHolder.iv_slider)
    }

    inner class MyViewHolder(view: View) : SliderViewAdapter.ViewHolder(view) {
        var iv_slider: ImageView = view.findViewById(R.id.iv_slider)
    }
}

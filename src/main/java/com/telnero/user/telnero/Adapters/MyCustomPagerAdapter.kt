/*
 * Feeds a ViewPager one stretched ImageView per drawable id in images. Each view is created when
 * its page is needed and removed when the pager drops it.
 */
package com.telnero.user.telnero.Adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

/** The dashboard's image pager: one page a drawable. */
class MyCustomPagerAdapter(private val context: Context, private val images: IntArray) : PagerAdapter() {

    override fun getCount(): Int {
        return images.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the ImageView itself as the page key, so an identity check is
        // enough to match them.
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        // position always lies in 0 until images.size, as reported by getCount.
        imageView.setImageResource(images[position])
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}

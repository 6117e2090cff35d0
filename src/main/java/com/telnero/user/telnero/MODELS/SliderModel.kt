/*
 * Mutable holder for a single non-null image string.
 */
package com.telnero.user.telnero.MODELS

class SliderModel(private var img: String) {
    fun getimg(): String {
        return img
    }

    fun setimg(img: String?) {
        // A null argument throws NullPointerException here, so img never becomes null.
        this.img = img!!
    }
}

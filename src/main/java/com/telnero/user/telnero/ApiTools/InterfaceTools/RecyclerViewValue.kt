/*
 * Callback interface whose implementer receives a selected item and its id, both as strings.
 */
package com.telnero.user.telnero.ApiTools.InterfaceTools

interface RecyclerViewValue {
    fun getSelectedValue(item: String, id: String)
}

/*
 * One operator; OperatorList_Adapter uses o_id, o_name and category, not status.
 */
package com.telnero.user.telnero.MODELS.Reports

class OperatorListModel(val o_id: String, val o_name: String, val status: String, val category: String)

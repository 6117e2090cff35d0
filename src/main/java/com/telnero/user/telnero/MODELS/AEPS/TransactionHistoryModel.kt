/*
 * Holds one settlement_list row as AEPSActivity builds it; the four getters return the
 * constructor's strings unchanged.
 */
package com.telnero.user.telnero.MODELS.AEPS

class TransactionHistoryModel(
    private val date: String, private val bankname: String, private val mode: String, private val status: String
) {
    fun getdate(): String {
        return date
    }

    fun getBankname(): String {
        return bankname
    }

    fun getMode(): String {
        return mode
    }

    fun getStatus(): String {
        return status
    }
}

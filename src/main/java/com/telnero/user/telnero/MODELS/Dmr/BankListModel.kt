/*
 * Holds a bank's name and ifsc for BankList_Adapter; either may be null.
 */
package com.telnero.user.telnero.MODELS.Dmr

class BankListModel(val bank: String?, val ifsc: String?)

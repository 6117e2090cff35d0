/*
 * One bank_list row, built in AEPSActivity for its rv_banks list.
 */
package com.telnero.user.telnero.MODELS.Reports

class SettlementBanksListModel(val name: String, val account: String, val ifsc: String)

/*
 * One beneficiary; BeneficiaryList_Adapter shows three fields and forwards all five.
 */
package com.telnero.user.telnero.MODELS.Dmr

class BeneficiaryListModel(val ben_id: String, val name: String, val bank: String, val account: String, val ifsc: String)

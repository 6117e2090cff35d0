/*
 * Shows two lists on one screen. It reads the saved login token once, then makes two HitListApi
 * calls with it: settlement_list and bank_list. Each callback turns the returned rows into model
 * objects, appends them to its own field list, and gives that list to a new adapter on its
 * RecyclerView. The two paths share only Token and touch separate lists and views, so neither
 * depends on the other finishing first. Both RecyclerViews get their LinearLayoutManager before
 * the calls are made.
 */
package com.telnero.user.telnero.Activities.Home.AEPS

import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telnero.user.telnero.Activities.Home.Reports.HitListApi
import com.telnero.user.telnero.Adapters.AEPS.SettlementBankList_Adapter
import com.telnero.user.telnero.Adapters.AEPS.Transaction_History_Adapter
import com.telnero.user.telnero.ApiTools.ApiInfo
import com.telnero.user.telnero.ApiTools.AppInfo
import com.telnero.user.telnero.ApiTools.TokenInfo
import com.telnero.user.telnero.MODELS.AEPS.TransactionHistoryModel
import com.telnero.user.telnero.MODELS.Reports.SettlementBanksListModel
import com.telnero.user.telnero.R


class AEPSActivity : AppCompatActivity() {
    var Token = ""

    lateinit var back_link: ImageView
    lateinit var rv_transactions: RecyclerView
    lateinit var rv_banks: RecyclerView
    /**
     * The settlement_list callback appends to this list and never clears it, so a second run of
     * that callback would add its rows after the first run's rows.
     */
    val transaction_list = ArrayList<TransactionHistoryModel>()
    val bank_list = ArrayList<SettlementBanksListModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aeps)

        Token = TokenInfo.getSharedPreferences(applicationContext, AppInfo.login_key)

        back_link = findViewById(R.id.back_link)
        rv_transactions = findViewById(R.id.rv_transactions)
        rv_banks = findViewById(R.id.rv_banks)

        back_link.setOnClickListener { onBackPressed() }
        rv_transactions.layoutManager = LinearLayoutManager(this)
        rv_banks.layoutManager = LinearLayoutManager(this)

        HitListApi(ApiInfo.settlement_list, Token) { data ->
            for (j in 0 until data.length()) {
                // Each row must carry date, bank_name, mode and status, which fill
                // TransactionHistoryModel in that order.
                val row = data.getJSONObject(j)
                transaction_list.add(
                    TransactionHistoryModel(
                        row.getString("date"), row.getString("bank_name"),
                        row.getString("mode"), row.getString("status")
                    )
                )
            }
            rv_transactions.adapter = Transaction_History_Adapter(this, transaction_list)
        }
        HitListApi(ApiInfo.bank_list, Token) { data ->
            for (j in 0 until data.length()) {
                val row = data.getJSONObject(j)
                bank_list.add(SettlementBanksListModel(row.getString("name"), row.getString("account"), row.getString("ifsc")))
            }
            rv_banks.adapter = SettlementBankList_Adapter(this, bank_list)
        }
    }
}

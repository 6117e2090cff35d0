/*
 * Runs one recharge. The screen is opened with the operator's extras and lets the user switch
 * operator or view offers. On the recharge button it checks that number and amount are filled, and
 * HitRechargeApi then posts them through HitMessageApi. The operator data lives in the category,
 * oprname, imgid and circle fields, which onCreate copies from the extras and every click handler
 * reuses.
 */
package com.telnero.user.telnero.Activities.Home

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.telnero.user.telnero.Activities.Home.Reports.OperatorListActivity
import com.telnero.user.telnero.Activities.Home.Reports.ViewOfferActivity
import com.telnero.user.telnero.ApiTools.ApiInfo
import com.telnero.user.telnero.ApiTools.AppInfo
import com.telnero.user.telnero.ApiTools.TokenInfo
import com.telnero.user.telnero.R


class RechargeActivity : AppCompatActivity() {
    var Token = ""
    var category = ""
    var oprname = ""
    var imgid = ""
    var circle = ""

    lateinit var txt_operator: TextView
    lateinit var edt_number: EditText
    lateinit var edt_amount: EditText
    lateinit var btn_offers: Button
    lateinit var btn_recharge: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge)

        Token = TokenInfo.getSharedPreferences(applicationContext, AppInfo.login_key)

        txt_operator = findViewById(R.id.txt_operator)
        edt_number = findViewById(R.id.edt_number)
        edt_amount = findViewById(R.id.edt_amount)
        btn_offers = findViewById(R.id.btn_offers)
        btn_recharge = findViewById(R.id.btn_recharge)

        // Requires extras, and a start without any throws here; OperatorList_Adapter supplies all
        // six keys read below.
        val bundle: Bundle = getIntent().extras!!
        // Concatenation turns a missing key into the text "null": getString returns null, and "" +
        // null gives "null". These fields are therefore never Kotlin null.
        category = "" + bundle.getString("category")
        oprname = "" + bundle.getString("oprname")
        imgid = "" + bundle.getString("imgid")
        circle = "" + bundle.getString("circle")

        txt_operator.setText(oprname)
        edt_number.setText(bundle.getString("num") ?: "")
        edt_amount.setText(bundle.getString("amt") ?: "")

        // This screen finishes here, so a choice from the operator list has to start a fresh
        // RechargeActivity; OperatorList_Adapter does so with blank num and amt.
        txt_operator.setOnClickListener {
            val intent = Intent(this, OperatorListActivity::class.java)
            intent.putExtra("category", category)
            startActivity(intent)
            finish()
        }

        btn_offers.setOnClickListener {
            val intent = Intent(this, ViewOfferActivity::class.java)
            intent.putExtra("oprid", imgid)
            intent.putExtra("num", edt_number.text.toString())
            intent.putExtra("cat", category)
            startActivity(intent)
        }

        btn_recharge.setOnClickListener {
            // Only empty text is refused; a field holding only spaces passes to the API.
            if (edt_number.text.toString() == "") {
                Toast.makeText(this, "Please Enter Number !", Toast.LENGTH_LONG).show()
            } else if (edt_amount.text.toString() == "") {
                Toast.makeText(this, "Please Enter Amount !", Toast.LENGTH_LONG).show()
            } else {
                HitRechargeApi()
            }
        }
    }

    fun HitRechargeApi() {
        // Sends Token under the username key and imgid as operator; imgid is the o_id that
        // OperatorList_Adapter passed in. The circle field is not sent.
        HitMessageApi(
            ApiInfo.do_recharge,
            mapOf(
                "username" to Token, "operator" to imgid, "number" to edt_number.text.toString(),
                "amount" to edt_amount.text.toString(), "category" to category
            )
        )
    }
}

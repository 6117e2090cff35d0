/*
 * Shows a customer's name and amount passed in by the launching screen, and passes the name,
 * amount and mobile number on to BeneficiaryListActivity when the search button is tapped.
 * onCreate binds the views, then reads the extras "name", "no" and "amt" into fields that the
 * click listener reads later. The launching intent must carry extras, because the `!!` throws
 * otherwise. A missing key becomes the text "null" through toString() rather than an empty string.
 */
package com.telnero.user.telnero.Activities.Home.DmrActivity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.telnero.user.telnero.ApiTools.AppInfo
import com.telnero.user.telnero.ApiTools.TokenInfo
import com.telnero.user.telnero.R

class DmrCusDetailsActivity : AppCompatActivity() {
    var Token = ""
    lateinit var back_link : ImageView
    lateinit var txt_name : TextView
    lateinit var txt_amount : TextView
    lateinit var btn_search_link : Button

    var name = ""
    var no = ""
    var amt = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dmr_cus_details)
        back_link = findViewById(R.id.back_link)
        txt_name = findViewById(R.id.txt_name)
        txt_amount = findViewById(R.id.txt_amount)
        btn_search_link = findViewById(R.id.btn_search_link)

        Token = TokenInfo.getSharedPreferences(applicationContext, AppInfo.login_key)

        val bundle = intent.extras
        name = bundle!!.getString("name").toString()
        no = bundle.getString("no").toString()
        amt = bundle.getString("amt").toString()


        txt_name.text = name
        // The amount is shown with a rupee prefix, so an "amt" of "500" displays as "₹500".
        txt_amount.text = "₹"+amt

        back_link.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // Leaves this screen the same way the system back key does.
                onBackPressed()
            }
        })

        btn_search_link.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // The keys change on the way out: "name" becomes "cusname" and "no" becomes
                // "cusmobile", while "amt" keeps its key.
                val intent = Intent(this@DmrCusDetailsActivity, BeneficiaryListActivity::class.java)
                intent.putExtra("cusname", name)
                intent.putExtra("amt", amt)
                intent.putExtra("cusmobile", no)
                startActivity(intent)
            }
        })
    }
}

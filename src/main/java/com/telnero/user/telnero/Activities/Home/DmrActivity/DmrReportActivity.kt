package com.telnero.user.telnero.Activities.Home.DmrActivity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.telnero.user.telnero.R

class DmrReportActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dmr_report)
    }
}

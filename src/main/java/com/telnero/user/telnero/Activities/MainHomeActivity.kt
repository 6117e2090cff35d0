/*
 * Acts as the app's main tabbed screen. On creation it checks a stored login value: if the value
 * is empty it opens Login and closes itself; otherwise it inflates the layout, binds four tab
 * links and their underline views, and shows the dashboard fragment. The home, profile and help
 * links swap a fragment into frame_fragment and show only the matching underline, while the dmr
 * link opens a separate activity. A shared flag records whether the dashboard is showing, and
 * onBackPressed reads it to choose between finishing and default back handling.
 */
package com.telnero.user.telnero.Activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.telnero.user.telnero.Activities.Home.DmrActivity.DmrMobileActivity
import com.telnero.user.telnero.ApiTools.AppInfo
import com.telnero.user.telnero.ApiTools.TokenInfo
import com.telnero.user.telnero.Fragments.HelpFrag
import com.telnero.user.telnero.Fragments.DashboardFrag
import com.telnero.user.telnero.Fragments.ProfileFrag
import com.telnero.user.telnero.R

class MainHomeActivity : AppCompatActivity() {

    lateinit var txt_home_link:LinearLayout
    lateinit var txt_profile_link:LinearLayout
    lateinit var txt_dmr_link:LinearLayout
    lateinit var txt_help_link:LinearLayout
    lateinit var view_line_home:View
    lateinit var view_line_dmr:View
    lateinit var view_line_profile:View
    lateinit var view_line_help:View
    var fm: FragmentManager? = null
    var ft: FragmentTransaction? = null

    var fragment: Fragment? = null

    /**
     * Set to true only by ini_load and to false by the profile and help links, so it is true
     * exactly while the dashboard was the last tab chosen.
     */
    var flag = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

              // On the empty-login path the layout is never inflated, so every lateinit view stays
              // unset and nothing may call ini_load or touch those fields.
              if (TokenInfo.getSharedPreferences(this,AppInfo.login_key)=="")
              {
                  val intent= Intent(this,Login::class.java)
                  startActivity(intent)
                  // Finishing here keeps this unauthenticated screen out of the task, so backing
                  // out of Login does not return to it.
                  finish()
              }
              else {
                  setContentView(R.layout.activity_main_home)

                  txt_home_link=findViewById<LinearLayout>(R.id.txt_home_link)
                  txt_profile_link=findViewById<LinearLayout>(R.id.txt_profile_link)
                  txt_help_link=findViewById<LinearLayout>(R.id.txt_help_link)
                  txt_dmr_link=findViewById<LinearLayout>(R.id.txt_dmr_link)

                  view_line_home=findViewById<View>(R.id.view_line_home)
                  view_line_dmr=findViewById<View>(R.id.view_line_dmr)
                  view_line_profile=findViewById<View>(R.id.view_line_profile)
                  view_line_help=findViewById<View>(R.id.view_line_help)

                  // Reuses ini_load, so tapping home while the dashboard is already showing still
                  // replaces it with a fresh DashboardFrag.
                  txt_home_link.setOnClickListener(object :View.OnClickListener{
                      override fun onClick(v: View?) {
                          ini_load()
                      }
                  })

                  txt_profile_link.setOnClickListener(object :View.OnClickListener{
                      override fun onClick(v: View?) {
                          view_line_home.visibility= View.GONE
                          view_line_profile.visibility= View.VISIBLE
                          view_line_help.visibility= View.GONE
                          view_line_dmr.visibility= View.GONE
                          flag=false
                          fm = supportFragmentManager
                          // A new transaction is begun on every click because a
                          // FragmentTransaction can be committed only once.
                          ft = fm!!.beginTransaction()
                          fragment = ProfileFrag()
                          ft!!.replace(R.id.frame_fragment, fragment as ProfileFrag)
                          ft!!.commit()
                      }
                  })

                  txt_help_link.setOnClickListener(object :View.OnClickListener{
                      override fun onClick(v: View?) {
                          view_line_home.visibility= View.GONE
                          view_line_profile.visibility= View.GONE
                          view_line_help.visibility= View.VISIBLE
                          view_line_dmr.visibility= View.GONE
                          flag=false
                          fm = supportFragmentManager
                          ft = fm!!.beginTransaction()
                          fragment = HelpFrag()
                          ft!!.replace(R.id.frame_fragment, fragment as HelpFrag)
                          ft!!.commit()
                      }
                  })

                  // Starts another activity on top instead of swapping a fragment, so the
                  // underlines and flag keep their previous state.
                  txt_dmr_link.setOnClickListener(object :View.OnClickListener{
                      override fun onClick(v: View?) {
                          val intent=Intent(this@MainHomeActivity, DmrMobileActivity::class.java)
                          startActivity(intent)
                      }
                  })

                  // The dashboard is the tab shown first after a successful login check.
                  ini_load()
              }
    }

    private fun ini_load()
    {
        flag=true
        view_line_home.visibility= View.VISIBLE
        view_line_profile.visibility= View.GONE
        view_line_help.visibility= View.GONE
        view_line_dmr.visibility= View.GONE
        fm = supportFragmentManager
        ft = fm!!.beginTransaction()
        fragment = DashboardFrag()
        // replace removes whatever fragment held frame_fragment, and no transaction here is added
        // to the back stack.
        ft!!.replace(R.id.frame_fragment, fragment as DashboardFrag)
        ft!!.commit()
    }

    /**
     * With flag false, after profile or help, the default handling runs; with no fragment
     * back-stack entries, it has no fragment transaction to pop.
     */
    override fun onBackPressed() {

        if (flag)
        {
            finish()
        }
        else
        {
            super.onBackPressed()
        }
    }
}

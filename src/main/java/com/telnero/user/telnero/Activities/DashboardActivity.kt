/*
 * Runs a dashboard screen with home, profile and help tabs plus a logout link. Picking a tab loads
 * a new fragment into frame_fragment and recolours every tab icon and label, so the chosen tab is
 * red_100 and the rest are light_black. onCreate binds the views, wires the click listeners, then
 * calls ini_load so the home tab and DashboardFrag show first. Logout blanks two stored preference
 * entries through TokenInfo, opens Login and closes this activity. The fm, ft and fragment fields
 * are reassigned on every tab switch and hold no state between switches.
 */
package com.telnero.user.telnero.Activities

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.telnero.user.telnero.ApiTools.AppInfo
import com.telnero.user.telnero.ApiTools.TokenInfo
import com.telnero.user.telnero.Fragments.DashboardFrag
import com.telnero.user.telnero.Fragments.HelpFrag
import com.telnero.user.telnero.Fragments.ProfileFrag
import com.telnero.user.telnero.R

/**
 * Every lateinit view is assigned in onCreate before any listener or ini_load can run, so touching
 * one earlier throws UninitializedPropertyAccessException.
 */
class DashboardActivity : AppCompatActivity() {
    lateinit var txt_home_link: LinearLayout
    lateinit var txt_profile_link: LinearLayout
    lateinit var txt_help_link: LinearLayout
    lateinit var txt_dmr_link: LinearLayout
    /**
     * These start null and are set just before use in each handler, which is what makes the later
     * !! calls succeed.
     */
    var fm: FragmentManager? = null
    var ft: FragmentTransaction? = null
    var fragment: Fragment? = null
    lateinit var profile: ImageView
    lateinit var profile_link: TextView
    lateinit var img_home: ImageView
    lateinit var home_link: TextView
    lateinit var help: ImageView
    lateinit var help_link: TextView
    lateinit var logout: ImageView
    lateinit var logout_link: TextView
    lateinit var btn_logout_link:LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the findViewById calls below, or none of the ids would be
        // found.
        setContentView(R.layout.activity_demo)
        btn_logout_link = findViewById(R.id.btn_logout_link)
        txt_home_link = findViewById(R.id.txt_home_link)
        txt_profile_link = findViewById(R.id.txt_profile_link)
        txt_help_link = findViewById(R.id.txt_help_link)
        txt_dmr_link = findViewById(R.id.txt_dmr_link)
        profile = findViewById(R.id.profile)
        profile_link = findViewById(R.id.profile_link)
        img_home = findViewById(R.id.img_home)
        home_link = findViewById(R.id.home_link)
        help = findViewById(R.id.help)
        help_link = findViewById(R.id.help_link)
        logout = findViewById(R.id.logout)
        logout_link = findViewById(R.id.logout_link)

        // Tapping home always reruns ini_load, which repaints the tabs and replaces the fragment
        // even when home is already showing.
        txt_home_link.setOnClickListener {
            ini_load()
        }
        txt_profile_link.setOnClickListener {
            // For the profile tab, the profile icon and label turn red_100 and the home and help
            // ones turn light_black. SRC_IN paints the colour over the icon's visible pixels and
            // keeps its transparency.
            profile.setColorFilter(
                    ContextCompat.getColor(
                            applicationContext,
                            R.color.red_100
                    ), PorterDuff.Mode.SRC_IN
            )
            profile_link.setTextColor(
                    ContextCompat.getColor(
                            applicationContext,
                            R.color.red_100
                    )
            )
            img_home.setColorFilter(
                    ContextCompat.getColor(
                            applicationContext,
                            R.color.light_black
                    ), PorterDuff.Mode.SRC_IN
            )
            home_link.setTextColor(
                    ContextCompat.getColor(
                            applicationContext,
                            R.color.light_black
                    )
            )
            help.setColorFilter(
                    ContextCompat.getColor(
                            applicationContext,
                            R.color.light_black
                    ), PorterDuff.Mode.SRC_IN
            )
            help_link.setTextColor(
                    ContextCompat.getColor(
                            applicationContext,
                            R.color.light_black
                    )
            )
            logout_link.setTextColor(
                    ContextCompat.getColor(
                            applicationContext,
                            R.color.light_black
                    )
            )
            logout_link.setTextColor(
                    ContextCompat.getColor(
                            applicationContext,
                            R.color.light_black
                    ))
            // replace removes whatever fragment is in frame_fragment and adds a new ProfileFrag,
            // so each tap builds a fresh instance. Nothing goes on the back stack, so Back does
            // not return to the previous tab.
            fm = supportFragmentManager
            ft = fm!!.beginTransaction()
            fragment = ProfileFrag()
            ft!!.replace(R.id.frame_fragment, fragment as ProfileFrag)
            ft!!.commit()
        }
        // This mirrors the profile handler, except that help's icon and label are the ones set to
        // red_100.
        txt_help_link.setOnClickListener {
            profile.setColorFilter(
                    ContextCompat.getColor(
                            applicationContext,
                            R.color.light_black
                    ), PorterDuff.Mode.SRC_IN
            )
            profile_link.setTextColor(
                    ContextCompat.getColor(
                            applicationContext,
                            R.color.light_black
                    )
            )
            img_home.setColorFilter(
                    ContextCompat.getColor(
                            applicationContext,
                            R.color.light_black
                    ), PorterDuff.Mode.SRC_IN
            )
            home_link.setTextColor(
                    ContextCompat.getColor(
                            applicationContext,
                            R.color.light_black
                    )
            )
            help.setColorFilter(
                    ContextCompat.getColor(
                            applicationContext,
                            R.color.red_100
                    ), PorterDuff.Mode.SRC_IN
            )
            help_link.setTextColor(
                    ContextCompat.getColor(
                            applicationContext,
                            R.color.red_100
                    )
            )
            logout_link.setTextColor(
                    ContextCompat.getColor(
                            applicationContext,
                            R.color.light_black
                    )
            )
            logout_link.setTextColor(
                    ContextCompat.getColor(
                            applicationContext,
                            R.color.light_black
                    ))

            // The swap works the same way as for profile, with a new HelpFrag put into
            // frame_fragment.
            fm = supportFragmentManager
            ft = fm!!.beginTransaction()
            fragment = HelpFrag()
            ft!!.replace(R.id.frame_fragment, fragment as HelpFrag)
            ft!!.commit()
        }
        txt_dmr_link.setOnClickListener {

        }
        // This runs after all views are bound. It also runs when the activity is recreated, for
        // example on rotation, so a restored fragment is replaced by a new DashboardFrag and the
        // home tab is shown again.
        ini_load()

        btn_logout_link.setOnClickListener(object:View.OnClickListener{
            override fun onClick(p0: View?) {

                // Writes empty strings under the login_key and user_type keys through TokenInfo
                // before leaving for Login.
                TokenInfo.setSharedPreferences(
                    this@DashboardActivity,
                    AppInfo.login_key,
                    ""
                )
                TokenInfo.setSharedPreferences(
                    this@DashboardActivity,
                    AppInfo.user_type,
                    ""
                )
                // Login is started from this activity's context, so it opens as a new screen above
                // this one.
                val intent = Intent(
                    this@DashboardActivity,
                    Login::class.java
                )
                startActivity(intent)
                // finish() closes the dashboard after Login starts, so this screen is not left
                // beneath Login.
                finish()
            }

        })
    }

    // Highlights the home tab and shows the dashboard fragment
    private fun ini_load() {
        // Every tab's colours are set on each call, so red left over from an earlier tab is
        // cleared. Here the home icon and label are the only ones set to red_100.
        profile.setColorFilter(
                ContextCompat.getColor(
                        applicationContext,
                        R.color.light_black
                ), PorterDuff.Mode.SRC_IN
        )
        profile_link.setTextColor(
                ContextCompat.getColor(
                        applicationContext,
                        R.color.light_black
                )
        )
        img_home.setColorFilter(
                ContextCompat.getColor(
                        applicationContext,
                        R.color.red_100
                ), PorterDuff.Mode.SRC_IN
        )
        home_link.setTextColor(
                ContextCompat.getColor(
                        applicationContext,
                        R.color.red_100
                )
        )
        help.setColorFilter(
                ContextCompat.getColor(
                        applicationContext,
                        R.color.light_black
                ), PorterDuff.Mode.SRC_IN
        )
        help_link.setTextColor(
                ContextCompat.getColor(
                        applicationContext,
                        R.color.light_black
                )
        )
        logout_link.setTextColor(
                ContextCompat.getColor(
                        applicationContext,
                        R.color.light_black
                )
        )
        logout_link.setTextColor(
                ContextCompat.getColor(
                        applicationContext,
                        R.color.light_black
                ))
        // getSupportFragmentManager() is the same manager as supportFragmentManager in the other
        // handlers. The new DashboardFrag replaces whatever fragment frame_fragment holds.
        fm = getSupportFragmentManager()
        ft = fm!!.beginTransaction()
        fragment = DashboardFrag()
        ft!!.replace(R.id.frame_fragment, fragment as DashboardFrag)
        ft!!.commit()
    }


}

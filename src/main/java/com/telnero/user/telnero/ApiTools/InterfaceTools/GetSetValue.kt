/*
 * Stores and reads a member name and ID in one private SharedPreferences file named by
 * AppInfo.kotlinsharedpreference1. The setter writes both values, and each getter reads one value
 * back, with "" as the default when the key is absent.
 */
package com.telnero.user.telnero.ApiTools.InterfaceTools

import android.content.Context
import android.content.SharedPreferences

import com.telnero.user.telnero.ApiTools.AppInfo

class GetSetValue {

    companion object {
        fun setSharedPreferencesNameID(context: Context, Name: String, ID: String) {
            try {
                val sharedPref =
                    context.getSharedPreferences(AppInfo.kotlinsharedpreference1, Context.MODE_PRIVATE)
                // Each value is written through its own editor and commit, so the name can be
                // saved even if the ID write then fails; any exception is silently dropped.
                sharedPref.edit().putString(AppInfo.memberName, Name).commit()
                sharedPref.edit().putString(AppInfo.memberID, ID).commit()

            } catch (e: Exception) {

            }
        }

        fun getSharedPreferencesName(context: Context): String? {

            val sharedPref =
                context.getSharedPreferences(AppInfo.kotlinsharedpreference1, Context.MODE_PRIVATE)
            // Appending "" turns a null result into the text "null", so callers get a non-null
            // string despite the String? return type.
            return (sharedPref.getString(AppInfo.memberName, "") + "")

        }

        fun getSharedPreferencesID(context: Context): String? {

            val sharedPref =
                context.getSharedPreferences(AppInfo.kotlinsharedpreference1, Context.MODE_PRIVATE)
            return sharedPref.getString(AppInfo.memberID, "") + ""
        }
    }
}

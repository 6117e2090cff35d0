/*
 * Reads and writes single string values in the private preferences file named by
 * AppInfo.kotlinsharedpreference.
 */
package com.telnero.user.telnero.ApiTools

import android.content.Context

class TokenInfo {
    companion object{
        fun setSharedPreferences(context: Context, Name: String?, Value: String?) {
            try {
                val sharedPref = context.getSharedPreferences(
                    AppInfo.kotlinsharedpreference,
                    Context.MODE_PRIVATE
                )
                // commit() writes synchronously. Any exception is swallowed, so a failed write
                // silently leaves the old value.
                sharedPref.edit().putString(Name, Value).commit()
            } catch (e: Exception) {
            }
        }

        fun getSharedPreferences(context: Context, Name: String?): String {
            val sharedPref = context.getSharedPreferences(
                AppInfo.kotlinsharedpreference,
                Context.MODE_PRIVATE
            )

            // A missing key returns the "" default, and the template keeps the result non-null.
            return "${sharedPref.getString(Name, "")}"
        }

    }
}

/*
 * Holds the string names of the shared-preferences file and the keys under which login and member
 * values are stored.
 */
package com.telnero.user.telnero.ApiTools

class AppInfo {
    companion object{
        val kotlinsharedpreference = "kotlinsharedpreference"
        val kotlinsharedpreference1 = "kotlinsharedpreference1"
        //shared preference keys
        val login_key = "login_key"
        val user_type = "user_type"
        val memberName ="MemberName"
        val memberID = "MemberID"
    }
}

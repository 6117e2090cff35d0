/*
 * Holds fixed app-wide settings as string flags plus contact values, read through the companion
 * object without creating an instance.
 */
package com.telnero.user.kaushikpay.AppTools

class AppUtils {
    companion object {
        val offerPlan = "1"
        /**
         * Returns the same constant on every call, though it is a function rather than a stored
         * value like its neighbours.
         */
        fun getAutoOperatorSelector() = "1"
        val signupOption = "1"
        val dmrOption = "0"
        val mpinOption = "0"
        val rechargeConfirmationOption = "0"
        val isSTV = "1"
        val mobile1 = "9000000001"
        val mobile2 = "9000000002"
        val email = "support@mail.example"
    }

}

package com.telnero.user.telnero.ApiTools

import com.android.volley.RetryPolicy
import com.android.volley.VolleyError

/** The retry policy of the app's requests: a long timeout, no retry. */
open class AppRetryPolicy : RetryPolicy {
    @Throws(VolleyError::class)
    override fun retry(error: VolleyError) {
        // Throwing at once makes Volley fail on the first error.
        throw error
    }

    override fun getCurrentRetryCount(): Int {
        return 50000
    }

    /**
     * Volley reads this in milliseconds: 50000 is 50 seconds.
     */
    override fun getCurrentTimeout(): Int {
        return 50000
    }
}

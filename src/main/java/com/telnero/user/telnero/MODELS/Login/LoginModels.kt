package com.telnero.user.telnero.MODELS.Login

// The bodies of ApiInterface's login calls, as Gson writes and reads them: Login.kt's values and answer.

class LoginPost(val username: String, val password: String, val android_id: String)

class LoginResponse(val RESPONSESTATUS: String?, val message: String?, val user_key: String?)

class Test(val RESPONSESTATUS: String?, val message: String?)

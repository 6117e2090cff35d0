/*
 * Runs a signup screen: onCreate binds the views and starts three Volley requests that fill the
 * designation, state and gender spinners, and the add button sends the signup request once name
 * and mobile are filled in. Every reply is parsed the same way, as a "server" array whose first
 * object carries RESPONSESTATUS, often MESSAGE, and a "data" array. Each loader rebuilds its own
 * list fields and adapter only when the status is "1", so a spinner stays empty until its reply
 * arrives. Replies are asynchronous, so the spinners can fill in any order, and loadDistricts
 * needs a state id and is not started from onCreate.
 */
package com.telnero.user.telnero.Activities

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.Response
import com.telnero.user.telnero.ApiTools.ApiInfo
import com.telnero.user.telnero.ApiTools.PopupTools
import com.telnero.user.telnero.R

import org.json.JSONObject

class Signup : AppCompatActivity() {

    /**
     * Selection holders that start as empty strings; nothing in this class assigns them after
     * that.
     */
    var selectedItem: String = ""
    var stateId: String = ""
    var districtId: String = ""
    var genderId: String = ""

    /**
     * Designation data: arrylist holds the "designation" strings and add is the adapter over it,
     * both rebuilt on each successful loadType reply.
     */
    var add: ArrayAdapter<String>? = null
    var arrylist: ArrayList<String>?=null

    var addState: ArrayAdapter<String>? = null
    /**
     * State ids and names are filled in the same loop, so index i of one list matches index i of
     * the other, and a spinner position p maps to arrylistStateID[p].
     */
    var arrylistStateID: ArrayList<String>?=null
    var arrylistStateName: ArrayList<String>?=null

    var addDistricts: ArrayAdapter<String>? = null
    /**
     * Same pairing as the state lists: district position p in the spinner maps to
     * arrylistDistrictsID[p].
     */
    var arrylistDistrictsID: ArrayList<String>?=null
    var arrylistDistrictsName: ArrayList<String>?=null

    var addGender: ArrayAdapter<String>? = null
    /**
     * In loadGender only arrylistGenderID is filled, with the GENDER text, and it is the list the
     * gender adapter shows.
     */
    var arrylistGenderID: ArrayList<String>?=null
    var arrylistGenderName: ArrayList<String>?=null

    /**
     * Assigned in onCreate right after setContentView; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var addacname: EditText
    lateinit var edt_mobile: EditText
    lateinit var depa: Spinner
    lateinit var spState: Spinner
    lateinit var spDistrict: Spinner
    lateinit var spGender: Spinner

    lateinit var back_link: ImageView
    lateinit var btn_add_account: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup)

        back_link=findViewById(R.id.back_link)
        btn_add_account=findViewById(R.id.btn_add_account)
        addacname=findViewById(R.id.addacname)
        edt_mobile=findViewById(R.id.edt_mobile)
        // The designation spinner is the view with id type.
        depa=findViewById(R.id.type)
        spState=findViewById(R.id.spState)
        spDistrict=findViewById(R.id.spDistrict)
        spGender=findViewById(R.id.spGender)

        back_link.setOnClickListener {
            onBackPressed()
        }

        // Only an exact empty string is rejected, so a name of "  " passes and AddMem runs; name
        // is checked before mobile, so only one toast shows per tap.
        btn_add_account.setOnClickListener {
            if (addacname.text.toString() == ""){
                Toast.makeText(this, "Please Enter Name !", Toast.LENGTH_LONG).show()
            }else if (edt_mobile.text.toString() == ""){
                Toast.makeText(this, "Please Enter Mobile !", Toast.LENGTH_LONG).show()
            }else{
                AddMem()
            }
        }

        // Each call only queues a request and returns at once, so onCreate finishes before any
        // spinner has data.
        loadType()
        loadState()
        loadGender()
    }

    fun loadType(){
        try {
            val URL = ApiInfo.designation_signup
            // Volley delivers this listener on the main thread, which is why it can show toasts
            // and set adapters directly.
            val listener = Response.Listener<String> {response ->
                println("loadType "+response)
                try{
                    val jsonObject = JSONObject(response)
                    val jsonarray=jsonObject.getJSONArray("server")
                    val inobject=jsonarray.getJSONObject(0)

                    // loadType reads no MESSAGE, so its reply can omit that key; status "0" shows
                    // a fixed "error" text instead.
                    val checkst=inobject.getString("RESPONSESTATUS")


                    // A status other than "0" or "1" does nothing, which leaves the spinner as it
                    // was.
                    if(checkst=="0"){
                        Toast.makeText(this, "error", Toast.LENGTH_LONG).show()
                    }else if(checkst=="1"){

                        arrylist = ArrayList()
                        val inside=inobject.getJSONArray("data")
                        val size=inside.length()
                        // With data of length 3 the range is 0..2; with an empty array it is
                        // 0..-1, which runs no iterations and leaves the spinner with an empty
                        // adapter.
                        for(i in 0 .. size-1){
                            val insider=inside.getJSONObject(i)
                            val type=insider.getString("designation")
                            arrylist?.add(type)
                        }
                        depa.onItemSelectedListener = LoadTypeItemSelectedListener(this)
                        // arrylist was assigned just above, so let always runs and the !! on the
                        // next line cannot fail here.
                        add= arrylist?.let { ArrayAdapter<String>(this, R.layout.spinner_item, it) }
                        add!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        depa.adapter=add
                    }
                }catch (ea:Exception){
                    Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                }
            }
            val listener1 = Response.ErrorListener {
                Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
            }
            // Each loader builds its own request type and retry policy, then adds it to the queue
            // returned by ApiInfo.queue for this activity.
            val registerRequest1 = LoadTypeRequest(URL,listener,listener1)
            registerRequest1.retryPolicy = LoadTypeRetryPolicy()
            val queue1 = ApiInfo.queue(this)
            queue1.add(registerRequest1)

        }catch (e:Exception){

        }
    }

    fun loadState(){
        try {
            val URL = ApiInfo.signup_states
            val listener = Response.Listener<String> {response ->
                println("loadType "+response)
                try{
                    val jsonObject = JSONObject(response)
                    val jsonarray=jsonObject.getJSONArray("server")
                    val inobject=jsonarray.getJSONObject(0)

                    val checkst=inobject.getString("RESPONSESTATUS")
                    // Unlike loadType, this reads MESSAGE before checking the status, so a reply
                    // without MESSAGE fails into the catch even when the status is "1".
                    val MESSAGE=inobject.getString("MESSAGE")


                    if(checkst=="0"){
                        Toast.makeText(this, MESSAGE, Toast.LENGTH_LONG).show()
                    }else if(checkst=="1"){

                        // Fresh lists on every success replace any earlier states instead of
                        // appending to them.
                        arrylistStateID = ArrayList()
                        arrylistStateName = ArrayList()

                        val inside=inobject.getJSONArray("data")
                        val size=inside.length()
                        for(i in 0 .. size-1){
                            val insider=inside.getJSONObject(i)
                            val ID=insider.getString("ID")
                            val NAME=insider.getString("NAME")
                            arrylistStateID?.add(ID)
                            arrylistStateName?.add(NAME)
                        }
                        // The listener is set on the spinner before the new adapter is attached.
                        spState.onItemSelectedListener = LoadStateItemSelectedListener(this)
                        addState= arrylistStateName?.let { ArrayAdapter<String>(this, R.layout.spinner_item, it) }
                        addState!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        spState.adapter=addState
                    }
                }catch (ea:Exception){
                    Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                }
            }
            val listener1 = Response.ErrorListener {
                Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
            }
            val registerRequest1 = LoadStateRequest(URL,listener,listener1)
            registerRequest1.retryPolicy = LoadStateRetryPolicy()
            val queue1 = ApiInfo.queue(this)
            queue1.add(registerRequest1)

        }catch (e:Exception){

        }
    }

    /**
     * id is the state id sent with the request; it is the only loader that takes an argument.
     */
    fun loadDistricts(id: String){
        try {
            val URL = ApiInfo.signup_districts
            val listener = Response.Listener<String> {response ->
                println("loadDistricts "+response)
                try{
                    val jsonObject = JSONObject(response)
                    val jsonarray=jsonObject.getJSONArray("server")
                    val inobject=jsonarray.getJSONObject(0)

                    val checkst=inobject.getString("RESPONSESTATUS")
                    val MESSAGE=inobject.getString("MESSAGE")


                    if(checkst=="0"){
                        Toast.makeText(this, MESSAGE, Toast.LENGTH_LONG).show()
                    }else if(checkst=="1"){

                        // New lists on each reply mean loading districts for another state
                        // replaces the previous set rather than merging with it.
                        arrylistDistrictsID = ArrayList()
                        arrylistDistrictsName = ArrayList()

                        val inside=inobject.getJSONArray("data")
                        val size=inside.length()
                        for(i in 0 .. size-1){
                            val insider=inside.getJSONObject(i)
                            val ID=insider.getString("ID")
                            val NAME=insider.getString("NAME")
                            arrylistDistrictsID?.add(ID)
                            arrylistDistrictsName?.add(NAME)
                        }
                        spDistrict.onItemSelectedListener = LoadDistrictsItemSelectedListener(this)
                        addDistricts= arrylistDistrictsName?.let { ArrayAdapter<String>(this, R.layout.spinner_item, it) }
                        addDistricts!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        spDistrict.adapter=addDistricts
                    }
                }catch (ea:Exception){
                    Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                }
            }
            val listener1 = Response.ErrorListener {
                Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
            }
            // The state id goes into the request alongside the URL and both listeners.
            val registerRequest1 = LoadDistrictsRequest(URL,id,listener,listener1)
            registerRequest1.retryPolicy = LoadDistrictsRetryPolicy()
            val queue1 = ApiInfo.queue(this)
            queue1.add(registerRequest1)

        }catch (e:Exception){

        }
    }

    fun loadGender(){
        try {
            val URL = ApiInfo.signup_gender
            val listener = Response.Listener<String> {response ->
                println("loadDistricts "+response)
                try{
                    val jsonObject = JSONObject(response)
                    val jsonarray=jsonObject.getJSONArray("server")
                    val inobject=jsonarray.getJSONObject(0)

                    val checkst=inobject.getString("RESPONSESTATUS")
                    val MESSAGE=inobject.getString("MESSAGE")


                    if(checkst=="0"){
                        Toast.makeText(this, MESSAGE, Toast.LENGTH_LONG).show()
                    }else if(checkst=="1"){

                        arrylistGenderID = ArrayList()
                        arrylistGenderName = ArrayList()

                        val inside=inobject.getJSONArray("data")
                        val size=inside.length()
                        for(i in 0 .. size-1){
                            val insider=inside.getJSONObject(i)
                            // Each entry is read only for GENDER, so the same text serves as both
                            // the stored value and the label shown.
                            val GENDER=insider.getString("GENDER")
                            arrylistGenderID?.add(GENDER)
                        }
                        spGender.onItemSelectedListener = LoadGenderItemSelectedListener(this)
                        addGender= arrylistGenderID?.let { ArrayAdapter<String>(this, R.layout.spinner_item, it) }
                        addGender!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        spGender.adapter=addGender
                    }
                }catch (ea:Exception){
                    Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                }
            }
            val listener1 = Response.ErrorListener {
                Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
            }
            val registerRequest1 = LoadGenderRequest(URL,listener,listener1)
            registerRequest1.retryPolicy = LoadGenderRetryPolicy()
            val queue1 = ApiInfo.queue(this)
            queue1.add(registerRequest1)

        }catch (e:Exception){

        }
    }


    /**
     * Sends the signup request; the activity itself, not individual field values, is handed to
     * AddMemRequest.
     */
    fun AddMem(){
        // The dialog opens before the request is built, and the success, parse-failure and
        // network-error paths below each hide it.
        PopupTools.showProgressDialog(this)
        try {
            val URL = ApiInfo.signup
            val listener = Response.Listener<String> {response ->
                try{
                    // Hidden first so the dialog closes even if parsing below throws.
                    PopupTools.hideProgreesDialog(this)
                    val jsonObject = JSONObject(response)
                    val jsonarray=jsonObject.getJSONArray("server")
                    val inobject=jsonarray.getJSONObject(0)

                    val checkst=inobject.getString("RESPONSESTATUS")
                    val checkmes=inobject.getString("MESSAGE")

                    // On "0" the server MESSAGE is shown in the failure popup; both inputs are
                    // cleared either way, so the user retypes after a failed attempt.
                    if(checkst=="0"){
                        edt_mobile.setText("")
                        addacname.setText("")
                        PopupTools.MemberAddPopupFailure(this, checkmes)
                    }else{
                        edt_mobile.setText("")
                        addacname.setText("")
                        PopupTools.MemberAddPopup(this, checkmes)
                    }
                }catch (ea:Exception){
                    PopupTools.hideProgreesDialog(this)
                    Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                }
            }
            val listener1 = Response.ErrorListener {
                PopupTools.hideProgreesDialog(this)
                Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
            }
            // Uses its own retry policy like the loaders; the reply comes back through listener or
            // listener1 above.
            val registerRequest1 = AddMemRequest(URL,this,listener,listener1)
            registerRequest1.retryPolicy = AddMemRetryPolicy()
            val queue1 = ApiInfo.queue(this)
            queue1.add(registerRequest1)

        }catch (e:Exception){

        }
    }
}

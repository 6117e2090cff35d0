package com.telnero.user.telnero

import android.app.Activity
import android.content.Intent
import android.os.Looper

import com.telnero.user.telnero.ApiTools.ApiInfo
import com.telnero.user.telnero.ApiTools.AppInfo
import com.telnero.user.telnero.ApiTools.TokenInfo

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.net.InetAddress
import java.net.URI
import java.net.URLDecoder
import java.util.concurrent.TimeUnit

/** Gives the device its ANDROID_ID, as a real device has (Login reads it). */
fun deviceId() {
    val resolver = RuntimeEnvironment.getApplication().contentResolver
    android.provider.Settings.Secure.putString(resolver, android.provider.Settings.Secure.ANDROID_ID, "a1b2c3")
}

/** The server stand-in on the port of the telnero.base_url setting, and the steps the tests share. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val server = MockWebServer()

    @Before
    fun startServer() {
        // Runs before each test, ahead of any subclass @Before.
        deviceId()
        // Bound on the port that the app's URLs use, so its requests land here. The setting needs
        // an explicit port.
        server.start(InetAddress.getByName("127.0.0.1"), URI(System.getProperty("telnero.base_url")).port)
    }

    @After
    fun stopServer() {
        // the queue outlives the test: a request still waiting would answer into the next one
        ApiInfo.queue(RuntimeEnvironment.getApplication()).cancelAll { true }
        server.shutdown()
    }

    /** Queues the server's next answer: {"server":[ [server] ]}. */
    fun answer(server: String) {
        // answer("""{"RESPONSESTATUS":"0"}""") sends {"server":[{"RESPONSESTATUS":"0"}]}.
        this.server.enqueue(MockResponse().setBody("{\"server\":[$server]}"))
    }

    fun signIn() {
        // Screens read the token in their create steps, so call this before start.
        TokenInfo.setSharedPreferences(RuntimeEnvironment.getApplication(), AppInfo.login_key, "TOKEN1")
    }

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T {
        val controller = if (intent == null) Robolectric.buildActivity(type) else Robolectric.buildActivity(type, intent)
        // setup runs create, start, postCreate and resume, so onPostCreate work has started too.
        return controller.setup().get()
    }

    /** Runs the main looper until [done] holds (answers arrive there), for ten seconds at most. */
    fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Volley posts answers to the main looper; idling delivers them. The sleep lets the
            // network threads run.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The next request the server took. */
    fun request(): RecordedRequest = server.takeRequest(10, TimeUnit.SECONDS)!!

    /** The request's form params. */
    fun form(request: RecordedRequest): Map<String, String> =
        request.body.readUtf8().split("&").filter { it.contains("=") }.associate {
            // Pairs without "=" are dropped, and only the first "=" splits. "a=1&b=x%3Dy" gives
            // {a=1, b=x=y}.
            val (name, value) = it.split("=", limit = 2)
            URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    /** The JSON dataPacket that a KeyRequest sends as the "key" param. */
    fun key(request: RecordedRequest): JSONObject = JSONObject(form(request)["key"]!!)
}

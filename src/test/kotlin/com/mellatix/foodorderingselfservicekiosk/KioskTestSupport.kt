package com.mellatix.foodorderingselfservicekiosk

import android.app.Application
import android.os.Looper
import com.mellatix.foodorderingselfservicekiosk.utils.PrefManager
import java.net.HttpURLConnection
import java.net.URL
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Shared steps of the kiosk tests: the stand-in server, the main looper and saved settings. */
object KioskTestSupport {
    val app: Application get() = RuntimeEnvironment.getApplication()

    val baseUrl: String = System.getenv("KIOSK_BASE_URL") ?: "http://127.0.0.1:8080/"

    /** Runs the main looper until [done] holds: network replies come back to it from IO threads. */
    fun idleUntil(timeoutMs: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }

    /** A request straight to the stand-in server, as a tester (or the customer's UPI app) makes it. */
    fun server(path: String, method: String = "GET"): String {
        val connection = URL(baseUrl + path.removePrefix("/")).openConnection() as HttpURLConnection
        connection.requestMethod = method
        return connection.inputStream.bufferedReader().use { it.readText() }
    }

    fun saveAccount() {
        PrefManager.saveString(app, PrefManager.PREF_API_KEY, "demo-key-123")
        PrefManager.saveString(app, PrefManager.PREF_USER_NAME, "kiosk_demo")
        PrefManager.saveString(app, PrefManager.PREF_POS_NAME, "POS1")
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()
}

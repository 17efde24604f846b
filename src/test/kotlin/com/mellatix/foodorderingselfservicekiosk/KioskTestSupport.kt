package com.mellatix.foodorderingselfservicekiosk

import android.app.Application
import android.app.Dialog
import android.os.Looper
import com.mellatix.foodorderingselfservicekiosk.activity.MainActivity
import com.mellatix.foodorderingselfservicekiosk.database.DatabaseHelper
import com.mellatix.foodorderingselfservicekiosk.fragment.HomeFragment
import com.mellatix.foodorderingselfservicekiosk.model.CartResponse
import com.mellatix.foodorderingselfservicekiosk.model.Category
import com.mellatix.foodorderingselfservicekiosk.model.Item
import com.mellatix.foodorderingselfservicekiosk.utils.PrefManager
import com.selrolia.ticketbookingsolution.network.RetrofitClient
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSystemClock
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

    /**
     * Runs [block] with every app request failing as on a dropped network: the app's HTTP client
     * refuses each call with an IOException. Afterwards the client runs calls again.
     */
    fun <T> serverUnreachable(block: () -> T): T {
        val client = RetrofitClient::class.java.getDeclaredField("okHttpClient").apply { isAccessible = true }.get(null) as OkHttpClient
        client.dispatcher.executorService.shutdown()
        try {
            return block()
        } finally {
            Dispatcher::class.java.getDeclaredField("executorServiceOrNull").apply { isAccessible = true }.set(client.dispatcher, null)
        }
    }

    fun saveAccount() {
        PrefManager.saveString(app, PrefManager.PREF_API_KEY, "demo-key-123")
        PrefManager.saveString(app, PrefManager.PREF_USER_NAME, "kiosk_demo")
        PrefManager.saveString(app, PrefManager.PREF_POS_NAME, "POS1")
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    // ---- The home screen's order and payment flow (HomeTest, PrintAndShareTest) ----

    /** Two categories and three items in SQLite, as a data sync stores them. */
    fun seedMenu() {
        val db = DatabaseHelper(app)
        db.insertCategory(Category("Snacks", true, "Quick bites", 1))
        db.insertCategory(Category("Beverages", true, "Drinks", 2))
        db.insertItem(Item(id = 101, name = "Samosa", price = "15", itemdescription = "Crispy potato samosa", itemcategoryfirstid = 1))
        db.insertItem(Item(id = 102, name = "Paneer Pakora Platter", price = "45.5", itemdescription = "Paneer fritters", itemcategoryfirstid = 1))
        db.insertItem(Item(id = 201, name = "Masala Chai", price = "12", itemdescription = "Spiced milk tea", itemcategoryfirstid = 2))
    }

    /** Cart rows as the item dialog stores them: 2 x Paneer Pakora Platter at 45.5 and 1 x Samosa at 15, 106.0 in all. */
    fun fillCart() {
        val rows = listOf(listOf("102", "Paneer Pakora Platter", "45.5", "2", "91.0"), listOf("101", "Samosa", "15", "1", "15.0"))
        for ((id, name, price, qty, total) in rows) {
            DatabaseHelper(app).insertItemInCart(CartResponse().also {
                it.id = id; it.name = name; it.imagepath = ""; it.price = price; it.qty = qty; it.total = total
            })
        }
    }

    fun openHome(): HomeFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentById(R.id.container) as HomeFragment
    }

    /** How many status-check replies the home screen has handled (it logs the URL of each). */
    fun statusReplies() = ShadowLog.getLogsForTag("TAG").count { it.msg.startsWith("url  ") && "statuscheck" in it.msg }

    /** Taps Payment, waits for the QR dialog and the first status reply (PENDING); returns the transaction id. */
    fun startPayment(home: HomeFragment): Int {
        home.binding.btnPayment.performClick()
        idleUntil { home.dialog_qr?.isShowing == true && statusReplies() > 0 }
        return home.data!!.data!!.transactionid!!
    }

    /** Pays [txid] with [result] in the customer's UPI app and moves the clock to the next 10 s poll. */
    fun pay(txid: Int, result: String = "SUCCESS") {
        server("upi/pay?txid=$txid&result=$result")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10))
    }

    /** The receipt dialog, if it is the latest dialog and showing. */
    fun receipt(): Dialog? =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<android.view.View>(R.id.cardMainPrint) != null }
}

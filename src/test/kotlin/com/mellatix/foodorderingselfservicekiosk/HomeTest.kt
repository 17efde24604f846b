/*
 * Robolectric tests of the home screen's order and payment flow, driven by clicks on the real
 * views of HomeFragment and checked against the SQLite cart, the toasts and the dialogs. The local
 * helpers idle the main looper and read the laid-out RecyclerView rows, the latest dialog, and the
 * newest TextToSpeech shadow. KioskTestSupport seeds the menu and the cart, saves the account
 * settings, starts a payment and pays it on the server the app polls. The payment tests rely on
 * that poll running every 10 s: each test moves the clock or idles for 10 s and then counts the
 * status replies logged.
 */
package com.mellatix.foodorderingselfservicekiosk

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mellatix.foodorderingselfservicekiosk.KioskTestSupport.app
import com.mellatix.foodorderingselfservicekiosk.KioskTestSupport.fillCart
import com.mellatix.foodorderingselfservicekiosk.KioskTestSupport.idleUntil
import com.mellatix.foodorderingselfservicekiosk.KioskTestSupport.openHome
import com.mellatix.foodorderingselfservicekiosk.KioskTestSupport.pay
import com.mellatix.foodorderingselfservicekiosk.KioskTestSupport.receipt
import com.mellatix.foodorderingselfservicekiosk.KioskTestSupport.saveAccount
import com.mellatix.foodorderingselfservicekiosk.KioskTestSupport.seedMenu
import com.mellatix.foodorderingselfservicekiosk.KioskTestSupport.serverUnreachable
import com.mellatix.foodorderingselfservicekiosk.KioskTestSupport.startPayment
import com.mellatix.foodorderingselfservicekiosk.KioskTestSupport.statusReplies
import com.mellatix.foodorderingselfservicekiosk.KioskTestSupport.toast
import com.mellatix.foodorderingselfservicekiosk.activity.MainActivity
import com.mellatix.foodorderingselfservicekiosk.database.DatabaseHelper
import com.mellatix.foodorderingselfservicekiosk.fragment.HomeFragment
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon
import com.mellatix.foodorderingselfservicekiosk.utils.PrefManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /**
     * This is a getter, so each use opens a fresh DatabaseHelper on the test application and reads
     * the rows the app has written so far.
     */
    private val db get() = DatabaseHelper(app)

    /** Lays [rv] out and returns its rows. */
    private fun rows(rv: RecyclerView): List<View> {
        shadowOf(Looper.getMainLooper()).idle()
        // The looper must be idled first so the RecyclerView lays out its rows; a row that was not
        // laid out gives a null holder, and the !! fails the test.
        return (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun texts(rv: RecyclerView, id: Int) = rows(rv).map { it.findViewById<TextView>(id)!!.text.toString() }

    /**
     * Builds each entry from the stored text, so a Paneer row with qty 3 reads "102 x3 = 136.5".
     */
    private fun cart() = db.getAllCartItems().map { "${it.id} x${it.qty} = ${it.total}" }

    private fun <T : View> inDialog(id: Int): T = ShadowDialog.getLatestDialog().findViewById(id)!!

    private fun openItem(home: HomeFragment, position: Int) {
        rows(home.binding.rvItems)[position].performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Speech goes through the host's TextToSpeech while the sound setting is on. */
    private fun soundOn(vararg templates: Pair<String, String>) {
        PrefManager.saveBoolean(app, PrefManager.PREF_SOUND, true)
        templates.forEach { (key, text) -> PrefManager.saveString(app, key, text) }
    }

    /** What the newest TextToSpeech engine says once the host's engine reports it is ready. */
    private fun lastSpoken(): String? {
        // Returns null when the app has created no engine yet.
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance() ?: return null
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        return shadowOf(tts).lastSpokenText
    }

    /**
     * Runs the main looper a task at a time until [done]. Each new TextToSpeech engine is made ready as soon as it
     * appears (a fast engine); returns what each one said.
     */
    private fun speechUntil(done: () -> Boolean): List<String?> {
        val looper = shadowOf(Looper.getMainLooper())
        var seen = ShadowTextToSpeech.getLastTextToSpeechInstance()
        val said = mutableListOf<String?>()
        val end = System.currentTimeMillis() + 15000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            // Runs one task at a time so an engine created by that task is made ready before later
            // tasks run; while the looper is idle, the sleep lets replies from IO threads arrive.
            if (looper.isIdle) Thread.sleep(20) else looper.runOneTask()
            // Comparing by identity means each new engine is made ready and recorded once.
            ShadowTextToSpeech.getLastTextToSpeechInstance()?.takeIf { it !== seen }?.let { seen = it; said += lastSpoken() }
        }
        return said
    }

    @Test
    fun categoryStripAndItemGridFollowTheTappedCategory() {
        seedMenu()
        val home = openHome()
        // Before any tap, the grid shows the first category's items, and each price is "Rs "
        // followed by the stored text, so 15 stays "15".
        assertEquals(listOf("Snacks", "Beverages"), texts(home.binding.rvCategory, R.id.name))
        assertEquals(listOf("Samosa", "Paneer Pakora Platter"), texts(home.binding.rvItems, R.id.tvItemName))
        assertEquals(listOf("Rs 15", "Rs 45.5"), texts(home.binding.rvItems, R.id.tvItemPrice))
        rows(home.binding.rvCategory)[1].performClick()
        assertEquals(listOf("Masala Chai"), texts(home.binding.rvItems, R.id.tvItemName))
    }

    @Test
    fun itemDialogCountsAndAddsToTheCart() {
        seedMenu()
        val home = openHome()
        openItem(home, 1)
        assertEquals("Paneer Pakora Platter", inDialog<TextView>(R.id.tvItemName).text.toString())
        assertEquals("Paneer fritters", inDialog<TextView>(R.id.tvItemDescription).text.toString())
        assertEquals("Rs 45.5", inDialog<TextView>(R.id.tvItemPrice).text.toString())
        val count = inDialog<EditText>(R.id.etCountMale)
        // Minus at 0 leaves 0, so the count never goes below zero; the three pluses then count up
        // 1, 2, 3.
        val counts = listOf(R.id.ivMinusMale, R.id.ivMinusMale, R.id.ivPlusMale, R.id.ivPlusMale, R.id.ivPlusMale).map {
            inDialog<View>(it).performClick()
            count.text.toString()
        }
        assertEquals(listOf("0", "0", "1", "2", "3"), counts)
        inDialog<View>(R.id.btnAddToCart).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // The row stores 3 × 45.5 = 136.5 under item id 102.
        assertEquals(listOf("102 x3 = 136.5"), cart())
        assertEquals(listOf("Paneer Pakora Platter"), texts(home.binding.rvCart, R.id.tvItemName))
        assertEquals("Rs 136.5", home.binding.tvTotal.text.toString())
        assertEquals(View.GONE, home.binding.tvNoData.visibility)
    }

    @Test
    fun addWithoutQuantityWarnsAndTheSameItemMergesIntoOneRow() {
        seedMenu()
        val home = openHome()
        openItem(home, 1)
        // Both a zero and a blank count are refused: a warning shows, the dialog stays open, and
        // the cart stays empty.
        for (typed in listOf("0", " ")) {
            inDialog<EditText>(R.id.etCountMale).setText(typed)
            inDialog<View>(R.id.btnAddToCart).performClick()
            assertEquals("Warning: " + app.getString(R.string.enter_qty), toast())
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
        }
        assertTrue(cart().isEmpty())
        inDialog<EditText>(R.id.etCountMale).setText("2")
        inDialog<View>(R.id.btnAddToCart).performClick()
        // Reopening the item and adding without typing uses the dialog's starting count of 1,
        // which merges into the existing row: 2 + 1 = 3, and 3 × 45.5 = 136.5.
        openItem(home, 1)
        inDialog<View>(R.id.btnAddToCart).performClick()
        assertEquals(listOf("102 x3 = 136.5"), cart())
        assertEquals(1, rows(home.binding.rvCart).size)
        assertEquals("Rs 136.5", home.binding.tvTotal.text.toString())
    }

    @Test
    fun cartPlusAndMinusChangeTheRowAndDropItAtZero() {
        fillCart()
        val home = openHome()
        val rvCart = home.binding.rvCart
        // Row 1 is the Samosa (101), since the cart lists item 102 first; plus makes its qty 2 and
        // its total 2 × 15 = 30.0, so the grand total is 91.0 + 30.0 = 121.0.
        rows(rvCart)[1].findViewById<View>(R.id.ivPlusMale)!!.performClick()
        assertEquals(listOf("102 x2 = 91.0", "101 x2 = 30.0"), cart())
        assertEquals(listOf("Rs 91.0", "Rs 30.0"), texts(rvCart, R.id.tvTotalPrice))
        assertEquals(listOf("2", "2"), texts(rvCart, R.id.etCountMale))
        assertEquals("Rs 121.0", home.binding.tvTotal.text.toString())
        // Quick taps: the third lands on the row while it is being removed, and changes nothing.
        val minus = rows(rvCart)[1].findViewById<View>(R.id.ivMinusMale)!!
        repeat(3) { minus.performClick() }
        // The first two taps take the Samosa from 2 to 1 to 0, and at 0 the row is deleted,
        // leaving only item 102 and a total of 91.0.
        assertEquals(listOf("102 x2 = 91.0"), cart())
        assertEquals(listOf("Paneer Pakora Platter"), texts(rvCart, R.id.tvItemName))
        assertEquals("Rs 91.0", home.binding.tvTotal.text.toString())
    }

    @Test
    fun newAndCancelEmptyTheCartAndOnlyNewSpeaks() {
        soundOn(PrefManager.PREF_TEMPLATE_NEW to "Welcome, start a new order")
        // Cancel runs first, so the assertNull proves Cancel created no engine; fillCart refills
        // the cart before each pass, and the last lastSpoken reads what New said.
        for (button in listOf(R.id.btncancel, R.id.btnNew)) {
            fillCart()
            val home = openHome()
            assertEquals(View.GONE, home.binding.tvNoData.visibility)
            home.binding.root.findViewById<View>(button)!!.performClick()
            assertTrue(cart().isEmpty())
            assertEquals(View.VISIBLE, home.binding.tvNoData.visibility)
            assertEquals("Rs 0.0", home.binding.tvTotal.text.toString())
            if (button == R.id.btncancel) assertNull(lastSpoken())
        }
        assertEquals("Welcome, start a new order", lastSpoken())
    }

    @Test
    fun paymentShowsTheQrSpeaksTheAmountAndOpensTheReceiptWhenPaid() {
        saveAccount()
        soundOn(
            PrefManager.PREF_TEMPLATE_DISPLAY_QR to "Please pay <amount>",
            PrefManager.PREF_TEMPLATE_SUCCESS to "Received <amount>, thank you"
        )
        fillCart()
        val home = openHome()
        val txid = startPayment(home)
        val qr = home.dialog_qr!!
        assertNotNull((qr.findViewById<ImageView>(R.id.ivqr)!!.drawable as BitmapDrawable).bitmap)
        // <amount> is filled with the cart total as shown on screen, 91.0 + 15.0 = Rs 106.0.
        assertEquals("Please pay Rs 106.0", lastSpoken())
        // PENDING: the QR stays up and nothing else opens.
        assertTrue(qr.isShowing)
        assertNull(receipt())
        pay(txid)
        // The success message must be the first speech after payment, so each engine is made ready
        // as soon as it appears, not only the newest one.
        val said = speechUntil { receipt() != null }
        assertEquals("Received Rs 106.0, thank you", said.first())
        assertFalse(qr.isShowing)
    }

    @Test
    fun paymentNeedsTheSettingsAndAnItem() {
        fillCart()
        val home = openHome()
        // With no account settings saved, Payment fails on the settings check first; once they are
        // saved, an emptied cart gives the not-selected toast, and no QR dialog opens.
        home.binding.btnPayment.performClick()
        assertEquals("Error: " + app.getString(R.string.error_setting), toast())
        saveAccount()
        home.binding.btncancel.performClick()
        home.binding.btnPayment.performClick()
        assertEquals(app.getString(R.string.not_item_selected), toast())
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(home.dialog_qr)
    }

    @Test
    fun failedPaymentSpeaksAndKeepsTheQrClosingItStopsThePollARefusedCheckClosesIt() {
        saveAccount()
        soundOn(PrefManager.PREF_TEMPLATE_FAIL to "Payment of <amount> failed")
        fillCart()
        val home = openHome()
        pay(startPayment(home), "FAILED")
        // Two replies: the PENDING one that startPayment waited for, and the FAILED one after pay
        // moved the clock 10 s.
        idleUntil { statusReplies() == 2 }
        assertEquals("Payment of Rs 106.0 failed", lastSpoken())
        assertTrue(home.dialog_qr!!.isShowing)
        assertNull(receipt())
        // Closing the QR stops the poll: 10 s on, no further status check goes out.
        home.dialog_qr!!.findViewById<View>(R.id.btnClose)!!.performClick()
        // After the 10 s step, the real sleep and the second idle let a check that did go out
        // return and be logged, so the count below would catch it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, statusReplies())
        startPayment(home)
        idleUntil { statusReplies() == 3 }
        // With a changed key, the next poll's reply is refused; the app closes the QR and shows
        // the server's message as an error toast.
        PrefManager.saveString(app, PrefManager.PREF_API_KEY, "changed-key")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        idleUntil { !home.dialog_qr!!.isShowing }
        assertEquals("Error: Invalid API key or user name", toast())
    }

    /** Lets the status checks in flight come back, then returns how many replies were handled. */
    private fun settledReplies(): Int {
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        return statusReplies()
    }

    @Test
    fun aSecondPaymentTapKeepsOnePollAndLeavingTheScreenStopsIt() {
        saveAccount()
        fillCart()
        // The controller is kept so that the activity can be destroyed later with the QR still up.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val home = main.get().supportFragmentManager.findFragmentById(R.id.container) as HomeFragment
        // The first tap does not wait; startPayment then taps again, and both QR dialogs end up
        // showing.
        home.binding.btnPayment.performClick()
        startPayment(home)
        idleUntil { ShadowDialog.getShownDialogs().count { it.isShowing && it.findViewById<View>(R.id.ivqr) != null } == 2 }
        val replies = settledReplies()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        idleUntil { statusReplies() > replies }
        // One 10 s step yields exactly one more reply, so the two taps left a single poll running.
        assertEquals(replies + 1, settledReplies())
        // The screen goes with the QR still up: no further poll runs for the gone fragment.
        main.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(replies + 1, settledReplies())
    }

    @Test
    fun aStatusCheckThatCannotReachTheServerShowsTheErrorAndThePollGoesOn() {
        saveAccount()
        fillCart()
        val home = openHome()
        val txid = startPayment(home)
        // Inside the block, the app's HTTP client refuses every call; afterwards it runs calls
        // again, so the same poll reaches the server and sees the payment.
        serverUnreachable {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            idleUntil { toast() == "Error: " + app.getString(R.string.error_server) }
        }
        assertTrue(home.dialog_qr!!.isShowing)
        pay(txid)
        idleUntil { receipt() != null }
    }

    @Test
    fun eachMessageIsSpokenByItsOwnEngineOnlyWhileSoundIsOn() {
        soundOn()
        AppUtilsCommon.playMessage(app, "first")
        val first = ShadowTextToSpeech.getLastTextToSpeechInstance()!!
        // The second engine is created before the first is ready, and each one still says its own
        // message.
        AppUtilsCommon.playMessage(app, "second")
        shadowOf(first).onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals("first", shadowOf(first).lastSpokenText)
        assertEquals("second", lastSpoken())
        // Each engine shuts down once its message is spoken.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(first).isShutdown && shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown)
        PrefManager.saveBoolean(app, PrefManager.PREF_SOUND, false)
        // With sound off, no new engine is created, so lastSpoken still reads the second engine's
        // text.
        AppUtilsCommon.playMessage(app, "third")
        assertEquals("second", lastSpoken())
    }
}

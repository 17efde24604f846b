/*
 * Drives the kiosk through a paid order and checks what reaches each kind of printer, what the
 * receipt dialog shows, and how the bill-sharing dialog reacts to good, blank and failing input.
 * paidOrder sets the printer preferences, fills the cart, pays and returns the receipt dialog with
 * the server's transaction record. drain, job and printedLines turn the raw bytes a Bluetooth
 * socket or USB connection receives into a finished job and its text lines. assertReceiptPrinted
 * then compares those lines with that record. Other tests call the print-layout builders of
 * AppUtilsCommon directly with a fixed payment and the cart rows.
 */
package com.mellatix.foodorderingselfservicekiosk

import android.Manifest
import android.app.Dialog
import android.bluetooth.BluetoothManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.mellatix.foodorderingselfservicekiosk.KioskTestSupport.app
import com.mellatix.foodorderingselfservicekiosk.KioskTestSupport.fillCart
import com.mellatix.foodorderingselfservicekiosk.KioskTestSupport.idleUntil
import com.mellatix.foodorderingselfservicekiosk.KioskTestSupport.openHome
import com.mellatix.foodorderingselfservicekiosk.KioskTestSupport.pay
import com.mellatix.foodorderingselfservicekiosk.KioskTestSupport.receipt
import com.mellatix.foodorderingselfservicekiosk.KioskTestSupport.saveAccount
import com.mellatix.foodorderingselfservicekiosk.KioskTestSupport.server
import com.mellatix.foodorderingselfservicekiosk.KioskTestSupport.serverUnreachable
import com.mellatix.foodorderingselfservicekiosk.KioskTestSupport.startPayment
import com.mellatix.foodorderingselfservicekiosk.KioskTestSupport.toast
import com.mellatix.foodorderingselfservicekiosk.database.DatabaseHelper
import com.mellatix.foodorderingselfservicekiosk.fragment.HomeFragment
import com.mellatix.foodorderingselfservicekiosk.model.CartResponse
import com.mellatix.foodorderingselfservicekiosk.model.SuccessStatusResponse
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon
import com.mellatix.foodorderingselfservicekiosk.utils.Constant
import com.mellatix.foodorderingselfservicekiosk.utils.PrefManager
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.util.UUID
import kotlin.concurrent.thread
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PrintAndShareTest {

    /**
     * Pairs the receipt dialog with the "data" object of the server's status reply, so assertions
     * can compare the screen and the print against the same transaction.
     */
    private class Paid(val receipt: Dialog, val txn: JSONObject)

    /** Pays the cart of [KioskTestSupport.fillCart] after [prepare] and returns the receipt with the server's record of the payment. */
    private fun paidOrder(printerType: String, printerSize: String = Constant.PRINTER_3_INCH, prepare: (HomeFragment) -> Unit = {}): Paid {
        // Both printer preferences are stored before openHome, so the fragment that prints reads
        // them when the payment finishes.
        PrefManager.saveString(app, PrefManager.PREF_PRINTER_TYPE, printerType)
        PrefManager.saveString(app, PrefManager.PREF_PRINTER_SIZE, printerSize)
        saveAccount()
        fillCart()
        val home = openHome()
        // prepare runs after the home screen exists but before startPayment, so a test can swap
        // system services that the print step will look up.
        prepare(home)
        val txid = startPayment(home)
        pay(txid)
        idleUntil { receipt() != null }
        // The status check returns the server's own record of the transaction; its "data" fields
        // are what the receipt and print are checked against.
        val status = server("api/1.0/android/statuscheck/transactionid?apikey=demo-key-123&apiusername=kiosk_demo&txid=$txid")
        return Paid(receipt()!!, JSONObject(status).getJSONObject("data"))
    }

    /** Collects what a printer receives from [input] on another thread (the host's pipes hold only a little). */
    private fun drain(input: InputStream): ByteArrayOutputStream {
        // The buffer is returned at once and keeps growing while the thread reads; callers poll it
        // with job() rather than reading it once.
        val out = ByteArrayOutputStream()
        thread(isDaemon = true) {
            val buffer = ByteArray(4096)
            while (true) {
                // A read failure ends the loop just like end of stream, so a closed pipe stops the
                // thread. The daemon flag keeps it from holding the test JVM open.
                val n = try { input.read(buffer) } catch (e: java.io.IOException) { -1 }
                if (n < 0) break
                out.write(buffer, 0, n)
            }
        }
        return out
    }

    /** Waits for a whole print job: every job ends with the paper feed ESC d 3. */
    private fun ByteArrayOutputStream.job(): ByteArray {
        // takeLast(3) on a shorter buffer gives fewer than three bytes, so the wait continues
        // until at least the feed command has arrived.
        idleUntil { toByteArray().takeLast(3) == listOf<Byte>(0x1B, 'd'.code.toByte(), 3) }
        return toByteArray()
    }

    /**
     * Grants the connect permission and bonds one remote device, then drains the output sink of an
     * RFCOMM socket built for that device, so whatever the app writes to such a socket ends up in
     * the returned buffer.
     */
    private fun pairBluetoothPrinter(): ByteArrayOutputStream {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        val device = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(adapter).setBondedDevices(setOf(device))
        val socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))
        return drain(shadowOf(socket).outputStreamSink)
    }

    /** The printed text lines: ESC/POS commands (and QR codes) left out. */
    private fun printedLines(bytes: ByteArray): List<String> {
        val text = StringBuilder()
        var i = 0
        while (i < bytes.size) {
            // Masking with 0xFF turns the signed byte into 0..255, so the 0x1B and 0x1D
            // comparisons work. next falls back to 0 past the end of the array.
            val b = bytes[i].toInt() and 0xFF
            val next = bytes.getOrElse(i + 1) { 0 }.toInt().toChar()
            i += when {
                // ESC @ is two bytes. Every other ESC command is taken as ESC plus two bytes, for
                // example the closing ESC d 3.
                b == 0x1B -> if (next == '@') 2 else 3
                b == 0x1D && next == '!' -> 3
                // A GS ( command carries its own length in the two bytes after the function letter
                // (low, then high). With ticket "TKT0000000007" the QR store command has length
                // byte 16 and 0, so 5 + 16 = 21 bytes are skipped: GS ( k, the two length bytes,
                // "1P0" and the 13 ticket characters.
                b == 0x1D && next == '(' -> 5 + (bytes[i + 3].toInt() and 0xFF) + 256 * bytes[i + 4]
                else -> { text.append(b.toChar()); 1 }
            }
        }
        // Blank lines are dropped, so the width check that follows only counts lines that hold
        // text.
        return text.lines().filter { it.isNotEmpty() }
    }

    /** Checks the job prints lines of [width] columns with the order, the [expected] cart and total lines, payment and ticket QR. */
    private fun assertReceiptPrinted(bytes: ByteArray, width: Int, paid: Paid, expected: List<Regex>) {
        val lines = printedLines(bytes)
        // Comparing against an empty list makes a failure print every line whose length differs
        // from width, not just a false.
        assertEquals(listOf<String>(), lines.filter { it.length != width })
        val txn = paid.txn
        for (value in listOf("usertxid", "bankrrn", "payervpa", "txncompletiondate", "ticketuniquenumber").map { txn.getString(it) }) {
            assertTrue("$value in $lines", lines.any { value in it })
        }
        // matches needs the whole trimmed line to fit the regex, so each expected pattern must
        // describe a complete printed line.
        expected.forEach { line -> assertTrue("$line in $lines", lines.any { line.matches(it.trim()) }) }
        val ticket = txn.getString("ticketuniquenumber")
        // Rebuilds the QR store-data command for the ticket. Its length byte is the ticket length
        // plus the three bytes of "1P0", so a 13-character ticket gives 16.
        val qrStore = "\u001D(k" + (ticket.length + 3).toChar() + "\u0000" + "1P0" + ticket
        // ISO_8859_1 maps each byte to exactly one char, so the control bytes and the length byte
        // survive the comparison unchanged.
        assertTrue(String(bytes, Charsets.ISO_8859_1).contains(qrStore))
    }

    /**
     * Reads the bitmap's ARGB pixels into a ZXing luminance source and decodes it as a QR code.
     * decode throws if no code is found, which fails the test.
     */
    private fun decodeQr(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    private fun Dialog.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /**
     * 106.0 is 2 × 45.5 + 1 × 15 for the two cart rows. On the 48-column print the first name is
     * cut after 12 characters, so "Paneer Pakor" and "a Platter" appear as separate lines.
     */
    @Test
    fun receiptShowsTheOrderAndPrintsOnABluetooth3InchPrinter() {
        val printer = pairBluetoothPrinter()
        val paid = paidOrder(Constant.BT_PRINTER)
        val r = paid.receipt
        val txn = paid.txn
        assertEquals("Order Id: " + txn.getString("usertxid"), r.text(R.id.tvOrderId))
        assertEquals("106.0", r.text(R.id.tvAmount))
        assertEquals("106.0", r.text(R.id.tvTotal))
        assertEquals(txn.getString("bankrrn"), r.text(R.id.tvBankRRN))
        assertEquals(txn.getString("payervpa"), r.text(R.id.tvUpi))
        assertEquals("Bill Id: " + txn.getInt("ticketid"), r.text(R.id.tvTokenId))
        assertEquals(2, r.findViewById<RecyclerView>(R.id.rvTicket)!!.adapter!!.itemCount)
        val qr = (r.findViewById<ImageView>(R.id.ivqr)!!.drawable as BitmapDrawable).bitmap
        assertEquals(txn.getString("ticketuniquenumber"), decodeQr(qr))
        val itemLines = listOf(Regex("Paneer Pakor"), Regex("a Platter +2 +45\\.5 +91\\.0"), Regex("Samosa +1 +15 +15\\.0"), Regex("TOTAL PRICE : +Rs 106\\.0"))
        assertReceiptPrinted(printer.job(), 48, paid, itemLines)
    }

    /**
     * On 32 columns each name gets its own line and the quantity, price and total follow on the
     * next one, so the full name "Paneer Pakora Platter" is never split.
     */
    @Test
    fun bluetooth2InchPrinterGetsThe32ColumnLayout() {
        val printer = pairBluetoothPrinter()
        val paid = paidOrder(Constant.BT_PRINTER, Constant.PRINTER_2_INCH)
        val itemLines = listOf(Regex("Paneer Pakora Platter"), Regex("2 +45\\.5 +91\\.0"), Regex("Samosa"), Regex("1 +15 +15\\.0"), Regex("TOTAL: Rs 106\\.0"))
        assertReceiptPrinted(printer.job(), 32, paid, itemLines)
    }

    /**
     * The cat printer gets one raster image: ESC @, then GS v 0 with mode 0, the width in bytes
     * and the height, each as low and high byte. A card 380 pixels wide gives (380 + 7) / 8 = 48
     * bytes per row. The height is the card's plus 80 rows, and the size check leaves room for the
     * three-byte feed at the end.
     */
    @Test
    fun bluetoothCatPrinterGetsAnImageOfTheReceiptCard() {
        val printer = pairBluetoothPrinter()
        val paid = paidOrder(Constant.BT_CAT_PRINTER)
        val bytes = printer.job()
        val card = paid.receipt.findViewById<View>(R.id.cardMainPrint)!!
        val widthBytes = (card.width + 7) / 8
        val height = card.height + 80
        val header = byteArrayOf(0x1B, '@'.code.toByte(), 0x1D, 'v'.code.toByte(), '0'.code.toByte(), 0,
            (widthBytes % 256).toByte(), (widthBytes / 256).toByte(), (height % 256).toByte(), (height / 256).toByte())
        assertEquals(header.toList(), bytes.take(header.size))
        assertEquals(header.size + widthBytes * height + 3, bytes.size)
        assertTrue("the card is drawn", bytes.copyOfRange(header.size, bytes.size - 3).any { it != 0.toByte() })
    }

    /**
     * NATIVE graphics mode makes Robolectric really draw into the bitmap, which the pixel checks
     * need. Six items at a price of 10 add up to the 60.0 total passed in.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun receiptImagesAreWhiteAndHoldEveryItem() {
        val items = (1..6).map { n -> CartResponse().also { it.name = "Item $n"; it.qty = "1"; it.price = "10"; it.total = "10.0" } }
        val image = AppUtilsCommon.generateReceiptImage(app, SuccessStatusResponse(), items, 60.0)
        // With six items the thank-you note's baseline is at y = 1012; its letters stand just above it.
        assertTrue((995 until 1012).any { y -> (0 until image.width).any { x -> image.getPixel(x, y).let { Color.alpha(it) == 255 && Color.red(it) < 128 } } })
        // The bottom-right pixel being white shows the printable bitmap's background is filled,
        // not transparent.
        val printable = AppUtilsCommon.getPrintBitmap(app, SuccessStatusResponse(), items, 60.0)!!
        assertEquals(Color.WHITE, printable.getPixel(printable.width - 1, printable.height - 1))
    }

    /**
     * The host's USB manager, except that the connection it opens copies each bulk transfer to [received]: the
     * host opens a new connection on every openDevice and closes its pipe right after the transfer.
     */
    private class UsbHost(context: Context) : UsbManager(context, null) {
        /**
         * Collects every byte sent by all connections this host opens, in the order the transfers
         * happen.
         */
        val received = ByteArrayOutputStream()
        override fun openDevice(device: UsbDevice): UsbDeviceConnection = object : UsbDeviceConnection(device) {
            override fun bulkTransfer(endpoint: UsbEndpoint, buffer: ByteArray, length: Int, timeout: Int): Int {
                val sink = shadowOf(this).outgoingDataStream
                // The reader starts before the write, so the pipe is drained while
                // super.bulkTransfer fills it. Reading exactly length bytes leaves the buffer
                // holding whole transfers.
                val reader = thread { received.write(sink.readNBytes(length)) }
                // The join is capped at 5000 ms, so a transfer whose bytes never arrive cannot
                // hang the test.
                return super.bulkTransfer(endpoint, buffer, length, timeout).also { reader.join(5000) }
            }
        }
    }

    /**
     * The fake device has one printer-class interface with a single bulk endpoint at address 0x01,
     * which is an OUT endpoint. It is added with permission already granted. The manager is set on
     * the activity's base context, so the app's lookup of the USB service returns this host, and
     * the lambda stores it in usb for the check afterwards.
     */
    @Test
    fun usbPrinterGetsThe3InchText() {
        var usb: UsbHost? = null
        val paid = paidOrder(Constant.USB_PRINTER) { home ->
            usb = UsbHost(home.requireContext())
            val printer = UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2)
            printer.setEndpoints(arrayOf(UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)))
            val config = UsbConfiguration(1, "default", 0, 0).apply { setInterfaces(arrayOf(printer)) }
            val device = UsbDevice.Builder("/dev/bus/usb/001/002", 0x0416, 0x5011, 0, 0, 0, "Maker", "Receipt printer", "1.0",
                arrayOf(config), "SN1", false, false, false, false, false).build(IUsbSerialReader.Default())
            shadowOf(usb).addOrUpdateUsbDevice(device, true)
            Shadow.extract<ShadowContextImpl>(home.requireActivity().baseContext).setSystemService(Context.USB_SERVICE, usb)
        }
        val itemLines = listOf(Regex("a Platter +2 +45\\.5 +91\\.0"), Regex("Samosa +1 +15 +15\\.0"), Regex("TOTAL PRICE : +Rs 106\\.0"))
        assertReceiptPrinted(usb!!.received.job(), 48, paid, itemLines)
    }

    /**
     * An empty printer type still goes through payment, and the print step only warns.
     */
    @Test
    fun noPrinterSetWarnsToSelectOne() {
        paidOrder("")
        assertEquals("Warning: " + app.getString(R.string.select_printer), toast())
    }

    /**
     * A fixed transaction, so the layout tests can compare whole strings. The ticket value shows
     * up both inside the qrcode tag and as the bold line under it.
     */
    private val payment = SuccessStatusResponse(
        usertxid = "20250101093000", createddate = "01/01/2025 09:30:00 AM", bankrrn = "123456789012",
        payervpa = "guest@upi", payermobilenumber = "9876543210", txncompletiondate = "01/01/2025 09:31:00 AM",
        ticketid = 7, txninitdate = "01/01/2025 09:30:00 AM", ticketuniquenumber = "TKT0000000007"
    )

    /**
     * lazy means the cart is filled and read only when a test first uses rows, inside that test's
     * fresh app.
     */
    private val rows by lazy { fillCart(); DatabaseHelper(app).getAllCartItems() }

    /**
     * getItemData cuts names into 12-character pieces: "Extra Long Paneer Tikka Roll" (28
     * characters) becomes "Extra Long P", "aneer Tikka " and "Roll", while the 12-character "Veg
     * Sandwich" stays on one line. rows[0].also renames the same row each time, so only the name
     * changes between the two calls.
     */
    @Test
    fun threeInchLayoutWrapsNamesEvery12CharactersInFourColumns() {
        val text = AppUtilsCommon.getPrintData(app, payment, rows, 106.0)
        val expected = listOf(
            "-".repeat(48) + "\n[L]<b>Item Name</b>[C]Qty[C]Price[R]Total\n" + "-".repeat(48) + "\n",
            "[L]<b>Paneer Pakor\na Platter</b>[C]2[C]45.5[R]91.0\n[L]<b>Samosa</b>[C]1[C]15[R]15.0\n\n" + "=".repeat(48) + "\n",
            "[R]<font size='tall'>TOTAL PRICE : [R]Rs 106.0</font>\n",
            "[L]<b>Amount</b>[R]106.0\n[L]<b>Bank RRN No</b>[R]123456789012\n[L]<b>UPI Id</b>[R]guest@upi\n",
            "[C]<u type='string'>Order id: 20250101093000</u>\n", "[C]<b>Bill Id:</b>7\n",
            "[R]<qrcode size='30'>TKT0000000007</qrcode>\n[C]<b>TKT0000000007</b>\n"
        )
        expected.forEach { assertTrue("$it in $text", text.contains(it)) }
        val names = listOf("Veg Sandwich", "Extra Long Paneer Tikka Roll").map { name ->
            AppUtilsCommon.getItemData(listOf(rows[0].also { it.name = name }))
        }
        assertEquals(listOf("[L]<b>Veg Sandwich</b>[C]2[C]45.5[R]91.0\n", "[L]<b>Extra Long P\naneer Tikka \nRoll</b>[C]2[C]45.5[R]91.0\n"), names)
    }

    /**
     * Every separator line made of "=" must be exactly 32 characters, the 2-inch width.
     */
    @Test
    fun twoInchLayoutPutsEachNameAboveItsAmountsIn32Columns() {
        val text = AppUtilsCommon.getPrintDataFor2Inch(app, payment, rows, 106.0)
        val expected = listOf(
            "=".repeat(32) + "\n", "-".repeat(32) + "\n[L]<b>Item</b>\n[L]<b>Qty</b>[R]Price[R]Total\n" + "-".repeat(32) + "\n",
            "[L]Paneer Pakora Platter\n[L]2[R]45.5[R]91.0\n[L]Samosa\n[L]1[R]15[R]15.0\n",
            "[C]<font size='tall'>TOTAL: Rs 106.0</font>\n", "[L]Amount:[R]106.0\n[L]Bank RRN:[R]123456789012\n",
            "[C]<u type='string'>Order ID: 20250101093000</u>\n", "[C]<qrcode size='20'>TKT0000000007</qrcode>\n"
        )
        expected.forEach { assertTrue("$it in $text", text.contains(it)) }
        assertTrue(text.lines().none { it.startsWith("=") && it.length != 32 })
    }

    /**
     * Taps a share icon on the receipt and returns the newest dialog, which is taken to be the one
     * that icon opened.
     */
    private fun shareDialog(paid: Paid, icon: Int): Dialog {
        paid.receipt.findViewById<View>(icon)!!.performClick()
        idleUntil { true }
        return ShadowDialog.getLatestDialog()
    }

    /** Types [value] and taps Send; returns the toast it leads to. */
    private fun Dialog.send(value: String): String? {
        // The previous toast is remembered, so the wait ends only when a toast with different text
        // appears.
        val before = toast()
        findViewById<EditText>(R.id.etValue)!!.setText(value)
        findViewById<View>(R.id.btnSend)!!.performClick()
        idleUntil { toast() != before }
        return toast()
    }

    /**
     * The address contains the transaction id, so single() finds exactly this test's mail in the
     * server's shared outbox. A whitespace-only value is rejected, and the dialog stays open for
     * the second try.
     */
    @Test
    fun emailSendsTheBillAndBlankInputWarns() {
        val paid = paidOrder("")
        val txid = paid.txn.getInt("transactionid")
        val address = "guest$txid@example.com"
        val dialog = shareDialog(paid, R.id.ivEmail)
        assertEquals("Warning: " + app.getString(R.string.enter_valid_input), dialog.send("  "))
        assertTrue(dialog.isShowing)
        assertEquals("Success: " + app.getString(R.string.bill_sent_) + " ($address)", dialog.send(address))
        val outbox = JSONArray(server("outbox"))
        val mail = (0 until outbox.length()).map { outbox.getJSONObject(it) }.single { it.getString("to") == address }
        assertEquals(txid, mail.getInt("transactionid"))
        assertTrue(mail.getString("bill").contains("Total: INR 106.00"))
    }

    /**
     * serverUnreachable wraps only the send, so the order and the dialog are set up while the
     * server can be reached. The newest dialog afterwards is the progress dialog, and it must be
     * closed.
     */
    @Test
    fun aBillThatCannotReachTheServerShowsTheServerErrorAndClosesTheProgress() {
        val dialog = shareDialog(paidOrder(""), R.id.ivEmail)
        assertEquals("Error: " + app.getString(R.string.error_server), serverUnreachable { dialog.send("guest@example.com") })
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    /**
     * Send is tapped and the fragment is removed at once, before the reply comes. The sleeps give
     * the network thread time to answer, and the old handler is restored in finally even if a wait
     * fails.
     */
    @Test
    fun aBillStillBeingSentWhenTheScreenGoesEndsWithIt() {
        var home: HomeFragment? = null
        val dialog = shareDialog(paidOrder("") { home = it }, R.id.ivEmail)
        // A reply handled for the gone screen would crash the app: the app's threads report it here.
        val crashes = mutableListOf<Throwable>()
        val appHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            dialog.findViewById<EditText>(R.id.etValue)!!.setText("guest@example.com")
            dialog.findViewById<View>(R.id.btnSend)!!.performClick()
            home!!.parentFragmentManager.beginTransaction().remove(home!!).commitNow()
            Thread.sleep(1000)
            idleUntil { true }
            Thread.sleep(500)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(appHandler)
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    /**
     * A five-digit number is refused by the server. The toast joins the app's error text with the
     * server's message after a space and a newline.
     */
    @Test
    fun whatsappToABadNumberShowsTheServerMessage() {
        val paid = paidOrder("")
        val expected = "Info: " + app.getString(R.string.erroe_sending_bill) + " \nInvalid mobile number"
        assertEquals(expected, shareDialog(paid, R.id.ivWhatsapp).send("12345"))
    }
}

/*
 * Gathers the kiosk's shared helpers into one singleton: dialogs and toasts, QR and receipt
 * rendering, device and battery queries, and spoken messages. Receipts follow one path:
 * getPrintData or getPrintDataFor2Inch turn a payment response and cart list into printer markup,
 * with getItemData or getItemDataFor2Inch supplying the item rows and the line helpers supplying
 * the rules. getPrintBitmap strips that markup into a plain-text image, while generateReceiptImage
 * draws its own layout on a canvas. The object shares two fields, progressDialog and textToSpeech,
 * each replaced by the call that creates it, so dismissProgressDialog must only follow
 * showProgressDialog. The device getters read a system service or a Build field on demand, and
 * getDeviceInfo gathers most of the same values into one map.
 */
package com.mellatix.foodorderingselfservicekiosk.utils

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.telephony.TelephonyManager
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.cardview.widget.CardView

import com.mellatix.foodorderingselfservicekiosk.R
import com.mellatix.foodorderingselfservicekiosk.model.CartResponse
import com.mellatix.foodorderingselfservicekiosk.model.SuccessStatusResponse
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.yagmurerdogan.toasticlib.Toastic

import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

object AppUtilsCommon {

    private val TAG = "AppUtilsCommon"
    /**
     * Shared by showProgressDialog and dismissProgressDialog. Reading it before the first
     * showProgressDialog call throws, because a lateinit property has no value until it is
     * assigned.
     */
    lateinit var progressDialog:Dialog
    /**
     * Builds and shows a one-button dialog at once. The OK button only dismisses it, so the caller
     * gets no callback when the user closes it.
     */
    fun showInfoDialog(context: Context, title: String, message: String) {
        MaterialAlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
            .show()
    }
    /**
     * Returns a 12-character stamp in the order two-digit year, day, month, hour, minute, second,
     * read from the device clock. The java.time classes it uses need API 26, hence the RequiresApi
     * annotation.
     */
    @SuppressLint("SimpleDateFormat")
    @RequiresApi(Build.VERSION_CODES.O)
    fun dateTime(): String {
        // Get the current date and time
        val currentDateTime = LocalDateTime.now()

        // Define the desired format
        val formatter = DateTimeFormatter.ofPattern("yyddMMHHmmss")

        // Format the date and time
        return currentDateTime.format(formatter)
    }

    /**
     * Asks the content resolver for the URI's MIME type and maps it to an extension. If the type
     * is unknown to the resolver or has no mapped extension, the literal "unknown" is returned
     * instead of null.
     */
    private fun getFileExtension(context: Context, fileUri: Uri): String {
        val contentResolver = context.contentResolver
        val mimeTypeMap = MimeTypeMap.getSingleton()
        val mimeType = contentResolver.getType(fileUri)
        return mimeTypeMap.getExtensionFromMimeType(mimeType) ?: "unknown"
    }

    /**
     * The store link is built from this app's own package name, so it follows whatever package the
     * build installs under. The chooser lets the user pick the target app, and the link is placed
     * after two blank lines of the share text.
     */
    fun shareAppLink(context: Context) {
        val playstoreApplink =
            "\n\nhttps://play.google.com/store/apps/details?id=" + context.packageName

        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_TEXT, "Recharge Forum- Commission App!$playstoreApplink")
        context.startActivity(Intent.createChooser(share, "Share App Link"))
    }

    /**
     * The four toast helpers differ only in the Toastic type constant that picks the colour and
     * icon. Each shows a short, animated-icon toast straight away.
     */
    fun showSuccessToast(context: Context, msg: String) {
        Toastic.toastic(
            context = context,
            message = msg,
            duration = Toast.LENGTH_SHORT,
            type = Toastic.SUCCESS,
            isIconAnimated = true
        ).show()
    }

    fun showErrorToast(context: Context, msg: String) {
        Toastic.toastic(
            context = context,
            message = msg,
            duration = Toast.LENGTH_SHORT,
            type = Toastic.ERROR,
            isIconAnimated = true
        ).show()
    }

    fun showWarningToast(context: Context, msg: String) {
        Toastic.toastic(
            context = context,
            message = msg,
            duration = Toast.LENGTH_SHORT,
            type = Toastic.WARNING,
            isIconAnimated = true
        ).show()
    }

    fun showInfoToast(context: Context, msg: String) {
        Toastic.toastic(
            context = context,
            message = msg,
            duration = Toast.LENGTH_SHORT,
            type = Toastic.INFO,
            isIconAnimated = true
        ).show()
    }

    /**
     * Shows the no-internet layout with no buttons, so being cancelable is the only way for the
     * user to close it. A new dialog is built on each call, so repeated calls stack dialogs.
     */
    fun showInternetDialog(context: Context) {

        val dialog = MaterialAlertDialogBuilder(context)

        dialog.setView(R.layout.dialog_nointernet)
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * Encodes the text as a QR code and paints it pixel by pixel: true cells become black, the
     * rest white. Any encoding failure, such as text too long for a QR code at this size, is
     * printed and turns into a null return, so callers must handle null.
     */
    fun generateQRCode(text: String, width: Int = 300, height: Int = 300): Bitmap? {
        val writer = QRCodeWriter()
        return try {
            val bitMatrix = writer.encode(text, BarcodeFormat.QR_CODE, width, height)
            // RGB_565 is enough here because only pure black and white are written.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)

            // One setPixel per cell, so the default 300 x 300 code takes 90,000 calls.
            for (x in 0 until width) {
                for (y in 0 until height) {
                    bitmap.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                }
            }
            bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Reports whether the active network is connected or still connecting; with no active network
     * the result is false. As a side effect it shows the no-internet dialog when offline.
     */
    fun getInternetStatus(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        val isConnected = networkInfo?.isConnectedOrConnecting ?: false

        // The dialog is posted to the main looper so this check can be called from a background
        // thread; the Boolean is returned before the dialog appears.
        if (!isConnected) {
            Handler(Looper.getMainLooper()).post {
                showInternetDialog(context)
            }
        }
        return isConnected
    }


    /**
     * Gives a 14-digit timestamp with one-second resolution, so two calls within the same second
     * return the same id.
     */
    fun generateTransactionId(): String {
        val dateFormat = SimpleDateFormat("yyyyMMddHHmmss")
        return dateFormat.format(Date())
    }


    /**
     * Builds a 48-column receipt in printer markup: [L], [C] and [R] pick column alignment, and
     * the tags in angle brackets set underline, bold, tall font and a QR code of the ticket's
     * unique number. Any exception while building is logged and the method returns an empty
     * string, which getPrintBitmap still turns into a bitmap.
     */
    fun getPrintData(
        context: Context,
        printResponse: SuccessStatusResponse,
        ticketList: List<CartResponse>,
        totalPrice: Double
    ): String {

        try {


            val detailData = StringBuilder()
            // The order of appends is the printed order: header and address, order ids, item
            // table, total, payment block, order block, then the QR code and its number as text.
            // Each rule line is created at 48 characters so it fills one printed line.
            detailData.append("[C]<u><font size='tall'>").append(context.getString(R.string.app_name)).append("</font></u>\n")
                .append(createFullWidthLine(48)).append("\n[C]")
                .append(context.getString(R.string.address)).append("\n[C]<u type='string'>Order id: ")
                .append(printResponse.usertxid).append("</u>\n[C]<u type='string'>Order Date: ")
                .append(printResponse.createddate).append("</u>\n")
                .append(createFullWidthDashedLine(48)).append("\n[L]<b>Item Name</b>[C]Qty[C]Price[R]Total\n")
                .append(createFullWidthDashedLine(48)).append("\n")
                .append(getItemData(ticketList)).append("\n").append(createFullWidthLine(48)).append("\n")
                .append("[R]<font size='tall'>TOTAL PRICE : [R]Rs ").append(totalPrice).append("</font>\n")
                .append(createFullWidthLine(48)).append("\n[C]<u><font size='tall'>Payment Details</font></u>\n")
                .append(createFullWidthLine(48)).append("\n[L]<b>Amount</b>[R]").append(totalPrice)
                .append("\n[L]<b>Bank RRN No</b>[R]").append(printResponse.bankrrn)
                .append("\n[L]<b>UPI Id</b>[R]").append(printResponse.payervpa)
                .append("\n[L]<b>Mobile No</b>[R]").append(printResponse.payermobilenumber)
                .append("\n[L]<b>Payment Date</b>[R]").append(printResponse.txncompletiondate)
                .append("\n").append(createFullWidthLine(48)).append("\n[C]<u><font size='tall'>Order Details</font></u>\n")
                .append(createFullWidthLine(48)).append("\n[C]<b>Bill Id:</b>").append(printResponse.ticketid)
                .append("\n[C]<b>Date:</b> ").append(printResponse.txninitdate).append("\n[L]")
                .append("\n[R]<qrcode size='30'>")
                .append(printResponse.ticketuniquenumber)
                .append("</qrcode>").append("\n[C]<b>").append(printResponse.ticketuniquenumber)
                .append("</b>\n[C]<b>Thank you for your order!</b>\n")


            return detailData.toString()
        }catch (e:Exception){
            // Logs at error level through log, with the literal tag "TAG".
            log("TAG","eee  $e")
            return ""
        }

    }

    /**
     * Turns each cart entry into one markup row of name, quantity, unit price and line total. An
     * empty list gives an empty string, and a null name is treated as empty.
     */
    fun getItemData(detailData: List<CartResponse>): String {
        val sharedFormatData = StringBuilder()
        sharedFormatData.clear()
        for (data in detailData) {
            // Wrap the item name into chunks of 12 characters
            val nameBuilder = StringBuilder()
            val originalName = data.name ?: ""
            // The name is cut into 12-character pieces joined by line breaks, with none after the
            // last piece. For example, the 20-character name "Paneer Butter Masala" becomes
            // "Paneer Butte", a line break, then "r Masala".
            var startIndex = 0
            while (startIndex < originalName.length) {
                val endIndex = minOf(startIndex + 12, originalName.length)
                val chunk = originalName.substring(startIndex, endIndex)
                nameBuilder.append(chunk)
                if (endIndex < originalName.length) {
                    nameBuilder.append("\n")
                }
                startIndex = endIndex
            }
            val formattedName = nameBuilder.toString()
            // Quantity, price and total are printed as their default string forms, so no rounding
            // or currency sign is added here.
            val qty = data.qty.toString()
            val price = "${data.price}"
            val total = "${data.total}"

            // Append to shared builder
            sharedFormatData.append("[L]<b>" + formattedName + "</b>[C]" + qty + "[C]" + price+"[R]" + total + "\n")
        }

        return sharedFormatData.toString()
    }

    /**
     * Mirrors getPrintData for 32 columns: rule lines are 32 characters, labels are shorter and
     * the QR code is smaller. On any exception it logs and returns an empty string.
     */
    fun getPrintDataFor2Inch(
        context: Context,
        printResponse: SuccessStatusResponse,
        ticketList: List<CartResponse>,
        totalPrice: Double
    ): String {
        // The whole receipt is built as one expression, so the try returns either the full string
        // or, from the catch, the empty string.
        return try {
            val detailData = StringBuilder()
            // Same receipt as getPrintData, laid out for 32 characters per line. The item name
            // sits on its own line above quantity, price and total.
            detailData.append("[C]<u><font size='tall'>").append(context.getString(R.string.app_name)).append("</font></u>\n")
                .append(createFullWidthLine(32)).append("\n[C]")
                .append(context.getString(R.string.address)).append("\n[C]<u type='string'>Order ID: ")
                .append(printResponse.usertxid).append("</u>\n[C]<u type='string'>Date: ")
                .append(printResponse.createddate).append("</u>\n")
                .append(createFullWidthDashedLine(32)).append("\n[L]<b>Item</b>\n[L]<b>Qty</b>[R]Price[R]Total\n")
                .append(createFullWidthDashedLine(32)).append("\n")
                .append(getItemDataFor2Inch(ticketList,32)).append("\n")
                .append(createFullWidthLine(32)).append("\n")
                .append("[C]<font size='tall'>TOTAL: Rs ").append(totalPrice).append("</font>\n")
                .append(createFullWidthLine(32)).append("\n[C]<u><font size='tall'>Payment Details</font></u>\n")
                .append(createFullWidthLine(32)).append("\n[L]Amount:[R]").append(totalPrice)
                .append("\n[L]Bank RRN:[R]").append(printResponse.bankrrn)
                .append("\n[L]UPI ID:[R]").append(printResponse.payervpa)
                .append("\n[L]Mobile:[R]").append(printResponse.payermobilenumber)
                .append("\n[L]Date:[R]").append(printResponse.txncompletiondate)
                .append("\n").append(createFullWidthLine(32)).append("\n[C]<u><font size='tall'>Order Details</font></u>\n")
                .append(createFullWidthLine(32)).append("\n[C]<b>Bill Id:</b>").append(printResponse.ticketid)
                .append("\n[C]Date: ").append(printResponse.txninitdate)
                .append("\n[C]<qrcode size='20'>")
                .append(printResponse.ticketuniquenumber)
                .append("</qrcode>")
                .append("\n[C]<b>").append(printResponse.ticketuniquenumber)
                .append("</b>\n[C]<b>Thank you for your order!</b>\n")
                .toString()
        } catch (e: Exception) {
            log("TAG", "Error: $e")
            ""
        }
    }

    /**
     * Writes each cart entry as two markup lines: the full, unwrapped name left-aligned, then
     * quantity on the left with price and total right-aligned. An empty list gives an empty
     * string.
     */
    fun getItemDataFor2Inch(ticketList: List<CartResponse>, lineWidth: Int): String {
        return StringBuilder().apply {
            ticketList.forEach { item ->
                // Print item name (on one line)
                append("[L]${item.name}\n")

                // Prepare Qty and Total
                val qty = item.qty.toString()
                val total = item.total.toString()

                // Print Qty, Price, and Total on one line
                append("[L]${qty}[R]${item.price}[R]${total}\n")
            }
        }.toString()
    }

    /**
     * Draws the receipt directly on a 576-pixel-wide bitmap with fixed spacing, without using the
     * markup from getPrintData. Every text line is drawn at a baseline, and yPosition is advanced
     * after each one, so the order of the draw calls sets the vertical layout.
     */
    fun generateReceiptImage(
        context: Context,
        printResponse: SuccessStatusResponse,
        ticketList: List<CartResponse>,
        totalPrice: Double
    ): Bitmap {
        // Create a Paint object for drawing
        val paint = Paint().apply {
            isAntiAlias = true
            color = Color.BLACK
            textAlign = Paint.Align.LEFT
        }

        // Create a line paint
        val linePaint = Paint().apply {
            color = Color.BLACK
            strokeWidth = 2f // Adjust line thickness as needed
        }

        // The width is fixed, so long lines are cut at its edge. The height grows with the items:
        // the thank-you baseline lands at 808 + 34 px per item, and one more line fits below it.
        val width = 576 // Adjust width for the receipt
        val height = maxOf(1000, 842 + 34 * ticketList.size)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // Set background color
        canvas.drawColor(Color.WHITE)

        // Define positions
        val textHeight = 24
        // Each text line steps down 34 px (24 + 10), and each rule steps down a further 10 px.
        val lineHeight = textHeight + 10 // Adjust line height as needed
        // drawText places text by its baseline, so starting one line height down leaves room above
        // the first line. Centred lines use x = width/2 minus half the measured text width; a 200
        // px wide title starts at 288 - 100 = 188.
        var yPosition = lineHeight

        // Draw header
        drawTextLine(
            canvas,
            paint,
            context.getString(R.string.app_name),
            (width / 2f) - (paint.measureText(context.getString(R.string.app_name)) / 2f),
            yPosition.toFloat()
        )
        yPosition += lineHeight

        // Draw full width line
        drawFullWidthLine(canvas, width, linePaint, yPosition.toFloat())
        // Rules are drawn at the current baseline and the next line sits only 10 px lower. The
        // fixed height works out as max(1000, 842 + 34 per item): up to four items stay at 1000
        // px, and six items give 842 + 204 = 1046 px.
        yPosition += 10 // Adjust for line spacing

        // Draw address
        drawTextLine(
            canvas,
            paint,
            context.getString(R.string.address),
            (width / 2f) - (paint.measureText(context.getString(R.string.address)) / 2f),
            yPosition.toFloat()
        )
        yPosition += lineHeight

        // Draw order ID
        drawTextLine(
            canvas,
            paint,
            "Order ID: ${printResponse.usertxid}",
            10f,
            yPosition.toFloat()
        )
        yPosition += lineHeight

        // Draw order date
        drawTextLine(
            canvas,
            paint,
            "Order Date: ${printResponse.createddate}",
            10f,
            yPosition.toFloat()
        )
        yPosition += lineHeight

        // Draw full width line
        drawFullWidthLine(canvas, width, linePaint, yPosition.toFloat())
        yPosition += 10 // Adjust for line spacing

        // Draw column headers
        drawTextLine(
            canvas,
            paint,
            "Item Name       Qty       Price       Total",
            10f,
            yPosition.toFloat()
        )
        yPosition += lineHeight

        // Draw item list
        drawFullWidthLine(canvas, width, linePaint, yPosition.toFloat())
        yPosition += 10 // Adjust for line spacing

        // Each item adds 34 px, which the canvas height above allows for.
        for (item in ticketList) {
            // Columns are separated by fixed runs of spaces rather than measured x positions, so
            // they line up only when the values have similar widths. Text running past 576 px is
            // cut off at the bitmap edge.
            drawTextLine(
                canvas,
                paint,
                "${item.name}       ${item.qty}       ${item.price}       ${item.total}",
                10f,
                yPosition.toFloat()
            )
            yPosition += lineHeight
        }

        // Draw full width line
        drawFullWidthLine(canvas, width, linePaint, yPosition.toFloat())
        yPosition += 10 // Adjust for line spacing

        // Draw total price
        drawTextLine(
            canvas,
            paint,
            "TOTAL PRICE: Rs $totalPrice",
            10f,
            yPosition.toFloat()
        )
        // The total line gets 44 px (24 + 20) instead of the usual 34 before the next rule.
        yPosition += textHeight + 20 // Adjust for spacing

        // Draw full width line
        drawFullWidthLine(canvas, width, linePaint, yPosition.toFloat())
        yPosition += 10 // Adjust for line spacing

        // Draw payment details
        drawTextLine(
            canvas,
            paint,
            "Payment Details",
            (width / 2f) - (paint.measureText("Payment Details") / 2f),
            yPosition.toFloat()
        )
        yPosition += lineHeight

        // Draw full width line
        drawFullWidthLine(canvas, width, linePaint, yPosition.toFloat())
        yPosition += 10 // Adjust for line spacing

        // Draw payment details
        drawTextLine(
            canvas,
            paint,
            "Amount: Rs $totalPrice",
            10f,
            yPosition.toFloat()
        )
        yPosition += lineHeight

        drawTextLine(
            canvas,
            paint,
            "Bank RRN No: ${printResponse.bankrrn}",
            10f,
            yPosition.toFloat()
        )
        yPosition += lineHeight

        drawTextLine(
            canvas,
            paint,
            "UPI Id: ${printResponse.payervpa}",
            10f,
            yPosition.toFloat()
        )
        yPosition += lineHeight

        drawTextLine(
            canvas,
            paint,
            "Mobile No: ${printResponse.payermobilenumber}",
            10f,
            yPosition.toFloat()
        )
        yPosition += lineHeight

        drawTextLine(
            canvas,
            paint,
            "Payment Date: ${printResponse.txncompletiondate}",
            10f,
            yPosition.toFloat()
        )
        yPosition += lineHeight

        // Draw full width line
        drawFullWidthLine(canvas, width, linePaint, yPosition.toFloat())
        yPosition += 10 // Adjust for line spacing

        // Draw order details
        drawTextLine(
            canvas,
            paint,
            "Order Details",
            (width / 2f) - (paint.measureText("Order Details") / 2f),
            yPosition.toFloat()
        )
        yPosition += lineHeight

        // Draw full width line
        drawFullWidthLine(canvas, width, linePaint, yPosition.toFloat())
        yPosition += 10 // Adjust for line spacing

        // Draw order details
        drawTextLine(
            canvas,
            paint,
            "Bill ID: ${printResponse.ticketid}",
            10f,
            yPosition.toFloat()
        )
        yPosition += lineHeight

        drawTextLine(
            canvas,
            paint,
            "Date: ${printResponse.txninitdate}",
            10f,
            yPosition.toFloat()
        )
        yPosition += lineHeight

        // Draw thank-you note
        yPosition += textHeight + 150
        // The 174 px gap (24 + 150) above this line leaves blank paper before the closing message.
        drawTextLine(
            canvas,
            paint,
            "Thank you for your order!",
            (width / 2f) - (paint.measureText("Thank you for your order!") / 2f),
            yPosition.toFloat()
        )

        // The bitmap is returned at its full computed height, including the unused space below the
        // last line.
        return bitmap
    }

    /**
     * Returns a new bitmap that is bottomSpace pixels taller, with the original drawn at the
     * top-left and the new strip filled with backgroundColor. For example, 576 x 1000 with 200
     * extra becomes 576 x 1200. The original bitmap is left as it was. If the source has no
     * config, ARGB_8888 is used.
     */
    fun addBottomSpaceToBitmap(originalBitmap: Bitmap, bottomSpace: Int, backgroundColor: Int = Color.WHITE): Bitmap {
        // Create a new bitmap with extra height
        val newBitmap = Bitmap.createBitmap(
            originalBitmap.width,
            originalBitmap.height + bottomSpace,
            originalBitmap.config ?: Bitmap.Config.ARGB_8888
        )

        // Create a canvas to draw on the new bitmap
        val canvas = Canvas(newBitmap)

        // Fill the new bitmap with the background color
        canvas.drawColor(backgroundColor)

        // Draw the original bitmap on the new bitmap
        canvas.drawBitmap(originalBitmap, 0f, 0f, null)

        return newBitmap
    }

    /**
     * Thin wrapper so every text draw in generateReceiptImage goes through one call shape.
     */
    private fun drawTextLine(canvas: Canvas, paint: Paint, text: String, x: Float, y: Float) {
        canvas.drawText(text, x, y, paint)
    }

    /**
     * Draws a horizontal rule across the whole given width at height y.
     */
    private fun drawFullWidthLine(canvas: Canvas, width: Int, paint: Paint, y: Float) {
        canvas.drawLine(0f, y, width.toFloat(), y, paint)
    }

    /**
     * Renders the markup receipt as plain text on an 800 x 2000 white bitmap, and returns null if
     * any step throws.
     */
    fun getPrintBitmap(
        context: Context,
        printResponse: SuccessStatusResponse,
        ticketList: List<CartResponse>,
        totalPrice: Double
    ): Bitmap? {
        return try {
            // An empty string from a failed getPrintData still produces a blank bitmap rather
            // than null.
            // The printer's markup tags are taken out: the [L], [C] and [R] column tags leave a
            // space, the others nothing.
            val receiptText = getPrintData(context, printResponse, ticketList, totalPrice)
                .replace(Regex("<[^>]*>"), "").replace(Regex("\\[[LCR]]"), " ")

            // Create a Paint object with desired font size and style
            val paint = TextPaint().apply {
                // Text size is in pixels, so 24 matches the text height used in
                // generateReceiptImage.
                textSize = 24f
                color = Color.BLACK
                textAlign = Paint.Align.LEFT
            }

            // Define the width of the receipt
            val receiptWidth = 800 // Adjust as needed based on printer specifications

            // Create the StaticLayout object
            val layout = StaticLayout.Builder.obtain(receiptText, 0, receiptText.length, paint, receiptWidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(0f, 1f)
                .setIncludePad(false)
                .build()

            // Create a Bitmap with the desired width and height
            val bitmap = Bitmap.createBitmap(receiptWidth, 2000, Bitmap.Config.ARGB_8888)

            // Create a Canvas to draw on the Bitmap
            val canvas = Canvas(bitmap)
            // The fill comes before layout.draw so the text lands on white. Text laid out below
            // 2000 px falls outside the fixed bitmap and is not kept.
            canvas.drawColor(Color.WHITE)

            // Draw the StaticLayout onto the Canvas
            layout.draw(canvas)

            // For example, "[L]<b>Amount</b>[R]250.0" reaches the layout as " Amount 250.0",
            // because tags are removed and column markers become spaces.
            bitmap
        } catch (e: Exception) {
            Log.e("Print", "Error generating bitmap: $e")
            null
        }
    }
    /**
     * Returns the given number of '=' characters, used as a solid rule in the markup receipts;
     * zero gives an empty string.
     */
    fun createFullWidthLine(width: Int): String {
        return "=".repeat(width)
    }

    /**
     * Same as createFullWidthLine with '-', used as a lighter rule.
     */
    fun createFullWidthDashedLine(width: Int): String {
        return "-".repeat(width)
    }
    /**
     * Forces a measure and layout at the view's current size, then draws it into a bitmap of that
     * size. If the view has not been laid out yet, its width or height is 0, and
     * Bitmap.createBitmap throws for a zero dimension.
     */
    fun takeScreenshot(cardView: CardView): Bitmap {
        // Measure and layout the view before taking a screenshot
        cardView.measure(
            View.MeasureSpec.makeMeasureSpec(cardView.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(cardView.height, View.MeasureSpec.EXACTLY)
        )
        // Layout at the origin, so the draw below starts at the bitmap's top-left corner.
        cardView.layout(0, 0, cardView.measuredWidth, cardView.measuredHeight)

        // Create a bitmap and draw the view onto it
        val bitmap = Bitmap.createBitmap(cardView.measuredWidth, cardView.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        cardView.draw(canvas)

        return bitmap
    }

    /**
     * Returns the Settings.Secure.ANDROID_ID value, not a telephony identifier, so no phone
     * permission is read here.
     */
    @SuppressLint("MissingPermission")
    fun getImei(context: Context): String {
        return Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
    }

    /**
     * Returns "Version : " followed by the version name, or a fixed fallback message if the
     * package lookup fails.
     */
    @SuppressLint("MissingPermission")
    fun getAppVersion(context: Context): String {
        var versionInfo = ""
        try {
            val packageInfo: PackageInfo =
                context.packageManager.getPackageInfo(context.packageName, 0)
            val versionName = packageInfo.versionName
            // longVersionCode exists only from API 28, so older devices read the int versionCode
            // instead.
            val versionCode: Long =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode else packageInfo.versionCode.toLong()
            versionInfo = "Version : $versionName"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            versionInfo = "Version information not available"
        }
        return versionInfo
    }

    /**
     * Gathers display size, device type, build fields, the fixed serial-port values, Wi-Fi state
     * and battery percentage into one map keyed by the string labels below. Each call reads fresh
     * values and builds a new map. On API 29 and above the SerialNo entry is always the text
     * "Unavailable (Android 10+)".
     */
    fun getDeviceInfo(context: Context): Map<String, Any?> {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

        return mapOf(
            "SerialNo" to ((if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.Q) null else Build.SERIAL) ?:"Unavailable (Android 10+)"),
            "Width" to displayMetrics.widthPixels,
            "Height" to displayMetrics.heightPixels,
            "DeviceType" to getDeviceType(context),
            "DeviceModelNo" to Build.MODEL,
            "DeviceHardware" to Build.HARDWARE,
            "DeviceSoftwareVersion" to Build.VERSION.RELEASE,
            "comPort" to "COM1", // Placeholder for actual COM port
            "portName" to "Port1", // Placeholder for port name
            "baudRate" to 9600, // Placeholder for baud rate
            "parity" to "None", // Placeholder for parity
            "dataBits" to 8, // Placeholder for data bits
            "stopBits" to 1, // Placeholder for stop bits
            "handshake" to "None", // Placeholder for handshake
            "deviceId" to Build.ID,
            "wifiStatus" to if (wifiManager.isWifiEnabled) "Enabled" else "Disabled",
            "signalStrength" to wifiManager.connectionInfo.rssi,
            "ssid" to wifiManager.connectionInfo.ssid,
            "batteryInfo" to run {
                // Same calculation as getBatteryInfo. Registering with a null receiver only
                // returns the last sticky battery intent, so nothing stays registered.
                val batteryStatus = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
                val level = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
                val scale = batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
                val batteryPct = level.toFloat() / scale * 100
                "${batteryPct}%"
            },
            "Firmware" to Build.FINGERPRINT
        )
    }


    /**
     * Returns Build.SERIAL below API 29; from API 29 on it returns the fixed unavailable text.
     */
    fun getSerialNumber():String {
        return (if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.Q) null else Build.SERIAL) ?:"Unavailable (Android 10+)"
    }

    fun getScreenWidth(context: Context):Int{
        val metrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        return metrics.widthPixels
    }

    fun getScreenHeight(context: Context):Int{
        val metrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        return metrics.heightPixels
    }
    /**
     * Classifies by the smallest screen side in dp: the smaller pixel dimension divided by
     * density. For example, 1200 x 1920 pixels at density 2.0 gives 600 dp, which counts as
     * "Tablet"; anything under 600 dp is "Phone".
     */
    fun getDeviceType(context: Context) :String {
        val metrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        val smallestWidthDp = minOf(metrics.widthPixels, metrics.heightPixels) / metrics.density
        return if (smallestWidthDp >= 600) {
            "Tablet"
        } else {
            "Phone"
        }
    }
    fun getDeviceModelNumber():String {
        return Build.MODEL
    }
    fun getDeviceHardware():String {
        return Build.HARDWARE
    }
    fun getDeviceSoftwareVersion():String {
        return Build.VERSION.RELEASE
    }

    /**
     * These serial-port getters return constants and read nothing from the device; getDeviceInfo
     * repeats the same values.
     */
    fun getComPort():String {
        return "COM1"
    }

    fun getPortName():String {
        return "Port1"
    }

    fun getBaudRate():Int {
        return 9600
    }

    fun getParity():String {
        return "None"
    }

    fun getDataBits():Int {
        return 8
    }

    fun getStopBits():Int {
        return 1
    }

    fun getHandshake():String {
        return "None"
    }
    fun getDeviceId():String {
        return Build.ID
    }

    /**
     * Reports only whether the Wi-Fi radio is switched on, not whether it is connected.
     */
    fun getWifiStatus(context: Context):String {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return if (wifiManager.isWifiEnabled) "Enabled" else "Disabled"
    }

    /**
     * Returns the RSSI of the current Wi-Fi connection as the system reports it.
     */
    fun getSignalStrength(context: Context):Int{
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        return wifiInfo.rssi
    }

    fun getSSID(context: Context):String {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        return wifiInfo.ssid
    }

    /**
     * Reads the sticky battery intent and returns the level as a percentage of the scale,
     * formatted from a Float. For example, level 57 and scale 100 give "57.0%".
     */
    fun getBatteryInfo(context: Context): String {
        val batteryStatus = context.registerReceiver(
            null, IntentFilter(
                Intent.ACTION_BATTERY_CHANGED
            )
        )
        val level =
            batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale = batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1

        // level is converted to Float before dividing, so the division is not integer division.
        val batteryPct = level.toFloat() / scale * 100
        return "${batteryPct}%"
    }

    fun getFirmware():String {
        return Build.FINGERPRINT
    }

    /**
     * Maps the configuration orientation to text; any value outside the three known constants
     * becomes "Unknown".
     */
    fun getDeviceOrientation(context: Context): String {
        val configuration = context.resources.configuration
        return when (configuration.orientation) {
            Configuration.ORIENTATION_UNDEFINED -> "Undefined"
            Configuration.ORIENTATION_PORTRAIT -> "Portrait"
            Configuration.ORIENTATION_LANDSCAPE -> "Landscape"
            else -> "Unknown"
        }
    }

    /**
     * Returns the raw EXTRA_LEVEL, not scaled to a percentage, or -1 when no battery intent is
     * available.
     */
    fun getBatteryLevel(context: Context): Int {
        val batteryStatus: Intent? = IntentFilter(Intent.ACTION_BATTERY_CHANGED).let { ifilter ->
            context.registerReceiver(null, ifilter)
        }
        return batteryStatus?.let { intent ->
            intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        } ?: -1
    }

    /**
     * Returns the raw EXTRA_VOLTAGE value, or -1 when no battery intent is available.
     */
    fun getBatteryVoltage(context: Context): Int {
        val batteryStatus: Intent? = IntentFilter(Intent.ACTION_BATTERY_CHANGED).let { ifilter ->
            context.registerReceiver(null, ifilter)
        }
        return batteryStatus?.let { intent ->
            intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1)
        } ?: -1
    }


    /**
     * Holds the engine created by the most recent playMessage call with sound enabled; each such
     * call replaces it.
     */
    lateinit var textToSpeech: TextToSpeech
    /**
     * Logs every message, then speaks it only when the sound preference is on. A new engine is
     * created for each message, and speech starts only after that engine finishes initialising.
     */
    fun playMessage(context: Context, msg: String) {
        log("TAG","msg:  $msg")
        if (PrefManager.getBoolean(context, PrefManager.PREF_SOUND)) {

            // The engine initialises asynchronously. Speaking happens only inside this callback,
            // after a status other than ERROR. Nothing is spoken when the sound preference is off.
            // Each callback speaks through its own engine, so a message that follows at once
            // doesn't take the place of this one.
            lateinit var engine: TextToSpeech
            // engine is declared on its own so the init callback, which refers to it, can be
            // passed to the same constructor call that creates it.
            engine = TextToSpeech(context) {
                if (it != TextToSpeech.ERROR) {
                    engine.language = Locale.forLanguageTag("en-IN")
                    // Once its message is spoken, or fails, the engine shuts down, so engines don't
                    // pile up from call to call. The listener is called only for an utterance id.
                    engine.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                        override fun onStart(utteranceId: String?) {}
                        override fun onDone(utteranceId: String?) = engine.shutdown()
                        @Deprecated("Deprecated in Java")
                        override fun onError(utteranceId: String?) = engine.shutdown()
                    })
                    if (!TextUtils.isEmpty(msg)) {
                        // Walks every installed voice and picks the one whose name matches,
                        // ignoring case. If none matches, the engine keeps its default voice for
                        // the en-IN locale.
                        for (i in engine.voices) {
                            if (i.name.equals("en-in-x-ene-network", true))
                                engine.setVoice(i)
                        }
                        // QUEUE_FLUSH drops anything still queued on this engine, and the fixed
                        // utterance id "message" is what makes the progress listener above fire.
                        engine.speak(msg, TextToSpeech.QUEUE_FLUSH, null, "message")
                    } else
                        engine.speak(msg, TextToSpeech.QUEUE_FLUSH, null, "message")
                }
            }
            // Assigned as soon as the engine is constructed, which can be before initialisation
            // has finished.
            textToSpeech = engine
        }
    }

    /**
     * Every message goes out at error level, whatever it contains.
     */
    fun log(tag: String, message: String) {
        Log.e(tag, message)
    }

    /**
     * Creates a new non-cancelable dialog on each call and stores it in progressDialog, so it can
     * be closed only through dismissProgressDialog. The transparent window background leaves only
     * the layout's own drawing visible.
     */
    fun showProgressDialog(context: Context) {
        progressDialog = Dialog(context)
        progressDialog.setContentView(R.layout.dialog_progress_title)
        progressDialog.setCancelable(false)

        val window = progressDialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        progressDialog.show()
    }
    /**
     * Dismisses only the dialog from the latest showProgressDialog call, and only if it is still
     * showing, so calling it twice does no harm.
     */
    fun dismissProgressDialog() {
        if (progressDialog.isShowing) progressDialog.dismiss()

    }

}

package com.mellatix.foodorderingselfservicekiosk.utils.printer.bt

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.content.Context
import android.graphics.Bitmap
import com.mellatix.foodorderingselfservicekiosk.utils.Constant
import com.mellatix.foodorderingselfservicekiosk.utils.PrefManager
import escpos.EscPos
import java.io.IOException
import java.util.UUID

/**
 * Prints on the paired Bluetooth printer over an RFCOMM socket (serial port profile). The line
 * width follows the saved printer size: 2 inch gives 32 characters or 384 dots, else 48 or 576.
 * Throws when no printer is paired, so nothing is sent.
 */
class BluetoothPrinterManager(private val context: Context) {

    private val is2Inch =
        PrefManager.getString(context, PrefManager.PREF_PRINTER_SIZE) == Constant.PRINTER_2_INCH

    fun printBluetooth(text: String) {
        send(EscPos.formattedText(text, if (is2Inch) 32 else 48))
    }

    fun printImage(bitmap: Bitmap) {
        send(EscPos.rasterImage(bitmap, if (is2Inch) 384 else 576))
    }

    @SuppressLint("MissingPermission")
    private fun send(bytes: ByteArray) {
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        val device = adapter?.bondedDevices?.firstOrNull()
            ?: throw IOException("No paired Bluetooth printer")
        device.createRfcommSocketToServiceRecord(SPP_UUID).use { socket ->
            socket.connect()
            socket.outputStream.write(bytes)
            socket.outputStream.flush()
        }
    }

    companion object {
        private val SPP_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }
}

/*
 * Sends text to a USB printer in one bulk write, with ESC/POS formatting at a fixed width of 48
 * characters. printText walks every attached device and every interface on it, opens the first
 * printer-class interface that has a bulk OUT endpoint, and claims it. It then writes, releases,
 * closes and returns.
 */
package com.mellatix.foodorderingselfservicekiosk.utils.printer.usb

import android.content.Context
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbManager
import escpos.EscPos
import java.io.IOException

/**
 * Prints 3-inch (48 character) text on the attached USB printer: the first device with a
 * printer-class interface, through that interface's bulk OUT endpoint. Throws when none is
 * attached, so nothing is sent.
 */
class UsbPrinterManager(private val context: Context) {

    fun printText(text: String) {
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        // deviceList maps device names to devices, so with several printers attached, the map's
        // iteration order decides which one prints.
        for (device in usbManager.deviceList.values) {
            for (i in 0 until device.interfaceCount) {
                val usbInterface = device.getInterface(i)
                if (usbInterface.interfaceClass != UsbConstants.USB_CLASS_PRINTER) continue
                val endpoint = (0 until usbInterface.endpointCount).map { usbInterface.getEndpoint(it) }
                    .firstOrNull {
                        it.type == UsbConstants.USB_ENDPOINT_XFER_BULK && it.direction == UsbConstants.USB_DIR_OUT
                    } ?: continue
                val connection = usbManager.openDevice(device)
                    ?: throw IOException("Cannot open USB printer ${device.deviceName}")
                val bytes = EscPos.formattedText(text, 48)
                connection.claimInterface(usbInterface, true)
                // All the formatted bytes go in a single transfer, which waits at most 5000 ms.
                connection.bulkTransfer(endpoint, bytes, bytes.size, 5000)
                connection.releaseInterface(usbInterface)
                connection.close()
                return
            }
        }
        throw IOException("No USB printer attached")
    }
}

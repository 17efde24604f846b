package escpos

import android.graphics.Bitmap
import android.graphics.Color
import java.io.ByteArrayOutputStream

/**
 * Stand-in for the thermal-printer library the receipt markup was written for, which no registry
 * here serves. It turns that markup into ESC/POS bytes: on each line [L], [C] and [R] start left,
 * centred and right columns that share the line width; <b>, <u> and <font size='tall'> switch
 * bold, underline and double height; <qrcode size='N'>data</qrcode> prints a QR code. A bitmap
 * becomes an ESC/POS raster image.
 */
object EscPos {
    private const val ESC = 0x1B
    private const val GS = 0x1D
    private val tag = Regex("<(/?)(b|u|font|qrcode)\\b[^>]*>")
    private val alignTag = Regex("\\[([LCR])]")
    private val qrTag = Regex("<qrcode size='(\\d+)'>(.*?)</qrcode>")

    private class Run(val text: String, val bold: Boolean, val underline: Boolean, val tall: Boolean)

    fun formattedText(markup: String, charsPerLine: Int): ByteArray {
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(ESC.toByte(), '@'.code.toByte()))
        var bold = false
        var underline = false
        var tall = false
        for (raw in markup.trimEnd('\n').split('\n')) {
            // A line that doesn't start with an alignment tag (a wrapped name's rest) is left.
            val line = if (alignTag.find(raw)?.range?.first == 0) raw else "[L]$raw"
            val aligns = alignTag.findAll(line).map { it.groupValues[1] }.toList()
            val qr = qrTag.find(line)
            if (qr != null) {
                out.write(byteArrayOf(ESC.toByte(), 'a'.code.toByte(), "LCR".indexOf(aligns[0]).toByte()))
                writeQr(out, qr.groupValues[2], qr.groupValues[1].toInt())
                out.write(byteArrayOf(ESC.toByte(), 'a'.code.toByte(), 0, '\n'.code.toByte()))
                continue
            }
            // Split the line into columns at each alignment tag, then into styled runs.
            val columns = alignTag.split(line).drop(1)
            val width = charsPerLine / columns.size
            val widths = columns.indices.map { if (it == columns.size - 1) charsPerLine - width * it else width }.toMutableList()
            val lengths = columns.map { tag.replace(it, "").length }
            // A column longer than its share takes room the others leave free, so text that fits the
            // line is not pushed past it.
            for (i in columns.indices) while (widths[i] < lengths[i]) {
                val j = columns.indices.filter { widths[it] > lengths[it] }.maxByOrNull { widths[it] - lengths[it] } ?: break
                widths[j]--
                widths[i]++
            }
            columns.forEachIndexed { i, column ->
                val runs = mutableListOf<Run>()
                var pos = 0
                for (m in tag.findAll(column)) {
                    runs.add(Run(column.substring(pos, m.range.first), bold, underline, tall))
                    val on = m.groupValues[1].isEmpty()
                    when (m.groupValues[2]) {
                        "b" -> bold = on
                        "u" -> underline = on
                        "font" -> tall = on && m.value.contains("tall")
                    }
                    pos = m.range.last + 1
                }
                runs.add(Run(column.substring(pos), bold, underline, tall))
                val pad = (widths[i] - runs.sumOf { it.text.length }).coerceAtLeast(0)
                val before = when (aligns[i]) { "C" -> pad / 2; "R" -> pad; else -> 0 }
                runs.add(0, Run(" ".repeat(before), false, false, false))
                runs.add(Run(" ".repeat(pad - before), false, false, false))
                for (run in runs.filter { it.text.isNotEmpty() }) {
                    out.write(byteArrayOf(ESC.toByte(), 'E'.code.toByte(), if (run.bold) 1 else 0))
                    out.write(byteArrayOf(ESC.toByte(), '-'.code.toByte(), if (run.underline) 1 else 0))
                    out.write(byteArrayOf(GS.toByte(), '!'.code.toByte(), if (run.tall) 1 else 0))
                    out.write(run.text.toByteArray(Charsets.ISO_8859_1))
                }
            }
            out.write('\n'.code)
        }
        out.write(byteArrayOf(ESC.toByte(), 'd'.code.toByte(), 3))
        return out.toByteArray()
    }

    /** GS ( k: model 2, module size from the markup's size, error level M, store, print. */
    private fun writeQr(out: ByteArrayOutputStream, data: String, size: Int) {
        val bytes = data.toByteArray(Charsets.ISO_8859_1)
        fun fn(vararg b: Int) {
            val len = b.size
            out.write(byteArrayOf(GS.toByte(), '('.code.toByte(), 'k'.code.toByte(), (len % 256).toByte(), (len / 256).toByte()))
            out.write(b.map { it.toByte() }.toByteArray())
        }
        fn(49, 65, 50, 0)
        fn(49, 67, (size / 5).coerceIn(1, 16))
        fn(49, 69, 49)
        val store = bytes.size + 3
        out.write(byteArrayOf(GS.toByte(), '('.code.toByte(), 'k'.code.toByte(), (store % 256).toByte(), (store / 256).toByte(), 49, 80, 48))
        out.write(bytes)
        fn(49, 81, 48)
    }

    /** GS v 0: one bit a dot, dark pixels set, scaled down to the printer's dots a line. */
    fun rasterImage(source: Bitmap, maxWidthDots: Int): ByteArray {
        val bitmap = if (source.width > maxWidthDots)
            Bitmap.createScaledBitmap(source, maxWidthDots, source.height * maxWidthDots / source.width, true)
        else source
        val widthBytes = (bitmap.width + 7) / 8
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(ESC.toByte(), '@'.code.toByte()))
        out.write(byteArrayOf(GS.toByte(), 'v'.code.toByte(), '0'.code.toByte(), 0,
            (widthBytes % 256).toByte(), (widthBytes / 256).toByte(),
            (bitmap.height % 256).toByte(), (bitmap.height / 256).toByte()))
        for (y in 0 until bitmap.height) {
            for (xb in 0 until widthBytes) {
                var b = 0
                for (bit in 0 until 8) {
                    val x = xb * 8 + bit
                    if (x < bitmap.width) {
                        val c = bitmap.getPixel(x, y)
                        val dark = Color.alpha(c) > 127 && (Color.red(c) + Color.green(c) + Color.blue(c)) / 3 < 128
                        if (dark) b = b or (0x80 shr bit)
                    }
                }
                out.write(b)
            }
        }
        out.write(byteArrayOf(ESC.toByte(), 'd'.code.toByte(), 3))
        return out.toByteArray()
    }
}

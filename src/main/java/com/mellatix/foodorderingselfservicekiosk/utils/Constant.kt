/*
 * Collects fixed label strings for a category, three printer connection kinds and two paper
 * widths, together with a sample transaction JSON string used for test prints, as read-only
 * properties of one singleton object.
 */
package com.mellatix.foodorderingselfservicekiosk.utils

/**
 * Being an object, it is created once on first access, and its properties are shared by every
 * caller.
 */
object Constant {

    val ADULT: String = "Adult"


    /**
     * These are plain val properties rather than const val, so they are read through the object at
     * run time and cannot be used as annotation arguments.
     */
    val USB_PRINTER: String = "USB Printer"
    val BT_PRINTER: String = "Bluetooth Printer"
    val BT_CAT_PRINTER: String = "Bluetooth Cat Printer"

    /**
     * Each width is a label string, not a number, and a value such as "3 Inch" carries its unit in
     * the text.
     */
    val PRINTER_2_INCH: String = "2 Inch"
    val PRINTER_3_INCH: String = "3 Inch"

    // Sample transaction payload used for test prints
    val PRINTDATA: String = "{\n" +
            "    \"Type\": \"Transaction\",\n" +
            "    \"Data\": {\n" +
            "        \"CreatedDate\": \"06/12/2024 2:47:15 PM\",\n" +
            "        \"TxnStatus\": \"SUCCESS\",\n" +
            "        \"BankRRN\": \"998912893\",\n" +
            "        \"Amount\": 60,\n" +
            "        \"TransactionId\": 1,\n" +
            "        \"ApplicationTxid\": \"asdasdasd\",\n" +
            "        \"PayerMobileNumber\": \"9000000000\",\n" +
            "        \"PayerVPA\": \"demo@icici\",\n" +
            "        \"PayerName\": \"demo\",\n" +
            "        \"TxnInitDate\": \"06/12/2024 2:47:15 PM\",\n" +
            "        \"TxnCompletionDate\": \"06/12/2024 2:47:15 PM\",\n" +
            "        \"UserTxid\": \"nmxcvmsdfkjwer\",\n" +
            "        \"TicketId\": 1,\n" +
            "        \"TicketPrefix\": \"BXN_\",\n" +
            "        \"Ticket\": \"BXN_1\",\n" +
            "        \"TicketUniqueNumber\": \"1231safasf123\",\n" +
            "        \"PosName\": \"POS1\",\n" +
            "        \"DetailData\": \"[{\\\"ItemName\\\":\\\"Male\\\",\\\"Qty\\\":\\\"1\\\",\\\"Price\\\":\\\"20\\\",\\\"Total\\\":\\\"20\\\"},{\\\"ItemName\\\":\\\"Female\\\",\\\"Qty\\\":\\\"1\\\",\\\"Price\\\":\\\"20\\\",\\\"Total\\\":\\\"20\\\"},{\\\"ItemName\\\":\\\"Child\\\",\\\"Qty\\\":\\\"2\\\",\\\"Price\\\":\\\"20\\\",\\\"Total\\\":\\\"20\\\"}]\",\n" +
            "        \"DetailId\": 0\n" +
            "    }\n\n" +
            "\n" +
            "}"

}

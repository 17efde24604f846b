/*
 * Gson model where amount is typed Any, so Gson fills it with whatever general object matches the
 * JSON value, such as a number or string; every other field is nullable and stays null when its
 * key is absent.
 */
package com.mellatix.foodorderingselfservicekiosk.model

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("amount")
    val amount: Any? = null,
    @SerializedName("upilinktxid")
    val upilinktxid: String? = null,
    @SerializedName("upicode")
    val upicode: String? = null,
    @SerializedName("applicationtxid")
    val applicationtxid: String? = null,
    @SerializedName("upilink")
    val upilink: String? = null,
    @SerializedName("message")
    val message : String? = null,
    @SerializedName("transactionid")
    val transactionid: Int? = null
)

/*
 * Holds a payment-initiation reply parsed by Gson; any JSON key that is absent leaves its field
 * null.
 */
package com.mellatix.foodorderingselfservicekiosk.model

import com.google.gson.annotations.SerializedName

data class InitPaymentResponse(
    @SerializedName("data")
    val data: Data? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("isresponse")
    val isresponse: Boolean? = null
)

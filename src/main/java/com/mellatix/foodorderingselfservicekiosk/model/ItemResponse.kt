/*
 * Gson-parsed wrapper around a list of Item records, a message and an isresponse flag, each
 * possibly null.
 */
package com.mellatix.foodorderingselfservicekiosk.model

import com.google.gson.annotations.SerializedName

data class ItemResponse(

    @SerializedName("data")
    val data: List<Item>? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("isresponse")
    val isresponse: Boolean? = null
)

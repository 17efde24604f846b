/*
 * Wraps one DataCred under the data key with the message and isresponse fields, all nullable.
 */
package com.mellatix.foodorderingselfservicekiosk.model

import com.google.gson.annotations.SerializedName

data class DeviceCredentialResponse(
    @SerializedName("data")
    val data: DataCred? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("isresponse")
    val isresponse: Boolean? = null
)

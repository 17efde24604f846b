/*
 * Holds the reply to a device insert call, parsed by Gson, with every field defaulting to null
 * when its key is absent.
 */
package com.mellatix.foodorderingselfservicekiosk.model

import com.google.gson.annotations.SerializedName

data class InsertDeviceResponse(
    @SerializedName("responsestatus")
    val responsestatus: String? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("errorcode")
    val errorcode: String? = null,
    @SerializedName("suberrorcode")
    val suberrorcode: Int? = null,
    @SerializedName("errormsg")
    val errormsg: String? = null,
    @SerializedName("isresponse")
    val isresponse: Boolean? = null
)

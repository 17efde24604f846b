/*
 * Gson model for the apiusername, apikey, posname and devicename keys; each is a nullable String
 * that stays null when absent.
 */
package com.mellatix.foodorderingselfservicekiosk.model

import com.google.gson.annotations.SerializedName

data class DataCred(
    @SerializedName("apiusername")
    val apiusername: String? = null,
    @SerializedName("apikey")
    val apikey: String? = null,
    @SerializedName("posname")
    val posname: String? = null,
    @SerializedName("devicename")
    val devicename: String? = null
)

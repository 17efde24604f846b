/*
 * Wraps one private SharedPreferences file for strings, ints, booleans and JSON-encoded string
 * lists, and names the keys the settings use. Each call looks the file up again, and writes go
 * through apply, so later reads see the new value at once while the disk write runs in the
 * background. Absent keys read as an empty string, false, a caller-given int or an empty list.
 */
package com.mellatix.foodorderingselfservicekiosk.utils

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object PrefManager {
    const val PREF_NAME = "FoodOrderingSelfServiceKiosk"

    fun getSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    fun saveString(context: Context, key: String, value: String) {
        getSharedPreferences(context).edit().putString(key, value).apply()
    }

    /**
     * A missing key and a stored empty string both come back as an empty string, so callers cannot
     * tell them apart.
     */
    fun getString(context: Context, key: String): String {
        return getSharedPreferences(context).getString(key, "") ?: ""
    }

    fun saveInt(context: Context, key: String, value: Int) {
        getSharedPreferences(context).edit().putInt(key, value).apply()
    }

    fun getInt(context: Context, key: String, defaultValue: Int): Int {
        return getSharedPreferences(context).getInt(key, defaultValue)
    }

    fun saveBoolean(context: Context, key: String, value: Boolean) {
        getSharedPreferences(context).edit().putBoolean(key, value).apply()
    }

    fun getBoolean(context: Context, key: String): Boolean {
        return getSharedPreferences(context).getBoolean(key, false)
    }


    val PREF_USER_NAME = "pref_user_name"

    val PREF_POS_NAME = "pref_pos_name"

    /**
     * These keys are var, so reassigning one changes the key that every later read and write uses,
     * and values saved under the old key can no longer be reached.
     */
    var PREF_PRINTER_TYPE = "pref_printer_type"

    var PREF_PRINTER_SIZE = "pref_printer_size"

    var PREF_SOUND = "pref_sound"

    var PREF_VOICE_TYPE = "pref_voice_type"

    var PREF_TEMPLATE_NEW = "pref_temp_new"
    var PREF_TEMPLATE_DISPLAY_QR = "pref_temp_display_qr"
    var PREF_TEMPLATE_SUCCESS = "pref_temp_success"
    var PREF_TEMPLATE_FAIL = "pref_temp_fail"
    var PREF_TEMPLATE_CANCEL = "pref_temp_cancel"
    var PREF_TEMPLATE_THANKYOU = "pref_temp_thankyou"

    val PREF_API_KEY = "pref_api_key"


    val PREF_FCM_TOKEN = "pref_fcm_token"

    val PREF_IS_SCREEN_LOCK = "pref_is_screen_lock"
    val PREF_IS_API_SETTING = "pref_is_api_setting"
    val PREF_IS_SCREEN_LOCK_PIN = "pref_is_screen_lock_pin"

    val PREF_DATA_SYNC_FROM_SERVER = "pref_data_sync_from_server"

    // Stores the list as a JSON string
    fun saveStringList(context: Context, key: String, value: ArrayList<String>) {
        val jsonString = Gson().toJson(value)
        getSharedPreferences(context).edit().putString(key, jsonString).apply()
    }

    /**
     * A missing key gives null, which fromJson passes through as null and the elvis turns into an
     * empty list; stored text that is not valid JSON makes fromJson throw instead.
     */
    fun getStringList(context: Context, key: String): ArrayList<String> {
        val jsonString = getSharedPreferences(context).getString(key, null)
        val type = object : TypeToken<ArrayList<String>>() {}.type
        return Gson().fromJson<ArrayList<String>>(jsonString, type) ?: arrayListOf()
    }


}

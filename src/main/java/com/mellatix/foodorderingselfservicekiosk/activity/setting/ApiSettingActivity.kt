/*
 * Collects the kiosk's API key, user name and POS name, either typed by hand or fetched from a
 * server by device serial number, and stores them in preferences. Save checks the three fields,
 * writes them with a setting flag, then opens DataSyncActivity and closes this screen. Register
 * gathers device and health details on the IO dispatcher and posts them through the Retrofit
 * service's insert call, showing the server's message. Get Credential asks the server for
 * credentials by serial number and, when the response flag is true, saves them and fills the
 * fields without navigating. Both network actions start only when the internet check passes, show
 * a progress dialog first, and dismiss it on a result or an exception.
 */
package com.mellatix.foodorderingselfservicekiosk.activity.setting

import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.mellatix.foodorderingselfservicekiosk.R
import com.mellatix.foodorderingselfservicekiosk.databinding.ActivityApiSettingBinding
import com.mellatix.foodorderingselfservicekiosk.model.DeviceCredentialResponse
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon
import com.mellatix.foodorderingselfservicekiosk.utils.PrefManager
import com.selrolia.ticketbookingsolution.network.RetrofitClient
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ApiSettingActivity : AppCompatActivity() {

    /**
     * Set in onCreate before initCom runs; reading it any earlier throws because it is lateinit.
     */
    lateinit var binding: ActivityApiSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityApiSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must follow setContentView, since every listener below is attached to views from the
        // inflated binding.
        initCom()
    }

    private fun initCom() {
        // The collected key-value pairs are only logged here; the register request reads its
        // values again itself.
        val deviceInfo = AppUtilsCommon.getDeviceInfo(this)
        for ((key, value) in deviceInfo) {
            AppUtilsCommon.log("TAG", "$key: $value")
        }

        binding.btnSave.setOnClickListener {
            // Checks run in the order API key, user name, POS id, and the first empty field shows
            // its toast and stops the save. Text made only of spaces is not empty, so it passes.
            if (TextUtils.isEmpty(binding.etApiKey.text)) {
                AppUtilsCommon.showErrorToast(this, getString(R.string.enter_api_key))
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(binding.etUserName.text)) {
                AppUtilsCommon.showErrorToast(this, getString(R.string.enter_username))
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(binding.etPosId.text)) {
                AppUtilsCommon.showErrorToast(this, getString(R.string.enter_pos_name))
                return@setOnClickListener
            }
            // The listener does not wait for this coroutine before it starts the next screen and
            // calls finish.
            lifecycleScope.launch {
                AppUtilsCommon.log("TAG", "PREF_API_KEY updated")
                PrefManager.saveString(
                    this@ApiSettingActivity,
                    PrefManager.PREF_API_KEY,
                    binding.etApiKey.text.toString()
                )
                PrefManager.saveString(
                    this@ApiSettingActivity,
                    PrefManager.PREF_USER_NAME,
                    binding.etUserName.text.toString()
                )
                PrefManager.saveString(
                    this@ApiSettingActivity,
                    PrefManager.PREF_POS_NAME,
                    binding.etPosId.text.toString()
                )
                // Set last, after the three strings in this coroutine. Only this Save path sets
                // the flag; the credential fetch never does.
                PrefManager.saveBoolean(
                    this@ApiSettingActivity, PrefManager.PREF_IS_API_SETTING, true
                )
            }
            // Calling finish removes this screen from the back stack, so Back from data sync does
            // not return here.
            val intent = Intent(this, DataSyncActivity::class.java)
            startActivity(intent)
            finish()


        }
        binding.btnRegister.setOnClickListener {
            // With no connection the tap does nothing; this code shows no message.
            if (AppUtilsCommon.getInternetStatus(this)) {
                fetchData()
            }

        }

        binding.btnGetCredential.setOnClickListener {
            if (AppUtilsCommon.getInternetStatus(this)) {
                fetchCredentialsData()
            }

        }
    }

    private fun fetchData() {

        // Shown on the main thread before the coroutine starts; the success, error and exception
        // paths below each dismiss it.
        AppUtilsCommon.showProgressDialog(this)
        val apiService = RetrofitClient.apiService
        // Device reads and the network call run off the main thread; UI work switches back through
        // withContext(Dispatchers.Main).
        lifecycleScope.launch(Dispatchers.IO) {
            try {

                // params becomes the request body. info holds the nested wifi and battery maps and
                // is turned into a JSON string for HealthJson, so it is sent as a text field, not
                // as a nested object.
                val params = HashMap<String, Any>()
                val info = HashMap<String, Any>()
                val wifiStatus = HashMap<String, Any>()
                val batteryInfo = HashMap<String, Any>()
                val gson = Gson()


                wifiStatus["connected"] = AppUtilsCommon.getWifiStatus(this@ApiSettingActivity)
                wifiStatus["signalStrength"] =
                    AppUtilsCommon.getSignalStrength(this@ApiSettingActivity)
                wifiStatus["ssid"] = AppUtilsCommon.getSSID(this@ApiSettingActivity)
                batteryInfo["level"] = AppUtilsCommon.getBatteryLevel(this@ApiSettingActivity)
                // The charging state comes straight from the system BatteryManager rather than
                // from the utility helper.
                batteryInfo["charging"] = (getSystemService(Context.BATTERY_SERVICE) as BatteryManager).isCharging
                batteryInfo["voltage"] = AppUtilsCommon.getBatteryVoltage(this@ApiSettingActivity)
                batteryInfo["unit"] = "v"

                info["deviceId"] = AppUtilsCommon.getDeviceId()
                info["wifiStatus"] = wifiStatus
                info["batteryInfo"] = batteryInfo

                val infoJson = gson.toJson(info)

                params["SerialNo"] = AppUtilsCommon.getSerialNumber()
                params["Width"] = AppUtilsCommon.getScreenWidth(this@ApiSettingActivity)
                params["Height"] = AppUtilsCommon.getScreenHeight(this@ApiSettingActivity)
                params["DeviceActive"] = true
                params["DeviceType"] = AppUtilsCommon.getDeviceType(this@ApiSettingActivity)
                params["DeviceModelNo"] = AppUtilsCommon.getDeviceModelNumber()
                params["DeviceHardware"] = AppUtilsCommon.getDeviceHardware()
                params["DeviceSoftwareVersion"] = AppUtilsCommon.getDeviceSoftwareVersion()
                // A fixed literal, so every device sends the same port settings whatever its
                // hardware.
                params["ComJson"] =
                    "{\"comPort\":{\"portName\":\"COM10\",\"baudRate\":115200,\"parity\":\"None\",\"dataBits\":8,\"stopBits\":1,\"handshake\":\"Hardware\"}}"
                params["HealthJson"] = infoJson
                params[
                    "Remark"] = ""
                params["Orientation"] = AppUtilsCommon.getDeviceOrientation(this@ApiSettingActivity)
                params["Firmware"] = AppUtilsCommon.getFirmware()
                params["ReturnType"] = "true"
                // Used only for the log line below; insert receives the map itself.
                val jsonParams = gson.toJson(params)

                AppUtilsCommon.log("TAG", "jsonParams   $jsonParams")

                // Suspends until the server answers. A network failure throws here and goes to the
                // catch block.
                val response = apiService.insert(params)
                withContext(Dispatchers.Main) {
                    AppUtilsCommon.dismissProgressDialog()
                    AppUtilsCommon.log("TAG", "url  ${response.raw().request.url}")
                    if (response.isSuccessful) {
                        // A successful response with a null body shows nothing. If errormsg is
                        // null, toString makes the dialog read "null".
                        response.body()?.let {
                            AppUtilsCommon.showInfoDialog(
                                this@ApiSettingActivity,
                                "Register Device",
                                it.errormsg.toString()
                            )
                        }

                    } else {
                        AppUtilsCommon.showErrorToast(this@ApiSettingActivity, getString(R.string.error_server))
                    }
                }
            } catch (e: Exception) {
                AppUtilsCommon.dismissProgressDialog()
                AppUtilsCommon.log("TAG", "Exception  $e")
                withContext(Dispatchers.Main) {
                    AppUtilsCommon.showErrorToast(this@ApiSettingActivity, getString(R.string.error_server))
                }
            }
        }
    }

    private fun fetchCredentialsData() {

        AppUtilsCommon.showProgressDialog(this)
        val apiService = RetrofitClient.apiService
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // The serial number is the only key the server gets for finding this device's
                // credentials.
                val response = apiService.getCredential(AppUtilsCommon.getSerialNumber())
                withContext(Dispatchers.Main) {
                    AppUtilsCommon.log("TAG", "url  ${response.raw().request.url}")
                    AppUtilsCommon.dismissProgressDialog()
                    if (response.isSuccessful) {

                        // A response body can be read only once, so its text is read here and
                        // parsed from there.
                        response.body()?.let {
                            // A response body can be read only once, so its text is read here
                            // and parsed from there.
                            it.string().let { data ->
                                val jsonObject = JSONObject(data)
                                // getBoolean and getString throw when a key is missing. That
                                // exception leaves withContext and reaches the catch block below,
                                // which shows the server-error toast.
                                val isResponse = jsonObject.getBoolean("isresponse")
                                val messageValue = jsonObject.getString("message")
                                // The message is shown whether isresponse is true or false.
                                AppUtilsCommon.showInfoDialog(
                                    this@ApiSettingActivity,
                                    "Credential Info",
                                    messageValue
                                )
                                if (isResponse) {
                                    val gson = Gson()
                                    // The parsed object is turned back into text so Gson can map
                                    // it onto DeviceCredentialResponse.
                                    val credentialResponse = gson.fromJson(jsonObject.toString(), DeviceCredentialResponse::class.java)

                                    // If data or a field is null, toString stores the text "null".
                                    // For example, a null apikey saves "null" as the key.
                                    PrefManager.saveString(
                                        this@ApiSettingActivity,
                                        PrefManager.PREF_API_KEY,
                                        credentialResponse.data?.apikey.toString()
                                    )
                                    PrefManager.saveString(
                                        this@ApiSettingActivity,
                                        PrefManager.PREF_USER_NAME,
                                        credentialResponse.data?.apiusername.toString()
                                    )
                                    PrefManager.saveString(
                                        this@ApiSettingActivity,
                                        PrefManager.PREF_POS_NAME,
                                        credentialResponse.data?.posname.toString()
                                    )
                                    // Filling the fields lets the user press Save, which sets the
                                    // setting flag and moves on. A "null" value still passes its
                                    // non-empty check.
                                    binding.etApiKey.setText(credentialResponse.data?.apikey.toString())
                                    binding.etUserName.setText(credentialResponse.data?.apiusername.toString())
                                    binding.etPosId.setText(credentialResponse.data?.posname.toString())

                                }

                            }
                        }


                    } else {
                        // Any non-success status ends up here; the body is not read.
                        AppUtilsCommon.showErrorToast(this@ApiSettingActivity, getString(R.string.error_server))
                    }
                }
            } catch (e: Exception) {
                // Catches network failures, JSON errors from the parsing above, and failures
                // inside the main-thread block, which has already dismissed the dialog before
                // parsing.
                AppUtilsCommon.dismissProgressDialog()
                AppUtilsCommon.log("TAG", "Exception  $e")
                withContext(Dispatchers.Main) {
                    AppUtilsCommon.showErrorToast(this@ApiSettingActivity, getString(R.string.error_server))
                }
            }
        }
    }

}

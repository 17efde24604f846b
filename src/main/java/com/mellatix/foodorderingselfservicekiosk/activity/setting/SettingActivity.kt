/*
 * Lets an operator view and change the kiosk's stored settings through dialogs, all built with
 * MaterialAlertDialogBuilder in the RoundShapeTheme style. Each dialog is inflated fresh when
 * opened, filled from PrefManager, and its buttons write back to PrefManager and then dismiss. Two
 * buttons in the POS dialog call the backend through RetrofitClient on lifecycleScope IO
 * coroutines. One registers the device with a hardware and health payload. The other fetches
 * credentials by serial number and stores them under the same keys the POS dialog edits. The
 * screen-lock switch and its PIN dialog share the PREF_IS_SCREEN_LOCK flag, and the switch is
 * re-synced from that flag whenever the dialog closes.
 */
package com.mellatix.foodorderingselfservicekiosk.activity.setting

import android.content.Context
import android.os.BatteryManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.mellatix.foodorderingselfservicekiosk.R
import com.mellatix.foodorderingselfservicekiosk.databinding.ActivitySettingBinding
import com.mellatix.foodorderingselfservicekiosk.databinding.DialogBottomDefaultMessageSettingBinding
import com.mellatix.foodorderingselfservicekiosk.databinding.DialogBottomSheetScreenlockBinding
import com.mellatix.foodorderingselfservicekiosk.databinding.DialogPosSettingBinding
import com.mellatix.foodorderingselfservicekiosk.databinding.DialogPrinterBinding
import com.mellatix.foodorderingselfservicekiosk.databinding.DialogSoundBinding
import com.mellatix.foodorderingselfservicekiosk.fragment.dialogfragment.FilterBottomSheetDefaultMessageFragment
import com.mellatix.foodorderingselfservicekiosk.model.DeviceCredentialResponse
import com.mellatix.foodorderingselfservicekiosk.model.InsertDeviceResponse
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon
import com.mellatix.foodorderingselfservicekiosk.utils.PrefManager
import com.selrolia.ticketbookingsolution.network.RetrofitClient
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class SettingActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before initCom runs. The dialog methods and the screen-lock dismiss
     * listener read views through it, so none of them may run before onCreate.
     */
    private lateinit var binding: ActivitySettingBinding
    private var filterBottomSheetDefaultMessageFragment: FilterBottomSheetDefaultMessageFragment? =
        null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must come after setContentView, because initCom wires the toolbar and switch from the
        // inflated binding.
        initCom()
    }

    private fun initCom() {
        setSupportActionBar(binding.toolbar.toolbar)
        title = getString(R.string.setting)
        // The stored flag is applied before the listener below is attached. Restoring the switch
        // on launch therefore neither opens the PIN dialog nor rewrites the preference.
        binding.swScreenLock.isChecked =
            PrefManager.getBoolean(this, PrefManager.PREF_IS_SCREEN_LOCK)

        // Turning the switch on stores nothing by itself; the flag becomes true only when the PIN
        // dialog accepts a PIN. Turning it off clears the flag at once and leaves the stored PIN
        // as it is.
        binding.swScreenLock.setOnCheckedChangeListener { _, isChecked ->
            AppUtilsCommon.log("TAG", "isChecked  " + isChecked)
            if (isChecked) {
                openScreenLockDialog()
            } else {
                PrefManager.saveBoolean(this, PrefManager.PREF_IS_SCREEN_LOCK, false)
            }
        }
    }

    /**
     * Public with a single View parameter, the form Android's android:onClick layout attribute
     * resolves by name. The view argument is not read, and the same holds for the three handlers
     * below.
     */
    fun onClickSetting(view: View) {
        openPosSettingDialog()
    }

    fun onClickPrinterSetting(view: View) {
        openPrinterDialog()
    }

    fun onClickSoundSetting(view: View) {
        openSoundDialog()
    }

    fun onClickVoiceTemplates(view: View) {
        openVoiceTemplateDialog()
    }

    /**
     * Fields are prefilled after show(). If any PrefManager read throws, the catch leaves that
     * field and any later ones blank.
     */
    private fun openPosSettingDialog() {
        val builder = MaterialAlertDialogBuilder(this, R.style.RoundShapeTheme)
        val dialogBinding = DialogPosSettingBinding.inflate(layoutInflater)
        builder.setView(dialogBinding.root)
        val dialog = builder.create()
        dialog.show()
        try {
            dialogBinding.etApiKey.setText(PrefManager.getString(this, PrefManager.PREF_API_KEY))
            dialogBinding.etUserName.setText(
                PrefManager.getString(
                    this,
                    PrefManager.PREF_USER_NAME
                )
            )
            dialogBinding.etPosId.setText(
                PrefManager.getString(
                    this,
                    PrefManager.PREF_POS_NAME
                )
            )
        } catch (e: Exception) {
        }

        // Register and Get Credential close the dialog first and start a request only when
        // AppUtilsCommon reports connectivity. When offline, no message is shown here.
        dialogBinding.btnRegister.setOnClickListener {
            dialog.dismiss()
            if (AppUtilsCommon.getInternetStatus(this@SettingActivity))
                fetchData()
        }
        dialogBinding.btnGetCredential.setOnClickListener {
            dialog.dismiss()
            if (AppUtilsCommon.getInternetStatus(this@SettingActivity))
                fetchCredentialsData()
        }
        dialogBinding.btnTest.setOnClickListener {

        }
        // Checks run in order: API key, user name, POS name. Only the first empty field is
        // reported, and the dialog stays open. TextUtils.isEmpty counts whitespace as content, so
        // a single space passes. Example: key filled and user name empty gives only the
        // enter_username toast and saves nothing.
        dialogBinding.btnSave.setOnClickListener {
            if (TextUtils.isEmpty(dialogBinding.etApiKey.text)) {
                AppUtilsCommon.showErrorToast(
                    this,
                    getString(R.string.enter_api_key)
                )
                return@setOnClickListener
            } else if (TextUtils.isEmpty(dialogBinding.etUserName.text)) {
                AppUtilsCommon.showErrorToast(
                    this,
                    getString(R.string.enter_username)
                )
                return@setOnClickListener
            } else if (TextUtils.isEmpty(dialogBinding.etPosId.text)) {
                AppUtilsCommon.showErrorToast(
                    this,
                    getString(R.string.enter_pos_name)
                )
                return@setOnClickListener
            } else {
                // The three values are written only after every check passes, so a rejected save
                // never leaves a partial update.
                PrefManager.saveString(
                    this,
                    PrefManager.PREF_API_KEY,
                    dialogBinding.etApiKey.text.toString()
                )
                PrefManager.saveString(
                    this,
                    PrefManager.PREF_USER_NAME,
                    dialogBinding.etUserName.text.toString()
                )
                PrefManager.saveString(
                    this,
                    PrefManager.PREF_POS_NAME,
                    dialogBinding.etPosId.text.toString()
                )
                dialog.dismiss()
            }
        }
        dialogBinding.btnCancel.setOnClickListener { dialog.dismiss() }

    }

    /**
     * Shows a progress dialog on the calling thread, then builds the request map on an IO
     * coroutine and sends it with apiService.insert. The coroutine belongs to lifecycleScope and
     * is cancelled if the activity is destroyed mid-request.
     */
    private fun fetchData() {
        AppUtilsCommon.showProgressDialog(this)
        val apiService = RetrofitClient.apiService
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val map = HashMap<String, Any>()
                val wifi = HashMap<String, Any>()
                val battery = HashMap<String, Any>()
                // wifi and battery are nested inside mapHealth, which is serialized separately
                // from the outer map.
                val mapHealth = HashMap<String, Any>()

                val gson = Gson()
                wifi["connected"] = AppUtilsCommon.getWifiStatus(this@SettingActivity)
                wifi["signalStrength"] =
                    AppUtilsCommon.getSignalStrength(this@SettingActivity)
                wifi["ssid"] = AppUtilsCommon.getSSID(this@SettingActivity)

                battery["level"] = AppUtilsCommon.getBatteryLevel(this@SettingActivity)
                // Charging state is read directly from BatteryManager, while the other battery
                // values come from AppUtilsCommon.
                battery["charging"] = (getSystemService(Context.BATTERY_SERVICE) as BatteryManager).isCharging
                battery["voltage"] = AppUtilsCommon.getBatteryVoltage(this@SettingActivity)
                battery["unit"] = "v"

                mapHealth["deviceId"] = AppUtilsCommon.getDeviceId()
                mapHealth["wifiStatus"] = wifi
                mapHealth["batteryInfo"] = battery
                // HealthJson enters the outer map as a JSON string, not as a nested map.
                val jsonHealth = gson.toJson(mapHealth)

                map["SerialNo"] = AppUtilsCommon.getSerialNumber()
                map["Width"] = AppUtilsCommon.getScreenWidth(this@SettingActivity)
                map["Height"] = AppUtilsCommon.getScreenHeight(this@SettingActivity)
                map["DeviceActive"] = true
                map["DeviceType"] = AppUtilsCommon.getDeviceType(this@SettingActivity)
                map["DeviceModelNo"] = AppUtilsCommon.getDeviceModelNumber()
                map["DeviceHardware"] = AppUtilsCommon.getDeviceHardware()
                map["DeviceSoftwareVersion"] = AppUtilsCommon.getDeviceSoftwareVersion()
                // A fixed JSON literal for serial-port settings; it is not derived from the
                // device.
                map["ComJson"] =
                    "{\"comPort\":{\"portName\":\"COM10\",\"baudRate\":115200,\"parity\":\"None\",\"dataBits\":8,\"stopBits\":1,\"handshake\":\"Hardware\"}}"
                map["HealthJson"] = jsonHealth
                map["Remark"] = ""
                map["Orientation"] =
                    AppUtilsCommon.getDeviceOrientation(this@SettingActivity)
                map["Firmware"] = AppUtilsCommon.getFirmware()
                // ReturnType is the string "true", whereas DeviceActive above is a Boolean.
                map["ReturnType"] = "true"

                // jsonParams is only logged. The request receives the map itself, and how the map
                // is encoded depends on the declaration of apiService.insert.
                val jsonParams = gson.toJson(map) // Convert Map to JSON
                AppUtilsCommon.log("TAG", "jsonParams   $jsonParams")

                val response = apiService.insert(map) // Pass Map to API call

                // UI work switches to the main thread, and the progress dialog closes before any
                // result is shown.
                withContext(Dispatchers.Main) {
                    AppUtilsCommon.dismissProgressDialog()
                    AppUtilsCommon.log("TAG", "url  " + response.raw().request.url)
                    if (response.isSuccessful) {
                        // A successful response with a body shows its errormsg in an info dialog,
                        // whatever that text says. A successful response with no body only closes
                        // the progress dialog.
                        response.body()?.let { insertDeviceResponse: InsertDeviceResponse ->
                            withContext(Dispatchers.Main) {
                                AppUtilsCommon.showInfoDialog(
                                    this@SettingActivity,
                                    "Register Device",
                                    insertDeviceResponse.errormsg.toString()
                                )
                            }
                        }
                    } else {
                        // Any non-2xx status shows the generic server error toast, and the
                        // response body is not read.
                        AppUtilsCommon.showErrorToast(
                            this@SettingActivity,
                            getString(R.string.error_server)
                        )
                    }
                }

            } catch (e: Exception) {
                // Network and serialization failures land here, and the error toast is posted
                // through the main dispatcher.
                AppUtilsCommon.dismissProgressDialog()
                AppUtilsCommon.log("TAG", "Exception  " + e)
                withContext(Dispatchers.Main) {
                    AppUtilsCommon.showErrorToast(
                        this@SettingActivity,
                        getString(R.string.error_server)
                    )
                }
            }
        }
    }

    /**
     * Fetches credentials for this device by serial number and, when the server flags success,
     * overwrites the API key, user name and POS name. The body is read as raw text and parsed
     * twice: JSONObject reads the flag and message, then Gson maps the same JSON into
     * DeviceCredentialResponse.
     */
    private fun fetchCredentialsData() {
        AppUtilsCommon.showProgressDialog(this)
        val apiService = RetrofitClient.apiService
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val response =
                    apiService.getCredential(AppUtilsCommon.getSerialNumber())
                withContext(Dispatchers.Main) {
                    AppUtilsCommon.log("TAG", "url  " + response.raw().request.url)
                    AppUtilsCommon.dismissProgressDialog()
                    if (response.isSuccessful) {
                        // string() consumes the body stream, so it is read once here and reused
                        // below. A null body skips the whole let block.
                        val result = response.body()?.string()
                        result?.let { rawResponse ->
                            AppUtilsCommon.log("TAG", "url  " + response.raw().request.url)
                            val jsonObject = JSONObject(rawResponse)
                            // getBoolean and getString throw when a key is missing or has the
                            // wrong type. The exception leaves withContext and reaches the outer
                            // catch, which shows the server error toast instead of the info
                            // dialog.
                            val isresponse = jsonObject.getBoolean("isresponse")
                            val msg = jsonObject.getString("message")
                            // The message dialog appears whether isresponse is true or false; only
                            // the saving below depends on it. Example: a body with isresponse
                            // false shows its message and leaves the stored values untouched.
                            AppUtilsCommon.showInfoDialog(this@SettingActivity, "Credential Info", msg)
                            if (isresponse) {
                                val data = Gson().fromJson(
                                    jsonObject.toString(),
                                    DeviceCredentialResponse::class.java
                                )
                                // Each value passes through toString on a nullable chain, so a
                                // missing data object or field is stored as the text "null" rather
                                // than skipped.
                                PrefManager.saveString(
                                    this@SettingActivity,
                                    PrefManager.PREF_API_KEY,
                                    data?.data?.apikey.toString()
                                )
                                PrefManager.saveString(
                                    this@SettingActivity,
                                    PrefManager.PREF_USER_NAME,
                                    data?.data?.apiusername.toString()
                                )
                                PrefManager.saveString(
                                    this@SettingActivity,
                                    PrefManager.PREF_POS_NAME,
                                    data?.data?.posname.toString()
                                )
                            }
                        }
                    } else {
                        AppUtilsCommon.showErrorToast(
                            this@SettingActivity,
                            getString(R.string.error_server)
                        )
                    }
                }

            } catch (e: Exception) {
                // Also reached when JSON parsing in the main-thread block above throws.
                AppUtilsCommon.dismissProgressDialog()
                AppUtilsCommon.log("TAG", "Exception  " + e)
                withContext(Dispatchers.Main) {
                    AppUtilsCommon.showErrorToast(
                        this@SettingActivity,
                        getString(R.string.error_server)
                    )
                }
            }
        }
    }


    private fun openScreenLockDialog() {
        val builder = MaterialAlertDialogBuilder(this, R.style.RoundShapeTheme)
        val dialogBinding = DialogBottomSheetScreenlockBinding.inflate(layoutInflater)
        builder.setView(dialogBinding.root)
        val dialog = builder.create()
        // However the dialog closes, the switch shows the stored lock flag: on only after a PIN
        // was submitted.
        dialog.setOnDismissListener {
            // Assigning a changed value here fires the switch listener in initCom. When no PIN was
            // submitted, the switch drops to false and the listener saves false, which matches the
            // stored flag.
            binding.swScreenLock.isChecked =
                PrefManager.getBoolean(this, PrefManager.PREF_IS_SCREEN_LOCK)
        }
        dialog.show()

        dialogBinding.btnSubmit.setOnClickListener {
            // The PIN must be exactly six characters. Null text does not equal 6 and gets the
            // error toast, and on any error the dialog stays open.
            if (dialogBinding.otpView.text?.length == 6) {
                // Flag and PIN are saved before dismiss, so the dismiss listener reads true and
                // the switch stays on.
                PrefManager.saveBoolean(this@SettingActivity, PrefManager.PREF_IS_SCREEN_LOCK, true)
                PrefManager.saveString(
                    this@SettingActivity,
                    PrefManager.PREF_IS_SCREEN_LOCK_PIN,
                    dialogBinding.otpView.text.toString()
                )
                dialog.dismiss()
            } else {
                AppUtilsCommon.showErrorToast(
                    this@SettingActivity,
                    getString(R.string.enter_valid_input)
                )
            }
        }
        dialogBinding.btnCancel.setOnClickListener { dialog.dismiss() }
    }

    /**
     * Spinners are filled from the printer_array and printer_size_array resources and open at
     * their first entry. Stored printer settings are not read back into them.
     */
    private fun openPrinterDialog() {
        val builder = MaterialAlertDialogBuilder(this, R.style.RoundShapeTheme)
        val dialogBinding = DialogPrinterBinding.inflate(layoutInflater)
        builder.setView(dialogBinding.root)
        val dialog = builder.create()
        dialog.show()

        val printerTypeAdapter = ArrayAdapter.createFromResource(
            this, R.array.printer_array, android.R.layout.simple_spinner_item
        )
        printerTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        dialogBinding.spinnerPrinter.adapter = printerTypeAdapter

        val printerSizeAdapter = ArrayAdapter.createFromResource(
            this, R.array.printer_size_array, android.R.layout.simple_spinner_item
        )
        printerSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        dialogBinding.spinnerPrinterSize.adapter = printerSizeAdapter

        // Save stores the displayed text of each selected item, so the stored value is the
        // resource array's text in the current locale.
        dialogBinding.btnSave.setOnClickListener {

            // ----- Save printer settings --------
            PrefManager.saveString(
                this@SettingActivity,
                PrefManager.PREF_PRINTER_TYPE,
                dialogBinding.spinnerPrinter.selectedItem.toString()
            )
            PrefManager.saveString(
                this@SettingActivity,
                PrefManager.PREF_PRINTER_SIZE,
                dialogBinding.spinnerPrinterSize.selectedItem.toString()
            )
            AppUtilsCommon.showSuccessToast(
                this@SettingActivity,
                getString(R.string.success_connection)
            )
            dialog.dismiss()
        }

        dialogBinding.ivClose.setOnClickListener { dialog.dismiss() }
    }

    private fun openSoundDialog() {
        val builder = MaterialAlertDialogBuilder(this, R.style.RoundShapeTheme)
        val dialogBinding = DialogSoundBinding.inflate(layoutInflater)
        builder.setView(dialogBinding.root)
        val dialog = builder.create()
        dialog.show()
        // The switch mirrors PREF_SOUND. The voice choice is not restored from PREF_VOICE_TYPE, so
        // the radio buttons open as the layout defines them.
        if (PrefManager.getBoolean(
                this@SettingActivity,
                PrefManager.PREF_SOUND
            )
        ) {
            dialogBinding.swSound.isChecked = true
        } else {
            dialogBinding.swSound.isChecked = false
        }

        // Save stores the resolved male_voice string when male is checked and female_voice
        // otherwise, then stores the switch state under PREF_SOUND.
        dialogBinding.btnSave.setOnClickListener {

            // ----- Save sound settings --------

            if (dialogBinding.male.isChecked)
                PrefManager.saveString(
                    this@SettingActivity,
                    PrefManager.PREF_VOICE_TYPE,
                    getString(R.string.male_voice)
                )
            else PrefManager.saveString(
                this@SettingActivity,
                PrefManager.PREF_VOICE_TYPE,
                getString(R.string.female_voice)
            )
            PrefManager.saveBoolean(
                this@SettingActivity,
                PrefManager.PREF_SOUND,
                dialogBinding.swSound.isChecked
            )

            AppUtilsCommon.showSuccessToast(
                this@SettingActivity,
                getString(R.string.success_connection)
            )
            dialog.dismiss()
        }

        dialogBinding.btnClose.setOnClickListener { dialog.dismiss() }
    }

    /**
     * Six template fields are loaded from six PrefManager keys, and Apply writes them back to the
     * same keys in the same pairing.
     */
    private fun openVoiceTemplateDialog() {
        val builder = MaterialAlertDialogBuilder(this, R.style.RoundShapeTheme)
        val dialogBinding = DialogBottomDefaultMessageSettingBinding.inflate(layoutInflater)
        builder.setView(dialogBinding.root)
        val dialog = builder.create()
        dialog.show()

        // ----- Load existing templates --------
        dialogBinding.etNew.setText(
            PrefManager.getString(
                this@SettingActivity,
                PrefManager.PREF_TEMPLATE_NEW
            )
        )
        dialogBinding.etDisplayQrCode.setText(
            PrefManager.getString(
                this@SettingActivity,
                PrefManager.PREF_TEMPLATE_DISPLAY_QR
            )
        )
        dialogBinding.etDisplaySuccess.setText(
            PrefManager.getString(
                this@SettingActivity,
                PrefManager.PREF_TEMPLATE_SUCCESS
            )
        )
        dialogBinding.etDisplayFail.setText(
            PrefManager.getString(
                this@SettingActivity,
                PrefManager.PREF_TEMPLATE_FAIL
            )
        )
        dialogBinding.etDisplayCancel.setText(
            PrefManager.getString(
                this@SettingActivity,
                PrefManager.PREF_TEMPLATE_CANCEL
            )
        )
        dialogBinding.etThankyou.setText(
            PrefManager.getString(
                this@SettingActivity,
                PrefManager.PREF_TEMPLATE_THANKYOU
            )
        )

        // ----- Save button --------
        dialogBinding.btnApply.setOnClickListener {
            // All six values are written as entered, including empty text, and each replaces the
            // earlier template.
            PrefManager.saveString(
                this@SettingActivity,
                PrefManager.PREF_TEMPLATE_NEW,
                dialogBinding.etNew.text.toString()
            )
            PrefManager.saveString(
                this@SettingActivity,
                PrefManager.PREF_TEMPLATE_DISPLAY_QR,
                dialogBinding.etDisplayQrCode.text.toString()
            )
            PrefManager.saveString(
                this@SettingActivity,
                PrefManager.PREF_TEMPLATE_SUCCESS,
                dialogBinding.etDisplaySuccess.text.toString()
            )
            PrefManager.saveString(
                this@SettingActivity,
                PrefManager.PREF_TEMPLATE_FAIL,
                dialogBinding.etDisplayFail.text.toString()
            )
            PrefManager.saveString(
                this@SettingActivity,
                PrefManager.PREF_TEMPLATE_CANCEL,
                dialogBinding.etDisplayCancel.text.toString()
            )
            PrefManager.saveString(
                this@SettingActivity,
                PrefManager.PREF_TEMPLATE_THANKYOU,
                dialogBinding.etThankyou.text.toString()
            )
            dialog.dismiss()
            AppUtilsCommon.showSuccessToast(
                this@SettingActivity,
                getString(R.string.setting_saved)
            )
        }

        // ----- Reset button --------
        dialogBinding.btnReset.setOnClickListener {
            // Reset closes the dialog without writing, so the stored templates keep their last
            // saved values and any edits in the fields are dropped.
            dialog.dismiss()
        }
    }
}

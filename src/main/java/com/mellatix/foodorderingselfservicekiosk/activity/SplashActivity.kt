/*
 * Shows the app version, seeds default preference values, and after a two-second delay opens the
 * first real screen. Seeding runs in onCreate before the delay is posted, so the defaults are
 * written before any following screen starts. Two saved booleans choose the target: the
 * API-setting flag, then the server-sync flag. Each branch finishes the splash, so pressing back
 * never returns to it.
 */
package com.mellatix.foodorderingselfservicekiosk.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.mellatix.foodorderingselfservicekiosk.activity.setting.ApiSettingActivity
import com.mellatix.foodorderingselfservicekiosk.activity.setting.DataSyncActivity
import com.mellatix.foodorderingselfservicekiosk.databinding.ActivitySplashBinding
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon
import com.mellatix.foodorderingselfservicekiosk.utils.PrefManager

class SplashActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySplashBinding
    /**
     * The delay in milliseconds: 2000 ms, which is two seconds.
     */
    val splashScreenDuration: Long = 2000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setDefaultPref()
        initCom()
    }

    private fun initCom() {
        binding.tvVersion.text = AppUtilsCommon.getAppVersion(this)

        // Route to API setup, data sync or the main screen depending on saved state
        Handler().postDelayed({
            if (PrefManager.getBoolean(this, PrefManager.PREF_IS_API_SETTING)) {
                if (PrefManager.getBoolean(this, PrefManager.PREF_DATA_SYNC_FROM_SERVER)) {
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                } else {
                    startActivity(Intent(this, DataSyncActivity::class.java))
                    finish()
                }
            } else {
                startActivity(Intent(this, ApiSettingActivity::class.java))
                finish()
            }
        }, splashScreenDuration)
    }

    // Seeds default preference values that have not been set yet
    private fun setDefaultPref() {
        // If any preference call throws, the empty catch stops the remaining seeding silently, and
        // values saved before that point remain.
        try {
            // Sound is switched on only while it was never set, so a stored false stays off.
            if (!PrefManager.getSharedPreferences(this).contains(PrefManager.PREF_SOUND)) {
                PrefManager.saveBoolean(
                    this, PrefManager.PREF_SOUND,
                    true
                )
            }
            // Templates are tested with TextUtils.isEmpty, which is true for both null and "". A
            // template saved as empty is therefore reset to its default on every launch, unlike
            // the sound flag.
            if (TextUtils.isEmpty(
                    PrefManager.getString(
                        this,
                        PrefManager.PREF_TEMPLATE_NEW
                    )
                )
            ) {
                PrefManager.saveString(
                    this, PrefManager.PREF_TEMPLATE_NEW,
                    "Welcome to Example Kiosk Co"
                )
            }

            if (TextUtils.isEmpty(
                    PrefManager.getString(
                        this,
                        PrefManager.PREF_TEMPLATE_DISPLAY_QR
                    )
                )
            ) {
                // The text is stored verbatim, with the literal <amount> token kept inside it.
                PrefManager.saveString(
                    this, PrefManager.PREF_TEMPLATE_DISPLAY_QR,
                    "Please Pay Rs  <amount> for Your Bill"
                )
            }

            if (TextUtils.isEmpty(
                    PrefManager.getString(
                        this,
                        PrefManager.PREF_TEMPLATE_SUCCESS
                    )
                )
            ) {
                // Like the QR template, this one stores the literal <amount> token.
                PrefManager.saveString(
                    this, PrefManager.PREF_TEMPLATE_SUCCESS,
                    "Rs <amount> Received, Transaction is Successful"
                )
            }

            if (TextUtils.isEmpty(
                    PrefManager.getString(
                        this,
                        PrefManager.PREF_TEMPLATE_FAIL
                    )
                )
            ) {
                // The failure, cancel and thank-you templates below follow the same
                // fill-when-empty rule.
                PrefManager.saveString(
                    this, PrefManager.PREF_TEMPLATE_FAIL,
                    "Transaction Failed"
                )
            }

            if (TextUtils.isEmpty(
                    PrefManager.getString(
                        this,
                        PrefManager.PREF_TEMPLATE_CANCEL
                    )
                )
            ) {
                PrefManager.saveString(
                    this, PrefManager.PREF_TEMPLATE_CANCEL,
                    "Transaction Cancelled"
                )
            }

            if (TextUtils.isEmpty(
                    PrefManager.getString(
                        this,
                        PrefManager.PREF_TEMPLATE_THANKYOU
                    )
                )
            ) {
                PrefManager.saveString(
                    this, PrefManager.PREF_TEMPLATE_THANKYOU,
                    "Thank you for shopping with Example Kiosk Co"
                )
            }

        } catch (e: Exception) {
        }
    }
}

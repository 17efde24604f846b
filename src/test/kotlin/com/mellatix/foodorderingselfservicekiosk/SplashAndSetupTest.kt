/*
 * Robolectric tests that drive the splash screen and the API setup screen through their real
 * layouts and check the results in PrefManager, the next started activity, the latest toast and
 * the latest dialog. splashRoutesTo builds a splash, advances the main looper in two steps to pin
 * when the route fires, and returns the target class name. Route flags are saved before an
 * activity is built because the splash reads them at launch. Register and credential tests wait
 * with idleUntil, because their dialogs and fields appear only after later looper turns.
 */
package com.mellatix.foodorderingselfservicekiosk

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.TextView
import com.mellatix.foodorderingselfservicekiosk.KioskTestSupport.app
import com.mellatix.foodorderingselfservicekiosk.KioskTestSupport.idleUntil
import com.mellatix.foodorderingselfservicekiosk.KioskTestSupport.toast
import com.mellatix.foodorderingselfservicekiosk.activity.MainActivity
import com.mellatix.foodorderingselfservicekiosk.activity.SplashActivity
import com.mellatix.foodorderingselfservicekiosk.activity.setting.ApiSettingActivity
import com.mellatix.foodorderingselfservicekiosk.activity.setting.DataSyncActivity
import com.mellatix.foodorderingselfservicekiosk.utils.PrefManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SplashAndSetupTest {

    /**
     * Robolectric's nextStartedActivity removes the intent it returns from the queue, so each
     * started screen is seen once and null means nothing new was started.
     */
    private fun nextScreen() = shadowOf(app).nextStartedActivity?.component?.className

    private fun splashRoutesTo(): String? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Nothing may start by 1.9 s and the splash must be finishing by 2.1 s, so the routing
        // delay lies between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertNull(nextScreen())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(splash.isFinishing)
        return nextScreen()
    }

    private fun dialogText(): String {
        val dialog = ShadowDialog.getLatestDialog()
        // The !! fails the test if the latest dialog has no standard message view.
        return dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
    }

    @Test
    fun launchShowsVersionSeedsDefaultsAndOpensApiSetup() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals("Version : 1.0", splash.findViewById<TextView>(R.id.tvVersion)!!.text.toString())
        assertTrue(PrefManager.getBoolean(app, PrefManager.PREF_SOUND))
        val templates = listOf(
            PrefManager.PREF_TEMPLATE_NEW, PrefManager.PREF_TEMPLATE_DISPLAY_QR,
            PrefManager.PREF_TEMPLATE_SUCCESS, PrefManager.PREF_TEMPLATE_FAIL,
            PrefManager.PREF_TEMPLATE_CANCEL, PrefManager.PREF_TEMPLATE_THANKYOU
        )
        // On first launch the splash seeds all six template keys with non-empty text.
        assertTrue(templates.all { PrefManager.getString(app, it).isNotEmpty() })
        assertTrue(PrefManager.getString(app, PrefManager.PREF_TEMPLATE_DISPLAY_QR).contains("<amount>"))
        // Two seconds passes the routing delay, and with no flags saved the splash opens API
        // setup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(ApiSettingActivity::class.java.name, nextScreen())
        // Sound switched off stays off on the next launch.
        PrefManager.saveBoolean(app, PrefManager.PREF_SOUND, false)
        // A second launch must not reseed the sound flag back to true.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertFalse(PrefManager.getBoolean(app, PrefManager.PREF_SOUND))
    }

    @Test
    fun splashRoutesByTheTwoFlags() {
        // The sync flag alone still leads to API setup, so the API flag is checked first: API
        // false gives ApiSetting, API true with sync false gives DataSync, and both true give
        // Main.
        PrefManager.saveBoolean(app, PrefManager.PREF_DATA_SYNC_FROM_SERVER, true)
        assertEquals(ApiSettingActivity::class.java.name, splashRoutesTo())
        PrefManager.saveBoolean(app, PrefManager.PREF_IS_API_SETTING, true)
        PrefManager.saveBoolean(app, PrefManager.PREF_DATA_SYNC_FROM_SERVER, false)
        assertEquals(DataSyncActivity::class.java.name, splashRoutesTo())
        PrefManager.saveBoolean(app, PrefManager.PREF_DATA_SYNC_FROM_SERVER, true)
        assertEquals(MainActivity::class.java.name, splashRoutesTo())
    }

    @Test
    fun saveStoresTheThreeValuesAndOpensDataSync() {
        val activity = Robolectric.buildActivity(ApiSettingActivity::class.java).setup().get()
        activity.binding.etApiKey.setText("demo-key-123")
        activity.binding.etUserName.setText("kiosk_demo")
        activity.binding.etPosId.setText("POS1")
        activity.binding.btnSave.performClick()
        // Idling runs any work Save posted before the stored values are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("demo-key-123", PrefManager.getString(app, PrefManager.PREF_API_KEY))
        assertEquals("kiosk_demo", PrefManager.getString(app, PrefManager.PREF_USER_NAME))
        assertEquals("POS1", PrefManager.getString(app, PrefManager.PREF_POS_NAME))
        assertTrue(PrefManager.getBoolean(app, PrefManager.PREF_IS_API_SETTING))
        assertEquals(DataSyncActivity::class.java.name, nextScreen())
    }

    @Test
    fun saveChecksTheFieldsInOrder() {
        val activity = Robolectric.buildActivity(ApiSettingActivity::class.java).setup().get()
        val b = activity.binding
        b.btnSave.performClick()
        assertEquals("Error: " + app.getString(R.string.enter_api_key), toast())
        b.etApiKey.setText("k")
        b.btnSave.performClick()
        assertEquals("Error: " + app.getString(R.string.enter_username), toast())
        b.etUserName.setText("u")
        b.btnSave.performClick()
        assertEquals("Error: " + app.getString(R.string.enter_pos_name), toast())
        shadowOf(Looper.getMainLooper()).idle()
        // A failed check stores nothing and starts no screen.
        assertFalse(PrefManager.getBoolean(app, PrefManager.PREF_IS_API_SETTING))
        assertEquals("", PrefManager.getString(app, PrefManager.PREF_API_KEY))
        assertNull(nextScreen())
    }

    @Test
    fun registerPostsTheDeviceAndShowsTheServerMessage() {
        val activity = Robolectric.buildActivity(ApiSettingActivity::class.java).setup().get()
        activity.binding.btnRegister.performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message) != null }
        // Either server reply matches, so the test passes whether or not the device was registered
        // before.
        assertTrue(dialogText().matches(Regex("Device .* (registered successfully|is already registered)")))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun getCredentialSavesAndFillsTheAccount() {
        val activity = Robolectric.buildActivity(ApiSettingActivity::class.java).setup().get()
        activity.binding.btnRegister.performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message) != null }
        // Dismissing the registration dialog makes dialogText read the credential dialog next.
        ShadowDialog.getLatestDialog().dismiss()
        activity.binding.btnGetCredential.performClick()
        // Waiting for the key field shows that the fetched account was written into the form.
        idleUntil { activity.binding.etApiKey.text.toString().isNotEmpty() }
        assertTrue(dialogText().startsWith("Credentials found"))
        assertEquals("demo-key-123", PrefManager.getString(app, PrefManager.PREF_API_KEY))
        assertEquals("kiosk_demo", activity.binding.etUserName.text.toString())
        assertEquals("POS1", PrefManager.getString(app, PrefManager.PREF_POS_NAME))
        // Fetching credentials saves them but does not set the API flag, which only Save sets.
        assertFalse(PrefManager.getBoolean(app, PrefManager.PREF_IS_API_SETTING))
    }

    @Test
    fun offlineShowsTheNoInternetDialogAndSendsNothing() {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val activity = Robolectric.buildActivity(ApiSettingActivity::class.java).setup().get()
        activity.binding.btnGetCredential.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The btnclose view marks the custom no-internet dialog, not an AlertDialog.
        assertTrue(dialog.findViewById<TextView>(R.id.btnclose) != null)
        // The sleep and idle give any background work time to post back. The field is still empty,
        // so nothing was applied.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", activity.binding.etApiKey.text.toString())
    }
}

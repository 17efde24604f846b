/*
 * Runs the data-sync, main, settings and PIN screens under Robolectric against the shared test
 * server, and checks the results in preferences, the cart database, toasts and the next started
 * activity. The helpers work on ShadowDialog's latest dialog and idle the main looper after each
 * tap, so handlers and replies have run before an assertion. Sync progress is counted from the log
 * lines the sync screen writes for each reply. The settings tests open their dialogs by the
 * visible text of a row, the way its layout onClick is wired.
 */
package com.mellatix.foodorderingselfservicekiosk

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.mellatix.foodorderingselfservicekiosk.KioskTestSupport.app
import com.mellatix.foodorderingselfservicekiosk.KioskTestSupport.idleUntil
import com.mellatix.foodorderingselfservicekiosk.KioskTestSupport.saveAccount
import com.mellatix.foodorderingselfservicekiosk.KioskTestSupport.toast
import com.mellatix.foodorderingselfservicekiosk.activity.MainActivity
import com.mellatix.foodorderingselfservicekiosk.activity.setting.DataSyncActivity
import com.mellatix.foodorderingselfservicekiosk.activity.setting.SettingActivity
import com.mellatix.foodorderingselfservicekiosk.database.DatabaseHelper
import com.mellatix.foodorderingselfservicekiosk.fragment.HomeFragment
import com.mellatix.foodorderingselfservicekiosk.model.Category
import com.mellatix.foodorderingselfservicekiosk.model.Item
import com.mellatix.foodorderingselfservicekiosk.utils.Constant
import com.mellatix.foodorderingselfservicekiosk.utils.PrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SettingsAndSyncTest {

    /**
     * Robolectric removes the intent it returns, so each call gives the next started activity or
     * null once none is left.
     */
    private fun nextScreen() = shadowOf(app).nextStartedActivity?.component?.className

    private fun dialog() = ShadowDialog.getLatestDialog()

    /**
     * The !! fails the test right away if the latest dialog has no such view.
     */
    private fun <T : View> inDialog(id: Int): T = dialog().findViewById<T>(id)!!

    private fun type(id: Int, text: String) = inDialog<EditText>(id).setText(text)

    /**
     * Idling after the tap lets posted work and any started reply handling run before the caller
     * checks.
     */
    private fun click(id: Int) {
        inDialog<View>(id).performClick()
        idleUntil { true }
    }

    /**
     * Reads the standard message view of the latest dialog and gives "" when there is no dialog or
     * no message.
     */
    private fun dialogMessage() =
        dialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString().orEmpty()

    private fun pref(key: String) = PrefManager.getString(app, key)

    /** Waits until the sync screen has handled [n] replies in all (it logs the URL of each). */
    private fun syncReplies(n: Int) =
        idleUntil { ShadowLog.getLogsForTag("TAG").count { it.msg.startsWith("url  ") } >= n }

    /**
     * setup() takes the activity through create, start and resume, so its rows and switches are
     * laid out and clickable.
     */
    private fun settings(): SettingActivity =
        Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    /** Taps the settings row showing [label], as its android:onClick in the layout wires it. */
    private fun openRow(activity: Activity, label: Int) {
        // single() requires exactly one view with that text, so a duplicate or missing label fails
        // here.
        val rows = ArrayList<View>()
        activity.window.decorView.findViewsWithText(rows, activity.getString(label), View.FIND_VIEWS_WITH_TEXT)
        rows.single().performClick()
        idleUntil { true }
    }

    /**
     * The sync-done dialog is recognised by its "don't ask again" checkbox.
     */
    private fun syncDialogShown() = dialog()?.findViewById<View>(R.id.cbDontAskAgain) != null

    // ----- Job 5: data sync -----

    @Test
    fun dataSyncStoresTheMenuAndCloseOpensMain() {
        // The wait needs both the dialog and all three categories, since either could show up
        // first. The dialog's checkbox and close button then set the sync preference and start
        // MainActivity.
        saveAccount()
        Robolectric.buildActivity(DataSyncActivity::class.java).setup()
        val db = DatabaseHelper(app)
        idleUntil { syncDialogShown() && db.getAllCategory().size == 3 }
        assertEquals(listOf("Snacks", "Beverages", "Meals"), db.getAllCategory().map { it.name })
        val items = db.getAllItems()
        assertEquals(10, items.size)
        assertTrue(items.any { it.name == "Samosa" && it.price == "15" })
        // The active flags read back as stored, through each of the three readers.
        assertTrue(db.getAllCategory().all { it.active == true })
        assertTrue(items.all { it.active == true } && db.getAllItems(1).all { it.active == true })
        inDialog<CheckBox>(R.id.cbDontAskAgain).isChecked = true
        click(R.id.btnclose)
        assertTrue(PrefManager.getBoolean(app, PrefManager.PREF_DATA_SYNC_FROM_SERVER))
        assertEquals(MainActivity::class.java.name, nextScreen())
    }

    /**
     * The log count adds up across both sync screens in this test, so the second run waits for a
     * total of 4 replies rather than 2. Rows already in the database stay when the server refuses,
     * and items stay when the item list comes back empty.
     */
    @Test
    fun dataSyncKeepsOldRowsWhenRefusedOrSentNoItems() {
        val db = DatabaseHelper(app)
        db.insertCategory(Category("Old Category", true, "", 9))
        db.insertItem(Item(id = 99, name = "Old Tea", price = "5", itemcategoryfirstid = 9))
        // Wrong credentials: the server answers isresponse false to both requests.
        PrefManager.saveString(app, PrefManager.PREF_API_KEY, "wrong-key")
        PrefManager.saveString(app, PrefManager.PREF_USER_NAME, "kiosk_demo")
        Robolectric.buildActivity(DataSyncActivity::class.java).setup()
        syncReplies(2)
        assertEquals(listOf("Old Category"), db.getAllCategory().map { it.name })
        assertEquals(listOf("Old Tea"), db.getAllItems().map { it.name })
        assertNull(toast())
        // The second account has the categories but an empty item list.
        PrefManager.saveString(app, PrefManager.PREF_API_KEY, "demo-key-456")
        PrefManager.saveString(app, PrefManager.PREF_USER_NAME, "kiosk_two")
        Robolectric.buildActivity(DataSyncActivity::class.java).setup()
        syncReplies(4)
        assertEquals(3, db.getAllCategory().size)
        assertEquals(listOf("Old Tea"), db.getAllItems().map { it.name })
        assertFalse(syncDialogShown())
        assertNull(toast())
    }

    /**
     * The activity is destroyed right after create, before any reply. The sleep lets the replies
     * arrive, and then neither the dialog nor stored categories may appear.
     */
    @Test
    fun leavingTheSyncScreenBeforeTheRepliesStopsTheSync() {
        saveAccount()
        Robolectric.buildActivity(DataSyncActivity::class.java).create().destroy()
        Thread.sleep(1500)
        idleUntil { true }
        assertFalse(syncDialogShown())
        assertTrue(DatabaseHelper(app).getAllCategory().isEmpty())
    }

    /**
     * Calling onUpgrade directly, from version 1 to 2, must leave the item and category tables
     * empty.
     */
    @Test
    fun databaseUpgradeRebuildsEveryTable() {
        val db = DatabaseHelper(app)
        db.insertItem(Item(id = 99, name = "Old Tea", price = "5", itemcategoryfirstid = 9))
        db.onUpgrade(db.writableDatabase, 1, 2)
        assertEquals(emptyList<Item>(), db.getAllItems())
        assertEquals(emptyList<Category>(), db.getAllCategory())
    }

    // ----- Job 6: main screen and drawer -----

    @Test
    fun mainShowsHomeAndTheDrawerItemsWork() {
        // Dashboard puts a new HomeFragment in the container, so assertNotSame checks it was
        // replaced, not kept. The other two drawer rows only start activities.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.supportFragmentManager.findFragmentById(R.id.container)
        assertTrue(home is HomeFragment)
        main.findViewById<View>(R.id.lineDashboard)!!.performClick()
        idleUntil { true }
        val newHome = main.supportFragmentManager.findFragmentById(R.id.container)
        assertTrue(newHome is HomeFragment)
        assertNotSame(home, newHome)
        main.findViewById<View>(R.id.lineSyncData)!!.performClick()
        assertEquals(DataSyncActivity::class.java.name, nextScreen())
        main.findViewById<View>(R.id.lineSetting)!!.performClick()
        assertEquals(SettingActivity::class.java.name, nextScreen())
    }

    /**
     * With the lock on and a PIN saved, tapping Settings shows the PIN dialog instead of starting
     * SettingActivity.
     */
    private fun lockedMainPinDialog(): MainActivity {
        PrefManager.saveBoolean(app, PrefManager.PREF_IS_SCREEN_LOCK, true)
        PrefManager.saveString(app, PrefManager.PREF_IS_SCREEN_LOCK_PIN, "123456")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.lineSetting)!!.performClick()
        idleUntil { true }
        assertTrue(dialog().isShowing)
        return main
    }

    /**
     * No activity may start before the PIN is submitted.
     */
    @Test
    fun lockedSettingsOpenWithTheRightPin() {
        lockedMainPinDialog()
        assertNull(nextScreen())
        type(R.id.otp_view, "123456")
        click(R.id.btnSubmit)
        assertEquals(SettingActivity::class.java.name, nextScreen())
    }

    /**
     * After a wrong PIN, Settings is tapped again before the short input, and each error leaves no
     * activity started.
     */
    @Test
    fun lockedSettingsRejectAWrongPinAndShortInput() {
        val main = lockedMainPinDialog()
        type(R.id.otp_view, "654321")
        click(R.id.btnSubmit)
        assertEquals("Error: " + app.getString(R.string.invalid_pin), toast())
        assertNull(nextScreen())
        main.findViewById<View>(R.id.lineSetting)!!.performClick()
        idleUntil { true }
        type(R.id.otp_view, "123")
        click(R.id.btnSubmit)
        assertEquals("Error: " + app.getString(R.string.enter_valid_input), toast())
        assertTrue(dialog().isShowing)
        assertNull(nextScreen())
    }

    // ----- Job 14: POS settings -----

    @Test
    fun posDialogIsPrefilledAndSaveStoresTheEdits() {
        // saveAccount stores the values the dialog is expected to show first. Save writes all
        // three fields and closes the dialog.
        saveAccount()
        openRow(settings(), R.string.pos_setting)
        assertEquals("demo-key-123", inDialog<EditText>(R.id.etApiKey).text.toString())
        assertEquals("kiosk_demo", inDialog<EditText>(R.id.etUserName).text.toString())
        assertEquals("POS1", inDialog<EditText>(R.id.etPosId).text.toString())
        type(R.id.etApiKey, "key-9")
        type(R.id.etUserName, "user9")
        type(R.id.etPosId, "POS9")
        click(R.id.btnSave)
        assertEquals("key-9", pref(PrefManager.PREF_API_KEY))
        assertEquals("user9", pref(PrefManager.PREF_USER_NAME))
        assertEquals("POS9", pref(PrefManager.PREF_POS_NAME))
        assertFalse(dialog().isShowing)
    }

    /**
     * All three fields are cleared, then filled one at a time, so each Save shows the error for
     * the first empty field: API key, then username, then POS name. No save happens, so the stored
     * account keeps its old values.
     */
    @Test
    fun posSaveChecksTheThreeFieldsInOrder() {
        saveAccount()
        openRow(settings(), R.string.pos_setting)
        listOf(R.id.etApiKey, R.id.etUserName, R.id.etPosId).forEach { type(it, "") }
        click(R.id.btnSave)
        assertEquals("Error: " + app.getString(R.string.enter_api_key), toast())
        type(R.id.etApiKey, "key-9")
        click(R.id.btnSave)
        assertEquals("Error: " + app.getString(R.string.enter_username), toast())
        type(R.id.etUserName, "user9")
        click(R.id.btnSave)
        assertEquals("Error: " + app.getString(R.string.enter_pos_name), toast())
        assertTrue(dialog().isShowing)
        assertEquals("demo-key-123", pref(PrefManager.PREF_API_KEY))
        assertEquals("kiosk_demo", pref(PrefManager.PREF_USER_NAME))
        assertEquals("POS1", pref(PrefManager.PREF_POS_NAME))
    }

    /**
     * No account is saved first. Either registration message is accepted, because the server may
     * already know the device from an earlier run. The wait ends once the API key preference is
     * filled in by the credential reply.
     */
    @Test
    fun posGetCredentialSavesTheAccount() {
        val activity = settings()
        openRow(activity, R.string.pos_setting)
        click(R.id.btnRegister)
        idleUntil { dialogMessage().isNotEmpty() }
        assertTrue(dialogMessage().matches(Regex("Device .* (registered successfully|is already registered)")))
        dialog().dismiss()
        openRow(activity, R.string.pos_setting)
        click(R.id.btnGetCredential)
        idleUntil { pref(PrefManager.PREF_API_KEY).isNotEmpty() }
        assertTrue(dialogMessage().startsWith("Credentials found"))
        assertEquals("demo-key-123", pref(PrefManager.PREF_API_KEY))
        assertEquals("kiosk_demo", pref(PrefManager.PREF_USER_NAME))
        assertEquals("POS1", pref(PrefManager.PREF_POS_NAME))
    }

    /**
     * The activity is destroyed without idling after the tap, so the reply arrives after the
     * screen is gone and must show no message.
     */
    @Test
    fun aPosRequestStillRunningWhenSettingsCloseEndsWithThem() {
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup()
        openRow(screen.get(), R.string.pos_setting)
        inDialog<View>(R.id.btnRegister).performClick()
        screen.pause().stop().destroy()
        Thread.sleep(1000)
        idleUntil { true }
        assertEquals("", dialogMessage())
    }

    // ----- Job 15: screen lock -----

    @Test
    fun screenLockSwitchSavesASixCharacterPinAndOffClearsIt() {
        // The first tap turns the lock on and opens the PIN dialog. A 5-character PIN is rejected
        // and the lock stays off, a 6-character PIN is saved and the dialog closes, and a second
        // tap turns the lock off.
        val lock = settings().findViewById<CompoundButton>(R.id.swScreenLock)!!
        lock.performClick()
        idleUntil { true }
        type(R.id.otp_view, "12345")
        click(R.id.btnSubmit)
        assertEquals("Error: " + app.getString(R.string.enter_valid_input), toast())
        assertFalse(PrefManager.getBoolean(app, PrefManager.PREF_IS_SCREEN_LOCK))
        type(R.id.otp_view, "246810")
        click(R.id.btnSubmit)
        assertTrue(PrefManager.getBoolean(app, PrefManager.PREF_IS_SCREEN_LOCK))
        assertEquals("246810", pref(PrefManager.PREF_IS_SCREEN_LOCK_PIN))
        assertFalse(dialog().isShowing)
        lock.performClick()
        idleUntil { true }
        assertFalse(PrefManager.getBoolean(app, PrefManager.PREF_IS_SCREEN_LOCK))
    }

    // ----- Job 16: printer settings -----

    private fun Spinner.pick(value: String) =
        setSelection((0 until adapter.count).first { adapter.getItem(it).toString() == value })

    /**
     * pick selects by the adapter's label, so the test uses the same text the user sees. first()
     * throws if no entry matches.
     */
    @Test
    fun printerDialogSavesTypeAndSize() {
        openRow(settings(), R.string.printer_setting)
        inDialog<Spinner>(R.id.spinnerPrinter).pick("USB Printer")
        inDialog<Spinner>(R.id.spinnerPrinterSize).pick("3 Inch")
        click(R.id.btnSave)
        assertEquals(Constant.USB_PRINTER, pref(PrefManager.PREF_PRINTER_TYPE))
        assertEquals(Constant.PRINTER_3_INCH, pref(PrefManager.PREF_PRINTER_SIZE))
        assertEquals("Success: " + app.getString(R.string.success_connection), toast())
    }

    // ----- Job 17: sound settings -----

    @Test
    fun soundDialogSavesSwitchAndVoice() {
        // The dialog shows the saved switch state. Turning the switch off and choosing the female
        // voice is saved only when Save is tapped.
        PrefManager.saveBoolean(app, PrefManager.PREF_SOUND, true)
        PrefManager.saveString(app, PrefManager.PREF_VOICE_TYPE, app.getString(R.string.male_voice))
        openRow(settings(), R.string.sound_setting)
        val sound = inDialog<CompoundButton>(R.id.swSound)
        assertTrue(sound.isChecked)
        sound.performClick()
        inDialog<View>(R.id.female).performClick()
        click(R.id.btnSave)
        assertFalse(PrefManager.getBoolean(app, PrefManager.PREF_SOUND))
        assertEquals(app.getString(R.string.female_voice), pref(PrefManager.PREF_VOICE_TYPE))
    }

    // ----- Job 18: voice templates -----

    private val templates = listOf(
        R.id.etNew to PrefManager.PREF_TEMPLATE_NEW,
        R.id.etDisplayQrCode to PrefManager.PREF_TEMPLATE_DISPLAY_QR,
        R.id.etDisplaySuccess to PrefManager.PREF_TEMPLATE_SUCCESS,
        R.id.etDisplayFail to PrefManager.PREF_TEMPLATE_FAIL,
        R.id.etDisplayCancel to PrefManager.PREF_TEMPLATE_CANCEL,
        R.id.etThankyou to PrefManager.PREF_TEMPLATE_THANKYOU
    )

    /**
     * Index 3 is the fail template. It is cleared to show that Apply saves an empty field as it
     * stands, while the others get the typed text with its placeholder. Reset closes the dialog
     * without saving the "discarded" edits.
     */
    @Test
    fun voiceTemplatesLoadSaveAsTypedAndResetDiscards() {
        templates.forEachIndexed { i, (_, key) -> PrefManager.saveString(app, key, "saved $i") }
        val activity = settings()
        openRow(activity, R.string.setdefaultmsg)
        templates.forEachIndexed { i, (id, _) ->
            assertEquals("saved $i", inDialog<EditText>(id).text.toString())
            type(id, if (i == 3) "" else "typed <amount> $i")
        }
        click(R.id.btnApply)
        templates.forEachIndexed { i, (_, key) ->
            assertEquals(if (i == 3) "" else "typed <amount> $i", pref(key))
        }
        openRow(activity, R.string.setdefaultmsg)
        templates.forEach { (id, _) -> type(id, "discarded") }
        click(R.id.btnReset)
        assertFalse(dialog().isShowing)
        assertEquals("typed <amount> 0", pref(PrefManager.PREF_TEMPLATE_NEW))
        assertTrue(templates.none { pref(it.second) == "discarded" })
    }
}

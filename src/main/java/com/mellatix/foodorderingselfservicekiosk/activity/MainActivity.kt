/*
 * Hosts the kiosk's main screen: a navigation drawer beside a fragment container that opens on the
 * home fragment. The drawer's items either swap the home fragment back in, open the data sync
 * screen, or open settings. When the saved screen-lock flag is on, settings sit behind a dialog
 * that compares a six-character entry with the stored PIN. Back presses pop a fragment back-stack
 * entry first and otherwise fall through to the default handling.
 */
package com.mellatix.foodorderingselfservicekiosk.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.mellatix.foodorderingselfservicekiosk.R
import com.mellatix.foodorderingselfservicekiosk.activity.setting.DataSyncActivity
import com.mellatix.foodorderingselfservicekiosk.activity.setting.SettingActivity
import com.mellatix.foodorderingselfservicekiosk.databinding.ActivityMainBinding
import com.mellatix.foodorderingselfservicekiosk.databinding.DialogBottomSheetScreenlockBinding
import com.mellatix.foodorderingselfservicekiosk.fragment.HomeFragment
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon
import com.mellatix.foodorderingselfservicekiosk.utils.PrefManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class MainActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before initCom runs, so every listener that reads it sees the inflated
     * views.
     */
    private lateinit var binding: ActivityMainBinding
    private var TAG = "MainActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initCom()
    }

    private fun initCom() {
        setSupportActionBar(binding.toolbar.toolbar)
        // Ties the drawer to the toolbar, and the two strings are its open and close descriptions.
        val toggle = ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            binding.toolbar.toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        // As a drawer listener the toggle follows drawer slides, and syncState matches its
        // indicator to the drawer's current state.
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()

        binding.toolbar.toolbar.setNavigationIcon(R.drawable.drag_handle_24px)

        // replaceFragment defaults to no back-stack entry, so pressing back on this first screen
        // reaches super.onBackPressed.
        supportFragmentManager.replaceFragment(HomeFragment())

        toggle.syncState()

        // Flips the start drawer: it opens when closed and closes when open.
        toggle.setToolbarNavigationClickListener {
            if (!binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                binding.drawerLayout.openDrawer(GravityCompat.START)
            } else {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
            }
        }

        setupDrawerItems()
    }

    private fun setupDrawerItems() {
        // Each tap puts in a new HomeFragment, again without a back-stack entry, and then closes
        // the drawer.
        binding.navMenuItems.lineDashboard.setOnClickListener {
            supportFragmentManager.replaceFragment(HomeFragment())
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        }
        // This item and the settings item start activities without closing the drawer.
        binding.navMenuItems.lineSyncData.setOnClickListener {
            startActivity(Intent(this, DataSyncActivity::class.java))
        }

        binding.navMenuItems.lineSetting.setOnClickListener {
            // Settings are guarded by a PIN when the screen lock is enabled
            if (PrefManager.getBoolean(this, PrefManager.PREF_IS_SCREEN_LOCK)) {
                openScreenLockDialog()
            } else {
                startActivity(Intent(this, SettingActivity::class.java))
            }
        }
    }

    /**
     * The local binding shadows the activity field, so inside this method it refers to the
     * dialog's views. The dialog is shown before its button listeners are attached.
     */
    private fun openScreenLockDialog() {
        val builder = MaterialAlertDialogBuilder(this, R.style.RoundShapeTheme)
        val binding = DialogBottomSheetScreenlockBinding.inflate(layoutInflater)
        builder.setView(binding.root)
        val dialog = builder.create()
        dialog.show()

        binding.btnSubmit.apply {
            text = getString(R.string.submit)
            setOnClickListener {
                // Only an entry of exactly six characters is checked. For example, "1234" shows
                // the invalid-input toast and the dialog stays open. Any six-character entry
                // closes the dialog whether it matches or not.
                if (binding.otpView.text != null && binding.otpView.text!!.length == 6) {
                    val otp = binding.otpView.text.toString()
                    if (otp == PrefManager.getString(this@MainActivity, PrefManager.PREF_IS_SCREEN_LOCK_PIN)) {
                        startActivity(Intent(this@MainActivity, SettingActivity::class.java))
                    } else {
                        AppUtilsCommon.showErrorToast(this@MainActivity, getString(R.string.invalid_pin))
                    }
                    dialog.dismiss()
                } else {
                    AppUtilsCommon.showErrorToast(this@MainActivity, getString(R.string.enter_valid_input))
                }
            }
        }

        binding.btnCancel.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Declared inside the activity, so it is usable only here. It replaces whatever is in
     * R.id.container. Only with addToBackStack set can popBackStack undo it, and both calls in
     * this class keep the default of false.
     */
    fun FragmentManager.replaceFragment(fragment: Fragment, addToBackStack: Boolean = false) {
        val transaction = beginTransaction()
        transaction.replace(R.id.container, fragment)
        if (addToBackStack) {
            transaction.addToBackStack(null)
        }
        transaction.commit()
    }

    override fun onBackPressed() {
        // With no entries, which is the case after this class's own replacements, the default
        // handling runs.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

}

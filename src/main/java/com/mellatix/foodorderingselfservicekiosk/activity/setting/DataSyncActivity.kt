/*
 * Downloads category and item lists from the server into the local database when the screen opens,
 * then offers a dialog leading to the main screen. onCreate calls initCom, which creates the
 * database helper. If the device reports internet, initCom then launches one background request
 * for categories and one for items. Each request runs on the IO dispatcher, then switches to the
 * main thread to check the response, replace the matching table and show errors as a toast. Only a
 * non-empty item list opens the success dialog, whose close button saves the checkbox choice and
 * moves to MainActivity.
 */
package com.mellatix.foodorderingselfservicekiosk.activity.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.mellatix.foodorderingselfservicekiosk.R
import com.mellatix.foodorderingselfservicekiosk.activity.MainActivity
import com.mellatix.foodorderingselfservicekiosk.database.DatabaseHelper
import com.mellatix.foodorderingselfservicekiosk.databinding.ActivityDataSyncBinding
import com.mellatix.foodorderingselfservicekiosk.databinding.DialogDataSyncBinding
import com.mellatix.foodorderingselfservicekiosk.model.CategoryResponse
import com.mellatix.foodorderingselfservicekiosk.model.ItemResponse
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon
import com.mellatix.foodorderingselfservicekiosk.utils.PrefManager
import com.selrolia.ticketbookingsolution.network.RetrofitClient
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class DataSyncActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDataSyncBinding
    /**
     * Assigned in initCom before either fetch is launched, so the coroutines that use it always
     * find it set.
     */
    lateinit var databaseHelper: DatabaseHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDataSyncBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        initCom()
    }

    private fun initCom() {
        databaseHelper = DatabaseHelper(this)

        // launch returns without waiting for its body, so runBlocking ends as soon as both
        // requests are scheduled. The two requests then run concurrently and may finish in either
        // order. This try catches only failures thrown while checking the network or launching,
        // not those inside the requests.
        runBlocking {

            try {

                // Internet is checked separately for each request, so without a connection neither
                // runs and the screen shows no message or dialog.
                if (AppUtilsCommon.getInternetStatus(this@DataSyncActivity))
                    fetchCategoryFirstData()

                if (AppUtilsCommon.getInternetStatus(this@DataSyncActivity))
                    fetchItemsData()

            } catch (e: Exception) {
            }
        }
    }

    private fun fetchCategoryFirstData() {

        val apiService = RetrofitClient.apiService

        // The request runs off the main thread, and lifecycleScope cancels it if the activity is
        // destroyed first.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val response = apiService.itemCategoryFirst(
                    PrefManager.getString(this@DataSyncActivity, PrefManager.PREF_API_KEY),
                    PrefManager.getString(this@DataSyncActivity, PrefManager.PREF_USER_NAME),
                    "0",
                    "1000"
                )

                // Logging, the database writes and the toasts all run on the main thread from here
                // on.
                withContext(Dispatchers.Main) {
                    AppUtilsCommon.log("TAG", "url  ${response.raw().request.url}")
                    if (response.isSuccessful) {

                        val responseBody: CategoryResponse? = response.body()
                        if (responseBody != null) {
                            // Comparing with true treats a null flag the same as false, so nothing
                            // is stored and no error is shown.
                            if (responseBody.isresponse == true) {

                                // The old categories are deleted only when the server sends at
                                // least one entry, so an empty or null list leaves the stored rows
                                // untouched. For example, a list of three categories, one of them
                                // null, clears the table and inserts two rows.
                                if (responseBody.data != null && responseBody.data!!.isNotEmpty()) {
                                    databaseHelper.deleteAllCategry()
                                    for (category in responseBody.data!!.filterNotNull()) {
                                        databaseHelper.insertCategory(category)
                                    }
                                }
                                // Logged even when the list was empty and nothing was written.
                                AppUtilsCommon.log("TAG", "category stored in db.  ")
                            }
                        }
                    } else {
                        // A response with an unsuccessful HTTP status shows the same server error
                        // toast as a thrown exception.
                        AppUtilsCommon.showErrorToast(
                            this@DataSyncActivity,
                            getString(R.string.error_server)
                        )
                    }
                }

            } catch (e: Exception) {
                AppUtilsCommon.log("TAG", "Exception  $e")
                // Network or parsing failures land here. A null list element is skipped at the
                // insert.
                withContext(Dispatchers.Main) {
                    AppUtilsCommon.showErrorToast(
                        this@DataSyncActivity,
                        getString(R.string.error_server)
                    )
                }
            }
        }
    }

    /**
     * Follows the same flow as fetchCategoryFirstData but for items, and it alone decides whether
     * the success dialog appears.
     */
    private fun fetchItemsData() {

        val apiService = RetrofitClient.apiService

        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val response = apiService.itemInfo(
                    PrefManager.getString(this@DataSyncActivity, PrefManager.PREF_API_KEY),
                    PrefManager.getString(this@DataSyncActivity, PrefManager.PREF_USER_NAME),
                    "0",
                    "1000"
                )

                withContext(Dispatchers.Main) {
                    AppUtilsCommon.log("TAG", "url  ${response.raw().request.url}")
                    if (response.isSuccessful) {

                        val responseBody: ItemResponse? = response.body()
                        if (responseBody != null) {
                            if (responseBody.isresponse == true) {

                                if (responseBody.data != null && responseBody.data!!.isNotEmpty()) {
                                    databaseHelper.deleteAllItems()
                                    for (items in responseBody.data!!.filterNotNull()) {
                                        databaseHelper.insertItem(items)
                                    }
                                    // Shown only after a non-empty item list is stored, whether or
                                    // not the category request succeeded.
                                    openSuccessDialog()
                                }
                                AppUtilsCommon.log("TAG", "items stored in db.  ")
                            }
                        }
                    } else {
                        AppUtilsCommon.showErrorToast(
                            this@DataSyncActivity,
                            getString(R.string.error_server)
                        )
                    }
                }

            } catch (e: Exception) {
                // Any failure here leaves the screen open with only a toast, since no dialog is
                // opened.
                AppUtilsCommon.log("TAG", "Exception  $e")
                withContext(Dispatchers.Main) {
                    AppUtilsCommon.showErrorToast(
                        this@DataSyncActivity,
                        getString(R.string.error_server)
                    )
                }
            }
        }

    }


    private fun openSuccessDialog() {
        AppUtilsCommon.log("TAG", "openSuccessDialog ")
        val activity: Activity = this@DataSyncActivity
        val builder = MaterialAlertDialogBuilder(activity, R.style.RoundShapeTheme)
        val binding = DialogDataSyncBinding.inflate(layoutInflater)
        builder.setView(binding.root)
        val dialog = builder.create()
        // Not cancelable, so back presses and outside taps do nothing and the close button is the
        // only way out.
        dialog.setCancelable(false)
        dialog.show()


        binding.btnclose.setOnClickListener {
            // Stores the checkbox state as it is, true when checked.
            PrefManager.saveBoolean(
                activity,
                PrefManager.PREF_DATA_SYNC_FROM_SERVER,
                binding.cbDontAskAgain.isChecked
            )

            // MainActivity is started first, then finishing removes this screen from the back
            // stack.
            activity.startActivity(Intent(this@DataSyncActivity, MainActivity::class.java))
            dialog.dismiss()
            activity.finish()
        }
    }
}

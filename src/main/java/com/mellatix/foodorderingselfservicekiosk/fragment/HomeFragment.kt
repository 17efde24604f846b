/*
 * Runs the kiosk's ordering screen. Categories, items and cart rows are read from DatabaseHelper
 * and shown in three RecyclerViews, and the adapters call back into this fragment when a category,
 * a product or a cart quantity changes. Adding an item goes through a quantity dialog that writes
 * a CartResponse row, then rebuilds the cart view and total from the database. Payment sends the
 * cart to the server, shows a UPI QR and polls the status through handler and apiRunnable until
 * that dialog is dismissed or the fragment is destroyed. openSuccessDialog builds a receipt that
 * prints on the configured printer and can share the bill by email or WhatsApp. Network calls run
 * in lifecycleScope on the IO dispatcher and switch back to the main thread to touch views.
 */
package com.mellatix.foodorderingselfservicekiosk.fragment

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.mellatix.foodorderingselfservicekiosk.R
import com.mellatix.foodorderingselfservicekiosk.adapter.CartAdapter
import com.mellatix.foodorderingselfservicekiosk.adapter.CategoryAdapter
import com.mellatix.foodorderingselfservicekiosk.adapter.ItemAdapter
import com.mellatix.foodorderingselfservicekiosk.adapter.TicketAdapter
import com.mellatix.foodorderingselfservicekiosk.database.DatabaseHelper
import com.mellatix.foodorderingselfservicekiosk.databinding.DialogEmailWhatsappBinding
import com.mellatix.foodorderingselfservicekiosk.databinding.DialogItemInfoBinding
import com.mellatix.foodorderingselfservicekiosk.databinding.DialogQrBinding
import com.mellatix.foodorderingselfservicekiosk.databinding.DialogSuccessBookingBinding
import com.mellatix.foodorderingselfservicekiosk.databinding.FragmentHomeBinding
import com.mellatix.foodorderingselfservicekiosk.interfaces.GetCartCallback
import com.mellatix.foodorderingselfservicekiosk.interfaces.GetCategoryCallback
import com.mellatix.foodorderingselfservicekiosk.interfaces.GetSelectProductCallback
import com.mellatix.foodorderingselfservicekiosk.model.CartResponse
import com.mellatix.foodorderingselfservicekiosk.model.Category
import com.mellatix.foodorderingselfservicekiosk.model.InitPaymentResponse
import com.mellatix.foodorderingselfservicekiosk.model.Item
import com.mellatix.foodorderingselfservicekiosk.model.SuccessStatusResponse
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon.addBottomSpaceToBitmap
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon.dismissProgressDialog
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon.getInternetStatus
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon.getPrintData
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon.getPrintDataFor2Inch
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon.playMessage
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon.showErrorToast
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon.showInfoToast
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon.showProgressDialog
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon.showSuccessToast
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon.showWarningToast
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon.takeScreenshot
import com.mellatix.foodorderingselfservicekiosk.utils.Constant.BT_CAT_PRINTER
import com.mellatix.foodorderingselfservicekiosk.utils.Constant.BT_PRINTER
import com.mellatix.foodorderingselfservicekiosk.utils.Constant.PRINTER_2_INCH
import com.mellatix.foodorderingselfservicekiosk.utils.Constant.PRINTER_3_INCH
import com.mellatix.foodorderingselfservicekiosk.utils.Constant.USB_PRINTER
import com.mellatix.foodorderingselfservicekiosk.utils.PrefManager
import com.mellatix.foodorderingselfservicekiosk.utils.printer.bt.BluetoothPrinterManager
import com.mellatix.foodorderingselfservicekiosk.utils.printer.usb.UsbPrinterManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.selrolia.ticketbookingsolution.network.RetrofitClient
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Registered as the callback for the category, item and cart adapters and as the click listener
 * for the three bottom buttons, so list taps and button taps all end up in methods of this class.
 */
class HomeFragment : Fragment(), GetCategoryCallback,
    GetSelectProductCallback, GetCartCallback, View.OnClickListener {

    /**
     * Set in onCreateView; binding unwraps it with !!, so reading binding before the view is
     * inflated throws a NullPointerException.
     */
    private var _binding: FragmentHomeBinding? = null
    internal val binding
        get() = _binding!!
    private lateinit var databaseHelper: DatabaseHelper
    private lateinit var adapter: CategoryAdapter
    private lateinit var adapterItem: ItemAdapter
    private lateinit var adapterCart: CartAdapter
    /**
     * Kept in a field so code outside openQrDialog can dismiss the QR; its dismiss listener also
     * stops the status poll.
     */
    var dialog_qr: AlertDialog? = null
    /**
     * The poll reads the transaction id from this field, not from openQrDialog's parameter, so it
     * must hold the payment response before the QR opens; when it is null the id is sent as the
     * text "null".
     */
    var data: InitPaymentResponse? = null
    /**
     * Filled from the "id" argument in onCreate; with no arguments or no such key, toString on
     * null makes it the text "null".
     */
    private var id = ""

    /**
     * Bound to the main looper, so apiRunnable and its requireContext call run on the UI thread;
     * the network call itself moves to IO inside fetchStatusCheckData.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Reschedules itself on every run, even when offline, so the loop ends only when handler's
     * callbacks are removed by the QR dismiss listener or by onDestroy. The next run is queued
     * without waiting for the request just launched, so a response slower than 10 seconds lets two
     * checks be in flight at once.
     */
    val apiRunnable = object : Runnable {
        override fun run() {
            // Poll the payment status while online
            if (getInternetStatus(requireContext())) {
                fetchStatusCheckData()
            }
            // Poll again after 10 seconds
            handler.postDelayed(this, 10000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        id = arguments?.getString("id").toString()
    }

    // A QR still up when the screen goes would otherwise keep apiRunnable polling for a detached
    // fragment.
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The lists are filled straight away from DatabaseHelper on the main thread, so the screen
        // shows stored data as soon as the view returns.
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        // initCom needs binding, so it can run only after inflate has set _binding.
        initCom()
        return binding.root
    }

    /**
     * Wires the buttons, then fills the category strip, the first category's items and the cart,
     * in that order.
     */
    private fun initCom() {
        databaseHelper = DatabaseHelper(requireContext())
        binding.btnNew.setOnClickListener(this)
        binding.btnPayment.setOnClickListener(this)
        binding.btncancel.setOnClickListener(this)
        getCategoryList()
        getCartItems()
    }

    private fun getCategoryList() {
        val listCa = databaseHelper.getAllCategory()
        // Categories scroll in one horizontal row; getItems then shows the first category's items
        // so the grid is not empty on first open.
        binding.rvCategory.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        adapter = CategoryAdapter(requireContext(), listCa, this)
        binding.rvCategory.adapter = adapter
        AppUtilsCommon.log(
            "TAG",
            "categ  " + databaseHelper.getAllCategory().size
        )
        getItems(listCa)
    }

    private fun getItems(listCat: List<Category>) {
        // With no categories the item grid gets no adapter and adapterItem stays uninitialised, so
        // nothing may read adapterItem until a category exists.
        if (listCat.isNotEmpty()) {
            val listItems = databaseHelper.getAllItems(listCat[0].id)
            binding.rvItems.layoutManager = GridLayoutManager(requireContext(), 4)
            adapterItem = ItemAdapter(requireContext(), listItems, this)
            binding.rvItems.adapter = adapterItem
        }
    }

    /**
     * Rebuilds the cart view from the database on each call with a new CartAdapter over a mutable
     * copy, then recomputes the total; it runs after every add, clear and new order.
     */
    private fun getCartItems() {
        val listItems = databaseHelper.getAllCartItems()

        AppUtilsCommon.log("TAG", "")
        // A fresh view has no layout manager, so the cart layout is chosen here from the current
        // orientation.
        setRecyclerViewLayoutManager(resources.configuration.orientation)

        // Switches between the list and the empty text; getTotal only ever shows the empty text,
        // so hiding it when rows exist happens here.
        if (listItems.isNotEmpty()) {
            binding.tvNoData.visibility = View.GONE
            binding.rvCart.visibility = View.VISIBLE
            adapterCart =
                CartAdapter(requireContext(), listItems.toMutableList(), this)
            binding.rvCart.adapter = adapterCart
        } else {
            binding.tvNoData.visibility = View.VISIBLE
            binding.rvCart.visibility = View.GONE
        }
        getTotal()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the cart layout when the orientation changes while this fragment keeps its
        // view.
        setRecyclerViewLayoutManager(newConfig.orientation)
    }

    private fun setRecyclerViewLayoutManager(orientation: Int) {
        // Portrait gets a two-column grid; landscape and any other orientation value get a
        // single-column list.
        val layoutManager = if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Set layout manager for portrait orientation
            GridLayoutManager(requireContext(), 2)
        } else {
            // Set layout manager for landscape orientation
            LinearLayoutManager(requireContext())
        }
        // Set the layout manager to the RecyclerView
        binding.rvCart.layoutManager = layoutManager
    }

    /**
     * Sums each row's stored total string, which holds quantity times price as written when the
     * row was added. For rows "120.0" and "45.5" the label shows the rs string followed by 165.5.
     * A null total throws NullPointerException and a non-numeric one NumberFormatException.
     */
    private fun getTotal() {
        var total = 0.0
        val listItems = databaseHelper.getAllCartItems()
        for (responce in listItems) {
            total = total + responce.total!!.toDouble()
        }
        binding.tvTotal.setText("${getString(R.string.rs)} $total")

        if (listItems.isEmpty()) {
            binding.tvNoData.visibility = View.VISIBLE
        }
    }

    /**
     * Category tap from CategoryAdapter: builds a new item adapter rather than updating the old
     * one, using the same four-column grid as getItems.
     */
    override fun getSelectedCategory(category: Category) {
        AppUtilsCommon.log("TAG", "category  " + category.id)
        val listItems = databaseHelper.getAllItems(category.id)
        binding.rvItems.layoutManager = GridLayoutManager(requireContext(), 4)
        adapterItem = ItemAdapter(requireContext(), listItems, this)
        binding.rvItems.adapter = adapterItem
    }

    override fun getSelectedProduct(item: Item) {
        openItemInfoDialog(item)
    }

    /**
     * Builds a new quantity dialog for each product tap. It cannot be cancelled by back or by a
     * tap outside, so ivClose or a successful add is the only way to close it.
     */
    private fun openItemInfoDialog(item: Item) {
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.RoundShapeTheme)
        val binding = DialogItemInfoBinding.inflate(layoutInflater)
        builder.setView(binding.root)
        val dialog = builder.create()
        dialog.setCancelable(false)
        // Keeps the keyboard hidden when the dialog opens, even though the quantity field is
        // editable.
        dialog.window
            ?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        dialog.show()

        binding.tvCategory.text = item.name?.trim()
        binding.tvItemName.text = item.name?.trim()
        // Only null or empty descriptions are hidden; whitespace-only text stays visible as a
        // blank line.
        binding.tvItemDescription.visibility =
            if (item.itemdescription.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvItemDescription.text = item.itemdescription?.trim()
        binding.tvItemPrice.text = "${getString(R.string.rs)} ${item.price}"
        // Both listener methods return false, so Glide still handles the result itself: the image
        // is set on success and its normal failure handling runs on error.
        Glide.with(requireContext()).load(item.imagepath).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                return false
            }
        })
            .into(binding.ivProduct)

        // Set a click listener on the close button
        binding.ivClose.setOnClickListener {
            dialog.dismiss()
        }
        binding.ivMinusMale.setOnClickListener {
            // Blank or unparseable text counts as 0, and the count never goes below 0.
            var currentValue = binding.etCountMale.text.toString().toIntOrNull() ?: 0
            if (currentValue > 0) {
                binding.etCountMale.setText((--currentValue).toString())
            }
        }
        binding.ivPlusMale.setOnClickListener {
            // Blank or unparseable text counts as 0, so the first tap shows 1.
            var currentValue = binding.etCountMale.text.toString().toIntOrNull() ?: 0
            binding.etCountMale.setText((++currentValue).toString())
        }

        binding.btnAddToCart.setOnClickListener {

            // Accepts only text that parses as an integer other than zero; blank, "abc" or "0"
            // show the enter-quantity warning instead.
            if (binding.etCountMale.text.toString().trim().length > 0
                && binding.etCountMale.text.toString().trim().toIntOrNull() != null
                && binding.etCountMale.text.toString().trim().toInt() != 0
            ) {
                // Line total is quantity times price as doubles: qty "3" and price "40" give
                // 120.0, stored as the string "120.0" that getTotal later sums. price must be
                // non-null and numeric, or this throws.
                val total = binding.etCountMale.text.toString()
                    .toDouble() * item.price!!.toDouble()
                // The string templates below turn null item fields into the text "null" rather
                // than leaving them null.
                val ctres = CartResponse()
                ctres.id = "${item.id}"
                ctres.name = "${item.name}"
                ctres.categoryname = ""
                ctres.imagepath = "${item.imagepath}"
                ctres.price = "${item.price}"
                ctres.qty = binding.etCountMale.text.toString()
                ctres.remark = item.itemdescription.toString()
                ctres.total = total.toString()
                databaseHelper.insertItemInCart(ctres)
                dialog.dismiss()
                showSuccessToast(
                    requireContext(),
                    getString(R.string.item_added)
                )
                // Reloads the cart from the database so the new row and the new total appear.
                getCartItems()
            } else {
                showWarningToast(
                    requireContext(),
                    getString(R.string.enter_qty)
                )
            }
        }
    }

    /**
     * The three checks are independent ifs, each matching the clicked view by identity against the
     * binding.
     */
    override fun onClick(v: View?) {
        if (v == binding.btnNew) {
            // New order plays the PREF_TEMPLATE_NEW message before emptying the cart; cancel below
            // empties it without a message.
            playMessage(
                requireContext(),
                PrefManager.getString(requireContext(), PrefManager.PREF_TEMPLATE_NEW)
            )
            databaseHelper.deleteCart()
            getCartItems()
        }

        if (v == binding.btnPayment) {
            // Payment needs API key, user name and POS name all set.
            if (!TextUtils.isEmpty(
                    PrefManager.getString(
                        requireContext(),
                        PrefManager.PREF_API_KEY
                    )
                )
                && !TextUtils.isEmpty(
                    PrefManager.getString(
                        requireContext(),
                        PrefManager.PREF_USER_NAME
                    )
                )
                && !TextUtils.isEmpty(PrefManager.getString(requireContext(), PrefManager.PREF_POS_NAME))
            ) {
                // The cart is read again from the database rather than taken from the adapter, so
                // exactly the stored rows are sent.
                val listCart = databaseHelper.getAllCartItems()
                if (listCart.isNotEmpty()) {

                    // With items but no connection the tap does nothing further and shows no
                    // toast.
                    if (getInternetStatus(requireContext())) {
                        fetchData(listCart)
                    }
                } else {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.not_item_selected),
                        Toast.LENGTH_SHORT
                    ).show()
                }

            } else {
                // Any one of the three settings missing or empty shows the settings error, and
                // nothing is sent.
                showErrorToast(requireContext(), getString(R.string.error_setting))
            }
        }

        if (v == binding.btncancel) {
            databaseHelper.deleteCart()
            getCartItems()
        }
    }

    /**
     * Sends the cart to payment init on the IO dispatcher. The progress dialog shown here is
     * dismissed when the response or an error arrives.
     */
    private fun fetchData(listCart: List<CartResponse>) {
        showProgressDialog(requireContext())
        val apiService = RetrofitClient.apiService

        // lifecycleScope cancels the request if the fragment's lifecycle is destroyed before it
        // finishes.
        lifecycleScope.launch(Dispatchers.IO) {
            fetchDataRequest(listCart, apiService)
        }
    }

    /**
     * GetCartCallback entry: recomputes the total from the database without rebuilding the cart
     * list, so the adapter keeps its own rows.
     */
    override fun updateItemQty() {
        AppUtilsCommon.log("TAG", "==updateItemQty==")
        getTotal()
    }


    /**
     * Shows the UPI link as a 400×400 QR and starts polling, but only when upilink is present.
     * Without it the dialog opens empty and no polling starts. dialog_qr is held so a successful
     * status can close it; closing it stops the polling.
     */
    internal fun openQrDialog(data: InitPaymentResponse) {
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.RoundShapeTheme)
        val dialogBinding = DialogQrBinding.inflate(layoutInflater)
        builder.setView(dialogBinding.root)
        dialog_qr = builder.create()
        // However the QR goes away (Close, back, a tap outside), the status poll stops with it.
        dialog_qr!!.setOnDismissListener { handler.removeCallbacksAndMessages(null) }

        dialog_qr!!.show()

        // TextUtils.isEmpty treats null and "" alike, so a missing data object or a missing link
        // skips both the QR and the poll.
        if (!TextUtils.isEmpty(data.data?.upilink)) {
            AppUtilsCommon.log("TAG", "tx id  " + data.data?.transactionid)
            // The link is drawn at 400 by 400; a null bitmap leaves the image view empty while
            // polling still starts.
            val bitmap = AppUtilsCommon.generateQRCode((data.data?.upilink).toString(), 400, 400)
            if (bitmap != null) {
                dialogBinding.ivqr.setImageBitmap(bitmap)
            }
            // post runs the first status check at once. Later checks follow every 10 seconds
            // through apiRunnable. A loop still queued from an earlier QR is dropped first, so only
            // one runs.
            handler.removeCallbacks(apiRunnable)
            handler.post(apiRunnable)
        }
        // Dismissing here fires the dismiss listener above, which clears every callback on
        // handler.
        dialogBinding.btnClose.setOnClickListener {
            if (dialog_qr != null) {
                dialog_qr!!.dismiss()
            }
        }
    }

    /**
     * Runs one status check off the main thread and reports the HTTP result on the main thread;
     * apiRunnable calls it once per poll.
     */
    private fun fetchStatusCheckData() {
        val apiService = RetrofitClient.apiService

        lifecycleScope.launch(Dispatchers.IO) {
            val combinedResponse = try {
                apiService.statuscheck(
                    PrefManager.getString(requireContext(), PrefManager.PREF_API_KEY),
                    PrefManager.getString(requireContext(), PrefManager.PREF_USER_NAME),
                    data?.data?.transactionid.toString(),
                    true
                )
            } catch (e: Exception) {
                // The QR stays up and apiRunnable's next poll tries again.
                AppUtilsCommon.log("TAG", "Exception  $e")
                withContext(Dispatchers.Main) { showServerErrorToast() }
                return@launch
            }

            withContext(Dispatchers.Main) {
                // Every non-success code shows a toast and logs the error body. None of them stops
                // the poll, so the same toast can repeat every 10 seconds while the QR is up.
                when (combinedResponse.code()) {
                    200, 201 -> {
                        // SUCCESS closes the QR and opens the receipt; a PENDING body does
                        // nothing, and the next poll tries again.
                        handleStatusCheckResponse(combinedResponse)
                    }

                    400 -> {
                        showErrorToast(requireContext(), getString(R.string.error_code_400))
                        Log.d(
                            "TAG",
                            "fetchData: ${
                                combinedResponse.errorBody()?.string()
                            }"
                        )
                    }

                    401 -> {
                        showErrorToast(requireContext(), getString(R.string.error_code_401))
                        Log.d(
                            "TAG",
                            "fetchData1: ${
                                combinedResponse.errorBody()?.string()
                            }"
                        )
                    }

                    404 -> {
                        showErrorToast(requireContext(), getString(R.string.error_code_404))
                        Log.d(
                            "TAG",
                            "fetchData2: ${
                                combinedResponse.errorBody()?.string()
                            }"
                        )
                    }

                    500 -> {
                        showErrorToast(requireContext(), getString(R.string.error_code_500))
                        Log.d(
                            "TAG",
                            "fetchData3: ${
                                combinedResponse.errorBody()?.string()
                            }"
                        )
                    }

                    else -> {
                        showErrorToast(requireContext(), getString(R.string.error_common))
                        Log.d(
                            "TAG",
                            "fetchData4: ${
                                combinedResponse.errorBody()?.string()
                            }"
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds the receipt from the cart rows still in the database plus the payment fields of data;
     * the cart is not cleared here.
     */
    internal fun openSuccessDialog(data: SuccessStatusResponse) {
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.RoundShapeTheme)
        val dialogBinding = DialogSuccessBookingBinding.inflate(layoutInflater)
        builder.setView(dialogBinding.root)
        val dialogSuccess = builder.create()
        dialogSuccess.show()

        // Any exception while filling the dialog is only logged, so the dialog stays open with the
        // fields set up to that point.
        try {
            val list = databaseHelper.getAllCartItems()
            dialogBinding.rvTicket.layoutManager = LinearLayoutManager(
                requireContext()
            )
            val adapter = TicketAdapter(list)
            dialogBinding.rvTicket.adapter = adapter

            // The total is summed the same way as in getTotal and is shown without the currency
            // prefix.
            var total = 0.0
            for (ctres in list) {
                total = total + ctres.total!!.toDouble()
            }
            dialogBinding.tvTotal.setText("" + total)

            dialogBinding.tvOrderId.setText("Order Id: " + data.usertxid)
            dialogBinding.tvOrderDate?.setText("Order Date: " + data.createddate)
            dialogBinding.tvAmount.setText("" + total)
            dialogBinding.tvBankRRN.setText("" + data.bankrrn)
            dialogBinding.tvUpi.setText("" + data.payervpa)
            dialogBinding.tvMobileNumber?.setText("" + data.payermobilenumber)
            dialogBinding.tvPaymentDate?.setText("" + data.txncompletiondate)
            dialogBinding.tvTokenId.setText("Bill Id: " + data.ticketid)
            dialogBinding.tvUniqId?.setText("Token Id: " + data.ticketuniquenumber)

            // txninitdate must not be null: a null throws here, and the outer catch then skips the
            // QR, printing and share buttons.
            if (data.txninitdate!!.isEmpty()) {
                dialogBinding.tvDate.visibility = View.GONE
            } else {
                dialogBinding.tvDate.setText("Date: " + data.txninitdate)
            }

            // The receipt QR encodes the ticket unique number at 400 by 400.
            val bitmap =
                AppUtilsCommon.generateQRCode((data.ticketuniquenumber.toString()), 400, 400)
            if (bitmap != null) {
                dialogBinding.ivqr.setImageBitmap(bitmap)
            }

            // post queues this until after the listener below is set, so the receipt prints once
            // by itself when the dialog appears; a later tap prints again.
            dialogBinding.tvPrintTicket.post {
                if (dialogBinding.tvPrintTicket.isEnabled && dialogBinding.tvPrintTicket.isClickable) {
                    dialogBinding.tvPrintTicket.performClick()
                }
            }

            dialogBinding.tvPrintTicket.setOnClickListener {

                playMessage(
                    requireContext(),
                    PrefManager.getString(
                        requireContext(),
                        PrefManager.PREF_TEMPLATE_THANKYOU
                    )
                )
                try {
                    // PREF_PRINTER_TYPE picks the route: Bluetooth text sized by
                    // PREF_PRINTER_SIZE, USB text in the getPrintData layout, or a Bluetooth image
                    // of the card. A Bluetooth type with neither size prints nothing and shows no
                    // warning.
                    if (PrefManager.getString(
                            requireContext(),
                            PrefManager.PREF_PRINTER_TYPE
                        ) == BT_PRINTER
                    ) {

                        if (PrefManager.getString(
                                requireContext(),
                                PrefManager.PREF_PRINTER_SIZE
                            ) == PRINTER_2_INCH
                        ) {
                            BluetoothPrinterManager(requireContext()).printBluetooth(
                                getPrintDataFor2Inch(requireContext(), data, list, total)
                            )
                        } else if (PrefManager.getString(
                                requireContext(),
                                PrefManager.PREF_PRINTER_SIZE
                            ) == PRINTER_3_INCH
                        ) {
                            BluetoothPrinterManager(requireContext()).printBluetooth(
                                getPrintData(requireContext(), data, list, total)
                            )
                        }
                    } else if (PrefManager.getString(
                            requireContext(),
                            PrefManager.PREF_PRINTER_TYPE
                        ) == USB_PRINTER
                    ) {
                        val usbPrinterManager = UsbPrinterManager(requireContext())
                        usbPrinterManager.printText(
                            getPrintData(requireContext(), data, list, total)
                        )

                    } else if (PrefManager.getString(
                            requireContext(),
                            PrefManager.PREF_PRINTER_TYPE
                        ) == BT_CAT_PRINTER
                    ) {
                        // Capture the receipt card and print it as an image
                        BluetoothPrinterManager(requireContext()).printImage(
                            addBottomSpaceToBitmap(
                                takeScreenshot(dialogBinding.cardMainPrint),
                                80
                            )
                        )
                    } else {
                        showWarningToast(
                            requireContext(),
                            getString(R.string.select_printer)
                        )
                    }
                } catch (e: Exception) {
                    // Print failures are only logged; by then the thank-you message has already
                    // played.
                    AppUtilsCommon.log("TAG", "ex  $e")
                }
            }

            // Both share buttons close the receipt first and pass the payment's transactionid,
            // which is the id the send endpoints take.
            dialogBinding.ivWhatsapp.setOnClickListener {
                dialogSuccess.dismiss()
                openEmailWhatsappDialog("whatsapp", data.transactionid.toString())

            }

            dialogBinding.ivEmail.setOnClickListener {
                dialogSuccess.dismiss()
                openEmailWhatsappDialog("email", data.transactionid.toString())
            }
        } catch (e: Exception) {
            AppUtilsCommon.log("TAG", "ee $e")
        }

    }

    /**
     * Encodes content as a fixed 200 by 200 QR, setting each pixel black or white, which RGB_565
     * can hold. A WriterException from encode reaches the caller. The dialogs here call
     * AppUtilsCommon.generateQRCode at 400 instead.
     */
    @Throws(WriterException::class)
    fun generateQRCode(content: String): Bitmap {
        val writer = QRCodeWriter()
        val size = 200
        val bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, size, size)
        val width = bitMatrix.width
        val height = bitMatrix.height
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        for (x in 0 until width) {
            for (y in 0 until height) {
                bmp.setPixel(x, y, if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE)
            }
        }
        return bmp
    }

    /**
     * Asks for the address or number to share the bill to; type "email" picks email wording, and
     * any other value picks WhatsApp wording.
     */
    private fun openEmailWhatsappDialog(type: String, transactionid: String) {
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.RoundShapeTheme)
        val dialogBinding = DialogEmailWhatsappBinding.inflate(layoutInflater)
        builder.setView(dialogBinding.root)
        val dialogSuccess = builder.create()
        dialogSuccess.show()

        if (type == "email") {
            dialogBinding.tvTitle.text = getString(R.string.share_bill_email)
            dialogBinding.tiValue.hint = getString(R.string.email_id)
        } else {
            dialogBinding.tvTitle.text = getString(R.string.share_bill_whatsapp)
            dialogBinding.tiValue.hint = getString(R.string.whatsapp_no)
        }

        dialogBinding.btnSend.setOnClickListener {
            // Only blank input is rejected, with no format check; the untrimmed text is what gets
            // sent.
            if (dialogBinding.etValue.text.toString().trim().length > 0) {
                dialogSuccess.dismiss()
                if (type == "email") {
                    sendBillData("email", transactionid, dialogBinding.etValue.text.toString())
                } else {
                    sendBillData("whatsapp", transactionid, dialogBinding.etValue.text.toString())
                }
            } else {
                showWarningToast(
                    requireContext(),
                    getString(R.string.enter_valid_input)
                )
            }
        }
    }

    /**
     * Sends the bill through the email or sms endpoint with the stored API key and user name.
     */
    private fun sendBillData(type: String, transactionid: String, value: String) {
        showProgressDialog(requireContext())
        val apiService = RetrofitClient.apiService

        lifecycleScope.launch(Dispatchers.IO) {
            val combinedResponse = try {
                // Any type other than "email" goes to the sms endpoint, so "whatsapp" uses sms.
                if (type == "email") {
                    apiService.email(
                        PrefManager.getString(requireContext(), PrefManager.PREF_API_KEY),
                        PrefManager.getString(requireContext(), PrefManager.PREF_USER_NAME),
                        transactionid,
                        value
                    )
                } else {
                    apiService.sms(
                        PrefManager.getString(requireContext(), PrefManager.PREF_API_KEY),
                        PrefManager.getString(requireContext(), PrefManager.PREF_USER_NAME),
                        transactionid,
                        value
                    )
                }
            } catch (e: Exception) {
                AppUtilsCommon.log("TAG", "Exception  $e")
                // The progress dialog is closed on both the failure path and the success path, or
                // it would stay up over the screen.
                withContext(Dispatchers.Main) {
                    dismissProgressDialog()
                    showServerErrorToast()
                }
                return@launch
            }

            withContext(Dispatchers.Main) {
                dismissProgressDialog()
                when (combinedResponse.code()) {
                    200, 201 -> {
                        // The body stream is read once here. A status field that is the string
                        // true, in any letter case, counts as sent; a missing body or any other
                        // status shows the info toast with the message field.
                        val responseData = combinedResponse.body()?.string()?.let { JSONObject(it) }

                        if (responseData?.optString("status").toBoolean()) {
                            showSuccessToast(
                                requireContext(),
                                "${
                                    getString(R.string.bill_sent_)
                                } (${value})"
                            )
                        } else {
                            showInfoToast(
                                requireContext(),
                                "${
                                    getString(R.string.erroe_sending_bill)
                                } \n${
                                    responseData?.optString("message")
                                }"
                            )
                        }
                        Log.d(
                            "TAG",
                            "fetchData: ${
                                combinedResponse.errorBody()?.string()
                            }"
                        )
                    }

                    400 -> {
                        showErrorToast(requireContext(), getString(R.string.error_code_400))
                        Log.d(
                            "TAG",
                            "fetchData: ${
                                combinedResponse.errorBody()?.string()
                            }"
                        )
                    }

                    401 -> {
                        showErrorToast(requireContext(), getString(R.string.error_code_401))
                        Log.d(
                            "TAG",
                            "fetchData1: ${
                                combinedResponse.errorBody()?.string()
                            }"
                        )
                    }

                    404 -> {
                        showErrorToast(requireContext(), getString(R.string.error_code_404))
                        Log.d(
                            "TAG",
                            "fetchData2: ${
                                combinedResponse.errorBody()?.string()
                            }"
                        )
                    }

                    500 -> {
                        showErrorToast(requireContext(), getString(R.string.error_code_500))
                        Log.d(
                            "TAG",
                            "fetchData3: ${
                                combinedResponse.errorBody()?.string()
                            }"
                        )
                    }

                    else -> {
                        showErrorToast(requireContext(), getString(R.string.error_common))
                        Log.d(
                            "TAG",
                            "fetchData4: ${
                                combinedResponse.errorBody()?.string()
                            }"
                        )
                    }
                }
            }
        }
    }
}

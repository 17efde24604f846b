/*
 * Shows a themed bottom sheet with Reset and Apply buttons: onCreateView inflates the binding,
 * registers this fragment as click listener for both buttons, and onClick picks the action by
 * comparing the clicked view with the bound buttons; Apply shows a short confirmation toast.
 */
package com.mellatix.foodorderingselfservicekiosk.fragment.dialogfragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.mellatix.foodorderingselfservicekiosk.R
import com.mellatix.foodorderingselfservicekiosk.databinding.DialogBottomDefaultMessageSettingBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class FilterBottomSheetDefaultMessageFragment : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView before initComponentDialog reads it, so that order must hold.
     */
    private lateinit var binding: DialogBottomDefaultMessageSettingBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogBottomDefaultMessageSettingBinding.inflate(inflater)
        initComponentDialog()
        return binding.root
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }


    private fun initComponentDialog() {

        /* Reset */
        binding.btnReset.setOnClickListener(this)

        /* Apply */
        binding.btnApply.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Compares view identity; a click from any other view does nothing.
        when (v) {
            binding.btnReset -> {
                // Reset has no action
            }
            binding.btnApply -> {
                Toast.makeText(activity as Context, "Messages saved successfully.", Toast.LENGTH_SHORT).show()
            }
        }
    }
}

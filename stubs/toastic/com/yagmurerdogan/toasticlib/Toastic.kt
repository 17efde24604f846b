package com.yagmurerdogan.toasticlib

import android.content.Context
import android.widget.Toast

/**
 * Stand-in for the Toastic library, which no registry here serves: a plain Android Toast whose
 * text is prefixed with the kind of message, so success, warning, error and info toasts differ.
 */
class Toastic private constructor(private val toast: Toast) {

    fun show() = toast.show()

    companion object {
        const val SUCCESS = 1
        const val WARNING = 2
        const val ERROR = 3
        const val INFO = 4

        private val labels = mapOf(SUCCESS to "Success", WARNING to "Warning", ERROR to "Error", INFO to "Info")

        fun toastic(
            context: Context,
            message: String,
            duration: Int,
            type: Int,
            isIconAnimated: Boolean
        ): Toastic {
            val length = if (duration == 0) Toast.LENGTH_SHORT else Toast.LENGTH_LONG
            return Toastic(Toast.makeText(context, "${labels[type] ?: "Info"}: $message", length))
        }
    }
}

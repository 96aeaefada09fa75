/*
 * Shows a one-line Snackbar styled as a custom toast. It has a drawable background, white 11sp
 * text and an optional blue action button. It is placed horizontally centred near the bottom of
 * the screen, using a top margin taken from the screen height. All sizes and colours are read
 * through App.getContext() instead of the passed view.
 */
package com.ralviza.resource.util

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.ralviza.resource.App
import com.ralviza.resource.R

class CustomToastManager {

    companion object{
        @JvmStatic
        fun showSnackBarMessage(isShow: Boolean, content: String,view:View, listener: (View) -> Unit) {
            // The text starts empty and is filled in below, and 5000 is passed as a custom
            // duration in milliseconds.
            val snackbar = Snackbar.make(view, "", 5000)
            var snackbarLayout = snackbar.view
            snackbarLayout.setBackgroundResource(R.drawable.bg_custom_toast)
            // The width is the screen width minus 32dp. For example, on a 1080px screen at density
            // 3 this gives 1080 - 96 = 984px.
            val params = FrameLayout.LayoutParams(DisplayUtil.getScreenWidth(App.getContext()) - DisplayUtil.dpToPx(App.getContext(), 32F), ViewGroup.LayoutParams.WRAP_CONTENT)

            // This cast throws unless the given view's layoutParams are FrameLayout.LayoutParams.
            var oldParams = view.layoutParams as FrameLayout.LayoutParams
            // 顶部MarginTop
            params.setMargins(0, DisplayUtil.getScreenHeight(App.getContext()) - DisplayUtil.getStatusBarHeight(App.getContext()) - DisplayUtil.dpToPx(App.getContext(), 50f), 0, 0)

            params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            snackbarLayout.layoutParams = params
            // snackbar_text and snackbar_action are the ids of the text and the button inside the
            // Material Snackbar layout.
            val textView = snackbarLayout.findViewById<TextView>(R.id.snackbar_text)
            textView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY)
            textView.gravity = Gravity.LEFT
            textView.maxLines = 1
            textView.text = content
            textView.setTextColor(App.getContext().resources.getColor(R.color.white))
            textView.compoundDrawablePadding = DisplayUtil.dpToPx(App.getContext(), 3F)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11F)

            val retryButton: Button = snackbarLayout.findViewById(R.id.snackbar_action)
            retryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11F)
            retryButton.setTextColor(App.getContext().resources.getColor(R.color.color_4889F5))

            // The action button appears only when isShow is true, and the listener receives the
            // clicked view.
            if (isShow) snackbar.setAction(App.getContext().getString(R.string.str_click_continue_view), View.OnClickListener { listener(it) })

            snackbar.show()
        }
    }
}

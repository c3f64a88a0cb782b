/*
 * Shows a confirm dialog whose title and two button handlers the caller sets after construction.
 */
package com.lanlatra.basic.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.TextView
import com.lanlatra.basic.R

// Asks to confirm: a title with cancel and confirm buttons.
class ConfirmDialog(context: Context) : Dialog(context) {

    init {
        // Android only accepts a window feature request before content is added, so this call has
        // to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_confirm)
    }

    /**
     * The window title is removed above, so this override puts the text into the layout's tv_title
     * instead.
     */
    override fun setTitle(title: CharSequence?) {
        findViewById<TextView>(R.id.tv_title).text = title
    }

    /**
     * A click only calls the listener; nothing here dismisses the dialog.
     */
    fun setConfirmClickListener(listener: View.OnClickListener) =
        findViewById<View>(R.id.btn_confirm).setOnClickListener(listener)

    fun setCancelClickListener(listener: View.OnClickListener) =
        findViewById<View>(R.id.btn_cancel).setOnClickListener(listener)
}

/*
 * The base for small pick-one dialogs: each entry in choices maps a view id in the layout to the
 * value passed on when that view is tapped.
 */
package com.lanlatra.video.modules.user.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window

// A dialog of choices: tapping the view with one of the ids closes it and hands on that id's value.
open class ChoiceDialog(context: Context, layoutId: Int, choices: Map<Int, Int>, onSelected: (Int) -> Unit) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(layoutId)
        // Every id in choices must exist in the layout. The dialog is dismissed before onSelected
        // runs.
        for ((id, value) in choices) findViewById<View>(id).setOnClickListener {
            dismiss()
            onSelected(value)
        }
    }
}

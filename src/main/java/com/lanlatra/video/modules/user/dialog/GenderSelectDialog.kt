package com.lanlatra.video.modules.user.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import com.lanlatra.video.modules_user.R

// Asks for the gender: male gives 0, female 1.
class GenderSelectDialog(context: Context, private val onSelected: (Int) -> Unit) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_gender_select)
        choice(R.id.tv_male, 0)
        choice(R.id.tv_female, 1)
    }

    private fun choice(id: Int, value: Int) = findViewById<View>(id).setOnClickListener {
        dismiss()
        onSelected(value)
    }
}

package com.lanlatra.video.modules.user.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import com.lanlatra.video.modules_user.R

// Asks where the picture comes from: the camera gives 1, the album 2.
class ImageSourceDialog(context: Context, private val onSelected: (Int) -> Unit) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_image_source)
        choice(R.id.tv_camera, 1)
        choice(R.id.tv_album, 2)
    }

    private fun choice(id: Int, value: Int) = findViewById<View>(id).setOnClickListener {
        dismiss()
        onSelected(value)
    }
}

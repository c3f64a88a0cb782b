package com.lanlatra.video.modules.user.dialog

import android.content.Context
import com.lanlatra.video.modules_user.R

// Asks where the picture comes from: the camera gives 1, the album 2.
class ImageSourceDialog(context: Context, onSelected: (Int) -> Unit) :
    ChoiceDialog(context, R.layout.dialog_image_source, mapOf(R.id.tv_camera to 1, R.id.tv_album to 2), onSelected)

package com.lanlatra.video.modules.user.dialog

import android.content.Context
import com.lanlatra.video.modules_user.R

// Asks for the gender: male gives 0, female 1.
class GenderSelectDialog(context: Context, onSelected: (Int) -> Unit) :
    ChoiceDialog(context, R.layout.dialog_gender_select, mapOf(R.id.tv_male to 0, R.id.tv_female to 1), onSelected)

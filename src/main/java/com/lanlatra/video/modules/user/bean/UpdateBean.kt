package com.lanlatra.video.modules.user.bean

// An app update offered to the user; UserView.onUpdateInfo hands it on.
class UpdateBean

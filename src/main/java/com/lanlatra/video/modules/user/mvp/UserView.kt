/*
 * Callbacks that UserPresenter makes on the main thread. Only the two success callbacks must be
 * implemented. onError shows a toast only when the view is a Context.
 */
package com.lanlatra.video.modules.user.mvp

import android.content.Context
import com.lanlatra.basic.util.showToast
import com.lanlatra.video.modules.user.bean.UpdateBean

interface UserView {

    fun onLoadStart() {}

    fun showLoading(show: Boolean) {}

    fun onHideLoading() {}

    fun onError(errorMsg: String?) {
        (this as? Context)?.showToast(errorMsg)
    }

    fun onUpdateInfo(updateInfo: UpdateBean) {}

    fun onLogoutSuccess()

    fun onUpdateUserInfoSuccess()
}

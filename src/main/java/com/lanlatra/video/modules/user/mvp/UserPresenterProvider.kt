/*
 * Builds a UserPresenter for bindPresenter; the view must implement UserView, or the cast throws.
 */
package com.lanlatra.video.modules.user.mvp

import com.lanlatra.basic.mvp.PresenterProvider

class UserPresenterProvider : PresenterProvider<UserPresenter> {
    override fun create(view: Any) = UserPresenter(view as UserView)
}

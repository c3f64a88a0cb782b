/*
 * Holds one shared User reached through getInstance. UserPresenter rewrites its fields in place,
 * so every reader sees the same values.
 */
package com.lanlatra.basic.bean

// The signed-in user; userId 0 means nobody is signed in.
class User private constructor() {
    var userId = 0
    var avatar: String? = null
    var nickname: String? = null
    var phone: String? = null
    var gender = 0

    companion object {
        private val instance = User()

        @JvmStatic
        fun getInstance() = instance
    }
}

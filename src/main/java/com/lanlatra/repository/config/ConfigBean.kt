/*
 * One shared config: the isAuditMode flag and the baseUrl that UserPresenter puts in front of
 * every API path.
 */
package com.lanlatra.repository.config

class ConfigBean private constructor() {
    var isAuditMode = false

    // The API server that the app talks to.
    var baseUrl = "http://localhost:8080/"

    companion object {
        private val instance = ConfigBean()

        @JvmStatic
        fun getInstance() = instance
    }
}

/*
 * Gives every screen the same start-up order: onCreate sets the layout from getLayoutId and then
 * calls initView, so subclasses can look up their views there. onDestroy removes every
 * GlobalObservable observer that this activity owns.
 */
package com.lanlatra.basic.app

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import com.lanlatra.basic.global.GlobalObservable

abstract class BaseActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
    }

    override fun onDestroy() {
        // This runs before super.onDestroy, so no later notifyChanged can reach this screen's
        // observers.
        GlobalObservable.unregister(this)
        super.onDestroy()
    }

    abstract fun getLayoutId(): Int

    open fun initView() {}

    // The view with this id closes the screen.
    fun initBackButton(id: Int) {
        findViewById<View>(id).setOnClickListener { finish() }
    }

    fun getContext(): Context = this
}

/*
 * Keeps one list of observers, each tied to an owner and an exact value class. notifyChanged calls
 * the observers for that class in registration order. unregister drops all of one owner's
 * observers at once.
 */
package com.lanlatra.basic.global

import android.app.Activity

// App-wide values by class: observers hear of each new value until their owner is destroyed.
object GlobalObservable {

    interface Observer<T> {
        fun onChanged(value: T?)
    }

    private class Entry(val owner: Any, val clazz: Class<*>, val observer: Observer<*>)

    private val entries = mutableListOf<Entry>()

    fun <T> register(owner: Any, clazz: Class<T>, observer: Observer<T>) {
        entries += Entry(owner, clazz, observer)
    }

    fun unregister(owner: Any) {
        entries.removeAll { it.owner === owner }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> notifyChanged(clazz: Class<T>, value: T?) {
        // filter works on a copy, so an observer may unregister during a notification. A subclass
        // does not match its parent class.
        entries.filter { it.clazz == clazz }.forEach { (it.observer as Observer<T>).onChanged(value) }
    }
}

/**
 * The activity becomes the owner, so BaseActivity.onDestroy removes this observer.
 */
fun <T> Activity.registerGlobalListener(clazz: Class<T>, observer: GlobalObservable.Observer<T>) =
    GlobalObservable.register(this, clazz, observer)

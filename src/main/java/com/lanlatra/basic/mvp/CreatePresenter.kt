/*
 * A view names the class that builds its presenter in a CreatePresenter annotation. bindPresenter
 * reads that annotation by reflection the first time its lazy value is used.
 */
package com.lanlatra.basic.mvp

import kotlin.reflect.KClass

// Makes the presenter for a view.
interface PresenterProvider<P> {
    fun create(view: Any): P
}

// Names the provider of the view's presenter, for bindPresenter.
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class CreatePresenter(val value: KClass<out PresenterProvider<*>>)

// The presenter that this view's CreatePresenter provider makes for it, on first use.
@Suppress("UNCHECKED_CAST")
fun <P> Any.bindPresenter(): Lazy<P> = lazy {
    /**
     * A view without the annotation throws here on first use.
     */
    val provider = javaClass.getAnnotation(CreatePresenter::class.java)!!.value.java
    provider.getDeclaredConstructor().newInstance().create(this) as P
}

/*
 * Creates view models for a parameter holder, which starts from a mutable copy of the optional
 * lambda's values, or from an empty list when either the lambda or its result is null.
 * SavedStateHandle is built from the creation extras. Every other class goes through
 * DispatchLambda branch 0, which calls createDefault to reach the inherited createViewModel.
 */
package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.collections.ListUtils
import kotlin.reflect.KClass
import parameters.ParametersHolder

class ViewModelCreator(

    lambda: (() -> ParametersHolder?)?,

    val creationExtras: CreationExtras

) : ParametersHolder(lambda?.invoke()?.values?.let { ListUtils.toMutableList(it) } ?: ArrayList()) {

    override fun createViewModel(
        clazz: KClass<*>
    ): Any? {

        val fallback = DispatchLambda(0, this, clazz)

        return if (clazz == SavedStateHandle::class) creationExtras.createSavedStateHandle()

        else fallback.invoke()

    }

    // Lets the fallback lambda reach the inherited implementation.
    private fun superCreateViewModel(clazz: KClass<*>): Any? = super.createViewModel(clazz)

    companion object {

        @JvmStatic
        fun createDefault(creator: ViewModelCreator, clazz: KClass<*>): Any? = creator.superCreateViewModel(clazz)

    }

}

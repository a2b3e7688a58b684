/*
 * A zero-argument factory that resolves an object per kind through the activity's KoinHelper
 * scope. Kind 0 yields the BillingComponent, and any other kind yields the MainViewModel tied to
 * the activity's ViewModelStore and default creation extras.
 */
package app.startup

import app.billing2.BillingComponent
import di.KoinHelper
import ru.yandex.games.MainActivity
import ru.yandex.games.MainViewModel
import vm.ViewModelResolver
import kotlin.jvm.internal.Lambda

internal class MainProvider(
    private val activity: MainActivity,
    private val kind: Int,
) : Lambda<Any>(0), () -> Any {

    override fun invoke(): Any = when (kind) {
        0 -> KoinHelper.scopeOf(activity).resolve(BillingComponent::class, null, null)
        else -> ViewModelResolver.resolve(MainViewModel::class, activity.viewModelStore, activity.defaultViewModelCreationExtras, KoinHelper.scopeOf(activity), null)
    }
}

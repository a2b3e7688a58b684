/*
 * Runs one of several unrelated actions chosen by kind, reading its inputs from the untyped first,
 * second and third fields and casting each one to what that branch needs. A cast that does not
 * match throws ClassCastException only when invoke runs. Kinds 0 to 8 each have their own branch,
 * and any other value falls through to the error-reporting branch. Some branches return a built
 * object or list, while others return Unit.
 */
package app.dispatch3

import androidx.fragment.app.Fragment
import com.yandex.div.core.view2.n
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import ru.yandex.games.catalog.CatalogFragment
import ru.yandex.games.features.ads.StickyViewModel
import ru.yandex.games.libs.core.app.KoinActivity
import ru.yandex.games.libs.game_screen.GameFragment

// Several lambda bodies sharing one class; [kind] selects the one that runs.
class DispatchLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(0), () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val type = (first as Class<*>).kotlin
            val koinApplication = E6.a_2.b
                ?: throw IllegalStateException("KoinApplication has not been started")
            koinApplication.a.d.b(type, second as L6.a_2?, third as (() -> Nothing)?)
        }
        1 -> {
            // Same as kind 3 except that the fragment is a CatalogFragment; the StickyViewModel is
            // built from the owner's store, the fragment's default creation extras and its scope.
            val viewModelStore = (second as W6.c).i.viewModelStore
            val fragment: Fragment = first as CatalogFragment
            val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
            val scope = n5.d.q(fragment)
            z6.a_2.a(StickyViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope, third as G7.j?)
        }
        2 -> {
            val chainCleaner = (first as b6.l).b
            val certificates = second as List<Certificate>
            // With no cleaner set, the chain passes through unchanged. Either way, every entry
            // must be an X509Certificate or the map throws.
            val cleaned = if (chainCleaner != null) chainCleaner.c(certificates, third as String) else certificates
            cleaned.map { it as X509Certificate }
        }
        3 -> {
            val viewModelStore = (second as b8.e).i.viewModelStore
            val fragment: Fragment = first as GameFragment
            val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
            val scope = n5.d.q(fragment)
            z6.a_2.a(StickyViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope, third as G7.j?)
        }
        4 -> {
            val pagerListener = first as com.yandex.div.core.view2.divs.pager.j
            val actionHandler = pagerListener.c
            val bindingContext = second as R3.b_2
            val actions = third as List<Nothing>
            actionHandler.c(pagerListener.a, bindingContext.b, actions, "selection", null)
            Unit
        }
        5 -> {
            // The computed value goes to the callback held in first; the branch itself returns
            // Unit, not that value.
            val value = (second as f4.c).a(third as f4.h)
            (first as (Any?) -> Any?).invoke(value)
            Unit
        }
        6 -> {
            // Unlike kind 2, a missing cleaner here throws NullPointerException instead of passing
            // the chain through.
            val chainCleaner = (first as b6.l).b!!
            chainCleaner.c((second as b6.t_2).a(), (third as b6.a_2).h.d)
        }
        7 -> {
            val scope = first as N6.b_2
            val registry = scope.d.b
            val activity = second as KoinActivity
            val definition = J3.u_2(activity, 6)
            val primaryType = KoinActivity::class
            val secondaryTypes = third as List<KClass<*>>
            val scopeQualifier = scope.a
            val beanDefinition = F6.b_2(scopeQualifier, primaryType, null, definition, 3, secondaryTypes)
            val mapping = t6.b_2.F(primaryType, null, scopeQualifier)
            // If a factory is already registered under this key, the activity is only stored in it
            // under the scope's key. Otherwise one new factory is registered under the primary
            // type and again under each secondary type, so all of them share it.
            val existing = (registry.d_3 as ConcurrentHashMap<String, *>)[mapping]
            val scopedFactory = existing as? H6.c
            if (scopedFactory != null) {
                scopedFactory.b.put(scope.b, activity)
            } else {
                val newFactory = H6.c(beanDefinition)
                E.f0.v(registry, true, mapping, newFactory)
                for (secondaryType in beanDefinition.f) {
                    E.f0.v(registry, true, t6.b_2.F(secondaryType, beanDefinition.c, beanDefinition.a), newFactory)
                }
            }
            Unit
        }
        8 -> ((first as G7.r_2).c_3 as X2.o).createView(second as q4.q2_2, third as n)
        else -> {
            // Any kind outside 0 to 8 lands here and reports a MISSING_VALUE error, naming the
            // path from third, to the collector for the view's data tag and data.
            val errorCollectors = (first as S0.l).k as f6.c
            val divView = second as n
            val errorCollector = errorCollectors.f(divView.dataTag, divView.divData)
            val path = (third as n3.b_2).toString()
            val reason = e4.f.MISSING_VALUE
            val message = "Value for key 'id' at path '$path' is missing"
            errorCollector.a(e4.e(reason, message))
            Unit
        }
    }
}

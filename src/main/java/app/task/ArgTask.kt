/*
 * Defers one of six calls into a Runnable. A constructor fixes kind and fills seven untyped slots,
 * and run later casts those slots back to the types its branch expects. Kind 0 launches a
 * registration coroutine, and kind 1 navigates to an offer screen based on the current
 * NavController destination. Kinds 2 to 4 call static MediationServiceImpl methods, and every
 * other kind calls b on the object held in second. What each slot means depends on kind, so a
 * constructor and its run branch must agree; a mismatch shows up only as a cast failure when run
 * executes.
 */
package app.task

import app.di.CoroutineLauncher

import app.billing2.BillingError

import catalog.CatalogOfferDirections

import functions.Callback

import game.GameOfferDirections

import nav.NavigationRequest
import nav.ScreenLocation

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.findNavController

import com.applovin.impl.fi
import com.applovin.impl.ge
import com.applovin.impl.ie
import com.applovin.impl.mediation.MaxAdapterParametersImpl
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.zj
import com.my.target.j
import com.my.target.s5_2
import com.my.target.t_2
import com.yandex.div.core.view2.P_2

/**
 * Runnable that performs one of several deferred calls, selected by [kind],
 * with up to seven stored values as arguments.
 */
class ArgTask : Runnable {
    /**
     * Selects the branch in run. The constructors set 0, 1, 2 or 5, or take kind as a parameter,
     * and any value outside 0 to 4 reaches the last branch.
     */
    @JvmField val kind: Int
    /**
     * These seven untyped slots change meaning with kind. For kind 1, fifth holds the
     * NavigationRequest and sixth the error Callback, while first to fourth and seventh hold the
     * five offer strings.
     */
    @JvmField val fifth: Any?
    @JvmField val sixth: Any?
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val fourth: Any?
    @JvmField val seventh: Any?

    constructor(
        request: NavigationRequest?,
        onError: Callback?,
        screenType: String?,
        imageUrl: String?,
        mainText: String?,
        secondText: String?,
        price: String?
    ) {
        // Kind 1 keeps the request and callback in fifth and sixth. The strings go in first,
        // second, third, fourth and seventh, the order in which run passes them to the directions.
        kind = 1
        fifth = request
        sixth = onError
        first = screenType
        second = imageUrl
        third = mainText
        fourth = secondText
        seventh = price
    }

    /**
     * Each branch returns right after its call, so one call runs per invocation. A cast to a
     * non-null type throws if the slot is null or holds another type.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Username, email and password are cast to non-null String, so a null in first,
                // second or third throws a NullPointerException here. The other four values may be
                // null.
                val username = first as String
                val email = second as String
                val password = third as String
                val divValue = seventh as P_2?
                val number = sixth as Int?
                val text = fourth as String?
                val flag = fifth as Boolean?
                CoroutineLauncher.launchTask(
                    RegisterCoroutine(username, email, password, flag, number, text, divValue)
                )
                return
            }
            1 -> {
                val request = fifth as NavigationRequest
                val onError = sixth as Callback
                val controller: NavController
                try {
                    // findNavController throws IllegalStateException when the activity has no
                    // NavController for navhost_fragment. That case is reported to onError as a
                    // BillingError, and no navigation happens.
                    controller = request.activity.findNavController(R.id.navhost_fragment)
                } catch (e: IllegalStateException) {
                    onError.invoke(BillingError("Can't find NavController"))
                    return
                }
                // A null current destination, or any id other than the two listed, gives OTHER.
                val location = when (controller.currentDestination?.id) {
                    2131362065 -> ScreenLocation.CATALOG
                    2131362212 -> ScreenLocation.GAME
                    else -> ScreenLocation.OTHER
                }
                val screenType = first as String?
                val imageUrl = second as String?
                val mainText = third as String?
                val secondText = fourth as String?
                val price = seventh as String?
                when (location.ordinal) {
                    // Ordinal 0 navigates with CatalogOfferDirections and ordinal 1 with
                    // GameOfferDirections, and any other ordinal reports "Wrong location". Each of
                    // the five strings is asserted non-null, so a missing value throws instead of
                    // navigating.
                    0 -> controller.navigate(
                        CatalogOfferDirections(screenType!!, imageUrl!!, mainText!!, secondText!!, price!!)
                    )
                    1 -> controller.navigate(
                        GameOfferDirections(screenType!!, imageUrl!!, mainText!!, secondText!!, price!!)
                    )
                    else -> onError.invoke(BillingError("Wrong location"))
                }
                return
            }
            2 -> {
                // For kind 2 the MediationServiceImpl sits in second and the String in first,
                // which matches how the kind 2 constructor fills the slots.
                MediationServiceImpl.d(
                    second as MediationServiceImpl?,
                    third as com.applovin.impl.mediation.g_2?,
                    first as String?,
                    fourth as MaxAdapterParametersImpl?,
                    fifth as ge?,
                    sixth as Activity?,
                    seventh as com.applovin.impl.mediation.ads.a_2.a_3?
                )
                return
            }
            3 -> {
                // Kinds 3 and 4 come from the constructor that takes kind as a parameter, and that
                // constructor keeps the MediationServiceImpl in first.
                MediationServiceImpl.e(
                    first as MediationServiceImpl?,
                    second as ie?,
                    third as com.applovin.impl.mediation.g_2?,
                    fourth as ViewGroup?,
                    fifth as Lifecycle?,
                    sixth as Activity?,
                    seventh as com.applovin.impl.mediation.ads.a_2.a_3?
                )
                return
            }
            4 -> {
                MediationServiceImpl.g(
                    first as MediationServiceImpl?,
                    second as fi?,
                    third as com.applovin.impl.mediation.g_2?,
                    fourth as MaxAdapterParametersImpl?,
                    fifth as zj?,
                    sixth as Activity?,
                    seventh as com.applovin.impl.mediation.g_2.c?
                )
                return
            }
            else -> {
                // Reached by kind 5 and by any kind outside 0 to 4. second must be a non-null
                // t_2.a_2 because b is called on it, and fourth is cast unchecked to Map<String,
                // String>.
                @Suppress("UNCHECKED_CAST")
                (second as t_2.a_2).b(
                    first as String?,
                    third as j?,
                    fourth as Map<String, String>?,
                    fifth as s5_2?,
                    sixth as Context?,
                    seventh as t_2.b_2?
                )
                return
            }
        }
    }

    /**
     * Fixes kind 2, with the service in second and the string in first, the order the kind 2
     * branch reads them back.
     */
    constructor(
        mediationServiceImpl: MediationServiceImpl?,
        gVar: com.applovin.impl.mediation.g_2?,
        str: String?,
        maxAdapterParametersImpl: MaxAdapterParametersImpl?,
        geVar: ge?,
        activity: Activity?,
        aVar: com.applovin.impl.mediation.ads.a_2.a_3?
    ) {
        kind = 2
        second = mediationServiceImpl
        third = gVar
        first = str
        fourth = maxAdapterParametersImpl
        fifth = geVar
        sixth = activity
        seventh = aVar
    }

    /**
     * Generic form where the caller chooses kind; run reads it for kinds 3 and 4. The value types
     * passed must match the casts in the chosen branch.
     */
    constructor(
        mediationServiceImpl: MediationServiceImpl?,
        secondValue: Any?,
        gVar: com.applovin.impl.mediation.g_2?,
        fourthValue: Any?,
        fifthValue: Any?,
        activity: Activity?,
        seventhValue: Any?,
        kind: Int
    ) {
        this.kind = kind
        first = mediationServiceImpl
        second = secondValue
        third = gVar
        fourth = fourthValue
        fifth = fifthValue
        sixth = activity
        seventh = seventhValue
    }

    /**
     * Fixes kind 5, which run handles in its last branch. map is stored as Map<*, *> and is only
     * cast to Map<String, String> when run executes.
     */
    constructor(
        loader: t_2.a_2?,
        str: String?,
        jVar: j?,
        map: Map<*, *>?,
        s5Var: s5_2?,
        context: Context?,
        bVar: t_2.b_2?
    ) {
        kind = 5
        second = loader
        first = str
        third = jVar
        fourth = map
        fifth = s5Var
        sixth = context
        seventh = bVar
    }

    constructor(
        username: String?,
        email: String?,
        password: String?,
        flag: Boolean?,
        number: Int?,
        text: String?,
        divValue: P_2?
    ) {
        // Kind 0 stores username, email and password in first to third, text in fourth, flag in
        // fifth, number in sixth and divValue in seventh. Run reorders them into the
        // RegisterCoroutine argument order.
        kind = 0
        first = username
        second = email
        third = password
        fifth = flag
        sixth = number
        fourth = text
        seventh = divValue
    }
}

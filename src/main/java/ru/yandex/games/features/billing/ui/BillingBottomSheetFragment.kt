/*
 * Shows a bottom-sheet purchase dialog with a catalog of currency packs, the user's balance, an
 * optional item header, an e-mail field and a buy button. It picks one of four layouts from the
 * screen height, the orientation, the screen type and the login state. onCreateView reads the
 * configuration and arguments, inflates the matching main binding and binds five shared
 * sub-bindings to its root. onViewCreated then subscribes to the view model's state, selected-item
 * and balance LiveData. Each state emission switches which views are visible and whether the sheet
 * may be cancelled. A height change, or a logged-out buy tap in the wide first layout, rebuilds
 * the views in place through the same two internal steps.
 */
package ru.yandex.games.features.billing.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.squareup.picasso.Picasso

import kotlinx.coroutines.launch

import m5.ViewUtils

import helpers.KoinHelper

import app.billing2.BillingRepository as BaseBillingViewModel
import app.billing2.BillingService
import app.billing2.BillingViewModel
import app.billing2.PurchaseLogger

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

import billing.purchase.BillingManager

import ui.billing.purchase.BillingCatalogItem
import ui.billing.purchase.BillingState
import ui.billing.purchase.BillingStateConstants
import ui.billing.purchase.BillingCatalogHolder as CatalogRecyclerDelegate
import ui.billing.purchase.ErrorState
import ui.billing.purchase.InitialBillingState
import ui.billing.purchase.LayoutType
import ui.billing.purchase.LifecycleCollector
import ui.billing.purchase.LoadingBillingState as LoadingState
import ui.billing.purchase.LoginClickableSpan
import ui.billing.purchase.ReadyState

import app.session.PassportManager
import app.session.PassportManagerImpl

import Y7.DialogShowListener

import ru.yandex.games.features.billing.R
import ru.yandex.games.features.billing.databinding.BbsEmailAndButtonBinding
import ru.yandex.games.features.billing.databinding.BbsHeaderBinding
import ru.yandex.games.features.billing.databinding.BbsRecyclerWithShimmerBinding
import ru.yandex.games.features.billing.databinding.BbsTopBalanceBinding
import ru.yandex.games.features.billing.databinding.BbsTopUpTextBinding
import ru.yandex.games.features.billing.databinding.BillingBottomSheetBinding
import ru.yandex.games.features.billing.databinding.BillingBottomSheetLandBinding
import ru.yandex.games.features.billing.databinding.BillingBottomSheetPlainLandBinding
import ru.yandex.games.features.billing.databinding.BillingBottomSheetWideSecondStepBinding
import ru.yandex.games.libs.core.app.KoinBottomSheetFragment

/**
 * Koin-backed bottom sheet. The view model and navigation service are injected once, while the
 * catalog delegate, reporter and managers are resolved from Koin through the get() helpers on
 * every call.
 */
class BillingBottomSheetFragment : KoinBottomSheetFragment() {
    /**
     * Sub-bindings are bound onto whichever main binding is current. Their accessors use !!, so
     * they are only usable from onCreateViewInternal until onDestroyView.
     */
    private var _emailAndButtonBinding: BbsEmailAndButtonBinding? = null
    private var _headerBinding: BbsHeaderBinding? = null
    /**
     * Only the main binding for the current layout type is inflated per view build. getMainBinding
     * and getBbsHeader pick it again from getCurrentLayoutType, so the type must not change
     * between inflation and use except through recreateViews.
     */
    private var _mainBinding: BillingBottomSheetBinding? = null
    private var _mainLandBinding: BillingBottomSheetLandBinding? = null
    private var _mainLandPlainBinding: BillingBottomSheetPlainLandBinding? = null
    private var _mainWideSecondStepBinding: BillingBottomSheetWideSecondStepBinding? = null
    private var _recyclerWithShimmerBinding: BbsRecyclerWithShimmerBinding? = null
    private var _topBalanceBinding: BbsTopBalanceBinding? = null
    private var _topUpTextBinding: BbsTopUpTextBinding? = null
    /**
     * Height is the screen height in dp. Height and orientation are captured in onCreateView,
     * updated in onConfigurationChanged, and both feed getCurrentLayoutType.
     */
    private var currentHeight = 0
    private var currentOrientation = 0
    /**
     * Holds the last item pushed by the selection LiveData, or the one preselected on the first
     * ready state. It is handed to the catalog renderer to mark the selection.
     */
    private var currentSelectedItem: BillingCatalogItem? = null
    /**
     * Set when a logged-out user taps buy in the wide first layout. From then on the layout type
     * is WIDE_SECOND_SCREEN and the sheet max width is 400 dp; nothing here resets it.
     */
    private var secondStep = false
    /**
     * Holds the fade started by hideAnimated. Every non-ready state cancels it so the stub is not
     * faded away while that state shows it.
     */
    private var shimmerAnimation: ViewPropertyAnimator? = null
    /**
     * Declared under a base type and cast to BillingViewModel at each use to reach its LiveData
     * and actions.
     */
    private val billingViewModel: BaseBillingViewModel by inject()
    private val navigationState: BillingService by inject()
    /**
     * Expected values are plain, buyItem or removeAd, defaulting to plain. The value drives the
     * header content, the buy button label and whether a short landscape screen gets WIDE_SINGLE.
     */
    private var currentScreenType: String = "plain"
    /**
     * Typed e-mail address. On buy, when it is non-empty, it is trimmed and copied into the
     * purchase manager's userId.
     */
    var emailText: String = ""
    /**
     * Preselection runs only on the first ready state of this fragment instance, so later ready
     * states keep the user's own choice.
     */
    private var initialSelection = true

    /**
     * Joins the FAQ message and login prompt with one space and makes only the prompt clickable.
     * The span starts at faqMessage.length + 1 to skip that space; for a 10-character message and
     * an 8-character prompt it covers indices 11 to 19.
     */
    private fun addLogInLink() {
        val faqMessage = getString(R.string.faq_message)
        val loginToSave = getString(R.string.login_to_save)
        val fullText = "$faqMessage $loginToSave"
        val spannable = Spannable.Factory.getInstance().newSpannable(fullText)
        spannable.setSpan(LoginClickableSpan(this), faqMessage.length + 1, fullText.length, 33)
        getBbsLoginToSaveTextView().text = spannable
        // The clickable span receives taps only with LinkMovementMethod set on the view.
        getBbsLoginToSaveTextView().movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Called by the state LiveData observer. It logs each state with the orientation, screen type,
     * layout type and login flag, then sets view visibility, buy enablement and cancelability for
     * that state.
     */
    fun applyBillingState(billingState: BillingState) {
        val reporter = getReporter()
        // Used as a value, this when must cover every BillingState kind, so a new state kind has
        // to be named here before the code compiles.
        val stateName = when (billingState) {
            is InitialBillingState -> "initial"
            is LoadingState -> "loading"
            is ErrorState -> "error"
            is ReadyState -> "ready"
            is BillingStateConstants -> "waiting_for_purchase"
        }
        val orientation = currentOrientation
        val screenType = currentScreenType
        val type = getCurrentLayoutType().toString()
        val isLoggedIn = isLoggedIn()
        // Orientation is reported as port or land, and any other value as undefined. Login is
        // re-read from the cookie for each event.
        reporter.logEvent(
            "dialog state",
            mapOf(
                "state" to stateName,
                "orientation" to (if (orientation != Configuration.ORIENTATION_PORTRAIT) (if (orientation != Configuration.ORIENTATION_LANDSCAPE) "undefined" else "land") else "port"),
                "screenType" to screenType,
                "layoutType" to type,
                "isLoggedIn" to isLoggedIn
            )
        )
        when (billingState) {
            is LoadingState -> {
                // Loading shows the shimmer placeholders, hides the error and the balance row, and
                // disables buy until items arrive.
                shimmerAnimation?.cancel()
                ViewUtils.showViews(getBbsCatalogRecyclerViewStub(), getBbsTopUpStub())
                ViewUtils.goneViews(getBbsCatalogRecyclerView())
                ViewUtils.hideViews(getBbsError(), getBbsTopUpBalanceFlow())
                getBbsBuyButton().isEnabled = false
                // A previous ready state leaves this stub at alpha 0 through hideAnimated, so
                // alpha is restored before it is shown again.
                getBbsCatalogRecyclerViewStub().alpha = 1.0f
                isCancelable = true
            }
            // No products to offer shows as the error.
            is ErrorState, is InitialBillingState -> {
                shimmerAnimation?.cancel()
                ViewUtils.goneViews(getBbsCatalogRecyclerView())
                ViewUtils.hideViews(getBbsCatalogRecyclerViewStub(), getBbsTopUpStub(), getBbsTopUpBalanceFlow(), getBbsBuyButton(), getBbsEmailEditText(), getBbsLoginToSaveTextView(), getBbsWaitingLoader())
                ViewUtils.showViews(getBbsError())
                val dialog = dialog
                // The sheet is forced to the expanded state so the error image is fully in view.
                if (dialog != null) {
                    (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
                isCancelable = true
            }
            is BillingStateConstants -> {
                // While a purchase is awaited only the loader is visible.
                shimmerAnimation?.cancel()
                ViewUtils.goneViews(getBbsCatalogRecyclerView())
                ViewUtils.hideViews(getBbsCatalogRecyclerViewStub(), getBbsTopUpStub(), getBbsTopUpBalanceFlow(), getBbsBuyButton(), getBbsEmailEditText(), getBbsLoginToSaveTextView(), getBbsError())
                ViewUtils.showViews(getBbsWaitingLoader())
                val dialog = dialog
                if (dialog != null) {
                    (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
                // The sheet cannot be cancelled here; the close button shows a toast instead of
                // popping back until another state sets this flag again.
                isCancelable = false
            }
            is ReadyState -> {
                ViewUtils.showViews(getBbsTopUpBalanceFlow(), getBbsBuyButton(), getBbsCatalogRecyclerView())
                // The shimmer fades out instead of vanishing at once, and the animator is kept so
                // a later state can cancel it.
                hideAnimated(getBbsCatalogRecyclerViewStub())
                ViewUtils.hideViews(getBbsError(), getBbsTopUpStub(), getBbsWaitingLoader())
                // Same rule as applyScreenType: the e-mail field shows only for logged-out users
                // outside the wide first layout.
                if (!isLoggedIn() && getCurrentLayoutType() != LayoutType.WIDE_FIRST_SCREEN) {
                    ViewUtils.showViews(getBbsEmailEditText(), getBbsLoginToSaveTextView())
                }
                if (initialSelection) {
                    // Price comes as a string argument. A missing or non-numeric price becomes 0,
                    // which makes price > balance false and skips preselection.
                    val price = arguments?.getString("price")?.toLongOrNull() ?: 0L
                    val balance = (billingViewModel as BillingViewModel).balanceLiveData.value ?: 0L
                    if (price > balance) {
                        // Preselect the first pack that exceeds the missing amount, or the last pack
                        val items = billingState.items
                        // Example: price 150 and balance 100 leave a shortfall of 50, so packs of
                        // 30, 60 and 120 pick 60. Packs of 10 and 50 pick the last one, because
                        // the match must be strictly greater than the shortfall.
                        val index = items.indexOfFirst { it.yanAmount > price - balance }
                        currentSelectedItem = if (index != -1) items[index] else items.last()
                    }
                    // Cleared even when no pack was preselected, so this block runs at most once.
                    initialSelection = false
                }
                getCatalogRecyclerDelegate().render(billingState.items, currentSelectedItem)
                val bbsBuyButton = getBbsBuyButton()
                // With the e-mail field visible, buy is enabled only for a valid address;
                // otherwise it is always enabled.
                bbsBuyButton.isEnabled = if (getBbsEmailEditText().visibility == View.VISIBLE) {
                    isEmailValid(getBbsEmailEditText().text)
                } else {
                    true
                }
                isCancelable = true
            }
        }
    }

    /**
     * Runs at the end of each view build. It fills or hides the header by screen type and sets up
     * the e-mail field and its watcher.
     */
    private fun applyScreenType() {
        // The wide second screen never shows a header, whatever the screen type.
        if (getCurrentLayoutType() == LayoutType.WIDE_SECOND_SCREEN) {
            ViewUtils.hideViews(getBbsHeader())
        } else {
            // A screen type outside these three matches no branch and leaves the header as
            // inflated.
            when (currentScreenType) {
                "buyItem" -> {
                    getBbsHeaderMainText().text = arguments?.getString("mainText")
                    getBbsHeaderSecondText().text = arguments?.getString("secondText")
                    // The price argument is shown as given; applyBillingState parses the same
                    // string as a number.
                    getBbsHeaderPriceValue().text = arguments?.getString("price")
                    loadHeaderImage(arguments?.getString("imageUrl"))
                    ViewUtils.showViews(getBbsHeader())
                }
                "plain" -> ViewUtils.hideViews(getBbsHeader())
                "removeAd" -> {
                    getBbsHeaderMainText().text = getString(R.string.remove_ads_header)
                    getBbsHeaderSecondText().text = getString(R.string.remove_ads_description)
                    getBbsHeaderPriceValue().text = arguments?.getString("price")
                    getBbsHeaderImage().setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.remove_ad, null))
                    ViewUtils.showViews(getBbsHeader())
                }
            }
        }
        KoinHelper.log("currentLayoutType=" + getCurrentLayoutType())
        // Logged-in users skip the e-mail step, and so does the wide first layout, whose
        // logged-out buy tap moves to the second screen where this field is shown.
        if (isLoggedIn() || getCurrentLayoutType() == LayoutType.WIDE_FIRST_SCREEN) {
            ViewUtils.hideViews(getBbsEmailEditText(), getBbsLoginToSaveTextView())
            return
        }
        ViewUtils.showViews(getBbsEmailEditText(), getBbsLoginToSaveTextView())
        // Buy stays disabled until the watcher sees a valid address.
        getBbsBuyButton().isEnabled = false
        // The saved address is set before the watcher is attached, so this call does not run the
        // watcher.
        getBbsEmailEditText().setText(emailText)
        getBbsEmailEditText().addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // Validity is rechecked on every edit.
                getBbsBuyButton().isEnabled = isEmailValid(editable)
                // emailText is kept so the text survives a view rebuild.
                emailText = editable?.toString().orEmpty()
            }
        })
    }

    /** The one e-mail rule: the trimmed text, at most 100 characters, is a whole address. */
    private fun isEmailValid(text: CharSequence?): Boolean =
        Patterns.EMAIL_ADDRESS.matcher(text.toString().trim().take(100)).matches()

    /**
     * Drops the observers held by the current view lifecycle before onViewCreatedInternal observes
     * again. Without this, a rebuild through recreateViews would register a second set on the same
     * owner.
     */
    private fun cleanObservers() {
        (billingViewModel as BillingViewModel).stateLiveData.removeObservers(viewLifecycleOwner)
        (billingViewModel as BillingViewModel).balanceLiveData.removeObservers(viewLifecycleOwner)
        (billingViewModel as BillingViewModel).messageLiveData.removeObservers(viewLifecycleOwner)
    }

    /**
     * These accessors reach views through the sub-bindings and throw if called while those
     * bindings are null.
     */
    private fun getBbsBalanceValue(): TextView {
        return getTopBalanceBinding().bbsBalanceValue
    }

    fun getBbsBuyButton(): Button {
        return getEmailAndButtonBinding().bbsBuyButton
    }

    private fun getBbsByValue(): TextView {
        return getTopUpTextBinding().bbsByValue
    }

    private fun getBbsCatalogRecyclerView(): RecyclerView {
        return getRecyclerWithShimmerBinding().bbsCatalogRecyclerView
    }

    private fun getBbsCatalogRecyclerViewStub(): ShimmerFrameLayout {
        return getRecyclerWithShimmerBinding().bbsCatalogRecyclerViewStub
    }

    private fun getBbsEmailEditText(): EditText {
        return getEmailAndButtonBinding().bbsEmailEditText
    }

    private fun getBbsError(): ImageView {
        return getRecyclerWithShimmerBinding().bbsError
    }

    private fun getBbsForValue(): TextView {
        return getTopUpTextBinding().bbsForValue
    }

    /**
     * The header is taken from the main binding that matches the layout type. If that binding was
     * not inflated, the !! throws.
     */
    private fun getBbsHeader(): ConstraintLayout {
        val bbsHeader: ConstraintLayout? = when (getCurrentLayoutType()) {
            LayoutType.NARROW -> _mainBinding!!.bbsHeader
            LayoutType.WIDE_SINGLE -> _mainLandPlainBinding!!.bbsHeader
            LayoutType.WIDE_FIRST_SCREEN -> _mainLandBinding!!.bbsHeader
            LayoutType.WIDE_SECOND_SCREEN -> _mainWideSecondStepBinding!!.bbsHeader
        }
        return bbsHeader!!
    }

    private fun getBbsHeaderImage(): ImageView {
        return getHeaderBinding().bbsHeaderImage
    }

    private fun getBbsHeaderMainText(): TextView {
        return getHeaderBinding().bbsHeaderMainText
    }

    private fun getBbsHeaderPriceValue(): TextView {
        return getHeaderBinding().bbsHeaderPriceValue
    }

    private fun getBbsHeaderSecondText(): TextView {
        return getHeaderBinding().bbsHeaderSecondText
    }

    private fun getBbsLoginToSaveTextView(): TextView {
        return getEmailAndButtonBinding().bbsLoginToSaveTextView
    }

    private fun getBbsTopUpBalanceFlow(): Flow {
        return getTopUpTextBinding().bbsTopUpBalanceFlow
    }

    private fun getBbsTopUpStub(): ShimmerFrameLayout {
        return getTopUpTextBinding().bbsTopUpStub
    }

    private fun getBbsWaitingLoader(): ProgressBar {
        return getRecyclerWithShimmerBinding().bbsWaitingLoader
    }

    /**
     * Resolved from Koin on each call. The recycler attached in onCreateViewInternal is seen by
     * render in applyBillingState only if Koin returns the same instance.
     */
    private fun getCatalogRecyclerDelegate(): CatalogRecyclerDelegate {
        return get()
    }

    /**
     * The second step wins over everything. Otherwise a screen under 600 dp high with orientation
     * value 2 is wide: WIDE_SINGLE for a logged-out plain sheet, else WIDE_FIRST_SCREEN. All other
     * cases are NARROW. Example: 400 dp, orientation 2, buyItem gives WIDE_FIRST_SCREEN; 800 dp
     * gives NARROW.
     */
    private fun getCurrentLayoutType(): LayoutType {
        return if (secondStep) LayoutType.WIDE_SECOND_SCREEN
        else if (currentHeight < 600 && currentOrientation == 2)
            (if (currentScreenType == "plain" && !isLoggedIn()) LayoutType.WIDE_SINGLE else LayoutType.WIDE_FIRST_SCREEN)
        else LayoutType.NARROW
    }

    private fun getEmailAndButtonBinding(): BbsEmailAndButtonBinding {
        return _emailAndButtonBinding!!
    }

    private fun getHeaderBinding(): BbsHeaderBinding {
        return _headerBinding!!
    }

    /**
     * Returns the binding inflated for the current layout type. Its root serves as the fragment
     * view and as the parent for binding the sub-bindings.
     */
    private fun getMainBinding(): ViewBinding {
        return when (getCurrentLayoutType()) {
            LayoutType.NARROW -> _mainBinding!!
            LayoutType.WIDE_SINGLE -> _mainLandPlainBinding!!
            LayoutType.WIDE_FIRST_SCREEN -> _mainLandBinding!!
            LayoutType.WIDE_SECOND_SCREEN -> _mainWideSecondStepBinding!!
        }
    }

    fun getPassportManager(): PassportManager {
        return get()
    }

    fun getPurchasesManager(): BillingManager {
        return get()
    }

    fun getReporter(): PurchaseLogger {
        return get()
    }

    private fun getTopBalanceBinding(): BbsTopBalanceBinding {
        return _topBalanceBinding!!
    }

    private fun getTopUpTextBinding(): BbsTopUpTextBinding {
        return _topUpTextBinding!!
    }

    // Fades the view out and hides it once the animation ends
    private fun hideAnimated(view: View) {
        // The listener makes the view visible when the fade starts. After 300 ms at alpha 0 the
        // view becomes INVISIBLE, which keeps its layout space.
        shimmerAnimation = view.animate().alpha(0.0f).setDuration(300L).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                view.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                view.visibility = View.INVISIBLE
            }
        })
    }

    private fun isLoggedIn(): Boolean {
        // The user counts as logged in when the web session cookie string for the games site
        // contains the access-token name. No cookie counts as logged out.
        val cookie = (getPassportManager() as PassportManagerImpl).webSession.cookieManager.value.getCookie("https://games.example")
        return cookie?.contains("oauth_access_token") == true
    }

    private fun loadHeaderImage(str: String?) {
        // One solid colour is used when there is no URL and as the Picasso placeholder while an
        // image loads.
        val colorDrawable = ColorDrawable(Color.parseColor("#2C2935"))
        // Null and empty URLs never reach Picasso.
        if (str == null || str.length == 0) {
            getBbsHeaderImage().setImageDrawable(colorDrawable)
        } else {
            Picasso.get().load(str).placeholder(colorDrawable).into(getBbsHeaderImage())
        }
    }

    private fun onBuyButtonClick() {
        // In the wide first layout, a logged-out tap only switches to the second screen to collect
        // the e-mail. The next tap there buys.
        if (getCurrentLayoutType() == LayoutType.WIDE_FIRST_SCREEN && !isLoggedIn()) {
            secondStep = true
            recreateViews()
            return
        }
        val reporter = getReporter()
        // The logged item comes from the view model, not from currentSelectedItem. A null item is
        // logged as an error, but buy() is still called.
        val billingCatalogItem = (billingViewModel as BillingViewModel).messageLiveData.value
        if (billingCatalogItem == null) {
            reporter.logEvent("error " + "buy button null item", emptyMap())
        } else {
            reporter.logEvent(
                "buy button clicked",
                mapOf(
                    "productId" to billingCatalogItem.productId,
                    "yanAmount" to billingCatalogItem.yanAmount,
                    "priceMicros" to billingCatalogItem.priceMicros,
                    "currency" to billingCatalogItem.currency,
                    "discountPercent" to billingCatalogItem.discountPercent
                )
            )
        }
        // userId is overwritten only when an address was typed, and it gets the trimmed text while
        // emailText stays as typed.
        if (emailText.length > 0) {
            getPurchasesManager().userId = emailText.trim()
        }
        (billingViewModel as BillingViewModel).buy()
    }

    /**
     * attachToParent is true only from recreateViews. There the new root is added straight into
     * the existing fragment view; from onCreateView it is returned instead.
     */
    private fun onCreateViewInternal(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, attachToParent: Boolean = false) {
        when (getCurrentLayoutType()) {
            LayoutType.NARROW -> _mainBinding = BillingBottomSheetBinding.inflate(layoutInflater, viewGroup, attachToParent)
            LayoutType.WIDE_SINGLE -> _mainLandPlainBinding = BillingBottomSheetPlainLandBinding.inflate(layoutInflater, viewGroup, attachToParent)
            LayoutType.WIDE_FIRST_SCREEN -> _mainLandBinding = BillingBottomSheetLandBinding.inflate(layoutInflater, viewGroup, attachToParent)
            LayoutType.WIDE_SECOND_SCREEN -> _mainWideSecondStepBinding = BillingBottomSheetWideSecondStepBinding.inflate(layoutInflater, viewGroup, attachToParent)
        }
        // The sub-bindings bind to ids inside the main root, so every main layout must contain
        // those views.
        _topBalanceBinding = BbsTopBalanceBinding.bind(getMainBinding().root)
        _headerBinding = BbsHeaderBinding.bind(getMainBinding().root)
        _topUpTextBinding = BbsTopUpTextBinding.bind(getMainBinding().root)
        _recyclerWithShimmerBinding = BbsRecyclerWithShimmerBinding.bind(getMainBinding().root)
        _emailAndButtonBinding = BbsEmailAndButtonBinding.bind(getMainBinding().root)
        val catalogRecyclerDelegate = getCatalogRecyclerDelegate()
        val bbsCatalogRecyclerView = getRecyclerWithShimmerBinding().bbsCatalogRecyclerView
        // The delegate is given the recycler and supplies its adapter, so rendering through the
        // delegate updates this list.
        catalogRecyclerDelegate.recyclerView = bbsCatalogRecyclerView
        bbsCatalogRecyclerView.layoutManager = LinearLayoutManager(bbsCatalogRecyclerView.context, 0, false)
        bbsCatalogRecyclerView.adapter = catalogRecyclerDelegate.adapter
        applyScreenType()
    }

    private fun onViewCreatedInternal() {
        // Must run after onCreateViewInternal, because the observers and listeners use the
        // bindings created there. It runs again after every rebuild.
        cleanObservers()
        (billingViewModel as BillingViewModel).asyncUpdateBalance()
        (billingViewModel as BillingViewModel).stateLiveData.observe(viewLifecycleOwner) { billingState ->
            applyBillingState(billingState)
        }
        (billingViewModel as BillingViewModel).messageLiveData.observe(viewLifecycleOwner) { billingCatalogItem ->
            if (billingCatalogItem == null) {
                // A null selection is ignored, leaving the previous texts and currentSelectedItem.
                return@observe
            }
            getBbsByValue().text = billingCatalogItem.yanAmount.toString()
            getBbsForValue().text = billingCatalogItem.price
            currentSelectedItem = billingCatalogItem
            getReporter().logEvent(
                "product selected",
                mapOf(
                    "productId" to billingCatalogItem.productId,
                    "yanAmount" to billingCatalogItem.yanAmount,
                    "priceMicros" to billingCatalogItem.priceMicros,
                    "currency" to billingCatalogItem.currency,
                    "discountPercent" to billingCatalogItem.discountPercent
                )
            )
        }
        (billingViewModel as BillingViewModel).balanceLiveData.observe(viewLifecycleOwner) { balance ->
            getBbsBalanceValue().text = balance.toString()
        }
        // In the states handled above, close is blocked only while a purchase is awaited, since
        // only that state sets isCancelable false.
        getTopBalanceBinding().bbsCloseButton.setOnClickListener {
            if (!isCancelable) {
                val context = requireContext()
                Toast.makeText(context, context.getString(2132017607), Toast.LENGTH_SHORT).show()
            } else {
                getReporter().logDismissed("close button")
                findNavController().popBackStack()
            }
        }
        getEmailAndButtonBinding().bbsBuyButton.apply {
            // Plain sheets use the purchase label; the other screen types use the add label.
            text = if (currentScreenType == "plain") getString(R.string.purchase_buy_button) else getString(R.string.add_button)
            setOnClickListener { onBuyButtonClick() }
        }
        addLogInLink()
        val dialog = dialog
        if (dialog != null) {
            val bottomSheetDialog = dialog as BottomSheetDialog
            // With skipCollapsed the sheet skips the collapsed state and hides straight from
            // expanded.
            bottomSheetDialog.behavior.skipCollapsed = true
            // Max width is 400 dp on the second step, 600 dp for NARROW and 800 dp for the other
            // wide layouts.
            bottomSheetDialog.behavior.maxWidth = if (secondStep) ViewUtils.dpToPx(400) else if (getCurrentLayoutType() == LayoutType.NARROW) ViewUtils.dpToPx(600) else ViewUtils.dpToPx(800)
        }
    }

    /**
     * Rebuilds the content inside the existing fragment root without recreating the fragment or
     * dialog. The layout type is recomputed from the updated height, orientation and step.
     */
    private fun recreateViews() {
        // Needs a live fragment view whose root is a ViewGroup.
        val viewGroup = (view as ViewGroup?)!!
        viewGroup.removeAllViews()
        val inflater = requireActivity().layoutInflater
        onCreateViewInternal(inflater, viewGroup, true)
        onViewCreatedInternal()
    }

    fun getRecyclerWithShimmerBinding(): BbsRecyclerWithShimmerBinding {
        return _recyclerWithShimmerBinding!!
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        getReporter().logEvent("dialog config changed", emptyMap())
        KoinHelper.log("w = " + configuration.screenWidthDp + " h = " + configuration.screenHeightDp)
        val height = currentHeight
        val screenHeightDp = configuration.screenHeightDp
        // Only a change in screen height rebuilds the views, and orientation is stored only then.
        // Example: going from 800 to 400 dp in landscape switches NARROW to a wide layout.
        if (height != screenHeightDp) {
            currentHeight = screenHeightDp
            currentOrientation = configuration.orientation
            recreateViews()
        }
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val dialog = super.onCreateDialog(bundle)
        dialog.setOnShowListener(DialogShowListener())
        return dialog
    }

    /**
     * Starts the store connection and loading before building views. Height, orientation and
     * screen type must be set before onCreateViewInternal, because getCurrentLayoutType reads
     * them.
     */
    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        super.onCreateView(layoutInflater, viewGroup, bundle)
        getPurchasesManager().asyncConnectAndValidate()
        getReporter().logEvent("dialog opened", emptyMap())
        (billingViewModel as BillingViewModel).asyncEmitStartLoading()
        val configuration = requireActivity().resources.configuration
        currentHeight = configuration.screenHeightDp
        currentOrientation = configuration.orientation
        currentScreenType = arguments?.getString("screenType") ?: "plain"
        // Copies the screen type to the injected BillingService.
        navigationState.screenType = currentScreenType
        onCreateViewInternal(layoutInflater, viewGroup)
        return getMainBinding().root
    }

    /**
     * Clears the sub-bindings and the narrow main binding together with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _mainBinding = null
        _topBalanceBinding = null
        _headerBinding = null
        _topUpTextBinding = null
        _recyclerWithShimmerBinding = null
        _emailAndButtonBinding = null
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        // Logs and notifies the view model on every dismissal, including dismissals that do not
        // come from the close button.
        getReporter().logDismissed("onDismiss")
        (billingViewModel as BillingViewModel).asyncEmitDismiss()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        (billingViewModel as BillingViewModel).asyncSyncLoad()
        // Launches the collector in the fragment's lifecycle scope before the LiveData observers
        // are set up.
        lifecycleScope.launch(block = LifecycleCollector(this))
        onViewCreatedInternal()
    }
}

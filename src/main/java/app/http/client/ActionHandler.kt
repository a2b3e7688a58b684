/*
 * Implements one function object whose branch in invoke is picked by an integer kind, with up to
 * two captured values in first and second and the call argument as input. Each branch casts those
 * values to the types it expects and does one small job, such as merging headers, rewriting or
 * watching variables, configuring input and image views, or moving a tab pager. Typed constructors
 * fix kind and its values; the three-argument one accepts any kind, so its caller must match the
 * casts of that branch. Kinds 3, 4 and 15 return a value, and other branches fall through to Unit.
 */
package app.http.client

import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import app.div.action.ActionBinder
import app.div.binding.ValueObserver
import app.div.core.HandlerHolder
import app.div.core.ValueCollector
import app.div.image.BitmapImage
import app.div.image.DrawableImage
import app.div.image.LoadedImage
import app.div.mask.InputMask
import app.div.storage.InsertRawJsonsStatement
import app.div.storage.RawJsonBinding
import app.div.util.ErrorReporter
import app.div.variables.VariableStore
import app.div.widget.OverlayView
import com.yandex.div.core.view2.Div2View
import com.yandex.div.core.view2.ImageCallback
import com.yandex.div.core.view2.divs.VisibilityAwareAdapter
import com.yandex.div.core.view2.divs.tabs.TabsState
import com.yandex.div.core.view2.divs.widgets.BindingView
import com.yandex.div.core.view2.divs.widgets.DivInputView
import com.yandex.div.core.view2.divs.widgets.DivTabsLayout
import com.yandex.div.core.view2.divs.widgets.ImageLoadingView
import com.yandex.div.data.Variable
import com.yandex.div.internal.widget.tabs.RtlViewPager
import com.yandex.div.internal.widget.tabs.ScrollableViewPager
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.json.expressions.ListSource
import com.yandex.div2.Div
import com.yandex.div2.DivInput
import com.yandex.div2.DivLinkAction
import com.yandex.div2.DivNamedEntry
import com.yandex.div2.DivTabs
import com.yandex.div2.DivVisibility
import com.yandex.div2.DivWrapper
import io.ktor.http.Headers
import io.ktor.http.HeadersBuilder
import io.ktor.http.content.OutgoingContent
import okhttp3.internal.cache.DiskLruCache
import org.json.JSONArray
import kotlin.jvm.internal.Ref

class ActionHandler : (Any?) -> Any? {

    /**
     * Stores kind and both values unchecked; it is the only way to build kinds without their own
     * constructor, such as 0, 2, 7 or the fallback branch.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Keeps binder and resolver in the order branch 16 casts them.
     */
    constructor(binder: ActionBinder, divView: Div2View, resolver: ExpressionResolver, view: BindingView) {
        this.kind = 16
        this.first = binder
        this.second = resolver
    }

    constructor(store: VariableStore, callback: (Variable) -> Any?) {
        this.kind = 8
        this.first = store
        this.second = callback
    }

    /**
     * Builds kind 3, where transform maps the array variable's current JSONArray to its new value.
     */
    constructor(divView: Div2View, transform: (JSONArray) -> JSONArray) {
        this.kind = 3
        this.first = divView
        this.second = transform
    }

    constructor(layout: DivTabsLayout, state: TabsState, div: DivTabs) {
        this.kind = 19
        this.first = layout
        this.second = div
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        // Any kind outside 0..19 reaches the else branch, which expects a TabsState in first and a
        // DivTabsLayout in second.
        when (kind) {

            0 -> {
                (first as ((Any?) -> Any?)?)?.invoke(input)
                (second as (Any?) -> Any?).invoke(input)
            }

            // appendAll adds rather than replaces, so a header named in both sources keeps the
            // values from first followed by those of the content.
            1 -> {
                val builder = input as HeadersBuilder
                builder.appendAll(first as Headers)
                builder.appendAll((second as OutgoingContent).headers)
            }

            2 -> {
                (input as MutableList<Any?>).add(first as Int, second)
            }

            // A non-array variable or a value that is not a JSONArray is reported against the view
            // and left unchanged; the variable is returned in every case.
            3 -> {
                val variable = input as Variable
                val divView = first as Div2View
                if (variable !is Variable.ArrayVariable) {
                    ErrorReporter.report(
                        divView.view,
                        IllegalArgumentException("Action requires array variable")
                    )
                } else {
                    val array = variable.getValue() as? JSONArray
                    if (array == null) {
                        ErrorReporter.report(
                            divView.view,
                            IllegalArgumentException("Invalid variable value")
                        )
                    } else {
                        val newValue = (second as (JSONArray) -> JSONArray).invoke(array)
                        variable.set(newValue)
                    }
                }
                return variable
            }

            // Only a DivWrapper adds its evaluated content to the end of the deque; every div
            // yields true.
            4 -> {
                val div = input as Div
                if (div is DivWrapper) {
                    val value = div.content.expression.evaluate(second as ExpressionResolver)
                    (first as ArrayDeque<Any?>).addLast(value)
                }
                return true
            }

            5 -> {
                val image = input as LoadedImage?
                (first as ImageCallback).invoke(image)
                (second as ImageLoadingView).cleanLoadingTask()
            }

            // Detaching while holding the cache's lock keeps it from interleaving with other code
            // that synchronizes on the same cache.
            6 -> {
                val cache = first as DiskLruCache
                val editor = second as DiskLruCache.Editor
                synchronized(cache) {
                    editor.detach()
                }
            }

            // The ref holds the last value seen, so the observer fires only on a change by equals;
            // starting from a null ref, values 5, 5, 6 notify for 5 and 6.
            7 -> {
                val variable = input as Variable
                val value: Any? = variable.getValue()
                val ref = first as Ref.ObjectRef<Any?>
                if (ref.element != value) {
                    ref.element = value
                    (second as ValueObserver).onValueChanged(value)
                }
            }

            // The callback runs only for variables whose name the store does not yet map.
            8 -> {
                val variable = input as Variable
                if ((first as VariableStore).variables[variable.name] == null) {
                    (second as (Variable) -> Any?).invoke(variable)
                }
            }

            9 -> {
                val statements = input as MutableList<Any?>
                val binding = RawJsonBinding.DEFAULT
                val rawJsons = second as List<*>
                statements.add(InsertRawJsonsStatement(rawJsons, binding))
            }

            10 -> {
                val description = input as String
                ViewCompat.setStateDescription(second as View, description)
            }

            // The mapping follows the enum ordinal, so reordering KeyboardType constants changes
            // it; an ordinal above 6 throws NoWhenBranchMatchedException.
            11 -> {
                val type = input as DivInput.KeyboardType
                // Maps the keyboard type to an android.text.InputType value.
                val inputType = when (type.ordinal) {
                    0 -> 1
                    1 -> 131073
                    2 -> 3
                    3 -> 12290
                    4 -> 33
                    5 -> 17
                    6 -> 129
                    else -> throw NoWhenBranchMatchedException()
                }
                val inputView = second as DivInputView
                inputView.setInputType(inputType)
                // Horizontal scrolling keeps text on one line, so it is turned off only for
                // multi-line text.
                inputView.setHorizontallyScrolling(type != DivInput.KeyboardType.MULTI_LINE_TEXT)
            }

            // The ref is updated even with null; a non-null mask sets the text before the
            // selection so the cursor index refers to the new text.
            12 -> {
                val mask = input as InputMask?
                (first as Ref.ObjectRef<InputMask?>).element = mask
                if (mask != null) {
                    val text = mask.text()
                    val inputView = second as DivInputView
                    inputView.setText(text)
                    inputView.setSelection(mask.cursorPosition)
                }
            }

            // Nothing is written while the ref holding the variable name is null.
            13 -> {
                val value = input as String
                val name = (first as Ref.ObjectRef<*>).element
                if (name != null) {
                    (second as Div2View).setVariable(name as String, value)
                }
            }

            14 -> {
                (first as ValueCollector).values.addAll(
                    (second as ListSource).snapshot().items() as Collection<Nothing>
                )
            }

            15 -> {
                val entry = input as DivNamedEntry
                return entry.name.evaluate(first as ExpressionResolver) == second as String
            }

            16 -> {
                val action = input as DivLinkAction
                val holder = (first as ActionBinder).handlerHolder as HandlerHolder
                val resolver = second as ExpressionResolver
                if (action.url?.evaluate(resolver) != null && holder.current.get() != null) {
                    throw ClassCastException()
                }
            }

            // A non-null image makes the view visible and is set as a drawable or bitmap by its
            // subtype; a null image leaves the view as it is, and the overlay is shown in every
            // case.
            17 -> {
                val image = input as LoadedImage?
                if (image != null) {
                    val imageView = second as ImageView
                    imageView.visibility = View.VISIBLE
                    if (image is DrawableImage) {
                        imageView.setImageDrawable(image.drawable)
                    } else if (image is BitmapImage) {
                        imageView.setImageBitmap(image.bitmap)
                    }
                }
                (first as OverlayView).visibility = View.VISIBLE
            }

            18 -> {
                val visibility = input as DivVisibility
                (first as VisibilityAwareAdapter)
                    .updateVisibility(second as IndexedValue<Nothing>, visibility)
            }

            // True clears the disabled set; false disables pages 0..lastIndex, e.g. three tabs
            // give {0, 1, 2} and no tabs an empty set. Nothing happens without a tabs adapter.
            19 -> {
                val value = input as Boolean
                val adapter = (first as DivTabsLayout).divTabsAdapter
                if (adapter != null) {
                    val lastIndex = (second as DivTabs).items.size - 1
                    val pages: Set<Int> = if (value) LinkedHashSet() else (0..lastIndex).toSet()
                    adapter.pager.setDisabledScrollPages(pages)
                }
            }

            else -> {
                // The state records the tab even when no adapter or pager holder exists; a
                // fractional Number is truncated by toLong.
                val value = (input as Number).toLong()
                (first as TabsState).selectedTab = value
                val adapter = (second as DivTabsLayout).divTabsAdapter
                if (adapter != null) {
                    val holder = adapter.pagerHolder
                    if (holder != null) {
                        // Clamp the value to the Int range.
                        val high = value shr 31
                        // value shr 31 is 0 or -1 exactly when value fits in an Int; 3_000_000_000
                        // shifts to 1 and becomes Int.MAX_VALUE, while -5 shifts to -1 and stays
                        // -5.
                        val index = if (high != 0L && high != -1L) {
                            if (value > 0L) Int.MAX_VALUE else Int.MIN_VALUE
                        } else {
                            value.toInt()
                        }
                        val pager: RtlViewPager = holder.viewPager as ScrollableViewPager
                        // Skipping the call when the page is already current avoids starting a
                        // needless smooth scroll.
                        if (pager.currentItem != index) {
                            pager.setCurrentItem(index, true)
                        }
                    }
                }
            }
        }
        return Unit
    }

    val kind: Int
    val first: Any?
    val second: Any?
}

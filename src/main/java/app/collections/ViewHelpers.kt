/*
 * Standalone helpers for tooltip placement, tagged-view lookup, histogram creation,
 * class-reference conversion, MIME typing by file suffix, and small resource and collection
 * utilities. There are also three parsers, for div data, containers and gradients. Each parser
 * reads its fields from a JSONObject through JsonParser, passing a converter or creator, a
 * validator, a logger and a context. Some optional fields fall back to a default constant, and the
 * results are passed positionally to the model constructor. The functions here keep no state
 * between calls, and both histogram helpers fetch HistogramProvider.instance() on every call.
 */
package app.collections

import android.graphics.Point
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.children
import ads.loader.AdNetwork
import app.parse.ParseContext
import builders.Offset
import environment.ParsingContext
import histogram.HistogramBase
import histogram.HistogramProvider
import images.CachedBitmap
import metrics.toPixels
import model.Accessibility
import model.ActionAnimation
import model.ActionTemplate
import model.Alignment
import model.Border
import model.ComponentParsers
import model.Container
import model.DisappearAction
import model.Edges
import model.Focus
import model.GradientBackground
import model.Layout
import model.LayoutParsers
import model.Position
import model.Size
import model.SizeParsers
import model.TabContent
import model.TagState
import model.Timer
import model.Tooltip
import model.Transform
import model.TransitionChange
import model.TransitionIn
import model.TransitionSelector
import model.Variable
import model.VariableTrigger
import model.Visibility
import model.VisibilityAction
import parsing.JsonParser
import parsing.NumberConverters
import parsing.TypeHelpers
import reflection.ClassRef
import state.DivViewState
import java.io.Closeable
import java.net.URLConnection
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import org.json.JSONObject

/**
 * build() runs on the backing before its length is read. A length of zero or less yields the
 * shared Offset.EMPTY, and any positive length returns the same offset object.
 */
fun normalizeOffset(offset: Offset): Offset {
    val backing = offset.backing
    backing.build()
    return if (backing.length <= 0) {
        Offset.EMPTY
    } else {
        offset
    }
}

/**
 * Computes the tooltip view's top-left point in window coordinates. It starts at the anchor's
 * window location, shifts by the chosen position, then adds the optional offset in pixels.
 * Example: an anchor at (100, 200) sized 80x30, with a 40x10 view and Position.CENTER, gives x =
 * 100 + 40 - 20 = 120 and y = 200 + 15 - 5 = 210.
 */
fun tooltipPosition(
    view: View, anchor: View, divTooltip: Tooltip, resolver: AdNetwork
): Point {

    val drawingAnchorPosition = IntArray(2)
    // The array is filled with the anchor's x, then y, relative to its window.
    anchor.getLocationInWindow(drawingAnchorPosition)
    val anchorLocation = Point(drawingAnchorPosition[0], drawingAnchorPosition[1])
    val position = divTooltip.position.evaluate(resolver)

    // LEFT variants put the view's right edge on the anchor's left edge. CENTER variants center
    // the view over the anchor, and integer division drops half a pixel for odd widths. RIGHT
    // variants start the view at the anchor's right edge.
    val xByPosition = when (position) {
        Position.TOP_LEFT, Position.BOTTOM_LEFT, Position.CENTER_LEFT -> {
            -view.width
        }
        Position.TOP_CENTER, Position.BOTTOM_CENTER, Position.CENTER -> {
            anchor.width / 2 - view.width / 2
        }
        Position.TOP_RIGHT, Position.BOTTOM_RIGHT, Position.CENTER_RIGHT -> {
            anchor.width
        }
    }
    anchorLocation.x += xByPosition


    // TOP variants put the view's bottom on the anchor's top, BOTTOM variants start the view at
    // the anchor's bottom, and CENTER variants center the view vertically.
    val yByPosition = when (position) {
        Position.TOP_LEFT, Position.TOP_CENTER, Position.TOP_RIGHT -> {
            -view.height
        }
        Position.BOTTOM_LEFT, Position.BOTTOM_CENTER, Position.BOTTOM_RIGHT -> {
            anchor.height
        }
        Position.CENTER_LEFT, Position.CENTER_RIGHT, Position.CENTER -> {
            anchor.height / 2 - view.height / 2
        }
    }
    anchorLocation.y += yByPosition

    val displayMetrics = anchor.resources.displayMetrics

    // A missing offset, or a missing x or y in it, adds 0. Present values are converted using the
    // anchor's display metrics and the resolver.
    anchorLocation.x += divTooltip.offset?.x?.toPixels(displayMetrics, resolver) ?: 0
    anchorLocation.y += divTooltip.offset?.y?.toPixels(displayMetrics, resolver) ?: 0

    return anchorLocation
}

/**
 * Closes the receiver while keeping an already pending exception. A null receiver does nothing.
 * With no pending exception, a failure in close() propagates as is. With one, the close failure is
 * attached via addSuppressed, so the pending exception is neither lost nor replaced.
 */
public fun Closeable?.closeSafely(exception: Throwable?) {
    when {
        this == null -> {}
        exception == null -> close()
        else ->
            try {
                close()
            } catch (closeException: Throwable) {
                exception.addSuppressed(closeException)
            }
    }
}

/**
 * Throws NullPointerException carrying the given message when obj is null, and otherwise returns
 * with no effect.
 */
fun requireNonNull(obj: Any?, message: String) {
    if (obj == null) throw NullPointerException(message)
}

/**
 * Depth-first, pre-order search. The view's own tooltip list, stored under the tag, is checked
 * before its children, and children are visited in order. The first tooltip whose id matches is
 * returned together with the view holding that tag. A view whose tag is missing or not a List is
 * skipped, and null means no match in the whole subtree.
 */
fun findTaggedView(id: String, view: View): DivViewState? {
    (view.getTag(R.id.div_tooltips_tag) as? List<Tooltip>)?.forEach { tooltip ->
        if (tooltip.id == id) {
            return DivViewState(tooltip, view)
        }
    }
    if (view is ViewGroup) {
        // The labelled return leaves findTaggedView as soon as one child's subtree finds a match,
        // so later siblings are never visited.
        view.children.forEach { child ->
            findTaggedView(id, child)?.let { return@findTaggedView it }
        }
    }
    return null
}

/**
 * Builds a TagState from the root JSON. A ParsingContext wraps env and is passed to every list
 * read, so problems found while parsing log_id, states, timers, the selector, triggers and
 * variables are collected in one place and become the warnings.
 */
fun parseDivData(env: ParseContext, json: JSONObject): TagState {
    val context = ParsingContext(env)
    val logger = context.logger
    val logId: String = JsonParser.read(json, "log_id", JsonParser.toStringConverter)
    val states = JsonParser.readList(
        json, "states", ActionTemplate.stateCreator, TagState.statesValidator, logger, context
    )
    val timers = JsonParser.readOptionalList(json, "timers", Timer.creator, logger, context)
    // A null result from the optional read is replaced with defaultSelector, even though the same
    // default is also passed into the call.
    val transitionAnimationSelector = JsonParser.readOptionalExpression(
        json,
        "transition_animation_selector",
        TransitionSelector.fromString,
        JsonParser.filter,
        logger,
        TagState.defaultSelector,
        TagState.selectorTypeHelper
    ) ?: TagState.defaultSelector
    val variableTriggers =
        JsonParser.readOptionalList(json, "variable_triggers", VariableTrigger.creator, logger, context)
    val variables = JsonParser.readOptionalList(json, "variables", Variable.creator, logger, context)
    // This must stay after every read so that errors from all fields are included. toList copies
    // them, so later additions to context.errors do not change this TagState.
    val warnings = context.errors.toList()

    return TagState(
        logId, states, timers, transitionAnimationSelector, variableTriggers, variables, warnings
    )
}

/**
 * Reads every container field using env's logger and env as the context. Fields followed by ?:
 * take a Container default when the read yields null, and the others stay null. column_count goes
 * through readExpression rather than an optional reader, unlike the other expression fields.
 */
fun parseDivContainer(env: ParseContext, json: JSONObject): Container {
    val logger = env.logger
    val accessibility =
        JsonParser.readOptional<Accessibility>(json, "accessibility", Accessibility.creator, logger, env)
    val action = JsonParser.readOptional<TabContent>(
        json, "action", TabContent.creator, logger, env
    )
    val actionAnimation = JsonParser.readOptional<ActionAnimation>(
        json, "action_animation", ActionAnimation.creator, logger, env
    ) ?: Container.actionAnimationDefault
    val actions =
        JsonParser.readOptionalList(json, "actions", TabContent.creator, logger, env)
    val alignmentHorizontal = JsonParser.readOptionalExpression(
        json,
        "alignment_horizontal",
        Alignment.horizontalFromString,
        JsonParser.filter,
        logger,
        null,
        Container.alignmentHorizontalTypeHelper
    )
    val alignmentVertical = JsonParser.readOptionalExpression(
        json, "alignment_vertical", Alignment.verticalFromString, JsonParser.filter, logger, null,
        Container.alignmentVerticalTypeHelper
    )
    // alpha is checked with alphaValidator, and a null result becomes alphaDefault.
    val alpha = JsonParser.readOptionalExpression(
        json, "alpha", NumberConverters.toDouble, Container.alphaValidator, logger, Container.alphaDefault,
        TypeHelpers.doubleType
    ) ?: Container.alphaDefault
    val background =
        JsonParser.readOptionalList(json, "background", ComponentParsers.backgroundCreator, logger, env)
    val border = JsonParser.readOptional<Border>(json, "border", Border.creator, logger, env)
    val columnCount = JsonParser.readExpression(
        json, "column_count", NumberConverters.toInt, Container.columnCountValidator, logger, TypeHelpers.intType
    )
    val columnSpan = JsonParser.readOptionalExpression(
        json, "column_span", NumberConverters.toInt, Container.columnSpanValidator, logger, null, TypeHelpers.intType
    )
    val contentAlignmentHorizontal = JsonParser.readOptionalExpression(
        json, "content_alignment_horizontal", Alignment.horizontalFromString, JsonParser.filter, logger,
        Container.contentAlignmentHorizontalDefault, Container.contentAlignmentHorizontalTypeHelper
    ) ?: Container.contentAlignmentHorizontalDefault
    val contentAlignmentVertical = JsonParser.readOptionalExpression(
        json, "content_alignment_vertical", Alignment.verticalFromString, JsonParser.filter, logger,
        Container.contentAlignmentVerticalDefault, Container.contentAlignmentVerticalTypeHelper
    ) ?: Container.contentAlignmentVerticalDefault
    val disappearActions =
        JsonParser.readOptionalList(json, "disappear_actions", DisappearAction.creator, logger, env)
    val doubletapActions =
        JsonParser.readOptionalList(json, "doubletap_actions", TabContent.creator, logger, env)
    val extensions =
        JsonParser.readOptionalList(json, "extensions", ActionTemplate.extensionCreator, logger, env)
    val focus = JsonParser.readOptional<Focus>(json, "focus", ActionTemplate.focusCreator, logger, env)
    val height =
        JsonParser.readOptional<Size>(json, "height", SizeParsers.sizeCreator, logger, env)
            ?: Container.heightDefault
    val id = JsonParser.readString(json, "id", JsonParser.toStringConverter, JsonParser.filter, logger)
    val items = JsonParser.readOptionalList(json, "items", ComponentParsers.itemCreator, logger, env)
    val layoutProvider =
        JsonParser.readOptional<Layout>(json, "layout_provider", LayoutParsers.layoutProviderCreator, logger, env)
    val longtapActions =
        JsonParser.readOptionalList(json, "longtap_actions", TabContent.creator, logger, env)
    val margins = JsonParser.readOptional<Edges>(json, "margins", Edges.creator, logger, env)
    val paddings = JsonParser.readOptional<Edges>(json, "paddings", Edges.creator, logger, env)
    val reuseId = JsonParser.readOptionalExpression(
        json, "reuse_id", JsonParser.toStringConverter, JsonParser.stringValidator, logger, null,
        TypeHelpers.stringType
    )
    val rowSpan = JsonParser.readOptionalExpression(
        json, "row_span", NumberConverters.toInt, Container.rowSpanValidator, logger, null, TypeHelpers.intType
    )
    val selectedActions =
        JsonParser.readOptionalList(json, "selected_actions", TabContent.creator, logger, env)
    val tooltips = JsonParser.readOptionalList(json, "tooltips", Tooltip.creator, logger, env)
    val transform = JsonParser.readOptional<Transform>(json, "transform", Transform.creator, logger, env)
    val transitionChange = JsonParser.readOptional<TransitionChange>(
        json, "transition_change", ComponentParsers.transitionChangeCreator, logger, env
    )
    val transitionIn = JsonParser.readOptional<TransitionIn>(
        json, "transition_in", ComponentParsers.transitionCreator, logger, env
    )
    val transitionOut = JsonParser.readOptional<TransitionIn>(
        json, "transition_out", ComponentParsers.transitionCreator, logger, env
    )
    // transition_triggers is read with only a validator and the logger; no creator or context is
    // passed, unlike the other list fields.
    val transitionTriggers = JsonParser.readOptionalListNoContext(
        json, "transition_triggers", Container.transitionTriggersValidator, logger
    )
    val variableTriggers =
        JsonParser.readOptionalList(json, "variable_triggers", VariableTrigger.creator, logger, env)
    val variables = JsonParser.readOptionalList(json, "variables", Variable.creator, logger, env)
    val visibility = JsonParser.readOptionalExpression(
        json,
        "visibility",
        Visibility.fromString,
        JsonParser.filter,
        logger,
        Container.visibilityDefault,
        Container.visibilityTypeHelper
    ) ?: Container.visibilityDefault
    val visibilityAction = JsonParser.readOptional<VisibilityAction>(
        json, "visibility_action", VisibilityAction.creator, logger, env
    )
    val visibilityActions = JsonParser.readOptionalList(
        json, "visibility_actions", VisibilityAction.creator, logger, env
    )
    val width = JsonParser.readOptional<Size>(json, "width", SizeParsers.sizeCreator, logger, env)
        ?: Container.widthDefault
    // Arguments are positional, so their order must match Container's constructor exactly.
    // Swapping two fields of the same type, such as margins and paddings, would compile but mix
    // them up.
    return Container(
        accessibility, action, actionAnimation, actions, alignmentHorizontal, alignmentVertical,
        alpha, background, border, columnCount, columnSpan, contentAlignmentHorizontal,
        contentAlignmentVertical, disappearActions, doubletapActions, extensions, focus, height,
        id, items, layoutProvider, longtapActions, margins, paddings, reuseId,
        rowSpan, selectedActions, tooltips, transform, transitionChange, transitionIn, transitionOut,
        transitionTriggers, variableTriggers, variables, visibility, visibilityAction, visibilityActions, width
    )
}

/**
 * angle takes defaultAngle when its optional read yields null. colors is read with
 * readExpressionList as color expressions checked by colorsValidator, and no default is applied to
 * it.
 */
fun parseGradient(env: ParseContext, json: JSONObject): GradientBackground {
    val logger = env.logger
    val angle = JsonParser.readOptionalExpression(
        json, "angle", NumberConverters.toInt, GradientBackground.angleValidator, logger,
        GradientBackground.defaultAngle, TypeHelpers.intType
    )
    val colors = JsonParser.readExpressionList(
        json, "colors", GradientBackground.colorsValidator, logger, env, TypeHelpers.colorType
    )
    return GradientBackground(
        angle ?: GradientBackground.defaultAngle,
        colors
    )
}

/**
 * Forwards min, max, bucketCount and name unchanged to the shared provider's createRange.
 */
fun instanceToHistogramProvider(min: Int, max: Int, bucketCount: Int, name: String): HistogramBase {
    val provider = HistogramProvider.instance()
    return provider.createRange(min, max, bucketCount, name)
}

fun instanceToHistogram(max: Int, name: String): HistogramBase {
    val provider = HistogramProvider.instance()
    // Always uses 1 as the first argument and max + 1 as the third: max = 10 calls range(1, 10,
    // 11, name). A max of Int.MAX_VALUE makes max + 1 wrap to Int.MIN_VALUE.
    return provider.range(1, max, max + 1, name)
}

/**
 * Gets the Java class by casting the reference to ClassBasedDeclarationContainer. A ClassRef that
 * is not one throws ClassCastException. Primitive classes are returned as is, not boxed.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> ClassRef<T>.toJavaClass(): Class<T> =
    (this as ClassBasedDeclarationContainer).jClass as Class<T>

// Maps a primitive class to its boxed counterpart; other classes are returned unchanged.
@Suppress("UNCHECKED_CAST")
fun <T : Any> ClassRef<T>.javaObjectType(): Class<T> {
    val thisJClass = (this as ClassBasedDeclarationContainer).jClass
    // Non-primitive classes return at once. Primitives are matched by their Java type name, so a
    // class named int becomes java.lang.Integer.
    if (!thisJClass.isPrimitive) return thisJClass as Class<T>
    return when (thisJClass.name) {
        "double" -> java.lang.Double::class.java
        "int" -> java.lang.Integer::class.java
        "byte" -> java.lang.Byte::class.java
        "char" -> java.lang.Character::class.java
        "long" -> java.lang.Long::class.java
        "void" -> java.lang.Void::class.java
        "boolean" -> java.lang.Boolean::class.java
        "float" -> java.lang.Float::class.java
        "short" -> java.lang.Short::class.java
        else -> thisJClass
    } as Class<T>
}

/**
 * Suffixes are checked top to bottom and the first match wins. Both .otf and .ttf give font/ttf,
 * and the listed asset extensions give application/octet-stream. A path ending in games/sdk/v2 is
 * treated as JavaScript even though it has no extension.
 */
fun mimeType(filePath: String): String {
    val DEFAULT_TYPE = "text/plain"
    val mimeType = when {
        filePath.endsWith("games/sdk/v2") -> "application/javascript"
        filePath.endsWith(".js") -> "application/javascript"
        filePath.endsWith(".json") -> "application/json"
        filePath.endsWith(".otf") || filePath.endsWith(".ttf") -> "font/ttf"
        filePath.endsWith(".woff") -> "application/font-woff"
        filePath.endsWith(".fnt") -> "application/octet-stream"
        filePath.endsWith(".dat") -> "application/octet-stream"
        filePath.endsWith(".pt") -> "application/octet-stream"
        filePath.endsWith(".frag") -> "application/octet-stream"
        filePath.endsWith(".vert") -> "application/octet-stream"
        filePath.endsWith(".glsl") -> "application/octet-stream"
        filePath.endsWith(".plist") -> "application/octet-stream"
        else -> {
            // Only this branch can produce null, when URLConnection finds no type for the name.
            URLConnection.guessContentTypeFromName(filePath)
        }
    }
    // Null is logged at error level, so that message always shows mimeType: null.
    if (mimeType != null) {
        Log.d("Offline", "MIME" + "\n" +
                "    filePath: $filePath" + "\n" +
                "    mimeType: $mimeType"
        )
    } else {
        Log.e("Offline", "MIME" + "\n" +
                "    filePath: $filePath" + "\n" +
                "    mimeType: $mimeType"
        )
    }
    // Null falls back to text/plain, so the function never returns null.
    return mimeType ?: DEFAULT_TYPE
}

fun <T> singletonSet(element: T): Set<T> {
    // Collections.singleton returns an immutable one-element set, and add or remove calls on it
    // throw UnsupportedOperationException.
    return java.util.Collections.singleton(element)
}

fun pictureToImage(drawable: PictureDrawable, imageUrl: Uri): CachedBitmap {
    // toBitmap with no arguments rasterizes at the drawable's intrinsic width and height. The
    // bitmap is then wrapped together with the source Uri.
    return CachedBitmap(drawable.toBitmap(), null, imageUrl, 3)
}

/*
 * Draws either a static gradient or an animated shimmer; the constructor that runs fixes the mode.
 * The Any? fields change meaning with the mode: static mode keeps gradient inputs in colors,
 * startPoint, endPoint and offsets and the draw rect in shimmerState; animated mode keeps the
 * update listener, draw rect, shader matrix, ValueAnimator and Shimmer settings in those same
 * fields. In animated mode setShimmer builds the animator and shader, onBoundsChange resizes the
 * rect, and draw shifts the shader by animation progress.
 */
package app.drawing

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import com.facebook.shimmer.Shimmer
import geometry.LazyFactory
import gradient.CoroutineUtils
import gradient.ShimmerColors
import interpolation.DefinitionScope
import listeners.ShimmerUpdateListener
import kotlin.math.tan

class ShimmerDrawable: Drawable {

    /**
     * Static mode: the inputs wait for onBoundsChange to become a shader, so until then draw fills
     * an empty rect.
     */
    constructor(
        colors: ShimmerColors,
        startPoint: LazyFactory<Float, Float>,
        endPoint: LazyFactory<Float, Float>,
        offsets: IntArray
    ) {
        mode = MODE_STATIC
        this.colors = colors
        this.startPoint = startPoint
        this.endPoint = endPoint
        this.offsets = offsets
        paint = Paint()
        shimmerState = RectF()
    }

    // MODE_STATIC draws a fixed gradient, MODE_FRAME_LISTENER an animated shimmer
    private val mode: Int

    private val colors: Any?

    private val startPoint: Any?

    private val endPoint: Any?

    private var offsets: Any? = null

    private val paint: Paint

    /**
     * Animated mode: draw shows nothing until setShimmer supplies settings and updateShader, run
     * once bounds are non-empty, sets a shader.
     */
    constructor() {
        mode = MODE_FRAME_LISTENER
        colors = ShimmerUpdateListener(this, 2)
        paint = Paint()
        startPoint = Rect()
        endPoint = Matrix()
        offsets = null
        shimmerState = null
        paint.isAntiAlias = true
    }

    private var shimmerState: Any? = null

    private fun applyAlpha(alpha: Int) {}

    private fun clearColorFilter(colorFilter: ColorFilter?) {}

    private fun applyColorFilter(colorFilter: ColorFilter?) {}

    /**
     * Starts only when an animator exists and is idle, the Shimmer has autoStart set and a
     * callback is attached; it expects animated mode, since offsets is cast to ValueAnimator.
     */
    fun startAnimator() {
        if (offsets as ValueAnimator? == null ||
            (offsets as ValueAnimator).isStarted ||
            shimmerState as Shimmer? == null ||
            !(shimmerState as Shimmer).autoStart ||
            callback == null) {
            return
        }
        (offsets as ValueAnimator).start()
    }

    /**
     * Animated mode: stores the shimmer settings and builds the animator whose progress draw
     * reads, keeping it running if the previous one was. Null settings stop drawing.
     */
    fun setShimmer(shimmer: Shimmer?) {
        shimmerState = shimmer
        if (shimmer == null) {
            invalidateSelf()
            return
        }
        // Records whether the old animator was running, so the new one is started only in that
        // case.
        val started = (offsets as ValueAnimator?)?.isStarted == true
        (offsets as ValueAnimator?)?.cancel()
        // The value range grows with the delay's share of the duration, e.g. duration 1000 and
        // repeatDelay 500 give 0 to 1.5 over 1500 ms.
        offsets = ValueAnimator.ofFloat(0f, 1f + shimmer.repeatDelay.toFloat() / shimmer.animationDuration).apply {
            repeatMode = shimmer.repeatMode
            repeatCount = shimmer.repeatCount
            duration = shimmer.animationDuration + shimmer.repeatDelay
            addUpdateListener(colors as ValueAnimator.AnimatorUpdateListener)
        }
        if (started) (offsets as ValueAnimator).start()
        updateShader()
        invalidateSelf()
    }


    override fun draw(canvas: Canvas) {
        if (mode == MODE_STATIC) {
            canvas.drawRect(shimmerState as RectF, paint)
            return
        }
        if (shimmerState as Shimmer? == null){
            return
        }
        val shader: Shader = paint.shader ?: return
        val angle = (shimmerState as Shimmer).tilt
        val tangent = tan(Math.toRadians(angle.toDouble())).toFloat()
        val bounds = (startPoint as Rect)
        val boundsHeight = bounds.height().toFloat()
        // Vertical travel is the height plus the tilt's reach across the width, e.g. tilt 45° on
        // 200×100 bounds gives about 200 + 100 = 300; the next value swaps the sides.
        val tiltTranslation = tangent * bounds.width() + boundsHeight
        val boundsWidth = bounds.width().toFloat()
        val tiltTanslationVertical = tangent * bounds.height() + boundsWidth
        val animationProgress: Float = (offsets as ValueAnimator?)?.animatedFraction ?: 0f
        var xTranslation = 0f
        var yTranslation = 0f
        // Directions 1 and 3 move along y in opposite senses, 2 and every other value along x;
        // each passes ± the travel and the animated fraction to DefinitionScope.interpolate.
        when ((shimmerState as Shimmer).direction) {
            1 -> yTranslation = DefinitionScope.interpolate(tiltTranslation, -tiltTranslation, animationProgress, -tiltTranslation)
            2 -> xTranslation = DefinitionScope.interpolate(-tiltTanslationVertical, tiltTanslationVertical, animationProgress, tiltTanslationVertical)
            3 -> yTranslation = DefinitionScope.interpolate(-tiltTranslation, tiltTranslation, animationProgress, tiltTranslation)
            else -> xTranslation = DefinitionScope.interpolate(tiltTanslationVertical, -tiltTanslationVertical, animationProgress, -tiltTanslationVertical)
        }
        (endPoint as Matrix).reset()
        (endPoint as Matrix).setRotate(angle, bounds.width() / 2f, bounds.height() / 2f)
        (endPoint as Matrix).postTranslate(xTranslation, yTranslation)
        // The matrix rotates by the tilt about the rect centre and then translates, so the
        // gradient moves while the drawn rect stays fixed.
        shader.setLocalMatrix((endPoint as Matrix))
        canvas.drawRect(bounds, paint)
    }

    override fun onBoundsChange(bounds: Rect) {
        // Static mode builds the shader from the stored inputs and the new size, then copies the
        // bounds into the draw rect.
        if (mode == MODE_STATIC){
            super.onBoundsChange(bounds)
            paint.shader = CoroutineUtils.createShader(
                (colors as ShimmerColors),
                startPoint as LazyFactory<Float, Float>,
                endPoint as LazyFactory<Float, Float>,
                offsets as IntArray,
                bounds.width(),
                bounds.height()
            )
            (shimmerState as RectF).set(bounds)
            return
        }
        // Animated mode moves the draw rect to the origin with the new size; updateShader reads
        // getBounds(), which already holds these bounds.
        super.onBoundsChange(bounds)
        (startPoint as Rect).set(0, 0, bounds.width(), bounds.height())
        updateShader()
        startAnimator()
    }

    override fun setAlpha(alpha: Int) {
        // Alpha only affects static mode.
        if (mode == MODE_STATIC) {
            paint.alpha = alpha
            invalidateSelf()
        }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        val currentMode = mode
    }

    /**
     * Tile sides come from fixedWidth and fixedHeight, or, when those are not positive, from the
     * ratios times the bounds, e.g. widthRatio 0.5 on 300-pixel-wide bounds gives 150.
     */
    fun updateShader() {
        val bounds = bounds
        val boundsWidth = bounds.width()
        val boundsHeight = bounds.height()
        if (boundsWidth == 0 || boundsHeight == 0) {
            return
        }
        var width: Int
        var height: Int
        val mShimmer = shimmerState as Shimmer? ?: return
        val tileMode = Shader.TileMode.CLAMP

        width = mShimmer.fixedWidth
        if (width <= 0) {
            width = Math.round(mShimmer.widthRatio * boundsWidth.toFloat())
        }

        height = mShimmer.fixedHeight
        if (height <= 0) {
            height = Math.round(mShimmer.heightRatio * boundsHeight.toFloat())
        }

        // Any shape but 1 gives a linear gradient running down for directions 1 and 3 and across
        // otherwise; shape 1 gives a radial one centred on the tile.
        val shader: Shader = if (mShimmer.shape != 1) {
            val vertical = (
                mShimmer.direction == 1 ||
                  mShimmer.direction == 3
            )
            val endX = if (vertical) 0F else width.toFloat()
            val endY = if (vertical) height.toFloat() else 0F

            LinearGradient(
                0f,
                0f,
                endX,
                endY,
                mShimmer.colors,
                mShimmer.positions,
                tileMode
            )
        } else {
            // The radius is the larger side over √2, e.g. a 150×100 tile gives about 106.
            val radius = (Math.max(width, height) / Math.sqrt(2.0)).toFloat()

            RadialGradient(
                width / 2f,
                height / 2f,
                radius,
                mShimmer.colors,
                mShimmer.positions,
                tileMode
            )
        }
        paint.shader = shader
    }

    /**
     * Animated mode reports translucent when the Shimmer's n or p flag is set, and opaque
     * otherwise, including with no Shimmer.
     */
    override fun getOpacity(): Int {
        if (mode == MODE_STATIC) {
            return paint.alpha
        }
        val mShimmer = shimmerState as Shimmer?
        return if (mShimmer != null && (mShimmer.n || mShimmer.p)) PixelFormat.TRANSLUCENT else PixelFormat.OPAQUE
    }

    companion object {
        const val DEFAULT_VALUE = 0
        private const val MODE_STATIC = 0

        private const val MODE_FRAME_LISTENER = 1
    }

}

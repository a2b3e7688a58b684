/*
 * Blends two packed ARGB colour ints with gamma correction: evaluate, called by animators as a
 * TypeEvaluator, casts its arguments and hands them to the static evaluateGammaColor, which can
 * also be called directly. INSTANCE is one shared instance of a class with no per-instance state.
 */
package app.animation;

import android.animation.TypeEvaluator;

import app.di.qualifier.DefinitionScope;

public final class GammaColorEvaluator implements TypeEvaluator {
	public static final GammaColorEvaluator INSTANCE = new GammaColorEvaluator();

	// Interpolates colours in linear space (gamma 2.2) and converts the result back.
	public static Integer evaluateGammaColor(float fraction, Integer startValue, Integer endValue) {
		int intValue = startValue.intValue();
		// Channels unpack as ARGB, with alpha in bits 24–31, red 16–23, green 8–15 and blue 0–7,
		// each divided by 255 into 0–1; a byte of 0x80 gives about 0.502.
		float startA = ((float) ((intValue >> 24) & 255)) / 255.0f;
		float startR = (float) Math.pow(((float) ((intValue >> 16) & 255)) / 255.0f, 2.2d);
		float startG = (float) Math.pow(((float) ((intValue >> 8) & 255)) / 255.0f, 2.2d);
		float startB = (float) Math.pow(((float) (intValue & 255)) / 255.0f, 2.2d);
		intValue = endValue.intValue();
		float endA = ((float) ((intValue >> 24) & 255)) / 255.0f;
		float endR = (float) Math.pow(((float) ((intValue >> 16) & 255)) / 255.0f, 2.2d);
		float endG = (float) Math.pow(((float) ((intValue >> 8) & 255)) / 255.0f, 2.2d);
		float endB = (float) Math.pow(((float) (intValue & 255)) / 255.0f, 2.2d);
		// Each channel is blended by DefinitionScope.scaleOffset from end, start and fraction;
		// alpha is blended without the 2.2 power.
		float alpha = DefinitionScope.scaleOffset(endA, startA, fraction, startA);
		float red = DefinitionScope.scaleOffset(endR, startR, fraction, startR);
		float green = DefinitionScope.scaleOffset(endG, startG, fraction, startG);
		float blue = DefinitionScope.scaleOffset(endB, startB, fraction, startB);
		// 0.4545... is 1/2.2, which undoes the earlier pow(x, 2.2) before scaling back to 0–255; a
		// channel of 1.0 stays 1.0 and gives 255.
		float redOut = (float) Math.pow(red, 0.45454545454545453d) * 255.0f;
		float greenOut = (float) Math.pow(green, 0.45454545454545453d) * 255.0f;
		float blueOut = (float) Math.pow(blue, 0.45454545454545453d) * 255.0f;
		// Repacks as ARGB; an alpha of 255 shifted left by 24 sets the sign bit, so opaque results
		// are negative ints.
		return Integer.valueOf(Math.round(blueOut) | ((Math.round(alpha * 255.0f) << 24) | (Math.round(redOut) << 16) | (Math.round(greenOut) << 8)));
	}

	@Override // android.animation.TypeEvaluator
	public final Object evaluate(float fraction, Object startValue, Object endValue) {
		return evaluateGammaColor(fraction, (Integer) startValue, (Integer) endValue);
	}
}

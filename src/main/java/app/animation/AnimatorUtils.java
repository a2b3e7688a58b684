package app.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import java.util.ArrayList;

public abstract class AnimatorUtils {
	// Adds an empty animator lasting as long as the longest one in the list, then plays all together.
	public static void playTogetherWithPadding(AnimatorSet animatorSet, ArrayList list) {
		int size = list.size();
		long maxDuration = 0;
		for (int i = 0; i < size; i++) {
			Animator animator = (Animator) list.get(i);
			maxDuration = Math.max(maxDuration, animator.getStartDelay() + animator.getDuration());
		}
		// The padding animator lasts until the latest end time. For example, delay 100 plus
		// duration 300 beats 0 plus 350, giving 400 ms.
		ValueAnimator ofInt = ValueAnimator.ofInt(0, 0);
		ofInt.setDuration(maxDuration);
		// This inserts into the caller's list. An empty list still gets a padding animator of 0
		// ms.
		list.add(0, ofInt);
		animatorSet.playTogether(list);
	}
}

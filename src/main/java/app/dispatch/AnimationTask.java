/*
 * Packs the arguments for one of two deferred actions into a Runnable, with the kind fixed by the
 * constructor that was used. Kind 0 forwards five stored values to Y1.a. Kind 1 builds a two-step
 * search bar transition, starts it, and records it on the search view. Both kinds share the four
 * Object fields and the boolean, so the field names only fit kind 1, and run() casts each field
 * back to the type its constructor stored.
 */
package app.dispatch;

import animation.Interpolators;

import animator.ViewUpdateListener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.internal.P_2;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.e;
import com.google.android.material.search.f;
import com.inmobi.media.A4_2;
import com.inmobi.media.D1_2;
import com.inmobi.media.Y1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class AnimationTask implements Runnable {
    /**
     * Set only by the constructors, to 0 or 1, but run() sends any value other than 0 to the
     * animation branch.
     */
    public final int kind;

    public final Object searchView;
    public final Object searchBar;
    public final Object view;
    public final Object appBar;
    public final boolean animate;

    /**
     * In this form the names do not match the contents: searchView holds the id string, searchBar
     * the map, view the A4_2 and appBar the D1_2, and case 0 of run() casts them back in that
     * order.
     */
    public AnimationTask(String adId, Map extras, boolean animate, A4_2 inMobiAn, D1_2 response) {
        this.kind = 0;
        this.searchView = adId;
        this.searchBar = extras;
        this.animate = animate;
        this.view = inMobiAn;
        this.appBar = response;
    }

    /**
     * The last parameter is stored in animate, which run() reads to decide whether the animation
     * is shortened to zero duration.
     */
    public AnimationTask(f searchView, SearchBar searchBar, View headerView, AppBarLayout appBarLayout, boolean announceHeader) {
        this.kind = 1;
        this.searchView = searchView;
        this.searchBar = searchBar;
        this.view = headerView;
        this.appBar = appBarLayout;
        this.animate = announceHeader;
    }

    @Override
    public void run() {
        Object animator;
        switch (this.kind) {
            case 0:
                Y1.a((String) this.searchView, (Map) this.searchBar, this.animate, (A4_2) this.view, (D1_2) this.appBar);
                return;
            default:
                animator = this.searchView;

                f searchView = (f) animator;

                // getClass() is called only for its implicit null check, so a null searchView
                // throws NullPointerException before any animator is built.
                searchView.getClass();

                AnimatorSet animatorSet = new AnimatorSet();
                ArrayList grabbingTransitionViews = P_2.d((SearchBar) this.searchBar);
                // When the bar has a center view, it is removed from the list, so it is not part
                // of the fade while the other views are.
                if (((SearchBar) this.searchBar).getCenterView() != null) {
                    grabbingTransitionViews.remove(((SearchBar) this.searchBar).getCenterView());
                }
                // The fade goes from 1 to 0 over 75 ms, and because the set plays its children in
                // sequence, the transform only begins after the fade ends.
                ValueAnimator fadeOutDockedToolbar = ValueAnimator.ofFloat(1.0f, 0.0f);
                fadeOutDockedToolbar.addUpdateListener(new com.google.android.material.internal.l(new com.google.android.material.internal.j(1), grabbingTransitionViews));
                fadeOutDockedToolbar.addUpdateListener(new ViewUpdateListener((View) this.view, 3));
                fadeOutDockedToolbar.setDuration(75L);
                fadeOutDockedToolbar.setInterpolator(Interpolators.FADE);
                com.google.android.material.internal.f transformTransition = f.a((SearchBar) this.searchBar, (View) this.view, (AppBarLayout) this.appBar);
                // The transform lasts 300 ms, so the whole sequence runs for 75 + 300 = 375 ms
                // unless animate sets it to zero.
                transformTransition.f = 300L;
                transformTransition.c.add(new e(searchView, (SearchBar) this.searchBar, 0));
                Animator transform = transformTransition.a(true);
                transform.addListener(new com.google.android.material.internal.e(transformTransition, 0));
                // Copies every listener held in transformTransition.c onto the transform animator,
                // including the e listener added two lines above.
                Iterator i = transformTransition.c.iterator();
                while (i.hasNext()) {
                    transform.addListener((AnimatorListenerAdapter) i.next());
                }


                animatorSet.playSequentially(fadeOutDockedToolbar, transform);

                animatorSet.addListener(new com.google.android.material.search.d(searchView, 1));

                // Listeners held in searchView.b are attached to the whole set, so they see the
                // start and end of the combined sequence, not of each step.
                Iterator listeners = searchView.b.iterator();
                while (listeners.hasNext()) {
                    animatorSet.addListener((AnimatorListenerAdapter) listeners.next());
                }

                // AnimatorSet.setDuration applies to every child, so when animate is true both the
                // fade and the transform run with zero duration.
                if (this.animate) {
                    animatorSet.setDuration(0);
                }

                animatorSet.start();

                // Stored after start(), so searchView.i refers to the set that is already running.
                searchView.i = animatorSet;
        }
    }
}

/*
 * Holds typed references to the views of one inflated layout: a root FrameLayout, which doubles as
 * mainContainer, plus a dim background, a loader frame and a fragment container. The inflate
 * methods build the view tree and hand it to bind. bind looks up each child by id and fails with a
 * NullPointerException naming the first one that is missing.
 */
package ru.yandex.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View dimBackground;

    @NonNull
    public final FrameLayout mainContainer;

    @NonNull
    public final FrameLayout mainLoader;

    @NonNull
    public final FragmentContainerView navHostFragment;
    private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull View dimBackground, @NonNull FrameLayout mainContainer, @NonNull FrameLayout mainLoader, @NonNull FragmentContainerView navHostFragment) {
        this.rootView = rootView;
        this.dimBackground = dimBackground;
        this.mainContainer = mainContainer;
        this.mainLoader = mainLoader;
        this.navHostFragment = navHostFragment;
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        // id always holds the id currently being looked up, so after any failed lookup the error
        // below names exactly that view.
        int id = 2131362122;
        View dimBackground = ViewBindings.findChildViewById(view, id);
        if(dimBackground != null) {
            // The root itself is the main container, so rootView and mainContainer end up as the
            // same object.
            FrameLayout mainContainer = (FrameLayout)view;
            id = 2131362311;
            FrameLayout mainLoader = (FrameLayout)ViewBindings.findChildViewById(view, id);
            if(mainLoader != null) {
                id = 2131362619;
                FragmentContainerView navHostFragment = (FragmentContainerView)ViewBindings.findChildViewById(view, id);
                if(navHostFragment != null) {
                    return new ActivityMainBinding(mainContainer, dimBackground, mainContainer, mainLoader, navHostFragment);
                }
            }
        }

        // Reached only when a lookup returned null; getResourceName turns the last tried id into a
        // readable name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return ActivityMainBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout root rather than the parent, so
        // parent still supplies layout parameters while the add is done by hand below.
        View view = inflater.inflate(2131558429, parent, false);
        // A true flag with a null parent fails here with a NullPointerException.
        if(attachToParent) {
            parent.addView(view);
        }

        return ActivityMainBinding.bind(view);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}

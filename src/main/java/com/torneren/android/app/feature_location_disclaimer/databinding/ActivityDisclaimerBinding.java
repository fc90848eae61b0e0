/*
 * Wraps the root FrameLayout of the activity_disclaimer layout so callers get it as a typed field.
 * inflate builds the layout, optionally adds it to a parent, then passes it to bind, which casts
 * the view and stores it both as the root and as disclaimerRoot.
 */
package com.torneren.android.app.feature_location_disclaimer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.torneren.android.app.feature_location_disclaimer.R;

public final class ActivityDisclaimerBinding implements ViewBinding {
    public final FrameLayout disclaimerRoot;
    private final FrameLayout rootView;

    private ActivityDisclaimerBinding(FrameLayout rootView, FrameLayout disclaimerRoot) {
        this.rootView = rootView;
        this.disclaimerRoot = disclaimerRoot;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ActivityDisclaimerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, viewGroup must be non-null because addView is called on it.
     * Inflating with false and adding afterwards means the view passed to bind is the layout's own
     * root, not the parent.
     */
    public static ActivityDisclaimerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_disclaimer, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * A null view throws NullPointerException, and a view that is not a FrameLayout fails the
     * cast.
     */
    public static ActivityDisclaimerBinding bind(View view) {
        if (view != null) {
            FrameLayout frameLayout = (FrameLayout) view;
            return new ActivityDisclaimerBinding(frameLayout, frameLayout);
        }
        throw new NullPointerException("rootView");
    }
}

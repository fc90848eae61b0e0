/*
 * Gives typed access to the views of the fragment_location_disclaimer layout: two text views, two
 * buttons and two guidelines under a ConstraintLayout root. inflate creates the layout, optionally
 * adds it to a parent, then calls bind, which looks up each child by id. The instance is built
 * only after every lookup succeeds, so each public field is non-null. The root ConstraintLayout is
 * stored twice, as rootView and as fragmentLocationDisclaimerRoot.
 */
package com.torneren.android.app.feature_location_disclaimer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.feature_location_disclaimer.R;

public final class FragmentLocationDisclaimerBinding implements ViewBinding {
    /**
     * The same object as rootView, since bind passes the cast root view for both.
     */
    public final ConstraintLayout fragmentLocationDisclaimerRoot;
    public final TextView onboardingLocationDisclaimerTV;
    public final Button onboardingLocationEnableBt;
    public final Guideline onboardingLocationGuidelineLeft;
    public final Guideline onboardingLocationGuidelineRight;
    public final Button onboardingLocationLaterBt;
    public final TextView onboardingLocationTopTitleTV;
    private final ConstraintLayout rootView;

    private FragmentLocationDisclaimerBinding(ConstraintLayout rootView, ConstraintLayout fragmentLocationDisclaimerRoot, TextView onboardingLocationDisclaimerTV, Button onboardingLocationEnableBt, Guideline onboardingLocationGuidelineLeft, Guideline onboardingLocationGuidelineRight, Button onboardingLocationLaterBt, TextView onboardingLocationTopTitleTV) {
        this.rootView = rootView;
        this.fragmentLocationDisclaimerRoot = fragmentLocationDisclaimerRoot;
        this.onboardingLocationDisclaimerTV = onboardingLocationDisclaimerTV;
        this.onboardingLocationEnableBt = onboardingLocationEnableBt;
        this.onboardingLocationGuidelineLeft = onboardingLocationGuidelineLeft;
        this.onboardingLocationGuidelineRight = onboardingLocationGuidelineRight;
        this.onboardingLocationLaterBt = onboardingLocationLaterBt;
        this.onboardingLocationTopTitleTV = onboardingLocationTopTitleTV;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The returned root has no parent, so the caller adds getRoot() to a view hierarchy itself.
     */
    public static FragmentLocationDisclaimerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Passing false to the inflater keeps the returned view the ConstraintLayout itself rather
     * than the parent, which bind relies on for its cast. viewGroup must be non-null when
     * attachToParent is true.
     */
    public static FragmentLocationDisclaimerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_location_disclaimer, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Looks children up in a fixed order and stops at the first one that is missing. A root that
     * is not a ConstraintLayout fails the cast before any lookup.
     */
    public static FragmentLocationDisclaimerBinding bind(View view) {
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // Holds the id currently looked up, so a missing view can be named in the error.
        int id = R.id.onboardingLocationDisclaimerTV;
        // A null result means the layout has no descendant with this id, for example after the
        // view was renamed in the XML.
        TextView disclaimerText = (TextView) ViewBindings.findChildViewById(view, id);
        if (disclaimerText != null) {
            id = R.id.onboardingLocationEnableBt;
            Button enableButton = (Button) ViewBindings.findChildViewById(view, id);
            if (enableButton != null) {
                id = R.id.onboardingLocationGuidelineLeft;
                Guideline guidelineLeft = (Guideline) ViewBindings.findChildViewById(view, id);
                if (guidelineLeft != null) {
                    id = R.id.onboardingLocationGuidelineRight;
                    Guideline guidelineRight = (Guideline) ViewBindings.findChildViewById(view, id);
                    if (guidelineRight != null) {
                        id = R.id.onboardingLocationLaterBt;
                        Button laterButton = (Button) ViewBindings.findChildViewById(view, id);
                        if (laterButton != null) {
                            id = R.id.onboardingLocationTopTitleTV;
                            TextView topTitleText = (TextView) ViewBindings.findChildViewById(view, id);
                            if (topTitleText != null) {
                                // The root is passed twice: once as rootView, which getRoot
                                // returns, and once as the public root field.
                                return new FragmentLocationDisclaimerBinding(constraintLayout, constraintLayout, disclaimerText, enableButton, guidelineLeft, guidelineRight, laterButton, topTitleText);
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. id still holds the id of the failed lookup, so a
        // missing later button, for example, is reported by the resource name of
        // onboardingLocationLaterBt. Views found earlier are discarded.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

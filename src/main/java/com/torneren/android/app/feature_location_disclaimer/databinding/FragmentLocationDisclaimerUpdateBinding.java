/*
 * Gives typed access to the views of the fragment_location_disclaimer_update layout: three
 * buttons, three text views and two guidelines inside a ScrollView root. inflate creates the
 * layout, optionally adds it to a parent, and then calls bind. bind resolves every child by id in
 * a fixed order and builds the instance only when all are found, so every public field is
 * non-null. The ScrollView is stored both as rootView and as fragmentLocationDisclaimerUpdateRoot.
 */
package com.torneren.android.app.feature_location_disclaimer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.feature_location_disclaimer.R;

public final class FragmentLocationDisclaimerUpdateBinding implements ViewBinding {
    /**
     * Refers to the same ScrollView as rootView, since bind passes one cast view for both.
     */
    public final ScrollView fragmentLocationDisclaimerUpdateRoot;
    public final Button locationUpdateAgreeBt;
    public final Button locationUpdateAppSettingsBt;
    public final Button locationUpdateCloseAppBt;
    public final TextView locationUpdateDisclaimerTV;
    public final Guideline locationUpdateGuidelineLeft;
    public final Guideline locationUpdateGuidelineRight;
    public final TextView locationUpdateStatusTV;
    public final TextView locationUpdateTopTitleTV;
    private final ScrollView rootView;

    private FragmentLocationDisclaimerUpdateBinding(ScrollView rootView, ScrollView fragmentLocationDisclaimerUpdateRoot, Button locationUpdateAgreeBt, Button locationUpdateAppSettingsBt, Button locationUpdateCloseAppBt, TextView locationUpdateDisclaimerTV, Guideline locationUpdateGuidelineLeft, Guideline locationUpdateGuidelineRight, TextView locationUpdateStatusTV, TextView locationUpdateTopTitleTV) {
        this.rootView = rootView;
        this.fragmentLocationDisclaimerUpdateRoot = fragmentLocationDisclaimerUpdateRoot;
        this.locationUpdateAgreeBt = locationUpdateAgreeBt;
        this.locationUpdateAppSettingsBt = locationUpdateAppSettingsBt;
        this.locationUpdateCloseAppBt = locationUpdateCloseAppBt;
        this.locationUpdateDisclaimerTV = locationUpdateDisclaimerTV;
        this.locationUpdateGuidelineLeft = locationUpdateGuidelineLeft;
        this.locationUpdateGuidelineRight = locationUpdateGuidelineRight;
        this.locationUpdateStatusTV = locationUpdateStatusTV;
        this.locationUpdateTopTitleTV = locationUpdateTopTitleTV;
    }

    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    /**
     * The returned root has no parent, so the caller must attach getRoot() itself, for example by
     * returning it from a fragment's view creation.
     */
    public static FragmentLocationDisclaimerUpdateBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Passing false to the inflater means the view given to bind is the ScrollView itself rather
     * than the parent. With attachToParent true, viewGroup must be non-null because addView is
     * called on it.
     */
    public static FragmentLocationDisclaimerUpdateBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_location_disclaimer_update, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Checks the eight child views one at a time, in the order the constructor takes them. The
     * first null result ends the search and skips the remaining lookups. A root that is not a
     * ScrollView fails the cast before any lookup.
     */
    public static FragmentLocationDisclaimerUpdateBinding bind(View view) {
        ScrollView scrollView = (ScrollView) view;
        // Holds the id currently looked up, so a missing view can be named in the error.
        int id = R.id.locationUpdateAgreeBt;
        // Each lookup searches only the root's descendants. A null result means the layout has no
        // view with this id.
        Button agreeButton = (Button) ViewBindings.findChildViewById(view, id);
        if (agreeButton != null) {
            id = R.id.locationUpdateAppSettingsBt;
            Button appSettingsButton = (Button) ViewBindings.findChildViewById(view, id);
            if (appSettingsButton != null) {
                id = R.id.locationUpdateCloseAppBt;
                Button closeAppButton = (Button) ViewBindings.findChildViewById(view, id);
                if (closeAppButton != null) {
                    id = R.id.locationUpdateDisclaimerTV;
                    TextView disclaimerText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (disclaimerText != null) {
                        id = R.id.locationUpdateGuidelineLeft;
                        Guideline guidelineLeft = (Guideline) ViewBindings.findChildViewById(view, id);
                        if (guidelineLeft != null) {
                            id = R.id.locationUpdateGuidelineRight;
                            Guideline guidelineRight = (Guideline) ViewBindings.findChildViewById(view, id);
                            if (guidelineRight != null) {
                                id = R.id.locationUpdateStatusTV;
                                TextView statusText = (TextView) ViewBindings.findChildViewById(view, id);
                                if (statusText != null) {
                                    id = R.id.locationUpdateTopTitleTV;
                                    TextView topTitleText = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (topTitleText != null) {
                                        // The ScrollView is passed twice: as rootView for getRoot
                                        // and as the public root field. The remaining arguments
                                        // follow the constructor's parameter order, so swapping
                                        // two views of the same type would compile but bind the
                                        // wrong widgets.
                                        return new FragmentLocationDisclaimerUpdateBinding(scrollView, scrollView, agreeButton, appSettingsButton, closeAppButton, disclaimerText, guidelineLeft, guidelineRight, statusText, topTitleText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup fails. id still holds that lookup's id, so a missing status
        // text, for example, is reported as the resource name of locationUpdateStatusTV. Views
        // found before the failure are discarded.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

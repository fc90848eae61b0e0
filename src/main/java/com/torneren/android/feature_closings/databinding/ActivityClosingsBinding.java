/*
 * Holds typed references to the closings screen's views, so callers work with fields instead of
 * repeated id lookups and casts. Either inflate overload inflates the activity_closings layout and
 * passes its root to bind, or a caller can pass an already inflated view to bind directly. bind
 * looks up every required child by id in a fixed order. It either builds the binding from all of
 * them or throws, naming the first id it could not find. The instance keeps the root and twelve
 * final child references, fixed to the views found when bind ran.
 */
package com.torneren.android.feature_closings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.customview.HTVErrorTimeoutView;
import com.torneren.android.app.customview.HTVErrorView;
import com.torneren.android.app.customview.HTVLoadingView;
import com.torneren.android.feature_closings.R;

import torneren.android.feature_common.databinding.AppbarMainBinding;

public final class ActivityClosingsBinding implements ViewBinding {
    /**
     * Root of the inflated layout; bind casts the given view to ConstraintLayout, so a root of any
     * other type fails with ClassCastException before the constructor runs.
     */
    private final ConstraintLayout rootView;

    public final LinearLayout adFragContainer;

    /**
     * Nested binding for the included app bar rather than a raw view; bind builds it from the view
     * found under the closingsAppbar id.
     */
    public final AppbarMainBinding closingsAppbar;

    public final HTVErrorTimeoutView closingsErrorTimeoutView;

    public final HTVErrorView closingsErrorView;

    public final HTVLoadingView closingsLoadingView;

    public final RecyclerView closingsRecyclerView;

    public final FrameLayout closingsSearchContainer;

    public final EditText closingsSearchET;

    public final TextView noAlertsIcon;

    public final TextView noClosingsText;

    public final LinearLayout noClosingsView;

    public final TextView searchIcon;

    /**
     * Only bind calls this, after every lookup has returned a view, so none of the child arguments
     * is null.
     */
    private ActivityClosingsBinding(ConstraintLayout rootView, LinearLayout adFragContainer,
            AppbarMainBinding closingsAppbar, HTVErrorTimeoutView closingsErrorTimeoutView,
            HTVErrorView closingsErrorView, HTVLoadingView closingsLoadingView,
            RecyclerView closingsRecyclerView, FrameLayout closingsSearchContainer,
            EditText closingsSearchET, TextView noAlertsIcon, TextView noClosingsText,
            LinearLayout noClosingsView, TextView searchIcon) {
        this.rootView = rootView;
        this.adFragContainer = adFragContainer;
        this.closingsAppbar = closingsAppbar;
        this.closingsErrorTimeoutView = closingsErrorTimeoutView;
        this.closingsErrorView = closingsErrorView;
        this.closingsLoadingView = closingsLoadingView;
        this.closingsRecyclerView = closingsRecyclerView;
        this.closingsSearchContainer = closingsSearchContainer;
        this.closingsSearchET = closingsSearchET;
        this.noAlertsIcon = noAlertsIcon;
        this.noClosingsText = noClosingsText;
        this.noClosingsView = noClosingsView;
        this.searchIcon = searchIcon;
    }

    /**
     * Returns the same view that bind received, cast to ConstraintLayout; this is the view to
     * place on screen.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attachment.
     */
    @NonNull
    public static ActivityClosingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityClosingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and attaches by hand afterwards, so root is always the
        // layout's own root view, which bind needs; when attachToParent is true, parent must be
        // non-null or the addView call throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_closings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityClosingsBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id in id before searching, so a break out of this labelled block
        // leaves id holding the id of the first missing view. Lookups run in field order and stop
        // at the first miss: if closingsErrorView is absent, the later lookups are never tried.
        missingId: {
            id = R.id.adFragContainer;
            LinearLayout adFragContainer = ViewBindings.findChildViewById(rootView, id);
            if (adFragContainer == null) {
                break missingId;
            }

            id = R.id.closingsAppbar;
            View closingsAppbar = ViewBindings.findChildViewById(rootView, id);
            if (closingsAppbar == null) {
                break missingId;
            }
            // The included app bar view is handed to AppbarMainBinding.bind so the field exposes
            // that layout's own binding.
            AppbarMainBinding binding_closingsAppbar = AppbarMainBinding.bind(closingsAppbar);

            id = R.id.closingsErrorTimeoutView;
            HTVErrorTimeoutView closingsErrorTimeoutView = ViewBindings.findChildViewById(rootView, id);
            if (closingsErrorTimeoutView == null) {
                break missingId;
            }

            id = R.id.closingsErrorView;
            HTVErrorView closingsErrorView = ViewBindings.findChildViewById(rootView, id);
            if (closingsErrorView == null) {
                break missingId;
            }

            id = R.id.closingsLoadingView;
            HTVLoadingView closingsLoadingView = ViewBindings.findChildViewById(rootView, id);
            if (closingsLoadingView == null) {
                break missingId;
            }

            id = R.id.closingsRecyclerView;
            RecyclerView closingsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (closingsRecyclerView == null) {
                break missingId;
            }

            id = R.id.closingsSearchContainer;
            FrameLayout closingsSearchContainer = ViewBindings.findChildViewById(rootView, id);
            if (closingsSearchContainer == null) {
                break missingId;
            }

            id = R.id.closingsSearchET;
            EditText closingsSearchET = ViewBindings.findChildViewById(rootView, id);
            if (closingsSearchET == null) {
                break missingId;
            }

            id = R.id.noAlertsIcon;
            TextView noAlertsIcon = ViewBindings.findChildViewById(rootView, id);
            if (noAlertsIcon == null) {
                break missingId;
            }

            id = R.id.noClosingsText;
            TextView noClosingsText = ViewBindings.findChildViewById(rootView, id);
            if (noClosingsText == null) {
                break missingId;
            }

            id = R.id.noClosingsView;
            LinearLayout noClosingsView = ViewBindings.findChildViewById(rootView, id);
            if (noClosingsView == null) {
                break missingId;
            }

            id = R.id.searchIcon;
            TextView searchIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }

            // The cast of rootView happens here, only after all twelve children were found.
            return new ActivityClosingsBinding((ConstraintLayout) rootView, adFragContainer, binding_closingsAppbar, closingsErrorTimeoutView, closingsErrorView, closingsLoadingView, closingsRecyclerView, closingsSearchContainer, closingsSearchET, noAlertsIcon, noClosingsText, noClosingsView, searchIcon);
        }
        // Reached only through a break; it turns the failing id into its resource name so the
        // exception message names the view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to one institution row of the closings list: its root ConstraintLayout and
 * five child views. Either inflate overload inflates closing_institution_list_item and passes the
 * root to bind, and bind can also be called directly on an inflated row view. bind finds all five
 * children by id and returns a binding only when every one is present; otherwise it throws a
 * NullPointerException naming the missing id.
 */
package com.torneren.android.feature_closings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.feature_closings.R;

public final class ClosingInstitutionListItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView detailsArrowIcon;

    public final LinearLayout institutionDetailTV;

    public final TextView institutionLocTV;

    public final TextView institutionNameTV;

    public final TextView institutionStatusTV;

    /**
     * Called only from bind, once all five lookups have returned non-null views.
     */
    private ClosingInstitutionListItemBinding(ConstraintLayout rootView, TextView detailsArrowIcon,
            LinearLayout institutionDetailTV, TextView institutionLocTV,
            TextView institutionNameTV, TextView institutionStatusTV) {
        this.rootView = rootView;
        this.detailsArrowIcon = detailsArrowIcon;
        this.institutionDetailTV = institutionDetailTV;
        this.institutionLocTV = institutionLocTV;
        this.institutionNameTV = institutionNameTV;
        this.institutionStatusTV = institutionStatusTV;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClosingInstitutionListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClosingInstitutionListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches on its own; attaching happens by hand, so parent must be
        // non-null when attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.closing_institution_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClosingInstitutionListItemBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so on the first null result the break leaves it naming
        // that view, and the remaining lookups are skipped. The order is detailsArrowIcon,
        // institutionDetailTV, institutionLocTV, institutionNameTV, institutionStatusTV; if both
        // the location and name views are missing, only institutionLocTV is reported.
        missingId: {
            id = R.id.detailsArrowIcon;
            TextView detailsArrowIcon = ViewBindings.findChildViewById(rootView, id);
            if (detailsArrowIcon == null) {
                break missingId;
            }

            id = R.id.institutionDetailTV;
            LinearLayout institutionDetailTV = ViewBindings.findChildViewById(rootView, id);
            if (institutionDetailTV == null) {
                break missingId;
            }

            id = R.id.institutionLocTV;
            TextView institutionLocTV = ViewBindings.findChildViewById(rootView, id);
            if (institutionLocTV == null) {
                break missingId;
            }

            id = R.id.institutionNameTV;
            TextView institutionNameTV = ViewBindings.findChildViewById(rootView, id);
            if (institutionNameTV == null) {
                break missingId;
            }

            id = R.id.institutionStatusTV;
            TextView institutionStatusTV = ViewBindings.findChildViewById(rootView, id);
            if (institutionStatusTV == null) {
                break missingId;
            }

            // The root is cast here. A row whose root is not a ConstraintLayout throws
            // ClassCastException even after all children were found.
            return new ClosingInstitutionListItemBinding((ConstraintLayout) rootView, detailsArrowIcon, institutionDetailTV, institutionLocTV, institutionNameTV, institutionStatusTV);
        }
        // Only reached after a failed lookup; the message carries the resource name for id, not
        // the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the closing_header_list_item layout, whose root is itself the header TextView, so bind
 * needs no child lookup and cannot fail for a missing id.
 */
package com.torneren.android.feature_closings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torneren.android.feature_closings.R;

public final class ClosingHeaderListItemBinding implements ViewBinding {
    private final TextView rootView;

    public final TextView closingsHeaderLetterTV;

    private ClosingHeaderListItemBinding(TextView rootView, TextView closingsHeaderLetterTV) {
        this.rootView = rootView;
        this.closingsHeaderLetterTV = closingsHeaderLetterTV;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ClosingHeaderListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClosingHeaderListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and then adds by hand; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.closing_header_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClosingHeaderListItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A null view fails with the explicit NullPointerException above, and a non-TextView fails
        // with ClassCastException here. Both fields then refer to the same TextView, so changes
        // through closingsHeaderLetterTV change the root.
        TextView textView = (TextView) rootView;
        return new ClosingHeaderListItemBinding((TextView) rootView, textView);
    }
}

/*
 * Wraps the sunset screen layout, a LinearLayout root holding one required button, so callers
 * reach the button through a field instead of looking it up by ID. Callers either inflate the
 * layout through an inflate method, which passes the new view to bind, or call bind on a view
 * inflated elsewhere. Either way, bind is where the button's presence is checked.
 */
package com.torneren.android.app.feature_sunset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.feature_sunset.R;

public final class ActivitySunsetBinding implements ViewBinding {
    private final LinearLayout rootView;

    
    public final Button okSunsetBtn;

    private ActivitySunsetBinding(
             LinearLayout rootView,
             Button okSunsetBtn
    ) {
        this.rootView = rootView;
        this.okSunsetBtn = okSunsetBtn;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }


    
    public static ActivitySunsetBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and no attaching, so the root's layout params are not resolved
        // against any parent.
        return inflate(inflater, null, false);
    }

    
    public static ActivitySunsetBinding inflate(
            LayoutInflater inflater,
             ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached and then added by hand, so the returned root is always
        // the inflated layout rather than the parent. When attachToParent is true, parent must be
        // non-null or addView throws.
        final View root = inflater.inflate(R.layout.activity_sunset, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    
    public static ActivitySunsetBinding bind( View rootView) {
        
        int id;
        // The labeled block lets a failed lookup jump to the error path, with id still holding the
        // ID that was not found so the message can name its resource.
        missingId: {
            id = R.id.okSunsetBtn;
            Button okSunsetBtn = ViewBindings.findChildViewById(rootView, id);
            if (okSunsetBtn == null) {
                break missingId;
            }

            // The cast requires the bound view to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new ActivitySunsetBinding((LinearLayout) rootView, okSunsetBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * The base contract for every ad layout the SDK fills. The ad-kind interfaces here extend it with
 * their own views.
 */
package net.sydalor.sdk.injectable;

import android.content.Context;
import android.view.View;

/**
 * A layout the SDK fills with an ad: it inflates getLayout(), hands the root to bindViews() and
 * reads the views back through the getters.
 */
public interface NtvInjectable {
    int getLayout(Context context);

    void bindViews(View v);

    View getView();
}

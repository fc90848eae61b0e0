/*
 * Gives a RecyclerView row holder whose item view is a new, empty ConstraintLayout built from the
 * given context.
 */
package net.sydalor.sdk.utils;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public class NativoViewHolder extends RecyclerView.ViewHolder {
    public NativoViewHolder(Context context) {
        super(new ConstraintLayout(context));
    }
}

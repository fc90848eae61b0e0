package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

public final class DrawerCopyrightFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView drawerCopyright;

  /**
   * Private, so callers obtain instances only through bind or inflate, after the text view has
   * been found.
   */
  private DrawerCopyrightFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView drawerCopyright) {
    this.rootView = rootView;
    this.drawerCopyright = drawerCopyright;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerCopyrightFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerCopyrightFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only to get layout params; attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.drawer_copyright_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerCopyrightFooterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There is a single lookup, so a break can only mean drawer_copyright is missing.
    missingId: {
      id = R.id.drawer_copyright;
      TextView drawerCopyright = ViewBindings.findChildViewById(rootView, id);
      if (drawerCopyright == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout.
      return new DrawerCopyrightFooterBinding((RelativeLayout) rootView, drawerCopyright);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the appbar_detail layout, whose root is an HTVContentAppbar, to fields for its back arrow,
 * share icon, title and a ConstraintLayout child. Callers inflate through the overloads or call
 * bind on an existing root. bind looks up the four children in a fixed order and throws on the
 * first missing one. The root type matches AppbarContentBinding, but this layout has no save view
 * and adds the container field.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;
import com.torneren.android.app.customview.appbar.HTVContentAppbar;

public final class AppbarDetailBinding implements ViewBinding {
  /**
   * The root is cast to HTVContentAppbar in bind, so another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final HTVContentAppbar rootView;

  @NonNull
  public final TextView appbarBackArrow;

  @NonNull
  public final ImageView appbarShareIV;

  @NonNull
  public final TextView appbarTitleTV;

  /**
   * Despite its name, this field is typed and looked up as a ConstraintLayout; the layout must
   * supply that type under the relativeLayout id.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  private AppbarDetailBinding(@NonNull HTVContentAppbar rootView,
      @NonNull TextView appbarBackArrow, @NonNull ImageView appbarShareIV,
      @NonNull TextView appbarTitleTV, @NonNull ConstraintLayout relativeLayout) {
    this.rootView = rootView;
    this.appbarBackArrow = appbarBackArrow;
    this.appbarShareIV = appbarShareIV;
    this.appbarTitleTV = appbarTitleTV;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public HTVContentAppbar getRoot() {
    return rootView;
  }

  @NonNull
  public static AppbarDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppbarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done manually, and attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.appbar_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppbarDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress. If appbarShareIV is missing, the break leaves id at that
    // value and the remaining lookups never run.
    missingId: {
      id = R.id.appbar_back_arrow;
      TextView appbarBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (appbarBackArrow == null) {
        break missingId;
      }

      id = R.id.appbarShareIV;
      ImageView appbarShareIV = ViewBindings.findChildViewById(rootView, id);
      if (appbarShareIV == null) {
        break missingId;
      }

      id = R.id.appbarTitleTV;
      TextView appbarTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (appbarTitleTV == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      ConstraintLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      return new AppbarDetailBinding((HTVContentAppbar) rootView, appbarBackArrow, appbarShareIV,
          appbarTitleTV, relativeLayout);
    }
    // Runs only after a break and converts the numeric id to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the appbar_content layout, whose root is an HTVContentAppbar, to fields for its back
 * arrow, save, share and title views. The inflate overloads inflate the layout and call bind. bind
 * checks the four child ids in order and throws naming the first one that is missing.
 * ActivityWebviewBinding builds one of these from its appbar child.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;
import com.torneren.android.app.customview.appbar.HTVContentAppbar;

public final class AppbarContentBinding implements ViewBinding {
  /**
   * bind casts the root to HTVContentAppbar, so this binding only works when the layout's top view
   * is that custom class.
   */
  @NonNull
  private final HTVContentAppbar rootView;

  @NonNull
  public final TextView appbarBackArrow;

  /**
   * Declared and looked up as a TextView, so the layout must give this id a TextView or a subclass
   * of it.
   */
  @NonNull
  public final TextView appbarSaveIV;

  @NonNull
  public final ImageView appbarShareIV;

  @NonNull
  public final TextView appbarTitleTV;

  private AppbarContentBinding(@NonNull HTVContentAppbar rootView,
      @NonNull TextView appbarBackArrow, @NonNull TextView appbarSaveIV,
      @NonNull ImageView appbarShareIV, @NonNull TextView appbarTitleTV) {
    this.rootView = rootView;
    this.appbarBackArrow = appbarBackArrow;
    this.appbarSaveIV = appbarSaveIV;
    this.appbarShareIV = appbarShareIV;
    this.appbarTitleTV = appbarTitleTV;
  }

  @Override
  @NonNull
  public HTVContentAppbar getRoot() {
    return rootView;
  }

  @NonNull
  public static AppbarContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppbarContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params but never lets the inflater attach.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.appbar_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppbarContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each assignment to id happens before its lookup, so a break leaves id naming the view that
    // was not found. For example, a layout lacking appbarShareIV reports that id even if
    // appbarTitleTV is also absent.
    missingId: {
      id = R.id.appbar_back_arrow;
      TextView appbarBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (appbarBackArrow == null) {
        break missingId;
      }

      id = R.id.appbarSaveIV;
      TextView appbarSaveIV = ViewBindings.findChildViewById(rootView, id);
      if (appbarSaveIV == null) {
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

      return new AppbarContentBinding((HTVContentAppbar) rootView, appbarBackArrow, appbarSaveIV,
          appbarShareIV, appbarTitleTV);
    }
    // Reached only by a break; the resource name makes the message readable instead of showing the
    // numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

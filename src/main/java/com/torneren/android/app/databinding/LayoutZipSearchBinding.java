/*
 * Binds layout_zip_search: a CustomFrameLayout root holding a Button and an EditText. Both inflate
 * overloads inflate unattached, optionally add the root to the parent, and hand it to bind. bind
 * finds the button first and then the edit text, throwing with the name of the first ID it cannot
 * find.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;
import com.torneren.android.app.customview.sizechangedlistener.CustomFrameLayout;

public final class LayoutZipSearchBinding implements ViewBinding {
  @NonNull
  private final CustomFrameLayout rootView;

  @NonNull
  public final Button locateMeBt;

  @NonNull
  public final EditText zipSearchEdit;

  private LayoutZipSearchBinding(@NonNull CustomFrameLayout rootView, @NonNull Button locateMeBt,
      @NonNull EditText zipSearchEdit) {
    this.rootView = rootView;
    this.locateMeBt = locateMeBt;
    this.zipSearchEdit = zipSearchEdit;
  }

  @Override
  @NonNull
  public CustomFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutZipSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutZipSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; attachToParent true requires a non-null parent
    // because addView is called on it.
    View root = inflater.inflate(R.layout.layout_zip_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutZipSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up before zipSearchEdit, so if both are missing only locateMeBt is named in the
      // exception.
      id = R.id.locateMeBt;
      Button locateMeBt = ViewBindings.findChildViewById(rootView, id);
      if (locateMeBt == null) {
        break missingId;
      }

      id = R.id.zipSearchEdit;
      EditText zipSearchEdit = ViewBindings.findChildViewById(rootView, id);
      if (zipSearchEdit == null) {
        break missingId;
      }

      // The cast requires the root to be a CustomFrameLayout; both children are already known
      // non-null here.
      return new LayoutZipSearchBinding((CustomFrameLayout) rootView, locateMeBt, zipSearchEdit);
    }
    // Converts the failing numeric ID to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the unit_filmstrip_module_weather layout, which has the same shape here as the plain
 * filmstrip unit: a CustomFrameLayout root and one required RecyclerView under the recycler_view
 * id. Inflation builds the view detached, optionally adds it to the parent, and binds it. Binding
 * fails with a NullPointerException naming the id if the list is absent.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;
import com.torneren.android.app.customview.sizechangedlistener.CustomFrameLayout;

public final class UnitFilmstripModuleWeatherBinding implements ViewBinding {
  @NonNull
  private final CustomFrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private UnitFilmstripModuleWeatherBinding(@NonNull CustomFrameLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CustomFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitFilmstripModuleWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnitFilmstripModuleWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.unit_filmstrip_module_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnitFilmstripModuleWeatherBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.recycler_view;
      // The lookup searches the views under the root, not the root itself, so the root cannot
      // stand in for the list.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new UnitFilmstripModuleWeatherBinding((CustomFrameLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

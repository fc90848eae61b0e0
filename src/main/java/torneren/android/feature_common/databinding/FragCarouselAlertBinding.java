/*
 * Wraps an inflated frag_carousel_alert layout: a root ConstraintLayout with previous, next and
 * play/pause image buttons, a count text, a title text and a description view typed as Button.
 * bind finds each of the six children by id, in declaration order, and stops at the first one
 * missing by throwing a NullPointerException that names it. Both inflate overloads create the view
 * and pass it to bind.
 */
package torneren.android.feature_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import torneren.android.feature_common.R;

public final class FragCarouselAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Despite its name this is the root view itself, cast to ConstraintLayout by bind, so it equals
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout relativeLayout3;

  @NonNull
  public final ImageButton slideCaretLeftBt;

  @NonNull
  public final ImageButton slideCaretRightBt;

  @NonNull
  public final TextView slideCountTV;

  /**
   * Declared as Button, so the layout's view with this id must be a Button or subclass.
   */
  @NonNull
  public final Button slideDescriptionTV;

  @NonNull
  public final ImageButton slidePlayPauseBt;

  @NonNull
  public final TextView slideTitleTV;

  private FragCarouselAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout relativeLayout3, @NonNull ImageButton slideCaretLeftBt,
      @NonNull ImageButton slideCaretRightBt, @NonNull TextView slideCountTV,
      @NonNull Button slideDescriptionTV, @NonNull ImageButton slidePlayPauseBt,
      @NonNull TextView slideTitleTV) {
    this.rootView = rootView;
    this.relativeLayout3 = relativeLayout3;
    this.slideCaretLeftBt = slideCaretLeftBt;
    this.slideCaretRightBt = slideCaretRightBt;
    this.slideCountTV = slideCountTV;
    this.slideDescriptionTV = slideDescriptionTV;
    this.slidePlayPauseBt = slidePlayPauseBt;
    this.slideTitleTV = slideTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragCarouselAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used at inflation only to build fitting LayoutParams; the view joins it only when
   * attachToParent is true, which then requires parent to be non-null.
   */
  @NonNull
  public static FragCarouselAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_carousel_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragCarouselAlertBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id.
    int id;
    missingId: {
      // The root cast precedes the lookups, so a wrong root type throws ClassCastException before
      // any child is checked.
      ConstraintLayout relativeLayout3 = (ConstraintLayout) rootView;

      // Order matters only for the error: with slideCountTV and slideTitleTV both absent, the
      // message names slideCountTV, the first reached.
      id = R.id.slideCaretLeftBt;
      ImageButton slideCaretLeftBt = ViewBindings.findChildViewById(rootView, id);
      if (slideCaretLeftBt == null) {
        break missingId;
      }

      id = R.id.slideCaretRightBt;
      ImageButton slideCaretRightBt = ViewBindings.findChildViewById(rootView, id);
      if (slideCaretRightBt == null) {
        break missingId;
      }

      id = R.id.slideCountTV;
      TextView slideCountTV = ViewBindings.findChildViewById(rootView, id);
      if (slideCountTV == null) {
        break missingId;
      }

      id = R.id.slideDescriptionTV;
      // findChildViewById is generic, so the cast happens on this assignment; a view of another
      // type under this id throws ClassCastException instead of the missing-view error.
      Button slideDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (slideDescriptionTV == null) {
        break missingId;
      }

      id = R.id.slidePlayPauseBt;
      ImageButton slidePlayPauseBt = ViewBindings.findChildViewById(rootView, id);
      if (slidePlayPauseBt == null) {
        break missingId;
      }

      id = R.id.slideTitleTV;
      TextView slideTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slideTitleTV == null) {
        break missingId;
      }

      return new FragCarouselAlertBinding((ConstraintLayout) rootView, relativeLayout3,
          slideCaretLeftBt, slideCaretRightBt, slideCountTV, slideDescriptionTV, slidePlayPauseBt,
          slideTitleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

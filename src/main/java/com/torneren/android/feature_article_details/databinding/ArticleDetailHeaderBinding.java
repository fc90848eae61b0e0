/*
 * Holds typed references to the views of the article_detail_header layout, so callers can reach
 * each view without their own findViewById calls. The inflate overloads build the layout and hand
 * its root to bind. bind looks up every required child by id, in a fixed order, and wraps the
 * child viciniEligibilityView in its own nested binding. If any lookup returns null, bind throws
 * and names the missing id, so it never returns a partly filled binding. Once built, an instance
 * only hands out its final references; getRoot and articleSocial both give the root layout.
 */
package com.torneren.android.feature_article_details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torneren.android.app.customview.HTVArticleHeaderView;
import com.torneren.android.app.customview.map.HTVMapView;
import com.torneren.android.feature_article_details.R;

/**
 * Every reference is final and set once by the private constructor, so an instance keeps the same
 * views for its whole life.
 */
public final class ArticleDetailHeaderBinding implements ViewBinding {
  /**
   * The ConstraintLayout handed to bind. articleSocial holds this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout articleAuthorContainer;

  @NonNull
  public final SimpleDraweeView articleAuthorImg;

  @NonNull
  public final TextView articleAuthorNameTv;

  @NonNull
  public final TextView articleAuthorTitleTv;

  @NonNull
  public final TextView articleDateTv;

  @NonNull
  public final LinearLayout articleHeaderAdAndLabelContainer;

  @NonNull
  public final LinearLayout articleHeaderAdContainer;

  @NonNull
  public final TextView articleHeaderAdLabel;

  @NonNull
  public final AppCompatTextView articleLegalHeader;

  /**
   * This field is not looked up by id. bind fills it with the root view itself, so it is the same
   * object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout articleSocial;

  @NonNull
  public final TextView articleSubtitleTv;

  @NonNull
  public final TextView articleTitleTv;

  @NonNull
  public final TextView articleWorkTypeTv;

  @NonNull
  public final View authorBottomDivider;

  @NonNull
  public final SimpleDraweeView detailBrandingImg;

  @NonNull
  public final TextView detailBrandingTv;

  @NonNull
  public final HTVArticleHeaderView detailHeaderTopHeader;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final HTVMapView htvMapView;

  @NonNull
  public final View legalHeaderBottomDivider;

  @NonNull
  public final View legalHeaderTopDivider;

  @NonNull
  public final TextView nextStoryLabel;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final FrameLayout topImageContainer;

  /**
   * This is a nested binding, not a view. Its root is the child view whose id is
   * viciniEligibilityView, and that child's own views are reached through it.
   */
  @NonNull
  public final ViciniDetailEligibilityBinding viciniEligibilityView;

  private ArticleDetailHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout articleAuthorContainer, @NonNull SimpleDraweeView articleAuthorImg,
      @NonNull TextView articleAuthorNameTv, @NonNull TextView articleAuthorTitleTv,
      @NonNull TextView articleDateTv, @NonNull LinearLayout articleHeaderAdAndLabelContainer,
      @NonNull LinearLayout articleHeaderAdContainer, @NonNull TextView articleHeaderAdLabel,
      @NonNull AppCompatTextView articleLegalHeader, @NonNull ConstraintLayout articleSocial,
      @NonNull TextView articleSubtitleTv, @NonNull TextView articleTitleTv,
      @NonNull TextView articleWorkTypeTv, @NonNull View authorBottomDivider,
      @NonNull SimpleDraweeView detailBrandingImg, @NonNull TextView detailBrandingTv,
      @NonNull HTVArticleHeaderView detailHeaderTopHeader, @NonNull Guideline endGuideline,
      @NonNull HTVMapView htvMapView, @NonNull View legalHeaderBottomDivider,
      @NonNull View legalHeaderTopDivider, @NonNull TextView nextStoryLabel,
      @NonNull Guideline startGuideline, @NonNull FrameLayout topImageContainer,
      @NonNull ViciniDetailEligibilityBinding viciniEligibilityView) {
    this.rootView = rootView;
    this.articleAuthorContainer = articleAuthorContainer;
    this.articleAuthorImg = articleAuthorImg;
    this.articleAuthorNameTv = articleAuthorNameTv;
    this.articleAuthorTitleTv = articleAuthorTitleTv;
    this.articleDateTv = articleDateTv;
    this.articleHeaderAdAndLabelContainer = articleHeaderAdAndLabelContainer;
    this.articleHeaderAdContainer = articleHeaderAdContainer;
    this.articleHeaderAdLabel = articleHeaderAdLabel;
    this.articleLegalHeader = articleLegalHeader;
    this.articleSocial = articleSocial;
    this.articleSubtitleTv = articleSubtitleTv;
    this.articleTitleTv = articleTitleTv;
    this.articleWorkTypeTv = articleWorkTypeTv;
    this.authorBottomDivider = authorBottomDivider;
    this.detailBrandingImg = detailBrandingImg;
    this.detailBrandingTv = detailBrandingTv;
    this.detailHeaderTopHeader = detailHeaderTopHeader;
    this.endGuideline = endGuideline;
    this.htvMapView = htvMapView;
    this.legalHeaderBottomDivider = legalHeaderBottomDivider;
    this.legalHeaderTopDivider = legalHeaderTopDivider;
    this.nextStoryLabel = nextStoryLabel;
    this.startGuideline = startGuideline;
    this.topImageContainer = topImageContainer;
    this.viciniEligibilityView = viciniEligibilityView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that was passed to bind; for the inflate overloads, that is the freshly
    // inflated layout root.
    return rootView;
  }

  @NonNull
  public static ArticleDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the caller must add the returned root to
    // a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachToParent is forced to false. The inflater can then build
    // LayoutParams that suit that parent, and the call returns the layout root itself; with true
    // it would return the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.article_detail_header, parent, false);
    // Callers that pass true must also pass a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleDetailHeaderBinding bind(@NonNull View rootView) {
    // Set just before each required lookup, so that after a break it holds the id of the view that
    // was not found.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor and dropping
    // through to the throw below; on success the return inside the block exits the method.
    missingId: {
      id = R.id.articleAuthorContainer;
      // The result type is taken from the variable it is assigned to, so a view with this id but
      // of another class throws ClassCastException here instead of returning null.
      ConstraintLayout articleAuthorContainer = ViewBindings.findChildViewById(rootView, id);
      if (articleAuthorContainer == null) {
        break missingId;
      }

      id = R.id.articleAuthorImg;
      SimpleDraweeView articleAuthorImg = ViewBindings.findChildViewById(rootView, id);
      if (articleAuthorImg == null) {
        break missingId;
      }

      id = R.id.articleAuthorNameTv;
      TextView articleAuthorNameTv = ViewBindings.findChildViewById(rootView, id);
      if (articleAuthorNameTv == null) {
        break missingId;
      }

      id = R.id.articleAuthorTitleTv;
      TextView articleAuthorTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (articleAuthorTitleTv == null) {
        break missingId;
      }

      id = R.id.articleDateTv;
      TextView articleDateTv = ViewBindings.findChildViewById(rootView, id);
      if (articleDateTv == null) {
        break missingId;
      }

      id = R.id.articleHeaderAdAndLabelContainer;
      LinearLayout articleHeaderAdAndLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (articleHeaderAdAndLabelContainer == null) {
        break missingId;
      }

      id = R.id.articleHeaderAdContainer;
      LinearLayout articleHeaderAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (articleHeaderAdContainer == null) {
        break missingId;
      }

      id = R.id.articleHeaderAdLabel;
      TextView articleHeaderAdLabel = ViewBindings.findChildViewById(rootView, id);
      if (articleHeaderAdLabel == null) {
        break missingId;
      }

      id = R.id.articleLegalHeader;
      AppCompatTextView articleLegalHeader = ViewBindings.findChildViewById(rootView, id);
      if (articleLegalHeader == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a ConstraintLayout throws
      // ClassCastException, and no null check is needed because rootView is @NonNull.
      ConstraintLayout articleSocial = (ConstraintLayout) rootView;

      id = R.id.articleSubtitleTv;
      TextView articleSubtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (articleSubtitleTv == null) {
        break missingId;
      }

      id = R.id.articleTitleTv;
      TextView articleTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (articleTitleTv == null) {
        break missingId;
      }

      id = R.id.articleWorkTypeTv;
      TextView articleWorkTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (articleWorkTypeTv == null) {
        break missingId;
      }

      id = R.id.authorBottomDivider;
      View authorBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (authorBottomDivider == null) {
        break missingId;
      }

      id = R.id.detailBrandingImg;
      SimpleDraweeView detailBrandingImg = ViewBindings.findChildViewById(rootView, id);
      if (detailBrandingImg == null) {
        break missingId;
      }

      id = R.id.detailBrandingTv;
      TextView detailBrandingTv = ViewBindings.findChildViewById(rootView, id);
      if (detailBrandingTv == null) {
        break missingId;
      }

      // The resource id is detailHeader_topHeader, while the field drops the underscore and
      // capitalizes the next letter: detailHeaderTopHeader.
      id = R.id.detailHeader_topHeader;
      HTVArticleHeaderView detailHeaderTopHeader = ViewBindings.findChildViewById(rootView, id);
      if (detailHeaderTopHeader == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.htvMapView;
      HTVMapView htvMapView = ViewBindings.findChildViewById(rootView, id);
      if (htvMapView == null) {
        break missingId;
      }

      id = R.id.legalHeaderBottomDivider;
      View legalHeaderBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (legalHeaderBottomDivider == null) {
        break missingId;
      }

      id = R.id.legalHeaderTopDivider;
      View legalHeaderTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (legalHeaderTopDivider == null) {
        break missingId;
      }

      id = R.id.nextStoryLabel;
      TextView nextStoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (nextStoryLabel == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.topImageContainer;
      FrameLayout topImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (topImageContainer == null) {
        break missingId;
      }

      id = R.id.viciniEligibilityView;
      // Fetched as a plain View, because the nested binding casts and checks its own children.
      View viciniEligibilityView = ViewBindings.findChildViewById(rootView, id);
      if (viciniEligibilityView == null) {
        break missingId;
      }
      // Runs only after the child view is known to exist. A missing view inside the nested layout
      // makes that bind throw, and the exception passes straight out of this method.
      ViciniDetailEligibilityBinding binding__viciniEligibilityView = ViciniDetailEligibilityBinding.bind(viciniEligibilityView);

      // The arguments must stay in the same order as the constructor parameters. Several share a
      // type, such as TextView and Guideline, so a swap would still compile but bind the wrong
      // views.
      return new ArticleDetailHeaderBinding((ConstraintLayout) rootView, articleAuthorContainer,
          articleAuthorImg, articleAuthorNameTv, articleAuthorTitleTv, articleDateTv,
          articleHeaderAdAndLabelContainer, articleHeaderAdContainer, articleHeaderAdLabel,
          articleLegalHeader, articleSocial, articleSubtitleTv, articleTitleTv, articleWorkTypeTv,
          authorBottomDivider, detailBrandingImg, detailBrandingTv, detailHeaderTopHeader,
          endGuideline, htvMapView, legalHeaderBottomDivider, legalHeaderTopDivider, nextStoryLabel,
          startGuideline, topImageContainer, binding__viciniEligibilityView);
    }
    // Reached only through a break. getResourceName turns the int id into a name of the form
    // package:id/entry. For example, if the first four lookups succeed and articleDateTv is
    // absent, id still holds R.id.articleDateTv and the message ends with ":id/articleDateTv".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view means the layout and this binding disagree, so bind fails at once instead of
    // returning a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

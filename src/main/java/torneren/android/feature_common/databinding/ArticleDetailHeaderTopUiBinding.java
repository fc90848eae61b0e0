package torneren.android.feature_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import torneren.android.feature_common.R;

/**
 * A view binding and inflater to bind {@link R.layout.article_detail_header_top_ui} to its children views.
 */
public final class ArticleDetailHeaderTopUiBinding implements ViewBinding {

  /**
   * Typed as plain View because the root is whatever container the layout was inflated into, not a
   * view of the layout's own.
   */
  private final View rootView;

  public final LinearLayout headerOverlayContainer;

  public final ImageButton headerOverlayIconImg;

  public final TextView headerOverlaySubtitleTv;

  public final TextView headerOverlayTitleTv;

  public final TextView imageCopyrightTv;

  public final SimpleDraweeView topImage;

  private ArticleDetailHeaderTopUiBinding(
      View rootView,
      LinearLayout headerOverlayContainer,
      ImageButton headerOverlayIconImg,
      TextView headerOverlaySubtitleTv,
      TextView headerOverlayTitleTv,
      TextView imageCopyrightTv,
      SimpleDraweeView topImage
  ) {
    this.rootView = rootView;
    this.headerOverlayContainer = headerOverlayContainer;
    this.headerOverlayIconImg = headerOverlayIconImg;
    this.headerOverlaySubtitleTv = headerOverlaySubtitleTv;
    this.headerOverlayTitleTv = headerOverlayTitleTv;
    this.imageCopyrightTv = imageCopyrightTv;
    this.topImage = topImage;
  }

  @Override
  public View getRoot() {
    return this.rootView;
  }

  /**
   * There is no attachToParent flag: the two-argument LayoutInflater.inflate with a non-null root
   * always adds the layout's views to parent, so parent is required and checked first.
   */
  public static ArticleDetailHeaderTopUiBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.article_detail_header_top_ui, parent);
    // The children now live directly under parent, so parent is what bind searches and what
    // getRoot later returns; inflate with a non-null root returns that same root anyway.
    return ArticleDetailHeaderTopUiBinding.bind(parent);
  }

  public static ArticleDetailHeaderTopUiBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.headerOverlayContainer;
      LinearLayout headerOverlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerOverlayContainer == null) {
        break missingId;
      }

      id = R.id.headerOverlayIconImg;
      ImageButton headerOverlayIconImg = ViewBindings.findChildViewById(rootView, id);
      if (headerOverlayIconImg == null) {
        break missingId;
      }

      id = R.id.headerOverlaySubtitleTv;
      TextView headerOverlaySubtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (headerOverlaySubtitleTv == null) {
        break missingId;
      }

      id = R.id.headerOverlayTitleTv;
      TextView headerOverlayTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (headerOverlayTitleTv == null) {
        break missingId;
      }

      id = R.id.imageCopyrightTv;
      TextView imageCopyrightTv = ViewBindings.findChildViewById(rootView, id);
      if (imageCopyrightTv == null) {
        break missingId;
      }

      id = R.id.topImage;
      SimpleDraweeView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      // rootView is passed through uncast, so any View works as root as long as all six children
      // are found under it.
      return new ArticleDetailHeaderTopUiBinding(rootView, headerOverlayContainer,
          headerOverlayIconImg, headerOverlaySubtitleTv, headerOverlayTitleTv, imageCopyrightTv,
          topImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

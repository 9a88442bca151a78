/*
 * Binds the banner frame, whose only required child is an included top banner. bind finds that
 * include by ID and builds a TopBannerBinding from it, so callers reach the banner's own views
 * through topBanner.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.jaldaren.R;

/** View binding for res/layout/banner_view.xml, written in the shape of a generated one. */
public final class BannerViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TopBannerBinding topBanner;

  private BannerViewBinding(@NonNull FrameLayout rootView, @NonNull TopBannerBinding topBanner) {
    this.rootView = rootView;
    this.topBanner = topBanner;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, then added by hand when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.top_banner;
      // Looked up as a plain View because the include is bound by its own binding class. A missing
      // include throws below with its resource name.
      View topBanner = rootView.findViewById(id);
      if (topBanner == null) {
        break missingId;
      }
      TopBannerBinding binding_topBanner = TopBannerBinding.bind(topBanner);

      // The root cast requires banner_view.xml's root to be a FrameLayout.
      return new BannerViewBinding((FrameLayout) rootView, binding_topBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

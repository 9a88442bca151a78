/*
 * Gives typed access to the toolbar content's title, email, logo, icon placeholder, promo text and
 * animation view. It only binds a view tree that already exists, because that layout is inflated
 * as part of another one; this class has no inflate.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.jaldaren.R;

/** Binding of res/layout/toolbar_content.xml, included in the toolbar as toolbar_content. */
public final class ToolbarContentBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvEmail;
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final View iconPlaceholder;
    @NonNull
    public final TextView promoView;
    @NonNull
    public final LottieAnimationView appListAnimationView;

    private ToolbarContentBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle,
            @NonNull TextView tvEmail, @NonNull ImageView ivLogo, @NonNull View iconPlaceholder,
            @NonNull TextView promoView, @NonNull LottieAnimationView appListAnimationView) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvEmail = tvEmail;
        this.ivLogo = ivLogo;
        this.iconPlaceholder = iconPlaceholder;
        this.promoView = promoView;
        this.appListAnimationView = appListAnimationView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarContentBinding bind(@NonNull View rootView) {
        // Each view is fetched by id under rootView and passed on as found, in the constructor's
        // argument order. The cast requires rootView to be a LinearLayout.
        return new ToolbarContentBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.tv_title),
                rootView.findViewById(R.id.tv_email),
                rootView.findViewById(R.id.iv_logo),
                rootView.findViewById(R.id.icon_placeholder),
                rootView.findViewById(R.id.promo_view),
                rootView.findViewById(R.id.app_list_animation_view));
    }
}

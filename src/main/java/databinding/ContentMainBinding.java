/*
 * Binds the main content frame: a container FrameLayout for screen content and a progress bar
 * placeholder. It has no inflate. AppBarMainBinding passes in the content include, which must be a
 * FrameLayout.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.jaldaren.R;

/** Binding of res/layout/content_main.xml, included in app_bar_main.xml as content. */
public final class ContentMainBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ProgressBar placeholderView;

    private ContentMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
            @NonNull ProgressBar placeholderView) {
        this.rootView = rootView;
        this.container = container;
        this.placeholderView = placeholderView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentMainBinding bind(@NonNull View rootView) {
        // Both views are found within the given root's subtree only, not in the rest of the
        // window.
        return new ContentMainBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.container),
                rootView.findViewById(R.id.placeholder_view));
    }
}

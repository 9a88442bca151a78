/*
 * The middle of the main binding tree. bind takes the included app bar view, which must be a
 * LinearLayout, finds the toolbar, and binds the toolbar_content and content includes through
 * their own binding classes. There is no inflate here, so it is always built from a view that
 * already exists.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.jaldaren.R;

/** Binding of res/layout/app_bar_main.xml, included in activity_main.xml as app_bar. */
public final class AppBarMainBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ToolbarContentBinding toolbarContent;
    @NonNull
    public final ContentMainBinding content;

    private AppBarMainBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
            @NonNull ToolbarContentBinding toolbarContent, @NonNull ContentMainBinding content) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.toolbarContent = toolbarContent;
        this.content = content;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppBarMainBinding bind(@NonNull View rootView) {
        // Lookups search only this view's subtree, so the IDs must belong to the app bar layout
        // rather than elsewhere in the window.
        return new AppBarMainBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.toolbar),
                ToolbarContentBinding.bind(rootView.findViewById(R.id.toolbar_content)),
                ContentMainBinding.bind(rootView.findViewById(R.id.content)));
    }
}

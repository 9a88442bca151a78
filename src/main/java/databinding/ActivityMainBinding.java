/*
 * Binds the main activity's layout, whose root is the DrawerLayout itself. The included app bar is
 * bound through AppBarMainBinding, which in turn binds the toolbar content and the main content.
 * Besides the navigation view, it exposes the premium button and the footer text.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.jaldaren.R;

/** Binding of res/layout/activity_main.xml. */
public final class ActivityMainBinding {
    @NonNull
    private final DrawerLayout rootView;
    @NonNull
    public final AppBarMainBinding appBar;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final NavigationView navView;
    @NonNull
    public final Button premiumButton;
    @NonNull
    public final TextView tvDrawerFooter;

    private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarMainBinding appBar,
            @NonNull NavigationView navView, @NonNull Button premiumButton, @NonNull TextView tvDrawerFooter) {
        this.rootView = rootView;
        this.appBar = appBar;
        // drawerLayout and rootView are the same object, exposed under both names.
        this.drawerLayout = rootView;
        this.navView = navView;
        this.premiumButton = premiumButton;
        this.tvDrawerFooter = tvDrawerFooter;
    }

    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent without attaching, then added by hand when attachToParent is
        // true. A null parent in that case throws.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // The nested app bar binding, and through it the toolbar and content bindings, is built
        // while these arguments are evaluated, so the whole tree exists before the constructor
        // runs. A root that is not a DrawerLayout makes the cast throw.
        return new ActivityMainBinding((DrawerLayout) rootView,
                AppBarMainBinding.bind(rootView.findViewById(R.id.app_bar)),
                rootView.findViewById(R.id.nav_view),
                rootView.findViewById(R.id.premium_button),
                rootView.findViewById(R.id.tv_drawer_footer));
    }
}

/*
 * Binds the language picker: a RecyclerView list and a close button under a LinearLayout root.
 * inflate requires the caller to choose a parent and whether to attach. bind then fetches both
 * views by ID from the root's subtree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldaren.R;

/** Binding of res/layout/language_picker.xml. */
public final class LanguagePickerBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView languageList;
    @NonNull
    public final Button closeButton;

    private LanguagePickerBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView languageList,
            @NonNull Button closeButton) {
        this.rootView = rootView;
        this.languageList = languageList;
        this.closeButton = closeButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LanguagePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent without attaching, so its layout params apply. It is added
        // by hand only when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.language_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LanguagePickerBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if language_picker.xml's root is not a LinearLayout.
        return new LanguagePickerBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.language_list),
                rootView.findViewById(R.id.close_button));
    }
}

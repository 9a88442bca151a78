/*
 * Gives typed access to the second page layout's root and its continue button. inflate creates the
 * layout and passes the root to bind, which requires the button to be present.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.jaldaren.R;

/** View binding of layout second_page.xml, in the shape of a generated one. */
public final class SecondPageBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnContinue;

  private SecondPageBinding(@NonNull LinearLayout rootView, @NonNull Button btnContinue) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the parent only lends layout params here, and addView attaches the
    // root only when asked.
    View root = inflater.inflate(R.layout.second_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondPageBinding bind(@NonNull View rootView) {
    int id = R.id.second_page_continue_button;
    Button btnContinue = rootView.findViewById(id);
    // A layout without the button fails at once, with the resource name of the id, rather than
    // giving a binding with a null field.
    if (btnContinue == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout or this cast throws ClassCastException.
    return new SecondPageBinding((LinearLayout) rootView, btnContinue);
  }
}

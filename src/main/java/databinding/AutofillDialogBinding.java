/*
 * Typed references to the autofill dialog's root LinearLayout, action button, close icon and
 * description. inflate builds the layout and passes it to bind. bind checks each required ID in
 * turn and throws NullPointerException naming the first one it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.jaldaren.R;

/** View binding for res/layout/autofill_dialog.xml, written in the shape of a generated one. */
public final class AutofillDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView description;

  private AutofillDialogBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton, @NonNull ImageView closeButton, @NonNull TextView description) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.closeButton = closeButton;
    this.description = description;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutofillDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutofillDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against the parent without attaching, then added by hand when asked.
    // Asking to attach with a null parent throws.
    View root = inflater.inflate(R.layout.autofill_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutofillDialogBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup under way, so a break out of the labelled block reports exactly
    // the view that was missing.
    int id;
    missingId: {
      // The button and close IDs carry an autofill_ prefix, unlike the dialog_ IDs of the
      // accessibility and message dialogs.
      id = R.id.autofill_action_button;
      Button actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.autofill_close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      // The cast requires autofill_dialog.xml's root to be a LinearLayout.
      return new AutofillDialogBinding((LinearLayout) rootView, actionButton, closeButton, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

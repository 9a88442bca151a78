/*
 * Typed references to the message dialog's title, message text and action button under a
 * LinearLayout root. inflate builds the layout and calls bind. bind checks each required ID in
 * order and, at the first one missing, throws NullPointerException with that ID's resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.jaldaren.R;

/** View binding for res/layout/message_dialog.xml, written in the shape of a generated one. */
public final class MessageDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  private MessageDialogBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton, @NonNull TextView messageText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, then added by hand only when attachToParent
    // is true. That case needs a non-null parent.
    View root = inflater.inflate(R.layout.message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageDialogBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so a break leaves it holding the ID that was not found, which
    // the exception message then reports.
    int id;
    missingId: {
      // The dialog_action_button ID is shared with accessibility_dialog.xml. Each lookup searches
      // only its own layout's root, so the two do not clash.
      id = R.id.dialog_action_button;
      Button actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires message_dialog.xml's root to be a LinearLayout.
      return new MessageDialogBinding((LinearLayout) rootView, actionButton, messageText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the accessibility dialog layout. inflate creates the
 * layout and hands it to bind. bind looks up each required view by ID and, if any is absent, fails
 * with the missing ID's resource name. The root must be a LinearLayout. The dialog carries two
 * header and description pairs, one for accessibility and one for overlay, plus an action button
 * with its label and a close icon.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.jaldaren.R;

/** View binding for res/layout/accessibility_dialog.xml, written in the shape of a generated one. */
public final class AccessibilityDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accessibilityDescription;

  @NonNull
  public final TextView accessibilityHeader;

  @NonNull
  public final FrameLayout actionButton;

  @NonNull
  public final TextView actionLabel;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView overlayDescription;

  @NonNull
  public final TextView overlayHeader;

  private AccessibilityDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView accessibilityDescription, @NonNull TextView accessibilityHeader, @NonNull FrameLayout actionButton, @NonNull TextView actionLabel, @NonNull ImageView closeButton, @NonNull TextView overlayDescription, @NonNull TextView overlayHeader) {
    this.rootView = rootView;
    this.accessibilityDescription = accessibilityDescription;
    this.accessibilityHeader = accessibilityHeader;
    this.actionButton = actionButton;
    this.actionLabel = actionLabel;
    this.closeButton = closeButton;
    this.overlayDescription = overlayDescription;
    this.overlayHeader = overlayHeader;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccessibilityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccessibilityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against the parent without attaching, so the parent's layout params
    // apply, and it is added by hand only when asked. Passing attachToParent true with a null
    // parent throws.
    View root = inflater.inflate(R.layout.accessibility_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccessibilityDialogBinding bind(@NonNull View rootView) {
    // id is set before each lookup. When a lookup fails, the break leaves it holding the missing
    // view's ID, which the message below reports.
    int id;
    missingId: {
      id = R.id.accessibility_description;
      TextView accessibilityDescription = rootView.findViewById(id);
      if (accessibilityDescription == null) {
        break missingId;
      }

      id = R.id.accessibility_header;
      TextView accessibilityHeader = rootView.findViewById(id);
      if (accessibilityHeader == null) {
        break missingId;
      }

      // The action button and close icon use dialog_-prefixed IDs. message_dialog.xml uses
      // dialog_action_button too, but each lookup searches only its own root.
      id = R.id.dialog_action_button;
      FrameLayout actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.action_label;
      TextView actionLabel = rootView.findViewById(id);
      if (actionLabel == null) {
        break missingId;
      }

      id = R.id.dialog_close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.overlay_description;
      TextView overlayDescription = rootView.findViewById(id);
      if (overlayDescription == null) {
        break missingId;
      }

      id = R.id.overlay_header;
      TextView overlayHeader = rootView.findViewById(id);
      if (overlayHeader == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new AccessibilityDialogBinding((LinearLayout) rootView, accessibilityDescription, accessibilityHeader, actionButton, actionLabel, closeButton, overlayDescription, overlayHeader);
    }
    // Example: if overlay_header is absent, every earlier lookup has passed, id holds that ID, and
    // the exception message names overlay_header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

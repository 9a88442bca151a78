/*
 * Binds one mail row. The root is a SwipeLayout holding a delete action and the main row, which
 * shows subject, text, time, an attachment icon and status views for unread, read and selected
 * states. Only the three-argument inflate exists, so the caller always chooses a parent. bind
 * fetches every view by ID in a single constructor call.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaldaren.R;

import views.SwipeLayout;

/** Binding of res/layout/item_mail.xml. */
public final class ItemMailBinding {
    @NonNull
    private final SwipeLayout rootView;
    @NonNull
    public final SwipeLayout swipeLayout;
    @NonNull
    public final TextView ivDelete;
    @NonNull
    public final LinearLayout llItemMain;
    @NonNull
    public final ImageView ivPoint;
    @NonNull
    public final View ivUnread;
    @NonNull
    public final View ivRead;
    @NonNull
    public final View ivSelected;
    @NonNull
    public final TextView tvSubject;
    @NonNull
    public final TextView tvText;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final ImageView ivAttachment;

    private ItemMailBinding(@NonNull SwipeLayout rootView, @NonNull TextView ivDelete,
            @NonNull LinearLayout llItemMain, @NonNull ImageView ivPoint, @NonNull View ivUnread,
            @NonNull View ivRead, @NonNull View ivSelected, @NonNull TextView tvSubject,
            @NonNull TextView tvText, @NonNull TextView tvTime, @NonNull ImageView ivAttachment) {
        this.rootView = rootView;
        // The same object as rootView, so code may use either name.
        this.swipeLayout = rootView;
        this.ivDelete = ivDelete;
        this.llItemMain = llItemMain;
        this.ivPoint = ivPoint;
        this.ivUnread = ivUnread;
        this.ivRead = ivRead;
        this.ivSelected = ivSelected;
        this.tvSubject = tvSubject;
        this.tvText = tvText;
        this.tvTime = tvTime;
        this.ivAttachment = ivAttachment;
    }

    @NonNull
    public SwipeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent without attaching, so the parent's layout params apply. It
        // is added by hand only when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_mail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMailBinding bind(@NonNull View rootView) {
        // The arguments must follow the constructor's order. Several parameters share the View,
        // TextView or ImageView type, so swapping two lookups would still compile but bind the
        // wrong views. The cast throws ClassCastException if the root is not a SwipeLayout.
        return new ItemMailBinding((SwipeLayout) rootView,
                rootView.findViewById(R.id.iv_delete),
                rootView.findViewById(R.id.ll_item_main),
                rootView.findViewById(R.id.iv_point),
                rootView.findViewById(R.id.iv_unread),
                rootView.findViewById(R.id.iv_read),
                rootView.findViewById(R.id.iv_selected),
                rootView.findViewById(R.id.tv_subject),
                rootView.findViewById(R.id.tv_text),
                rootView.findViewById(R.id.tv_time),
                rootView.findViewById(R.id.iv_attachment));
    }
}

/*
 * Binds one swipeable mailbox row, reaching the address, its status and count texts, and the row's
 * action views by ID. The root SwipeLayout is stored twice, as rootView and swipeLayout. Rows come
 * from the three-argument inflate or from bind on an existing view. Either way, every reference is
 * fetched in one constructor call, in the constructor's parameter order.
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

/** Binding of res/layout/item_mailbox.xml. */
public final class ItemMailboxBinding {
    @NonNull
    private final SwipeLayout rootView;
    @NonNull
    public final SwipeLayout swipeLayout;
    @NonNull
    public final TextView ivRemove;
    @NonNull
    public final TextView tvEmailAddress;
    @NonNull
    public final ImageView ivDomainStatus;
    @NonNull
    public final TextView ivCopy;
    @NonNull
    public final TextView ivAddDomain;
    @NonNull
    public final LinearLayout llDefault;
    @NonNull
    public final TextView ivDefaultBadge;
    @NonNull
    public final View ivChecked;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvTotal;
    @NonNull
    public final TextView ivSelect;

    private ItemMailboxBinding(@NonNull SwipeLayout rootView, @NonNull TextView ivRemove,
            @NonNull TextView tvEmailAddress, @NonNull ImageView ivDomainStatus, @NonNull TextView ivCopy,
            @NonNull TextView ivAddDomain, @NonNull LinearLayout llDefault, @NonNull TextView ivDefaultBadge,
            @NonNull View ivChecked, @NonNull TextView tvCount, @NonNull TextView tvTotal,
            @NonNull TextView ivSelect) {
        this.rootView = rootView;
        // The same object as rootView, so code may use either name.
        this.swipeLayout = rootView;
        this.ivRemove = ivRemove;
        this.tvEmailAddress = tvEmailAddress;
        this.ivDomainStatus = ivDomainStatus;
        this.ivCopy = ivCopy;
        this.ivAddDomain = ivAddDomain;
        this.llDefault = llDefault;
        this.ivDefaultBadge = ivDefaultBadge;
        this.ivChecked = ivChecked;
        this.tvCount = tvCount;
        this.tvTotal = tvTotal;
        this.ivSelect = ivSelect;
    }

    @NonNull
    public SwipeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMailboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent without attaching, then added by hand only when asked.
        // Attaching with a null parent throws.
        View root = inflater.inflate(R.layout.item_mailbox, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMailboxBinding bind(@NonNull View rootView) {
        // Nine of the lookups feed TextView or View parameters, so the order here must match the
        // constructor exactly. A swap would still compile but would bind the wrong views. A root
        // that is not a SwipeLayout makes the cast throw.
        return new ItemMailboxBinding((SwipeLayout) rootView,
                rootView.findViewById(R.id.iv_remove),
                rootView.findViewById(R.id.tv_email_address),
                rootView.findViewById(R.id.iv_domain_status),
                rootView.findViewById(R.id.iv_copy),
                rootView.findViewById(R.id.iv_add_domain),
                rootView.findViewById(R.id.ll_default),
                rootView.findViewById(R.id.iv_default_badge),
                rootView.findViewById(R.id.iv_checked),
                rootView.findViewById(R.id.tv_count),
                rootView.findViewById(R.id.tv_total),
                rootView.findViewById(R.id.iv_select));
    }
}

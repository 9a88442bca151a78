/*
 * Holds typed references to the views of the onboarding layout: a pager, three dot indicators,
 * next, exit and continue controls, a link text and a guideline. inflate builds the layout from
 * resources and hands its root to bind. bind looks up every view by id and stops at the first one
 * that is absent. Callers keep the binding and reach the whole layout through getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager.widget.ViewPager;
import com.jaldaren.R;

/** View binding of layout on_boarding.xml, in the shape of a generated one. */
public final class OnBoardingBinding {
  /**
   * The layout's top view. bind casts whatever root it is given to ConstraintLayout, so a root of
   * another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final TextView btnExit;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivDotOne;

  @NonNull
  public final ImageView ivDotThree;

  @NonNull
  public final ImageView ivDotTwo;

  @NonNull
  public final TextView tvLinkText;

  @NonNull
  public final ViewPager viewPager;

  private OnBoardingBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnContinue,
      @NonNull TextView btnExit, @NonNull TextView btnNext, @NonNull Guideline guideline,
      @NonNull ImageView ivDotOne, @NonNull ImageView ivDotThree, @NonNull ImageView ivDotTwo,
      @NonNull TextView tvLinkText, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnExit = btnExit;
    this.btnNext = btnNext;
    this.guideline = guideline;
    this.ivDotOne = ivDotOne;
    this.ivDotThree = ivDotThree;
    this.ivDotTwo = ivDotTwo;
    this.tvLinkText = tvLinkText;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from one and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false, so the parent only supplies layout params.
    // Attaching here would make inflate return the parent rather than the layout root. A true
    // attachToParent needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.on_boarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnBoardingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it runs, so a break leaves id naming the view that was missing.
    // For example, with no view_pager, id still holds R.id.view_pager when the block is left.
    missingId: {
      id = R.id.onboarding_continue_button;
      Button btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.exit_onboarding_button;
      TextView btnExit = rootView.findViewById(id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.onboarding_next_button;
      TextView btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_dot_one;
      ImageView ivDotOne = rootView.findViewById(id);
      if (ivDotOne == null) {
        break missingId;
      }

      id = R.id.iv_dot_three;
      ImageView ivDotThree = rootView.findViewById(id);
      if (ivDotThree == null) {
        break missingId;
      }

      id = R.id.iv_dot_two;
      ImageView ivDotTwo = rootView.findViewById(id);
      if (ivDotTwo == null) {
        break missingId;
      }

      id = R.id.tv_link_text;
      TextView tvLinkText = rootView.findViewById(id);
      if (tvLinkText == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new OnBoardingBinding((ConstraintLayout) rootView, btnContinue, btnExit, btnNext,
          guideline, ivDotOne, ivDotThree, ivDotTwo, tvLinkText, viewPager);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

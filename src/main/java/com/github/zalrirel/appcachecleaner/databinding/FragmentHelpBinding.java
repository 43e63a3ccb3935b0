/*
 * Binds the views of the fragment_help layout to typed fields so callers reach the help screen's
 * button and text views without repeated lookups. The inflate overloads build the layout,
 * optionally attach it to a parent, and pass the root to bind, which finds each required child by
 * id and creates the holder. A missing child makes bind throw rather than return a partial
 * binding.
 */
package com.github.zalrirel.appcachecleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.zalrirel.appcachecleaner.R;

public final class FragmentHelpBinding implements ViewBinding {
  /**
   * Root scroll view returned by getRoot; every other field is a view bind located under it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatButton btnHelpOpenAppSettings;

  @NonNull
  public final AppCompatTextView textHelpAbout;

  @NonNull
  public final AppCompatTextView textHelpAndroid13AccessibilityPermission;

  @NonNull
  public final AppCompatTextView textHelpCustomizedSettingsUI;

  @NonNull
  public final AppCompatTextView textHelpHowToUse;

  @NonNull
  public final AppCompatTextView textHelpIconCopyright;

  /**
   * Private, so instances come only from bind, which has already checked that each view exists.
   */
  private FragmentHelpBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatButton btnHelpOpenAppSettings, @NonNull AppCompatTextView textHelpAbout,
      @NonNull AppCompatTextView textHelpAndroid13AccessibilityPermission,
      @NonNull AppCompatTextView textHelpCustomizedSettingsUI,
      @NonNull AppCompatTextView textHelpHowToUse,
      @NonNull AppCompatTextView textHelpIconCopyright) {
    this.rootView = rootView;
    this.btnHelpOpenAppSettings = btnHelpOpenAppSettings;
    this.textHelpAbout = textHelpAbout;
    this.textHelpAndroid13AccessibilityPermission = textHelpAndroid13AccessibilityPermission;
    this.textHelpCustomizedSettingsUI = textHelpCustomizedSettingsUI;
    this.textHelpHowToUse = textHelpHowToUse;
    this.textHelpIconCopyright = textHelpIconCopyright;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated view detached, so the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, because attaching here would make inflate return the
    // parent instead of the layout root that bind needs; the parent still supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Each failed lookup breaks out with id still set to that view, so only the first missing one
    // is reported; if textHelpAbout is absent, id stays R.id.textHelpAbout and later lookups never
    // run.
    missingId: {
      id = R.id.btnHelpOpenAppSettings;
      AppCompatButton btnHelpOpenAppSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnHelpOpenAppSettings == null) {
        break missingId;
      }

      id = R.id.textHelpAbout;
      AppCompatTextView textHelpAbout = ViewBindings.findChildViewById(rootView, id);
      if (textHelpAbout == null) {
        break missingId;
      }

      id = R.id.textHelpAndroid13AccessibilityPermission;
      AppCompatTextView textHelpAndroid13AccessibilityPermission = ViewBindings.findChildViewById(rootView, id);
      if (textHelpAndroid13AccessibilityPermission == null) {
        break missingId;
      }

      id = R.id.textHelpCustomizedSettingsUI;
      AppCompatTextView textHelpCustomizedSettingsUI = ViewBindings.findChildViewById(rootView, id);
      if (textHelpCustomizedSettingsUI == null) {
        break missingId;
      }

      id = R.id.textHelpHowToUse;
      AppCompatTextView textHelpHowToUse = ViewBindings.findChildViewById(rootView, id);
      if (textHelpHowToUse == null) {
        break missingId;
      }

      id = R.id.textHelpIconCopyright;
      AppCompatTextView textHelpIconCopyright = ViewBindings.findChildViewById(rootView, id);
      if (textHelpIconCopyright == null) {
        break missingId;
      }

      // The cast assumes the layout root is a NestedScrollView and throws ClassCastException
      // otherwise.
      return new FragmentHelpBinding((NestedScrollView) rootView, btnHelpOpenAppSettings,
          textHelpAbout, textHelpAndroid13AccessibilityPermission, textHelpCustomizedSettingsUI,
          textHelpHowToUse, textHelpIconCopyright);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

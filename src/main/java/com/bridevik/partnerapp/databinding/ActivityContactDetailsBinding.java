/*
 * Declares the typed view references and the viewmodel variable for the contact details layout,
 * along with the static entry points that inflate or bind it. Each inflate and bind overload
 * forwards to one that takes a component, and that one hands R.layout.activity_contact_details to
 * ViewDataBinding. The class is abstract, so ActivityContactDetailsBindingImpl fills the fields
 * through the protected constructor and implements setViewmodel.
 */
package com.bridevik.partnerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.bridevik.partnerapp.R;
import com.bridevik.partnerapp.ui.details.contact.ContactDetailsViewModel;

/**
 * Base binding for activity_contact_details: logo, shop name, registered and alternate numbers,
 * location and submit views, toolbar, progress view and the root used as snackbar anchor.
 */
public abstract class ActivityContactDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText etAlternateNumber;

  @NonNull
  public final TextInputEditText etShopName;

  @NonNull
  public final ImageView ivLogo;

  /**
   * Typed as plain View, so only View methods such as visibility are available without a cast.
   */
  @NonNull
  public final View progressBar;

  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvMobileNumber;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Holds the value last passed to setViewmodel; getViewmodel and the bindings read it from here.
   */
  @Bindable
  protected ContactDetailsViewModel mViewmodel;

  /**
   * Each view is stored once in a final field. _localFieldCount tells ViewDataBinding how many
   * observable fields to track.
   */
  protected ActivityContactDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText etAlternateNumber, TextInputEditText etShopName,
      ImageView ivLogo, View progressBar, CoordinatorLayout rootLayout, MaterialToolbar toolbar,
      TextView tvLocation, TextView tvMobileNumber, TextView tvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAlternateNumber = etAlternateNumber;
    this.etShopName = etShopName;
    this.ivLogo = ivLogo;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.tvLocation = tvLocation;
    this.tvMobileNumber = tvMobileNumber;
    this.tvSubmit = tvSubmit;
  }

  /**
   * Implemented by the Impl subclass, which also marks the binding dirty and schedules a rebind.
   */
  public abstract void setViewmodel(@Nullable ContactDetailsViewModel viewmodel);

  @Nullable
  public ContactDetailsViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Uses the default DataBindingComponent. With attachToRoot false, root only supplies layout
   * parameters for the inflated root.
   */
  @NonNull
  public static ActivityContactDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContactDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityContactDetailsBinding>inflateInternal(inflater, R.layout.activity_contact_details, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attach, so the caller adds the returned root view itself.
   */
  @NonNull
  public static ActivityContactDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContactDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityContactDetailsBinding>inflateInternal(inflater, R.layout.activity_contact_details, null, false, component);
  }

  /**
   * Wraps a view that is already inflated. The cast assumes the view came from
   * activity_contact_details.
   */
  public static ActivityContactDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityContactDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityContactDetailsBinding)bind(component, view, R.layout.activity_contact_details);
  }
}

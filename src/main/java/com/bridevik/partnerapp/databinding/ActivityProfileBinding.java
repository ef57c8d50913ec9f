/*
 * Typed view holder for the profile screen layout, holding the eight views and a ProfileViewModel
 * variable. The constructor assigns each view once. The inflate and bind overloads resolve
 * R.layout.activity_profile, and the non-deprecated overloads forward DataBindingUtil's default
 * component to the deprecated ones. getViewmodel reads the protected field that the subclass fills
 * in its setViewmodel.
 */
package com.bridevik.partnerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.bridevik.partnerapp.R;
import com.bridevik.partnerapp.ui.details.ProfileViewModel;

/**
 * Typed holder for the activity_profile views and a ProfileViewModel variable. The subclass
 * supplies setViewmodel and the rebinding.
 */
public abstract class ActivityProfileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvContactDetails;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvMobileNumber;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStoreDetails;

  /**
   * Null until the subclass's setViewmodel runs; getViewmodel returns it unchanged.
   */
  @Bindable
  protected ProfileViewModel mViewmodel;

  /**
   * Argument order must match the bindings-array indexes the subclass casts from. The profile
   * subclass passes 1 as _localFieldCount to reserve one observed slot.
   */
  protected ActivityProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLogo, MaterialToolbar toolbar, TextView tvContactDetails, TextView tvDiscount,
      TextView tvLocation, TextView tvMobileNumber, TextView tvName, TextView tvStoreDetails) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLogo = ivLogo;
    this.toolbar = toolbar;
    this.tvContactDetails = tvContactDetails;
    this.tvDiscount = tvDiscount;
    this.tvLocation = tvLocation;
    this.tvMobileNumber = tvMobileNumber;
    this.tvName = tvName;
    this.tvStoreDetails = tvStoreDetails;
  }

  /**
   * The subclass stores the value, sets its view-model dirty bit and requests a rebind; writing
   * mViewmodel directly would skip that.
   */
  public abstract void setViewmodel(@Nullable ProfileViewModel viewmodel);

  @Nullable
  public ProfileViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree joins root; with false, root only lends layout parameters
    // and may be null.
    return ViewDataBinding.<ActivityProfileBinding>inflateInternal(inflater, R.layout.activity_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: no parent, so the root view gets no container layout parameters.
    return ViewDataBinding.<ActivityProfileBinding>inflateInternal(inflater, R.layout.activity_profile, null, false, component);
  }

  public static ActivityProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view against R.layout.activity_profile and casts the base result
    // to this type.
    return (ActivityProfileBinding)bind(component, view, R.layout.activity_profile);
  }
}

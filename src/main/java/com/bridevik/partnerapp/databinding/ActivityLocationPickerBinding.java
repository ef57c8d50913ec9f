/*
 * Base binding type for the location picker layout. It exposes the text view and toolbar as fields
 * and holds the bound LocationPickerViewModel for a subclass to set through setViewmodel. Its
 * static inflate and bind factories resolve R.layout.activity_location_picker. The overloads
 * without a component argument pass DataBindingUtil's default component to the deprecated
 * overloads that take one.
 */
package com.bridevik.partnerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.bridevik.partnerapp.R;
import com.bridevik.partnerapp.ui.details.location.LocationPickerViewModel;

public abstract class ActivityLocationPickerBinding extends ViewDataBinding {
  @NonNull
  public final TextView textDateOfPurchase;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Written by the subclass's setViewmodel and returned by getViewmodel. It stays null until a
   * model is set.
   */
  @Bindable
  protected LocationPickerViewModel mViewmodel;

  protected ActivityLocationPickerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView textDateOfPurchase,
      MaterialToolbar toolbar) {
    // _localFieldCount sets how many observable slots the subclass can register.
    super(_bindingComponent, _root, _localFieldCount);
    this.textDateOfPurchase = textDateOfPurchase;
    this.toolbar = toolbar;
  }

  public abstract void setViewmodel(@Nullable LocationPickerViewModel viewmodel);

  @Nullable
  public LocationPickerViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityLocationPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Pass attachToRoot as false with a non-null root to get the parent's layout params without
    // adding the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLocationPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLocationPickerBinding>inflateInternal(inflater, R.layout.activity_location_picker, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLocationPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLocationPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is not attached anywhere.
    return ViewDataBinding.<ActivityLocationPickerBinding>inflateInternal(inflater, R.layout.activity_location_picker, null, false, component);
  }

  public static ActivityLocationPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLocationPickerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view by its layout id instead of inflating a new one.
    return (ActivityLocationPickerBinding)bind(component, view, R.layout.activity_location_picker);
  }
}

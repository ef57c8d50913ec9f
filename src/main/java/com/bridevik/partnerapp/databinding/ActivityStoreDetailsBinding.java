/*
 * Generated data-binding base for activity_store_details. It holds final references to the
 * layout's views, the included layout_days binding and the bindable view model, and offers static
 * inflate and bind entry points. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with R.layout.activity_store_details, using either the caller's binding component or
 * DataBindingUtil's default one. bind wraps a view that was already inflated from that layout. The
 * concrete subclass implements setViewmodel, and the base only exposes the field through
 * getViewmodel.
 */
package com.bridevik.partnerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.bridevik.partnerapp.R;
import com.bridevik.partnerapp.ui.details.store.StoreDetailsViewModel;

/**
 * Base binding for activity_store_details. The field order of the constructor is the one
 * ActivityStoreDetailsBindingImpl passes: progressBar is the view with id view2, toolbar the one
 * with id toolbar_home, viewDays the included layout_days.
 */
public abstract class ActivityStoreDetailsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final View progressBar;

  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final ScrollView scrollViewMain;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvBNext;

  @NonNull
  public final LayoutDaysBinding viewDays;

  /**
   * Starts as null; getViewmodel returns whatever the subclass has stored, null included.
   */
  @Bindable
  protected StoreDetailsViewModel mViewmodel;

  protected ActivityStoreDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, View progressBar,
      CoordinatorLayout rootLayout, ScrollView scrollViewMain, MaterialToolbar toolbar,
      TextView tvBNext, LayoutDaysBinding viewDays) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
    this.scrollViewMain = scrollViewMain;
    this.toolbar = toolbar;
    this.tvBNext = tvBNext;
    this.viewDays = viewDays;
    // Registers viewDays as a child of this binding, so the included layout's pending bindings run
    // together with this one's.
    setContainedBinding(this.viewDays);
  }

  public abstract void setViewmodel(@Nullable StoreDetailsViewModel viewmodel);

  @Nullable
  public StoreDetailsViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityStoreDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStoreDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params for the inflated view and, when attachToRoot is true, also
    // becomes its parent.
    return ViewDataBinding.<ActivityStoreDetailsBinding>inflateInternal(inflater, R.layout.activity_store_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStoreDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStoreDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must place the root view itself,
    // for example with setContentView.
    return ViewDataBinding.<ActivityStoreDetailsBinding>inflateInternal(inflater, R.layout.activity_store_details, null, false, component);
  }

  public static ActivityStoreDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStoreDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_store_details layout; the generic result
    // is cast to this type.
    return (ActivityStoreDetailsBinding)bind(component, view, R.layout.activity_store_details);
  }
}

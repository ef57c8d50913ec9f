/*
 * Holds the typed references and the viewmodel variable for the dashboard layout, and offers the
 * inflate and bind entry points, all of which end in ViewDataBinding with
 * R.layout.activity_dashboard. Unlike plain view fields, the two includes are bindings in their
 * own right. The constructor registers both as contained, so their rebinds run under this binding.
 */
package com.bridevik.partnerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bridevik.partnerapp.R;
import com.bridevik.partnerapp.ui.dashboard.DashboardViewModel;

/**
 * Base binding for activity_dashboard: the drawer layout, the included app bar and the included
 * navigation header, plus the viewmodel variable that the header is bound to.
 */
public abstract class ActivityDashboardBinding extends ViewDataBinding {
  @NonNull
  public final AppBarDashboardBinding appbarDashboard;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavHeaderDashboardBinding drawerMenu;

  /**
   * Kept here so the Impl can pass it to the navigation header on a viewmodel pass or a full pass.
   */
  @Bindable
  protected DashboardViewModel mViewmodel;

  protected ActivityDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarDashboardBinding appbarDashboard, DrawerLayout drawerLayout,
      NavHeaderDashboardBinding drawerMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarDashboard = appbarDashboard;
    // Marks the include as owned, so its rebind requests are routed through this binding.
    setContainedBinding(this.appbarDashboard);
    this.drawerLayout = drawerLayout;
    this.drawerMenu = drawerMenu;
    setContainedBinding(this.drawerMenu);
  }

  /**
   * Implemented in ActivityDashboardBindingImpl, which also forwards the value to the navigation
   * header.
   */
  public abstract void setViewmodel(@Nullable DashboardViewModel viewmodel);

  @Nullable
  public DashboardViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Overload using the default component. With attachToRoot false, adding the root view is left to
   * the caller.
   */
  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDashboardBinding>inflateInternal(inflater, R.layout.activity_dashboard, root, attachToRoot, component);
  }

  /**
   * No parent and no attach, so the returned binding's root stands alone.
   */
  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDashboardBinding>inflateInternal(inflater, R.layout.activity_dashboard, null, false, component);
  }

  /**
   * Binds an existing view, which must have been inflated from activity_dashboard.
   */
  public static ActivityDashboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDashboardBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDashboardBinding)bind(component, view, R.layout.activity_dashboard);
  }
}

/*
 * Gives typed access to the views of the dashboard navigation header layout and holds the
 * dashboard view model bound to it. An instance comes from the inflate overloads, which build the
 * tree from R.layout.nav_header_dashboard, or from the bind overloads, which wrap a header view
 * already inflated from that layout. The data binding library creates the concrete subclass that
 * implements setViewmodel.
 */
package com.bridevik.partnerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.bridevik.partnerapp.R;
import com.bridevik.partnerapp.ui.dashboard.DashboardViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class NavHeaderDashboardBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and never replaced afterwards.
   */
  @NonNull
  public final ImageView ivInfoStoreSearch;

  @NonNull
  public final CircleImageView ivSellerImage;

  @NonNull
  public final RelativeLayout rlProfile;

  /**
   * sStoreSearch is a SwitchMaterial and ivSellerImage a CircleImageView, so callers get those
   * widget types directly without casting.
   */
  @NonNull
  public final SwitchMaterial sStoreSearch;

  @NonNull
  public final TextView textStoreSearch;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvCustomerApp;

  @NonNull
  public final TextView tvCustomersCount;

  @NonNull
  public final TextView tvDeliveryApp;

  @NonNull
  public final TextView tvFaqs;

  @NonNull
  public final TextView tvHowItWorks;

  @NonNull
  public final TextView tvInviteCustomer;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvMobileNumber;

  @NonNull
  public final TextView tvRateUs;

  @NonNull
  public final TextView tvSellerName;

  @NonNull
  public final TextView tvShareApp;

  @NonNull
  public final TextView tvUpiId;

  /**
   * Only the subclass's setViewmodel writes this field, so it is null until that is called and
   * getViewmodel can return null.
   */
  @Bindable
  protected DashboardViewModel mViewmodel;

  protected NavHeaderDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivInfoStoreSearch, CircleImageView ivSellerImage, RelativeLayout rlProfile,
      SwitchMaterial sStoreSearch, TextView textStoreSearch, TextView tvAppVersion,
      TextView tvCustomerApp, TextView tvCustomersCount, TextView tvDeliveryApp, TextView tvFaqs,
      TextView tvHowItWorks, TextView tvInviteCustomer, TextView tvLogout, TextView tvMobileNumber,
      TextView tvRateUs, TextView tvSellerName, TextView tvShareApp, TextView tvUpiId) {
    // The base class is set up with the component, the root and the observed field count before
    // the view references are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivInfoStoreSearch = ivInfoStoreSearch;
    this.ivSellerImage = ivSellerImage;
    this.rlProfile = rlProfile;
    this.sStoreSearch = sStoreSearch;
    this.textStoreSearch = textStoreSearch;
    this.tvAppVersion = tvAppVersion;
    this.tvCustomerApp = tvCustomerApp;
    this.tvCustomersCount = tvCustomersCount;
    this.tvDeliveryApp = tvDeliveryApp;
    this.tvFaqs = tvFaqs;
    this.tvHowItWorks = tvHowItWorks;
    this.tvInviteCustomer = tvInviteCustomer;
    this.tvLogout = tvLogout;
    this.tvMobileNumber = tvMobileNumber;
    this.tvRateUs = tvRateUs;
    this.tvSellerName = tvSellerName;
    this.tvShareApp = tvShareApp;
    this.tvUpiId = tvUpiId;
  }

  public abstract void setViewmodel(@Nullable DashboardViewModel viewmodel);

  @Nullable
  public DashboardViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static NavHeaderDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so a caller without a custom component still reaches
    // inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NavHeaderDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NavHeaderDashboardBinding>inflateInternal(inflater, R.layout.nav_header_dashboard, root, attachToRoot, component);
  }

  @NonNull
  public static NavHeaderDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NavHeaderDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the returned root to
    // a container itself.
    return ViewDataBinding.<NavHeaderDashboardBinding>inflateInternal(inflater, R.layout.nav_header_dashboard, null, false, component);
  }

  public static NavHeaderDashboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NavHeaderDashboardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from nav_header_dashboard, since bind chooses the
    // binding class from that layout id.
    return (NavHeaderDashboardBinding)bind(component, view, R.layout.nav_header_dashboard);
  }
}

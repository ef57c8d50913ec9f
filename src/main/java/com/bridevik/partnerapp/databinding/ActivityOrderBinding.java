/*
 * Declares every view of the order layout that the bindings reach, including the binding of the
 * included order-history layout. It also holds the OrderViewModel variable that the subclass sets.
 * The constructor stores the resolved views and registers the included binding as contained. The
 * static inflate and bind overloads all resolve to R.layout.activity_order, and the short forms
 * use DataBindingUtil.getDefaultComponent().
 */
package com.bridevik.partnerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.bridevik.partnerapp.R;
import com.bridevik.partnerapp.ui.order.OrderViewModel;

/**
 * Base binding for activity_order: the order screen's views with ids, the included order-history
 * timeline, and the viewmodel variable.
 */
public abstract class ActivityOrderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCall;

  @NonNull
  public final ImageView ivCustomerImage;

  /**
   * The binding object of the included layout rather than a view; its views are reached through
   * it.
   */
  @NonNull
  public final LayoutOrderHistoryBinding layoutOrderHistory;

  @NonNull
  public final LinearLayout llCharges;

  @NonNull
  public final LinearLayout llMrp;

  /**
   * Its visibility follows the view model's new-order status check.
   */
  @NonNull
  public final LinearLayout llNewOrderActions;

  @NonNull
  public final LinearLayout llSpecialInstructions;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvOrderItems;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvBSubmit;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvCustomerAddress;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvDeliveryCharge;

  @NonNull
  public final TextView tvFinalPrice;

  @NonNull
  public final TextView tvMrp;

  @NonNull
  public final TextView tvOrderDate;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvOutForDelivery;

  @NonNull
  public final TextView tvReject;

  @NonNull
  public final TextView tvSpecialInstructions;

  @NonNull
  public final TextView tvTotalPayable;

  /**
   * Set through the subclass's setViewmodel and read by its executeBindings and its click
   * listeners.
   */
  @Bindable
  protected OrderViewModel mViewmodel;

  /**
   * Views arrive in this parameter order, which the subclass fills from its mapBindings slots. A
   * mismatch would put a view in the wrong field or fail a cast in the subclass.
   */
  protected ActivityOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCall, ImageView ivCustomerImage, LayoutOrderHistoryBinding layoutOrderHistory,
      LinearLayout llCharges, LinearLayout llMrp, LinearLayout llNewOrderActions,
      LinearLayout llSpecialInstructions, ProgressBar progressBar, RecyclerView rvOrderItems,
      MaterialToolbar toolbar, TextView tvBSubmit, TextView tvComplete,
      TextView tvCustomerAddress, TextView tvCustomerName, TextView tvDeliveryCharge,
      TextView tvFinalPrice, TextView tvMrp, TextView tvOrderDate, TextView tvOrderStatus,
      TextView tvOutForDelivery, TextView tvReject, TextView tvSpecialInstructions,
      TextView tvTotalPayable) {
    // _localFieldCount tells the base class how many observable slots to reserve; the subclass
    // passes 1 for the order LiveData.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCall = ivCall;
    this.ivCustomerImage = ivCustomerImage;
    this.layoutOrderHistory = layoutOrderHistory;
    // Makes this binding the container of the included one, so the included binding's rebind
    // requests are forwarded to this binding and handled in its pass.
    setContainedBinding(this.layoutOrderHistory);
    this.llCharges = llCharges;
    this.llMrp = llMrp;
    this.llNewOrderActions = llNewOrderActions;
    this.llSpecialInstructions = llSpecialInstructions;
    this.progressBar = progressBar;
    this.rvOrderItems = rvOrderItems;
    this.toolbar = toolbar;
    this.tvBSubmit = tvBSubmit;
    this.tvComplete = tvComplete;
    this.tvCustomerAddress = tvCustomerAddress;
    this.tvCustomerName = tvCustomerName;
    this.tvDeliveryCharge = tvDeliveryCharge;
    this.tvFinalPrice = tvFinalPrice;
    this.tvMrp = tvMrp;
    this.tvOrderDate = tvOrderDate;
    this.tvOrderStatus = tvOrderStatus;
    this.tvOutForDelivery = tvOutForDelivery;
    this.tvReject = tvReject;
    this.tvSpecialInstructions = tvSpecialInstructions;
    this.tvTotalPayable = tvTotalPayable;
  }

  /**
   * Implemented by ActivityOrderBindingImpl, which marks the view model dirty and schedules a
   * pass.
   */
  public abstract void setViewmodel(@Nullable OrderViewModel viewmodel);

  @Nullable
  public OrderViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; root and attachToRoot have the usual LayoutInflater meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_order, building the included order-history binding along with it.
    return ViewDataBinding.<ActivityOrderBinding>inflateInternal(inflater, R.layout.activity_order, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root is unattached.
    return ViewDataBinding.<ActivityOrderBinding>inflateInternal(inflater, R.layout.activity_order, null, false, component);
  }

  public static ActivityOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the cast expects that view to come from
    // activity_order.
    return (ActivityOrderBinding)bind(component, view, R.layout.activity_order);
  }
}

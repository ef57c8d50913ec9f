/*
 * Declares the typed view references and the viewmodel variable of the home delivery layout, along
 * with the static inflate and bind entry points. Each entry point ends in ViewDataBinding with
 * R.layout.activity_home_delivery. The class is abstract, so a subclass fills the fields through
 * the protected constructor and supplies setViewmodel; getViewmodel only returns the stored value.
 */
package com.bridevik.partnerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.bridevik.partnerapp.R;
import com.bridevik.partnerapp.ui.details.delivery.HomeDeliveryViewModel;
import com.xw.repo.BubbleSeekBar;

/**
 * Base binding for activity_home_delivery: the free-delivery checkbox, the order value and charges
 * fields, the distance bar, the toolbar, and the viewmodel variable.
 */
public abstract class ActivityHomeDeliveryBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialCheckBox cbFreeHomeDelivery;

  @NonNull
  public final TextInputEditText etMrp;

  @NonNull
  public final LinearLayout llCharges;

  /**
   * Plain View type, so only View methods such as visibility are available without a cast.
   */
  @NonNull
  public final View progressBar;

  @NonNull
  public final ScrollView scrollViewMain;

  @NonNull
  public final BubbleSeekBar seekbarDistance;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvSave;

  /**
   * This class never assigns the field itself; the concrete setViewmodel is left to set it.
   */
  @Bindable
  protected HomeDeliveryViewModel mViewmodel;

  /**
   * Stores each view once. All the fields are final, so the references stay fixed for the lifetime
   * of the binding.
   */
  protected ActivityHomeDeliveryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, MaterialCheckBox cbFreeHomeDelivery,
      TextInputEditText etMrp, LinearLayout llCharges, View progressBar,
      ScrollView scrollViewMain, BubbleSeekBar seekbarDistance, MaterialToolbar toolbar,
      TextView tvSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.cbFreeHomeDelivery = cbFreeHomeDelivery;
    this.etMrp = etMrp;
    this.llCharges = llCharges;
    this.progressBar = progressBar;
    this.scrollViewMain = scrollViewMain;
    this.seekbarDistance = seekbarDistance;
    this.toolbar = toolbar;
    this.tvSave = tvSave;
  }

  /**
   * Abstract, so the concrete binding class must supply how a new view model is applied.
   */
  public abstract void setViewmodel(@Nullable HomeDeliveryViewModel viewmodel);

  @Nullable
  public HomeDeliveryViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Overload using the default component. With attachToRoot false, the parent only provides layout
   * parameters for the root.
   */
  @NonNull
  public static ActivityHomeDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here or in the parentless twin below, and both pass
   * R.layout.activity_home_delivery.
   */
  @NonNull
  @Deprecated
  public static ActivityHomeDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeDeliveryBinding>inflateInternal(inflater, R.layout.activity_home_delivery, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attach; the caller places the root view.
   */
  @NonNull
  public static ActivityHomeDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeDeliveryBinding>inflateInternal(inflater, R.layout.activity_home_delivery, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static ActivityHomeDeliveryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the looked-up binding to this type, so the view must come from activity_home_delivery.
   */
  @Deprecated
  public static ActivityHomeDeliveryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityHomeDeliveryBinding)bind(component, view, R.layout.activity_home_delivery);
  }
}

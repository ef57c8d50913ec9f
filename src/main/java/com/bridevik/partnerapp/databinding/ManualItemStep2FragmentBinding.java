/*
 * Gives typed access to the views of the manual item step 2 layout and holds the step 2 view model
 * bound to it. The inflate overloads build the view tree from R.layout.manual_item_step2_fragment.
 * The bind overloads wrap an existing view from that layout. The data binding library supplies the
 * concrete subclass that wires the view model's click handlers.
 */
package com.bridevik.partnerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevik.partnerapp.R;
import com.bridevik.partnerapp.ui.inventory.manual.ManualItemStep2ViewModel;

public abstract class ManualItemStep2FragmentBinding extends ViewDataBinding {
  /**
   * Each view field is set once in the constructor and stays fixed for the life of the binding.
   */
  @NonNull
  public final CardView cvAddMeasurement;

  @NonNull
  public final View progressBar;

  @NonNull
  public final RecyclerView rvVariants;

  @NonNull
  public final TextView tvNext;

  /**
   * Only the subclass's setViewmodel writes this field, so getViewmodel returns null until that is
   * called.
   */
  @Bindable
  protected ManualItemStep2ViewModel mViewmodel;

  protected ManualItemStep2FragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvAddMeasurement, View progressBar, RecyclerView rvVariants, TextView tvNext) {
    // ViewDataBinding receives the component, the root and the observed field count first; the
    // view references are stored afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.cvAddMeasurement = cvAddMeasurement;
    this.progressBar = progressBar;
    this.rvVariants = rvVariants;
    this.tvNext = tvNext;
  }

  public abstract void setViewmodel(@Nullable ManualItemStep2ViewModel viewmodel);

  @Nullable
  public ManualItemStep2ViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ManualItemStep2FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component when the caller gives none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ManualItemStep2FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ManualItemStep2FragmentBinding>inflateInternal(inflater, R.layout.manual_item_step2_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ManualItemStep2FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ManualItemStep2FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated without a parent and left unattached, so the caller has to add it to a
    // container.
    return ViewDataBinding.<ManualItemStep2FragmentBinding>inflateInternal(inflater, R.layout.manual_item_step2_fragment, null, false, component);
  }

  public static ManualItemStep2FragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ManualItemStep2FragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only for a view inflated from manual_item_step2_fragment, since bind
    // selects the binding class from that layout id.
    return (ManualItemStep2FragmentBinding)bind(component, view, R.layout.manual_item_step2_fragment);
  }
}

/*
 * Gives typed access to the views of the manual item step 1 layout and holds the step 1 view model
 * that the layout binds to. An instance comes from one of two paths. The inflate overloads build a
 * new view tree from R.layout.manual_item_step1_fragment. The bind overloads wrap a view already
 * inflated from that layout. Both paths go through the data binding library, which creates the
 * concrete subclass. Callers set the view model with setViewmodel and read it back with
 * getViewmodel.
 */
package com.bridevik.partnerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bridevik.partnerapp.R;
import com.bridevik.partnerapp.ui.inventory.manual.ManualItemStep1ViewModel;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public abstract class ManualItemStep1FragmentBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and never replaced, so a reference taken
   * from it stays valid for as long as the binding lives.
   */
  @NonNull
  public final LinearLayout llCategory;

  @NonNull
  public final LinearLayout llMainCategory;

  @NonNull
  public final LinearLayout llSubCategory;

  @NonNull
  public final View progressBar;

  @NonNull
  public final SearchableSpinner sCategory;

  @NonNull
  public final TextView sMainCategory;

  @NonNull
  public final SearchableSpinner sSubCategory;

  @NonNull
  public final TextView tvNext;

  /**
   * Only the subclass's setViewmodel writes this field, so it stays null until that is called and
   * getViewmodel can return null.
   */
  @Bindable
  protected ManualItemStep1ViewModel mViewmodel;

  protected ManualItemStep1FragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llCategory, LinearLayout llMainCategory, LinearLayout llSubCategory,
      View progressBar, SearchableSpinner sCategory, TextView sMainCategory,
      SearchableSpinner sSubCategory, TextView tvNext) {
    // Hands the component, the root and the count of observed fields to ViewDataBinding before the
    // view references are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.llCategory = llCategory;
    this.llMainCategory = llMainCategory;
    this.llSubCategory = llSubCategory;
    this.progressBar = progressBar;
    this.sCategory = sCategory;
    this.sMainCategory = sMainCategory;
    this.sSubCategory = sSubCategory;
    this.tvNext = tvNext;
  }

  public abstract void setViewmodel(@Nullable ManualItemStep1ViewModel viewmodel);

  @Nullable
  public ManualItemStep1ViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ManualItemStep1FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component, so callers that need no custom component still reach
    // inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ManualItemStep1FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ManualItemStep1FragmentBinding>inflateInternal(inflater, R.layout.manual_item_step1_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ManualItemStep1FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ManualItemStep1FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is detached and the caller must add it
    // to a parent itself.
    return ViewDataBinding.<ManualItemStep1FragmentBinding>inflateInternal(inflater, R.layout.manual_item_step1_fragment, null, false, component);
  }

  public static ManualItemStep1FragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ManualItemStep1FragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from manual_item_step1_fragment, because bind picks
    // the binding class by that layout id.
    return (ManualItemStep1FragmentBinding)bind(component, view, R.layout.manual_item_step1_fragment);
  }
}

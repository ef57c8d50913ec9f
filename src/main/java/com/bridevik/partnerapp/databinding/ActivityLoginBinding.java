/*
 * Declares the views of the login layout that carry ids and holds the LoginViewModel variable that
 * the subclass binds. It also offers static factories that inflate or bind that layout. Every
 * factory ends in ViewDataBinding.inflateInternal or bind with R.layout.activity_login; the
 * overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.bridevik.partnerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.bridevik.partnerapp.R;
import com.bridevik.partnerapp.ui.login.LoginViewModel;

/**
 * Base binding for activity_login: the number field, the terms box, the send button, the terms
 * text, the progress view and the root used as snackbar anchor, plus the viewmodel variable.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton bSendOtp;

  @NonNull
  public final MaterialCheckBox cbTerms;

  @NonNull
  public final TextInputEditText etMobileNumber;

  @NonNull
  public final View progressBar;

  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final TextView tvTerms;

  @Bindable
  protected LoginViewModel mViewmodel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks. The views arrive
   * already resolved from the subclass's mapBindings array.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton bSendOtp, MaterialCheckBox cbTerms, TextInputEditText etMobileNumber,
      View progressBar, CoordinatorLayout rootLayout, TextView tvTerms) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bSendOtp = bSendOtp;
    this.cbTerms = cbTerms;
    this.etMobileNumber = etMobileNumber;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
    this.tvTerms = tvTerms;
  }

  /**
   * Implemented by ActivityLoginBindingImpl, which stores the value, flags it dirty and schedules
   * a rebind.
   */
  public abstract void setViewmodel(@Nullable LoginViewModel viewmodel);

  @Nullable
  public LoginViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; root and attachToRoot have the usual LayoutInflater meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_login and returns the binding created for it, cast to this type.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root is unattached and gets no layout params from
    // a parent.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the cast expects that view to come from
    // activity_login.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}

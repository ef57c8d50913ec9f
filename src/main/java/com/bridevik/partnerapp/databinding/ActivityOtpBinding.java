/*
 * Typed view holder for the OTP screen layout. The constructor stores each view reference once.
 * The static inflate and bind overloads resolve R.layout.activity_otp and hand the work to
 * ViewDataBinding. The two non-deprecated inflate calls and bind(View) pass DataBindingUtil's
 * default component into their deprecated counterparts, so every inflate path ends in
 * inflateInternal. The viewmodel variable lives in a protected field that the concrete subclass
 * assigns in setViewmodel, and getViewmodel simply reads it back.
 */
package com.bridevik.partnerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.bridevik.partnerapp.R;
import com.bridevik.partnerapp.ui.login.OtpViewModel;

/**
 * Base binding for activity_otp: the password field, submit and resend views, the countdown block
 * and the root used as snackbar anchor, plus the viewmodel variable.
 */
public abstract class ActivityOtpBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton bSubmit;

  @NonNull
  public final TextInputEditText etOtp;

  @NonNull
  public final ProgressBar pBarCircle;

  @NonNull
  public final View progressBar;

  @NonNull
  public final RelativeLayout rlCountdown;

  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvCounter;

  @NonNull
  public final TextView tvMessageString;

  /**
   * Stays null until the subclass's setViewmodel runs, so getViewmodel returns null before then
   * and after a null is set.
   */
  @Bindable
  protected OtpViewModel mViewmodel;

  /**
   * The views arrive already cast by the subclass from its bindings array, so each argument
   * position must match the view at that index. _localFieldCount goes straight to the base class;
   * the OTP subclass passes 0 because it observes nothing.
   */
  protected ActivityOtpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton bSubmit, TextInputEditText etOtp, ProgressBar pBarCircle, View progressBar,
      RelativeLayout rlCountdown, CoordinatorLayout rootLayout, TextView textView6,
      MaterialToolbar toolbar, TextView tvCounter, TextView tvMessageString) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bSubmit = bSubmit;
    this.etOtp = etOtp;
    this.pBarCircle = pBarCircle;
    this.progressBar = progressBar;
    this.rlCountdown = rlCountdown;
    this.rootLayout = rootLayout;
    this.textView6 = textView6;
    this.toolbar = toolbar;
    this.tvCounter = tvCounter;
    this.tvMessageString = tvMessageString;
  }

  /**
   * The subclass both assigns mViewmodel and marks the binding dirty, so setting the field
   * directly would skip the rebind.
   */
  public abstract void setViewmodel(@Nullable OtpViewModel viewmodel);

  @Nullable
  public OtpViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters and may be null.
    return ViewDataBinding.<ActivityOtpBinding>inflateInternal(inflater, R.layout.activity_otp, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is detached and gets no layout parameters from a
    // container.
    return ViewDataBinding.<ActivityOtpBinding>inflateInternal(inflater, R.layout.activity_otp, null, false, component);
  }

  public static ActivityOtpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOtpBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view against R.layout.activity_otp and casts the base result to
    // this type.
    return (ActivityOtpBinding)bind(component, view, R.layout.activity_otp);
  }
}

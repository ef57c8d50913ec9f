/*
 * Holds typed handles to the seven day TextViews of the days layout, along with the
 * StoreDetailsViewModel bound to it. Subclasses implement setViewmodel and supply the views to the
 * constructor. The static factories either inflate R.layout.layout_days or attach to an existing
 * view. Each overload without a component passes DataBindingUtil.getDefaultComponent() to its
 * deprecated counterpart, which does the actual work through inflateInternal or bind.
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

import com.bridevik.partnerapp.R;

public abstract class LayoutDaysBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected com.bridevik.partnerapp.ui.details.store.StoreDetailsViewModel mViewmodel;

    // views
    public final android.widget.TextView tvFriday;
    public final android.widget.TextView tvMonday;
    public final android.widget.TextView tvSaturday;
    public final android.widget.TextView tvSunday;
    public final android.widget.TextView tvThursday;
    public final android.widget.TextView tvTuesday;
    public final android.widget.TextView tvWednesday;

    @SuppressWarnings("unchecked")
    protected LayoutDaysBinding(java.lang.Object _bindingComponent, android.view.View _root,
                                int _localFieldCount
      , android.widget.TextView tvFriday
      , android.widget.TextView tvMonday
      , android.widget.TextView tvSaturday
      , android.widget.TextView tvSunday
      , android.widget.TextView tvThursday
      , android.widget.TextView tvTuesday
      , android.widget.TextView tvWednesday
     ) {
        // _localFieldCount reserves one slot for each observed field. The implementation passes 0
        // because it observes nothing.
        super(_bindingComponent, _root, _localFieldCount);

        this.tvFriday = tvFriday;
        this.tvMonday = tvMonday;
        this.tvSaturday = tvSaturday;
        this.tvSunday = tvSunday;
        this.tvThursday = tvThursday;
        this.tvTuesday = tvTuesday;
        this.tvWednesday = tvWednesday;
    }

    /**
     * Implementations store the value in mViewmodel and request a rebind. getViewmodel returns
     * that field, which is null until a model is set.
     */
    public abstract void setViewmodel(@Nullable com.bridevik.partnerapp.ui.details.store.StoreDetailsViewModel Viewmodel);

    @Nullable
    public com.bridevik.partnerapp.ui.details.store.StoreDetailsViewModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static LayoutDaysBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout parameters for the root view. attachToParent adds the inflated
        // root to parent only when it is true.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutDaysBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return ViewDataBinding.<LayoutDaysBinding>inflateInternal(inflater, R.layout.layout_days, parent, attachToParent, component);
    }
    @NonNull
    public static LayoutDaysBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutDaysBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is passed, so the root is neither attached nor given layout parameters from a
        // container.
        return ViewDataBinding.<LayoutDaysBinding>inflateInternal(inflater, R.layout.layout_days, null, false, component);
    }
    public static LayoutDaysBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutDaysBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view that is already inflated. The cast expects the view to come from
        // layout_days.
        return (LayoutDaysBinding)bind(component, view, R.layout.layout_days);
    }


}

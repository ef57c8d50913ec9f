/*
 * Holds typed references to the order history layout's views: four ImageViews, four TextViews and
 * three plain Views, named for Placed, Accepted, OutForDv and Delivered. The layout declares no
 * variables, so this class has no view model, setter or getter. Its static factories either
 * inflate R.layout.layout_order_history or attach to a view already inflated from it. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated ones,
 * which do the work.
 */
package com.bridevik.partnerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bridevik.partnerapp.R;

public abstract class LayoutOrderHistoryBinding extends ViewDataBinding {

    // views
    public final android.widget.ImageView ivAccepted;
    public final android.widget.ImageView ivDelivered;
    public final android.widget.ImageView ivDotPlaced;
    public final android.widget.ImageView ivOutForDv;
    public final android.widget.TextView tvAccepted;
    public final android.widget.TextView tvDelivered;
    public final android.widget.TextView tvOutForDv;
    public final android.widget.TextView tvPlaced;
    public final android.view.View vAccepted;
    public final android.view.View vDelivered;
    public final android.view.View vOutForDv;

    @SuppressWarnings("unchecked")
    protected LayoutOrderHistoryBinding(java.lang.Object _bindingComponent, android.view.View _root,
                                int _localFieldCount
      , android.widget.ImageView ivAccepted
      , android.widget.ImageView ivDelivered
      , android.widget.ImageView ivDotPlaced
      , android.widget.ImageView ivOutForDv
      , android.widget.TextView tvAccepted
      , android.widget.TextView tvDelivered
      , android.widget.TextView tvOutForDv
      , android.widget.TextView tvPlaced
      , android.view.View vAccepted
      , android.view.View vDelivered
      , android.view.View vOutForDv
     ) {
        // The implementation passes 0 for the local field count, since nothing in this layout is
        // observed.
        super(_bindingComponent, _root, _localFieldCount);

        // These fields are final and set once here, so each keeps pointing to the same view for
        // the binding's lifetime.
        this.ivAccepted = ivAccepted;
        this.ivDelivered = ivDelivered;
        this.ivDotPlaced = ivDotPlaced;
        this.ivOutForDv = ivOutForDv;
        this.tvAccepted = tvAccepted;
        this.tvDelivered = tvDelivered;
        this.tvOutForDv = tvOutForDv;
        this.tvPlaced = tvPlaced;
        this.vAccepted = vAccepted;
        this.vDelivered = vDelivered;
        this.vOutForDv = vOutForDv;
    }

    @NonNull
    public static LayoutOrderHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutOrderHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // attachToParent adds the inflated root to parent only when it is true. Otherwise parent
        // is used just for layout parameters.
        return ViewDataBinding.<LayoutOrderHistoryBinding>inflateInternal(inflater, R.layout.layout_order_history, parent, attachToParent, component);
    }
    @NonNull
    public static LayoutOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutOrderHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root is neither attached nor given layout parameters from a
        // container.
        return ViewDataBinding.<LayoutOrderHistoryBinding>inflateInternal(inflater, R.layout.layout_order_history, null, false, component);
    }
    public static LayoutOrderHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutOrderHistoryBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast expects the view to come from layout_order_history.
        return (LayoutOrderHistoryBinding)bind(component, view, R.layout.layout_order_history);
    }


}

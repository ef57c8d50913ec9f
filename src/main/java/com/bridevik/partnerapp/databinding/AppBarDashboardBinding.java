/*
 * Declares the binding for the app_bar_dashboard layout, exposing its container, bottom navigation
 * view and toolbar as final fields set once by the constructor. Every static inflate and bind
 * method routes to ViewDataBinding with this layout id and fills in the default DataBindingUtil
 * component when none is given. AppBarDashboardBindingImpl maps the views into these fields.
 */
package com.bridevik.partnerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class AppBarDashboardBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final BottomNavigationView navViewBottom;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * _localFieldCount tells the base class how many observed fields the subclass tracks;
     * AppBarDashboardBindingImpl passes 0.
     */
    protected AppBarDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout container, BottomNavigationView navViewBottom, MaterialToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.navViewBottom = navViewBottom;
        this.toolbar = toolbar;
    }

    @NonNull
    public static AppBarDashboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppBarDashboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates app_bar_dashboard against root; with attachToRoot false the parent only
        // supplies layout parameters and the tree is not added to it.
        return ViewDataBinding.<AppBarDashboardBinding>inflateInternal(inflater, com.bridevik.partnerapp.R.layout.app_bar_dashboard, root, attachToRoot, component);
    }

    @NonNull
    public static AppBarDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppBarDashboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and no attachment, so the caller receives a detached view tree.
        return ViewDataBinding.<AppBarDashboardBinding>inflateInternal(inflater, com.bridevik.partnerapp.R.layout.app_bar_dashboard, null, false, component);
    }

    public static AppBarDashboardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppBarDashboardBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated instead of inflating one; the base result is cast
        // to this type.
        return (AppBarDashboardBinding)bind(component, view, com.bridevik.partnerapp.R.layout.app_bar_dashboard);
    }
}

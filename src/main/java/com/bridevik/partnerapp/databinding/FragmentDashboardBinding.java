/*
 * Declares the binding for the fragment_dashboard layout: each exposed view becomes a final field
 * fixed by the constructor, and a DashboardViewModel is held in a bindable field. Subclasses
 * implement setViewmodel, while getViewmodel reads the field back and yields null if nothing has
 * been stored. The static inflate and bind overloads resolve to ViewDataBinding with the
 * fragment_dashboard layout id and fill in the default DataBindingUtil component when the caller
 * gives none.
 */
package com.bridevik.partnerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.bridevik.partnerapp.ui.dashboard.dashboard.DashboardViewModel;
import com.bridevik.partnerapp.util.DotProgressBar;

public abstract class FragmentDashboardBinding extends ViewDataBinding {

    /**
     * Like every view field below, this is final and marked NonNull, so it stays fixed to the view
     * passed to the constructor for the life of the binding.
     */
    @NonNull
    public final MaterialButton bLater;

    @NonNull
    public final MaterialButton bUpdateNow;

    @NonNull
    public final ImageView ivCommission;

    @NonNull
    public final ImageView ivTapAndEarn;

    @NonNull
    public final LinearLayout llDownloading;

    /**
     * Declared as plain View, unlike progressBarOrders, so only the View API is available through
     * this field.
     */
    @NonNull
    public final View progressBar;

    @NonNull
    public final ProgressBar progressBarOrders;

    /**
     * The five tile indicators use DotProgressBar from the util package rather than the platform
     * ProgressBar.
     */
    @NonNull
    public final DotProgressBar progressBarTile1;

    @NonNull
    public final DotProgressBar progressBarTile2;

    @NonNull
    public final DotProgressBar progressBarTile3;

    @NonNull
    public final DotProgressBar progressBarTile4;

    @NonNull
    public final DotProgressBar progressBarTile5;

    @NonNull
    public final RelativeLayout rlFrequent;

    @NonNull
    public final RelativeLayout rlInventory;

    @NonNull
    public final RelativeLayout rlNotAvailable;

    @NonNull
    public final RelativeLayout rlPopular;

    @NonNull
    public final RelativeLayout rlUpdateLayout;

    @NonNull
    public final RelativeLayout rlUserFeedback;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final RecyclerView rvOrdersDashboard;

    /**
     * SwitchCompat is a CompoundButton, so its checked state and change listener follow that API.
     */
    @NonNull
    public final SwitchCompat sDelivery;

    @NonNull
    public final TextView textFrequentProduct;

    @NonNull
    public final TextView textInventory;

    @NonNull
    public final TextView textNewUpdateAvailable;

    @NonNull
    public final TextView textNotAvailable;

    @NonNull
    public final TextView textPopularProduct;

    @NonNull
    public final TextView textUpdateString;

    @NonNull
    public final TextView textUserFeedback;

    @NonNull
    public final TextView tvCountFeedback;

    @NonNull
    public final TextView tvCountInventory;

    @NonNull
    public final TextView tvCountNotAvailable;

    @NonNull
    public final TextView tvCountPopular;

    @NonNull
    public final TextView tvCountPrevious;

    @Bindable
    protected DashboardViewModel mViewmodel;

    /**
     * Each argument is stored one to one in its field. Several share a type (five DotProgressBar,
     * many TextView and RelativeLayout), so a subclass that passes them in the wrong order would
     * still compile.
     */
    protected FragmentDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MaterialButton bLater, MaterialButton bUpdateNow, ImageView ivCommission,
        ImageView ivTapAndEarn, LinearLayout llDownloading, View progressBar,
        ProgressBar progressBarOrders, DotProgressBar progressBarTile1,
        DotProgressBar progressBarTile2, DotProgressBar progressBarTile3,
        DotProgressBar progressBarTile4, DotProgressBar progressBarTile5, RelativeLayout rlFrequent,
        RelativeLayout rlInventory, RelativeLayout rlNotAvailable, RelativeLayout rlPopular,
        RelativeLayout rlUpdateLayout, RelativeLayout rlUserFeedback, RelativeLayout rootLayout,
        RecyclerView rvOrdersDashboard, SwitchCompat sDelivery, TextView textFrequentProduct,
        TextView textInventory, TextView textNewUpdateAvailable, TextView textNotAvailable,
        TextView textPopularProduct, TextView textUpdateString, TextView textUserFeedback,
        TextView tvCountFeedback, TextView tvCountInventory, TextView tvCountNotAvailable,
        TextView tvCountPopular, TextView tvCountPrevious) {
        // The base class sizes its table of observed fields from _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        this.bLater = bLater;
        this.bUpdateNow = bUpdateNow;
        this.ivCommission = ivCommission;
        this.ivTapAndEarn = ivTapAndEarn;
        this.llDownloading = llDownloading;
        this.progressBar = progressBar;
        this.progressBarOrders = progressBarOrders;
        this.progressBarTile1 = progressBarTile1;
        this.progressBarTile2 = progressBarTile2;
        this.progressBarTile3 = progressBarTile3;
        this.progressBarTile4 = progressBarTile4;
        this.progressBarTile5 = progressBarTile5;
        this.rlFrequent = rlFrequent;
        this.rlInventory = rlInventory;
        this.rlNotAvailable = rlNotAvailable;
        this.rlPopular = rlPopular;
        this.rlUpdateLayout = rlUpdateLayout;
        this.rlUserFeedback = rlUserFeedback;
        this.rootLayout = rootLayout;
        this.rvOrdersDashboard = rvOrdersDashboard;
        this.sDelivery = sDelivery;
        this.textFrequentProduct = textFrequentProduct;
        this.textInventory = textInventory;
        this.textNewUpdateAvailable = textNewUpdateAvailable;
        this.textNotAvailable = textNotAvailable;
        this.textPopularProduct = textPopularProduct;
        this.textUpdateString = textUpdateString;
        this.textUserFeedback = textUserFeedback;
        this.tvCountFeedback = tvCountFeedback;
        this.tvCountInventory = tvCountInventory;
        this.tvCountNotAvailable = tvCountNotAvailable;
        this.tvCountPopular = tvCountPopular;
        this.tvCountPrevious = tvCountPrevious;
    }

    /**
     * The subclass decides how a new model is stored and bound into the views.
     */
    public abstract void setViewmodel(@Nullable DashboardViewModel viewmodel);

    @Nullable
    public DashboardViewModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; attachToRoot decides whether the tree is added to root or
        // only takes its layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentDashboardBinding>inflateInternal(inflater, com.bridevik.partnerapp.R.layout.fragment_dashboard, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the caller must add the returned root view
        // somewhere itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentDashboardBinding>inflateInternal(inflater, com.bridevik.partnerapp.R.layout.fragment_dashboard, null, false, component);
    }

    public static FragmentDashboardBinding bind(@NonNull View view) {
        // Wraps an already inflated view instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDashboardBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind returns a general binding, which is cast here to this type.
        return (FragmentDashboardBinding)bind(component, view, com.bridevik.partnerapp.R.layout.fragment_dashboard);
    }
}

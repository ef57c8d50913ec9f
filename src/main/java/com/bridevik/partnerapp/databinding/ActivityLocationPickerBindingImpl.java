/*
 * Connects a LocationPickerViewModel to the location picker layout so that two TextViews forward
 * their clicks to it. The constructor looks the views up once. After that, executeBindings runs
 * whenever dirty flags are set: it pairs the current view model with a cached listener object per
 * TextView and installs it, or installs null when there is no view model. A long of dirty flags,
 * read and written under the binding's monitor, records why a rebind is pending. setViewmodel and
 * invalidateAll set bits there and schedule the pass.
 */
package com.bridevik.partnerapp.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds only the two click actions: binding_1 calls onGetCurrentLocationClicked and binding_2
 * calls onSearchLocationClicked. Nothing is observed.
 */
public class ActivityLocationPickerBindingImpl extends ActivityLocationPickerBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of the toolbar and the date text view to slots 3 and 4 of the array that
        // mapBindings fills. Slots 0 to 2 hold the root and the two clickable TextViews, which are
        // found by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.bridevik.partnerapp.R.id.toolbar, 3);
        sViewsWithIds.put(com.bridevik.partnerapp.R.id.textDateOfPurchase, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    private OnClickListenerImpl mViewmodelOnGetCurrentLocationClickedAndroidViewViewOnClickListener;
    /**
     * Each listener holder is created on first use and then kept, so later passes only repoint it
     * at the current view model instead of allocating a new one.
     */
    private OnClickListenerImpl1 mViewmodelOnSearchLocationClickedAndroidViewViewOnClickListener;

    public ActivityLocationPickerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Five slots in all: 0 to 2 for the tagged views, 3 and 4 for the views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityLocationPickerBindingImpl(DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // Passes 0 as the local field count because nothing here is observed, and hands slots 4
        // and 3 to the base class constructor.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the marker tag that mapBindings used to locate the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Sets the initial dirty flag so the first pass binds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which also discards the all-ones start value. Bit 0x2
                // alone stands for a full rebind, and executeBindings treats it like a view model
                // change because it tests the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it, so several changes in a row collapse
        // into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewmodel variable is known; any other id returns false and leaves the binding
        // untouched.
        if (com.bridevik.partnerapp.BR.viewmodel == variableId) {
            setViewmodel((com.bridevik.partnerapp.ui.details.location.LocationPickerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.bridevik.partnerapp.ui.details.location.LocationPickerViewModel Viewmodel) {
        // The field is written before the flag is set, so the scheduled pass reads the new object.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding's viewmodel property, then asks for a rebind.
        notifyPropertyChanged(com.bridevik.partnerapp.BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that arrives during the
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bridevik.partnerapp.ui.details.location.LocationPickerViewModel viewmodel = mViewmodel;
        OnClickListenerImpl viewmodelOnGetCurrentLocationClickedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewmodelOnSearchLocationClickedAndroidViewViewOnClickListener = null;

        // 0x3 covers both a new view model (0x1) and invalidateAll (0x2). For example, with flags
        // 0x1, 0x1 & 0x3 = 1, so the listeners are refreshed.
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null view model both locals stay null, so the setOnClickListener calls below
            // remove the click handlers.
            if (viewmodel != null) {
                // read viewmodel.onGetCurrentLocationClicked(android.view.View)
                viewmodelOnGetCurrentLocationClickedAndroidViewViewOnClickListener = (((mViewmodelOnGetCurrentLocationClickedAndroidViewViewOnClickListener == null) ? (mViewmodelOnGetCurrentLocationClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewmodelOnGetCurrentLocationClickedAndroidViewViewOnClickListener).setValue(viewmodel));
                // read viewmodel.onSearchLocationClicked(android.view.View)
                viewmodelOnSearchLocationClickedAndroidViewViewOnClickListener = (((mViewmodelOnSearchLocationClickedAndroidViewViewOnClickListener == null) ? (mViewmodelOnSearchLocationClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewmodelOnSearchLocationClickedAndroidViewViewOnClickListener).setValue(viewmodel));
            }

            this.mboundView1.setOnClickListener(viewmodelOnGetCurrentLocationClickedAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(viewmodelOnSearchLocationClickedAndroidViewViewOnClickListener);
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.bridevik.partnerapp.ui.details.location.LocationPickerViewModel value;
        /**
         * Returns null for a null view model, so the caller installs no listener instead of one
         * holding null.
         */
        public OnClickListenerImpl setValue(com.bridevik.partnerapp.ui.details.location.LocationPickerViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // value is the view model from the last setValue; executeBindings only installs this
            // listener after a non-null one.
            this.value.onGetCurrentLocationClicked(view); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.bridevik.partnerapp.ui.details.location.LocationPickerViewModel value;
        /**
         * Same rule as the other holder: null in, null out, so no listener is installed without a
         * view model.
         */
        public OnClickListenerImpl1 setValue(com.bridevik.partnerapp.ui.details.location.LocationPickerViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onSearchLocationClicked(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): null
    flag mapping end*/
}

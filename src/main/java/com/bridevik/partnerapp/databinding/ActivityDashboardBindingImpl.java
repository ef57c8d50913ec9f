/*
 * Drives the dashboard binding through a four-bit dirty mask. invalidateAll, setViewmodel and
 * changes reported by either include set bits and request a rebind. executeBindings snapshots and
 * clears the mask, pushes the view model into the header when the viewmodel bit or the refresh bit
 * is set, and then executes both includes on every pass. invalidateAll and the lifecycle owner are
 * passed down to the includes as well.
 */
package com.bridevik.partnerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds activity_dashboard: the DrawerLayout root and its two includes. Its only expression hands
 * the view model on to the included navigation header (bind:viewmodel="@{viewmodel}").
 */
public class ActivityDashboardBindingImpl extends ActivityDashboardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both includes are direct children of the root (slot 0), in document order.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        // Slots 1 and 2 receive the include bindings, matching the casts in the private
        // constructor.
        sIncludes.setIncludes(0, 
            new String[] {"app_bar_dashboard", "nav_header_dashboard"},
            new int[] {1, 2},
            new int[] {com.bridevik.partnerapp.R.layout.app_bar_dashboard,
                com.bridevik.partnerapp.R.layout.nav_header_dashboard});
        // No extra id-only views need slots.
        sViewsWithIds = null;
    }
    // views
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root drawer at 0, the app bar at 1 and the header at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed local fields: the two included bindings.
        super(bindingComponent, root, 2
            , (com.bridevik.partnerapp.databinding.AppBarDashboardBinding) bindings[1]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (com.bridevik.partnerapp.databinding.NavHeaderDashboardBinding) bindings[2]
            );
        // Clears the tag used during mapping; setRootTag then stores this binding on the root
        // view.
        this.drawerLayout.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Sets only 0x8, the full-refresh bit, replacing the initial all-ones mask. The includes are
     * invalidated too, so they rebind fully on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        appbarDashboard.invalidateAll();
        drawerMenu.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true while this binding or either include still has work queued.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appbarDashboard.hasPendingBindings()) {
            return true;
        }
        if (drawerMenu.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for any id other than viewmodel, so callers can tell the variable was not
     * taken.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.bridevik.partnerapp.BR.viewmodel == variableId) {
            setViewmodel((com.bridevik.partnerapp.ui.dashboard.DashboardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4 makes the next pass hand this value to drawerMenu.
     */
    @Override
    public void setViewmodel(@Nullable com.bridevik.partnerapp.ui.dashboard.DashboardViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.bridevik.partnerapp.BR.viewmodel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header observes the view model's LiveData, so it needs the same owner.
        appbarDashboard.setLifecycleOwner(lifecycleOwner);
        drawerMenu.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field 0 is the app bar include and local field 1 is the header.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppbarDashboard((com.bridevik.partnerapp.databinding.AppBarDashboardBinding) object, fieldId);
            case 1 :
                return onChangeDrawerMenu((com.bridevik.partnerapp.databinding.NavHeaderDashboardBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Sets 0x1, which no branch of executeBindings tests. Returning true still makes the caller
     * request a rebind, and that pass runs the includes.
     */
    private boolean onChangeAppbarDashboard(com.bridevik.partnerapp.databinding.AppBarDashboardBinding AppbarDashboard, int fieldId) {
        if (fieldId == com.bridevik.partnerapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same as above for the header, with bit 0x2.
     */
    private boolean onChangeDrawerMenu(com.bridevik.partnerapp.databinding.NavHeaderDashboardBinding DrawerMenu, int fieldId) {
        if (fieldId == com.bridevik.partnerapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and clears the mask under the lock, so a change that arrives mid-pass sets fresh
     * bits. Example: setViewmodel yields 0x4, and 0x4 & 0xc is nonzero, so the header receives the
     * value.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bridevik.partnerapp.ui.dashboard.DashboardViewModel viewmodel = mViewmodel;
        // 0xc is the viewmodel bit and the full-refresh bit.
        if ((dirtyFlags & 0xcL) != 0) {

            // A null viewmodel is passed on as it is.
            this.drawerMenu.setViewmodel(viewmodel);
        }
        // The includes run after the header has received its variable, so the new value is bound
        // within this same pass.
        executeBindingsOn(appbarDashboard);
        executeBindingsOn(drawerMenu);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appbarDashboard
        flag 1 (0x2L): drawerMenu
        flag 2 (0x4L): viewmodel
        flag 3 (0x8L): null
    flag mapping end*/
}

/*
 * Binds the step 2 view model to two click targets: cvAddMeasurement forwards to addMeasurement
 * and tvNext forwards to onSubmitClicked. This binding carries no text or other values.
 * setViewmodel or invalidateAll raises bits in mDirtyFlags and requests a rebind. executeBindings
 * then clears the bits under the lock and reattaches both listeners, each backed by one reusable
 * listener object that holds the current view model.
 */
package com.bridevik.partnerapp.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ManualItemStep2FragmentBindingImpl extends ManualItemStep2FragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the views without binding expressions are found by id, in slots 3 and 4. Slots 0 to
        // 2 are the root, cvAddMeasurement and tvNext, which the constructor reads from the array
        // and untags.
        sViewsWithIds.put(com.bridevik.partnerapp.R.id.progress_bar, 3);
        sViewsWithIds.put(com.bridevik.partnerapp.R.id.rvVariants, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private OnClickListenerImpl mViewmodelOnSubmitClickedAndroidViewViewOnClickListener;
    /**
     * Both listener fields are created on the first pass with a non-null view model and reused
     * after that.
     */
    private OnClickListenerImpl1 mViewmodelAddMeasurementAndroidViewViewOnClickListener;

    public ManualItemStep2FragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 5 is the size of the bindings array, covering slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ManualItemStep2FragmentBindingImpl(DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, so onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.view.View) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tag that was used only to find this view while the bindings were mapped.
        this.cvAddMeasurement.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvNext.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 0x2 and schedules the first pass, which installs the click listeners
        // if a view model is present.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Either bit passes the single 0x3 check in executeBindings, so overwriting a
                // pending 0x1 here loses nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a rebind has been requested but has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.bridevik.partnerapp.BR.viewmodel == variableId) {
            setViewmodel((com.bridevik.partnerapp.ui.inventory.manual.ManualItemStep2ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.bridevik.partnerapp.ui.inventory.manual.ManualItemStep2ViewModel Viewmodel) {
        // The field is assigned before the flag is raised, so the pass requested below sees this
        // instance.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags under the lock means a setViewmodel call made during
            // this pass sets a fresh bit and gets its own later pass.
            mDirtyFlags = 0;
        }
        com.bridevik.partnerapp.ui.inventory.manual.ManualItemStep2ViewModel viewmodel = mViewmodel;
        OnClickListenerImpl viewmodelOnSubmitClickedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewmodelAddMeasurementAndroidViewViewOnClickListener = null;

        // Both flag bits lead to the same work here, because there is no value that only
        // invalidateAll has to refresh.
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null view model both locals stay null, and the two setOnClickListener calls
            // below remove the previous listeners.
            if (viewmodel != null) {
                // read viewmodel.onSubmitClicked(android.view.View)
                viewmodelOnSubmitClickedAndroidViewViewOnClickListener = (((mViewmodelOnSubmitClickedAndroidViewViewOnClickListener == null) ? (mViewmodelOnSubmitClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewmodelOnSubmitClickedAndroidViewViewOnClickListener).setValue(viewmodel));
                // read viewmodel.addMeasurement(android.view.View)
                viewmodelAddMeasurementAndroidViewViewOnClickListener = (((mViewmodelAddMeasurementAndroidViewViewOnClickListener == null) ? (mViewmodelAddMeasurementAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewmodelAddMeasurementAndroidViewViewOnClickListener).setValue(viewmodel));
            }


            // Runs on every dirty pass, even when the view model is unchanged.
            this.cvAddMeasurement.setOnClickListener(viewmodelAddMeasurementAndroidViewViewOnClickListener);
            this.tvNext.setOnClickListener(viewmodelOnSubmitClickedAndroidViewViewOnClickListener);
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.bridevik.partnerapp.ui.inventory.manual.ManualItemStep2ViewModel value;
        public OnClickListenerImpl setValue(com.bridevik.partnerapp.ui.inventory.manual.ManualItemStep2ViewModel value) {
            this.value = value;
            // Returns null for a null view model so that the caller detaches the listener instead
            // of attaching one with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Reached only while attached, and it is attached only when value was non-null at the
            // last pass.
            this.value.onSubmitClicked(view); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.bridevik.partnerapp.ui.inventory.manual.ManualItemStep2ViewModel value;
        public OnClickListenerImpl1 setValue(com.bridevik.partnerapp.ui.inventory.manual.ManualItemStep2ViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Works like OnClickListenerImpl but calls addMeasurement, so each view model method
            // keeps its own listener instance.
            this.value.addMeasurement(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Keeps the step 1 view model and the step 1 layout in step in both directions. The product name
 * and description edit texts are filled from the view model. Two inverse listeners, attached
 * through text watchers, write what the user types back into the view model. Clicks on tvNext are
 * forwarded to the view model's onNextClicked. A setter or invalidateAll raises bits in
 * mDirtyFlags and requests a rebind. Later, executeBindings reads and clears those bits under the
 * object lock and pushes the current values into the views.
 */
package com.bridevik.partnerapp.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

public class ManualItemStep1FragmentBindingImpl extends ManualItemStep1FragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 4 to 10 are views found by
        // id. Slots 0 to 3 are the root, the two edit texts and tvNext, which the constructor
        // reads from the array and untags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.bridevik.partnerapp.R.id.progress_bar, 4);
        sViewsWithIds.put(com.bridevik.partnerapp.R.id.llMainCategory, 5);
        sViewsWithIds.put(com.bridevik.partnerapp.R.id.sMainCategory, 6);
        sViewsWithIds.put(com.bridevik.partnerapp.R.id.llCategory, 7);
        sViewsWithIds.put(com.bridevik.partnerapp.R.id.sCategory, 8);
        sViewsWithIds.put(com.bridevik.partnerapp.R.id.llSubCategory, 9);
        sViewsWithIds.put(com.bridevik.partnerapp.R.id.sSubCategory, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * The two edit texts have no public field; they exist only to carry the productName and
     * description bindings.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView1;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView2;
    // listeners
    private OnClickListenerImpl mViewmodelOnNextClickedAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.productName
            //         is viewmodel.setProductName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // viewmodel
            com.bridevik.partnerapp.ui.inventory.manual.ManualItemStep1ViewModel viewmodel = mViewmodel;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;

            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {


                viewmodel.setProductName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Follows the same pattern as the product name listener, copying mboundView2's text into
     * description.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.description
            //         is viewmodel.setDescription((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // viewmodel
            com.bridevik.partnerapp.ui.inventory.manual.ManualItemStep1ViewModel viewmodel = mViewmodel;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {




                viewmodel.setDescription(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public ManualItemStep1FragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 11 is the size of the bindings array, one slot for each index from 0 to 10 used in
        // sViewsWithIds and in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ManualItemStep1FragmentBindingImpl(DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // The 0 tells ViewDataBinding there are no observable local fields, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (android.view.View) bindings[4]
            , (com.toptoche.searchablespinnerlibrary.SearchableSpinner) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (com.toptoche.searchablespinnerlibrary.SearchableSpinner) bindings[10]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that served only to locate the view while the bindings were mapped.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textfield.TextInputEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.textfield.TextInputEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.tvNext.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x2 and schedules the first
        // pass. That pass attaches the text watchers and applies the view model if one has been
        // set by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit is dropped. Nothing is lost,
                // because 0x2 on its own makes executeBindings run both the value step (0x2 & 0x3
                // is nonzero) and the watcher step.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still pending, for example 0x1 after setViewmodel until
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.viewmodel is the viewmodel variable. Any other id returns false so the caller knows it
        // was not accepted.
        if (com.bridevik.partnerapp.BR.viewmodel == variableId) {
            setViewmodel((com.bridevik.partnerapp.ui.inventory.manual.ManualItemStep1ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.bridevik.partnerapp.ui.inventory.manual.ManualItemStep1ViewModel Viewmodel) {
        // The field is stored before the flag is raised, so the pass requested below reads the new
        // instance.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x1 alone reruns the value step in executeBindings but does not reattach the
            // text watchers, which only bit 0x2 does.
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered for BR.viewmodel before asking for the views to be
        // updated.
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
            // The flags are copied and zeroed inside the lock. A change made during the pass
            // therefore sets a fresh bit and gets a later pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelProductName = null;
        java.lang.String viewmodelDescription = null;
        com.bridevik.partnerapp.ui.inventory.manual.ManualItemStep1ViewModel viewmodel = mViewmodel;
        OnClickListenerImpl viewmodelOnNextClickedAndroidViewViewOnClickListener = null;

        // Example: after setViewmodel alone the flags are 0x1. Then 0x1 & 0x3 is nonzero, so the
        // listener and both texts are refreshed, while 0x1 & 0x2 is zero, so the watchers are left
        // as they were.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model all three locals stay null, so the step below clears
                // tvNext's click listener and passes null text to both edit texts.
                if (viewmodel != null) {
                    // read viewmodel.onNextClicked(android.view.View)
                    viewmodelOnNextClickedAndroidViewViewOnClickListener = (((mViewmodelOnNextClickedAndroidViewViewOnClickListener == null) ? (mViewmodelOnNextClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewmodelOnNextClickedAndroidViewViewOnClickListener).setValue(viewmodel));
                    // read viewmodel.productName
                    viewmodelProductName = viewmodel.getProductName();
                    // read viewmodel.description
                    viewmodelDescription = viewmodel.getDescription();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.tvNext.setOnClickListener(viewmodelOnNextClickedAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewmodelProductName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewmodelDescription);
        }
        // Only bit 0x2 reaches this step, which means the first pass after construction or a pass
        // after invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.bridevik.partnerapp.ui.inventory.manual.ManualItemStep1ViewModel value;
        public OnClickListenerImpl setValue(com.bridevik.partnerapp.ui.inventory.manual.ManualItemStep1ViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // A null view model stores null here but also detaches this listener from tvNext in
            // the same pass, so a click reaches only a listener that holds a view model.
            this.value.onNextClicked(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): null
    flag mapping end*/
}

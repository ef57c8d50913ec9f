/*
 * Binds ProfileViewModel to the profile screen through one observed LiveData. executeBindings
 * subscribes to viewmodel.storeDetails with updateLiveDataRegistration. When that LiveData
 * changes, onFieldChange sets dirty bit 0x1 so the next pass rereads the Store. In mDirtyFlags,
 * 0x1 marks storeDetails, 0x2 a new view model and 0x4 a full rebind, all read and written under
 * synchronized(this). The ivLogo click listener depends only on the view model and refreshes on
 * 0x2 or 0x4. The logo, name and mobile number refresh on any bit.
 */
package com.bridevik.partnerapp.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds ProfileViewModel: the store's logo (through ProfileViewModel.profileImage), name and
 * mobile number from storeDetails, and the logo click to onCaptureImageClicked.
 */
public class ActivityProfileBindingImpl extends ActivityProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Indexes into the bindings array: 0 to 3 (root LinearLayout, ivLogo, tvName,
        // tvMobileNumber) are written by bindings, and 4 to 8 are found only by id.
        sViewsWithIds.put(com.bridevik.partnerapp.R.id.toolbar, 4);
        sViewsWithIds.put(com.bridevik.partnerapp.R.id.tvContactDetails, 5);
        sViewsWithIds.put(com.bridevik.partnerapp.R.id.tvStoreDetails, 6);
        sViewsWithIds.put(com.bridevik.partnerapp.R.id.tvDiscount, 7);
        sViewsWithIds.put(com.bridevik.partnerapp.R.id.tvLocation, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mViewmodelOnCaptureImageClickedAndroidViewViewOnClickListener;

    public ActivityProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Nine slots, indexes 0 to 8, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * The single observed slot is index 0, the same id that updateLiveDataRegistration(0, ...)
     * uses and onFieldChange switches on.
     */
    private ActivityProfileBindingImpl(DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // 1 observed local field: viewmodel.storeDetails.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        this.ivLogo.setTag(null);
        // The root LinearLayout has no field in the base type, so this binding keeps its own
        // reference.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMobileNumber.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 satisfies both the 0x7 and 0x6 checks, so the first pass sets the click
                // listener and all three texts.
                mDirtyFlags = 0x4L;
        }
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
        if (com.bridevik.partnerapp.BR.viewmodel == variableId) {
            setViewmodel((com.bridevik.partnerapp.ui.details.ProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.bridevik.partnerapp.ui.details.ProfileViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x2 rebuilds the click listener and also falls under 0x7, so the Store values
            // are reread from the new view model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.bridevik.partnerapp.BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the storeDetails LiveData, is observed. Returning true tells the base class
        // that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelStoreDetails((androidx.lifecycle.LiveData<com.bridevik.partnerapp.data.model.Store>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelStoreDetails(androidx.lifecycle.LiveData<com.bridevik.partnerapp.data.model.Store> ViewmodelStoreDetails, int fieldId) {
        // BR._all denotes a whole-object change such as a LiveData update. Other field ids leave
        // the flags untouched and return false.
        if (fieldId == com.bridevik.partnerapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bridevik.partnerapp.ui.details.ProfileViewModel viewmodel = mViewmodel;
        androidx.lifecycle.LiveData<com.bridevik.partnerapp.data.model.Store> viewmodelStoreDetails = null;
        com.bridevik.partnerapp.data.model.Store viewmodelStoreDetailsGetValue = null;
        java.lang.String viewmodelStoreDetailsLogo = null;
        java.lang.String viewmodelStoreDetailsName = null;
        java.lang.String viewmodelStoreDetailsMobileNumber = null;
        OnClickListenerImpl viewmodelOnCaptureImageClickedAndroidViewViewOnClickListener = null;

        // Any of the three bits rereads the chain viewmodel, storeDetails, getValue. Each step is
        // null-checked, so a missing view model, LiveData or value leaves the logo, name and
        // number null.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.storeDetails
                    viewmodelStoreDetails = viewmodel.getStoreDetails();
                }
                // Called even with null: replacing the view model with null, or with one whose
                // storeDetails is null, drops the observer on the old LiveData, while a non-null
                // LiveData becomes the one observed in slot 0.
                updateLiveDataRegistration(0, viewmodelStoreDetails);

                if (viewmodelStoreDetails != null) {
                    // read viewmodel.storeDetails.getValue()
                    viewmodelStoreDetailsGetValue = viewmodelStoreDetails.getValue();
                }

                if (viewmodelStoreDetailsGetValue != null) {
                    // read viewmodel.storeDetails.getValue().getLogo()
                    viewmodelStoreDetailsLogo = viewmodelStoreDetailsGetValue.getLogo();
                    // read viewmodel.storeDetails.getValue().getName()
                    viewmodelStoreDetailsName = viewmodelStoreDetailsGetValue.getName();
                    // read viewmodel.storeDetails.getValue().getMobileNumber()
                    viewmodelStoreDetailsMobileNumber = viewmodelStoreDetailsGetValue.getMobileNumber();
                }
            // Nested inside the 0x7 block so the listener is rebuilt only when the view model
            // changed or on a full rebind, not when only the Store was updated.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.onCaptureImageClicked(android.view.View)
                        viewmodelOnCaptureImageClickedAndroidViewViewOnClickListener = (((mViewmodelOnCaptureImageClickedAndroidViewViewOnClickListener == null) ? (mViewmodelOnCaptureImageClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewmodelOnCaptureImageClickedAndroidViewViewOnClickListener).setValue(viewmodel));
                    }
            }
        }
        // Example: a storeDetails update alone gives dirtyFlags 0x1, which fails this 0x6 test, so
        // the existing listener stays attached.
        if ((dirtyFlags & 0x6L) != 0) {

            this.ivLogo.setOnClickListener(viewmodelOnCaptureImageClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for 0x1, 0x2 or 0x4. The logo string goes to ProfileViewModel.profileImage even
            // when it is null because no Store is loaded yet.
            com.bridevik.partnerapp.ui.details.ProfileViewModel.profileImage(this.ivLogo, viewmodelStoreDetailsLogo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMobileNumber, viewmodelStoreDetailsMobileNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewmodelStoreDetailsName);
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.bridevik.partnerapp.ui.details.ProfileViewModel value;
        public OnClickListenerImpl setValue(com.bridevik.partnerapp.ui.details.ProfileViewModel value) {
            this.value = value;
            // A null view model yields a null listener, which detaches the logo click handler at
            // the 0x6 step.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // value is non-null while attached, because setValue returns null instead of this
            // listener for a null view model.
            this.value.onCaptureImageClicked(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.storeDetails
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): null
    flag mapping end*/
}

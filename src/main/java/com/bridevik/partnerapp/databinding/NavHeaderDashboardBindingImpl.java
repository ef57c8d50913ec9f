/*
 * Binds the dashboard navigation header to a DashboardViewModel: it observes the view model's
 * customer count, store details and store object LiveData, and writes the store logo, name, mobile
 * number, search switch state and customer-count text into the header views. Changes are recorded
 * as bits in mDirtyFlags. setViewmodel and the LiveData change callbacks set bits and request a
 * rebind. executeBindings then takes and clears the bits under a lock and refreshes only the view
 * groups whose mask overlaps them. The 0x10 bit from invalidateAll and the 0x8 bit from
 * setViewmodel fall inside every mask, so either one refreshes all views.
 */
package com.bridevik.partnerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bridevik.partnerapp.BR;
import com.bridevik.partnerapp.R;

public class NavHeaderDashboardBindingImpl extends NavHeaderDashboardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id-bearing view without a binding expression to its slot in the bindings
        // array, slots 6 to 18; slots 0 to 5 hold the root and the five bound views cast in the
        // private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlProfile, 6);
        sViewsWithIds.put(R.id.text_store_search, 7);
        sViewsWithIds.put(R.id.ivInfoStoreSearch, 8);
        sViewsWithIds.put(R.id.viewLine3, 9);
        sViewsWithIds.put(R.id.tvHowItWorks, 10);
        sViewsWithIds.put(R.id.tvFaqs, 11);
        sViewsWithIds.put(R.id.viewLine1, 12);
        sViewsWithIds.put(R.id.tvShareApp, 13);
        sViewsWithIds.put(R.id.viewLine2, 14);
        sViewsWithIds.put(R.id.tvAppVersion, 15);
        sViewsWithIds.put(R.id.tvCustomerApp, 16);
        sViewsWithIds.put(R.id.tvDeliveryApp, 17);
        sViewsWithIds.put(R.id.tvLogout, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public NavHeaderDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 19 slots, indices 0 to 18, which covers the root at slot 0 and the highest
        // mapped slot, 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private NavHeaderDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots; it matches the ids 0, 1 and 2 used by
        // updateLiveDataRegistration and by onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[8]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the layout tags on the bound views once the bindings array has been built from
        // them.
        this.ivSellerImage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sStoreSearch.setTag(null);
        this.tvCustomersCount.setTag(null);
        this.tvMobileNumber.setTag(null);
        this.tvSellerName.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings pass fills every view, even
        // before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough here, because 0x10 matches all three masks
                // in executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits for LiveData that changed while no
            // rebind had run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id BR.viewmodel is accepted. Any other id returns false so the caller knows the
        // variable was not set.
        if (BR.viewmodel == variableId) {
            setViewmodel((com.bridevik.partnerapp.ui.dashboard.DashboardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.bridevik.partnerapp.ui.dashboard.DashboardViewModel Viewmodel) {
        // The field is written before the dirty bit is set, so the rebind that follows reads the
        // new view model.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Lets anything observing this binding's viewmodel variable react; the rebind request then
        // schedules executeBindings.
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is customerCount, 1 is
        // storeDetails and 2 is storeObject. Unknown slots return false, so no rebind happens.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelCustomerCount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewmodelStoreDetails((androidx.lifecycle.LiveData<com.bridevik.partnerapp.data.model.Store>) object, fieldId);
            case 2 :
                return onChangeViewmodelStoreObject((androidx.lifecycle.MutableLiveData<com.bridevik.partnerapp.data.model.Store>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelCustomerCount(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelCustomerCount, int fieldId) {
        // LiveData changes arrive as BR._all. Returning true marks the binding dirty, and any
        // other fieldId is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelStoreDetails(androidx.lifecycle.LiveData<com.bridevik.partnerapp.data.model.Store> ViewmodelStoreDetails, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelStoreObject(androidx.lifecycle.MutableLiveData<com.bridevik.partnerapp.data.model.Store> ViewmodelStoreObject, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means that a change arriving during this pass sets
        // fresh bits and triggers another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelCustomerCount = null;
        com.bridevik.partnerapp.ui.dashboard.DashboardViewModel viewmodel = mViewmodel;
        java.lang.String viewmodelCustomerCountGetValue = null;
        androidx.lifecycle.LiveData<com.bridevik.partnerapp.data.model.Store> viewmodelStoreDetails = null;
        com.bridevik.partnerapp.data.model.Store viewmodelStoreDetailsValue = null;
        androidx.lifecycle.MutableLiveData<com.bridevik.partnerapp.data.model.Store> viewmodelStoreObject = null;
        com.bridevik.partnerapp.data.model.Store viewmodelStoreObjectGetValue = null;
        // These defaults are what the views receive when the view model or a LiveData value is
        // null: the switch is unchecked and the text and logo are null.
        boolean viewmodelStoreObjectGetValueGetSearchable = false;
        java.lang.String viewmodelStoreDetailsLogo = null;
        java.lang.String viewmodelStoreDetailsName = null;
        java.lang.String viewmodelCustomerCountJavaLangObjectNullViewmodelCustomerCount = null;
        java.lang.String viewmodelStoreDetailsMobileNumber = null;

        if ((dirtyFlags & 0x1cL) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.storeObject
                    viewmodelStoreObject = viewmodel.getStoreObject();
                }
                // The registration runs even when the LiveData is null, so a previously observed
                // LiveData stops being watched after the view model is replaced or cleared.
                updateLiveDataRegistration(2, viewmodelStoreObject);


                if (viewmodelStoreObject != null) {
                    // read viewmodel.storeObject.getValue()
                    viewmodelStoreObjectGetValue = viewmodelStoreObject.getValue();
                }


                if (viewmodelStoreObjectGetValue != null) {
                    // read viewmodel.storeObject.getValue().getSearchable()
                    viewmodelStoreObjectGetValueGetSearchable = viewmodelStoreObjectGetValue.getSearchable();
                }
        }
        // Mask 0x19 covers customerCount, viewmodel and full invalidation. For example, a value of
        // "12" yields "(12 Customers)", while a null value or a null view model yields "(0
        // Customers)".
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.customerCount
                    viewmodelCustomerCount = viewmodel.getCustomerCount();
                }
                updateLiveDataRegistration(0, viewmodelCustomerCount);


                if (viewmodelCustomerCount != null) {
                    // read viewmodel.customerCount.getValue()
                    viewmodelCustomerCountGetValue = viewmodelCustomerCount.getValue();
                }


                // read ("(") + (viewmodel.customerCount.getValue() ?? "0")
                viewmodelCustomerCountJavaLangObjectNullViewmodelCustomerCount = ("(") + ((viewmodelCustomerCountGetValue) == (null) ? "0" : viewmodelCustomerCountGetValue);


                // read (("(") + (viewmodel.customerCount.getValue())) + (" Customers)")
                viewmodelCustomerCountJavaLangObjectNullViewmodelCustomerCount = (viewmodelCustomerCountJavaLangObjectNullViewmodelCustomerCount) + (" Customers)");
        }
        // Mask 0x1a covers storeDetails, viewmodel and full invalidation; when the Store value is
        // null, its logo, name and number all stay null.
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.storeDetails
                    viewmodelStoreDetails = viewmodel.getStoreDetails();
                }
                updateLiveDataRegistration(1, viewmodelStoreDetails);


                if (viewmodelStoreDetails != null) {
                    // read viewmodel.storeDetails.getValue()
                    viewmodelStoreDetailsValue = viewmodelStoreDetails.getValue();
                }


                if (viewmodelStoreDetailsValue != null) {
                    // read viewmodel.storeDetails.getValue().getLogo()
                    viewmodelStoreDetailsLogo = viewmodelStoreDetailsValue.getLogo();
                    // read viewmodel.storeDetails.getValue().getName()
                    viewmodelStoreDetailsName = viewmodelStoreDetailsValue.getName();
                    // read viewmodel.storeDetails.getValue().getMobileNumber()
                    viewmodelStoreDetailsMobileNumber = viewmodelStoreDetailsValue.getMobileNumber();
                }
        }
        // The views are written only after all reads finish, using the same masks as the reads, so
        // each view gets values computed in this pass.
        if ((dirtyFlags & 0x1aL) != 0) {

            // The logo string, which may be null, and the image view are passed to
            // ProfileViewModel.profileImage.
            com.bridevik.partnerapp.ui.details.ProfileViewModel.profileImage(this.ivSellerImage, viewmodelStoreDetailsLogo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMobileNumber, viewmodelStoreDetailsMobileNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSellerName, viewmodelStoreDetailsName);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.sStoreSearch, viewmodelStoreObjectGetValueGetSearchable);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCustomersCount, viewmodelCustomerCountJavaLangObjectNullViewmodelCustomerCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.customerCount
        flag 1 (0x2L): viewmodel.storeDetails
        flag 2 (0x4L): viewmodel.storeObject
        flag 3 (0x8L): viewmodel
        flag 4 (0x10L): null
    flag mapping end*/
}

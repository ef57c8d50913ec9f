/*
 * Binds the dashboard layout's views to a DashboardViewModel, covering the delivery text, the
 * home-delivery switch and five count labels. The constructor looks up every view once. After
 * that, setViewmodel and the three LiveData observers only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes a snapshot of those bits and refreshes only the groups whose
 * bits are set. Each pass re-reads the view model's LiveData and registers observers under local
 * ids 0 to 2, which onFieldChange maps back to bits 0x1, 0x2 and 0x4, and every read or write of
 * mDirtyFlags happens inside synchronized(this).
 */
package com.bridevik.partnerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bridevik.partnerapp.R;

public class FragmentDashboardBindingImpl extends FragmentDashboardBinding  {

    /**
     * There are no included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that carry no binding expression to slots 8 to 33 of the bindings
     * array. mapBindings fills slots 0 to 7 from the binding marker tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pbLoadingOrders, 8);
        sViewsWithIds.put(R.id.ivTapAndEarn, 9);
        sViewsWithIds.put(R.id.rlUpdateLayout, 10);
        sViewsWithIds.put(R.id.text_new_update_available, 11);
        sViewsWithIds.put(R.id.text_update_string, 12);
        sViewsWithIds.put(R.id.llDownloading, 13);
        sViewsWithIds.put(R.id.bLater, 14);
        sViewsWithIds.put(R.id.bUpdateNow, 15);
        sViewsWithIds.put(R.id.ivCommission, 16);
        sViewsWithIds.put(R.id.rlPopular, 17);
        sViewsWithIds.put(R.id.progressBarTile1, 18);
        sViewsWithIds.put(R.id.text_popular_product, 19);
        sViewsWithIds.put(R.id.rlFrequent, 20);
        sViewsWithIds.put(R.id.progressBarTile2, 21);
        sViewsWithIds.put(R.id.text_frequent_product, 22);
        sViewsWithIds.put(R.id.rlNotAvailable, 23);
        sViewsWithIds.put(R.id.progressBarTile4, 24);
        sViewsWithIds.put(R.id.text_not_available, 25);
        sViewsWithIds.put(R.id.rlUserFeedback, 26);
        sViewsWithIds.put(R.id.progressBarTile3, 27);
        sViewsWithIds.put(R.id.text_user_feedback, 28);
        sViewsWithIds.put(R.id.rlInventory, 29);
        sViewsWithIds.put(R.id.progressBarTile5, 30);
        sViewsWithIds.put(R.id.text_inventory, 31);
        sViewsWithIds.put(R.id.progressBarOrders, 32);
        sViewsWithIds.put(R.id.rvOrdersDashboard, 33);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;

    public FragmentDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 is the length of the bindings array, one slot for each index from 0 to 33. A slot
        // index at or above it would not fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private FragmentDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields, matching ids 0, 1 and 2 in
        // updateLiveDataRegistration and onFieldChange. The casts are passed in the order of the
        // base constructor's parameters, so a shifted index would hand the wrong view to a field
        // or fail the cast.
        super(bindingComponent, root, 3
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (com.google.android.material.button.MaterialButton) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            , (android.view.View) bindings[8]
            , (android.widget.ProgressBar) bindings[32]
            , (com.bridevik.partnerapp.util.DotProgressBar) bindings[18]
            , (com.bridevik.partnerapp.util.DotProgressBar) bindings[21]
            , (com.bridevik.partnerapp.util.DotProgressBar) bindings[27]
            , (com.bridevik.partnerapp.util.DotProgressBar) bindings[24]
            , (com.bridevik.partnerapp.util.DotProgressBar) bindings[30]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[33]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Clears the binding marker tags that mapBindings read on the views that have bound
        // expressions, leaving those views with no tag.
        this.mboundView1.setTag(null);
        this.rootLayout.setTag(null);
        this.sDelivery.setTag(null);
        this.tvCountFeedback.setTag(null);
        this.tvCountInventory.setTag(null);
        this.tvCountNotAvailable.setTag(null);
        this.tvCountPopular.setTag(null);
        this.tvCountPrevious.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil.getBinding can map the view
        // back to it.
        setRootTag(root);
        // Schedules the first full bind. No view shows model data until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the bind-everything bit and falls inside all three masks used in
                // executeBindings (0x19, 0x1a, 0x1c). Overwriting the earlier bits loses nothing,
                // because 0x10 already covers every group.
                mDirtyFlags = 0x10L;
        }
        // Only schedules executeBindings. Views are not updated inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still pending. This layout includes no child bindings,
            // so only its own flags need checking.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.viewmodel is the only one this layout declares. Any other id returns false, which
        // tells the caller the variable was not applied.
        if (com.bridevik.partnerapp.BR.viewmodel == variableId) {
            setViewmodel((com.bridevik.partnerapp.ui.dashboard.dashboard.DashboardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.bridevik.partnerapp.ui.dashboard.dashboard.DashboardViewModel Viewmodel) {
        // Bit 0x8 falls inside all three masks, so a new view model makes every LiveData be read
        // again and moves each observer to the new instance. Passing null clears the views to
        // their empty values.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Lets anything observing this binding's viewmodel property learn that it changed.
        notifyPropertyChanged(com.bridevik.partnerapp.BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration: 0 for delivery text, 1 for
        // store details, 2 for stats. Any other id returns false, which schedules no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelDeliveryText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewmodelStoreDetails((androidx.lifecycle.LiveData<com.bridevik.partnerapp.data.model.Store>) object, fieldId);
            case 2 :
                return onChangeViewmodelStatsObject((androidx.lifecycle.MutableLiveData<com.bridevik.partnerapp.data.model.Stats>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelDeliveryText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelDeliveryText, int fieldId) {
        // A LiveData change arrives as fieldId BR._all. Only that value sets the field's dirty bit.
        if (fieldId == com.bridevik.partnerapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class to schedule a rebind for the bit just set.
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelStoreDetails(androidx.lifecycle.LiveData<com.bridevik.partnerapp.data.model.Store> ViewmodelStoreDetails, int fieldId) {
        if (fieldId == com.bridevik.partnerapp.BR._all) {
            synchronized(this) {
                    // 0x2 is covered only by mask 0x1a, so a store change refreshes only the
                    // delivery switch.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelStatsObject(androidx.lifecycle.MutableLiveData<com.bridevik.partnerapp.data.model.Stats> ViewmodelStatsObject, int fieldId) {
        if (fieldId == com.bridevik.partnerapp.BR._all) {
            synchronized(this) {
                    // For example, when new Stats arrive the flags become 0x4. Then 0x4 & 0x19 and
                    // 0x4 & 0x1a are both 0, while 0x4 & 0x1c is 4, so only the five count labels
                    // are rewritten.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A change arriving while views are
            // being written then sets a fresh bit and gets its own pass, instead of being wiped by
            // a late clear.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults (null, 0, false) become the shown values whenever a link in a read chain
        // is missing.
        java.lang.String viewmodelDeliveryTextGetValue = null;
        // The field is read once, so the whole pass uses one view model even if setViewmodel runs
        // at the same time.
        com.bridevik.partnerapp.ui.dashboard.dashboard.DashboardViewModel viewmodel = mViewmodel;
        int viewmodelStatsObjectInventoryCount = 0;
        int viewmodelStatsObjectPreviouslyOrderedProducts = 0;
        int viewmodelStatsObjectNotifyAvailability = 0;
        boolean viewmodelStoreDetailsGetValueHomeDeliveryValue = false;
        java.lang.String viewmodelStatsObjectInventoryCountJavaLangString = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelDeliveryText = null;
        java.lang.String viewmodelStatsObjectPreviouslyOrderedProductsJavaLangString = null;
        java.lang.String viewmodelStatsObjectMostPopularJavaLangString = null;
        com.bridevik.partnerapp.data.model.Store viewmodelStoreDetailsGetValue = null;
        com.bridevik.partnerapp.data.model.HomeDelivery viewmodelStoreDetailsGetValueHomeDelivery = null;
        androidx.lifecycle.LiveData<com.bridevik.partnerapp.data.model.Store> viewmodelStoreDetails = null;
        com.bridevik.partnerapp.data.model.Stats viewmodelStatsObjectGetValue = null;
        int viewmodelStatsObjectMostPopular = 0;
        java.lang.String viewmodelStatsObjectFeedbackJavaLangString = null;
        int viewmodelStatsObjectFeedback = 0;
        androidx.lifecycle.MutableLiveData<com.bridevik.partnerapp.data.model.Stats> viewmodelStatsObject = null;
        java.lang.String viewmodelStatsObjectNotifyAvailabilityJavaLangString = null;

        // 0x1f is the union of every bit. With no bit set, nothing is read or written.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                    // read viewmodel.deliveryText
                    viewmodelDeliveryText = viewmodel != null ? viewmodel.getDeliveryText() : null;
                    // Re-registering under id 0 moves the observer to the current LiveData, or
                    // drops it when the view model or its LiveData is null. Without this step, an
                    // old LiveData could keep triggering rebinds.
                    updateLiveDataRegistration(0, viewmodelDeliveryText);


                    if (viewmodelDeliveryText != null) {
                        // read viewmodel.deliveryText.getValue()
                        viewmodelDeliveryTextGetValue = viewmodelDeliveryText.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    // read viewmodel.storeDetails
                    viewmodelStoreDetails = viewmodel != null ? viewmodel.getStoreDetails() : null;
                    // Same as id 0, but the observer is for the store-details LiveData.
                    updateLiveDataRegistration(1, viewmodelStoreDetails);


                    if (viewmodelStoreDetails != null) {
                        // read viewmodel.storeDetails.getValue()
                        viewmodelStoreDetailsGetValue = viewmodelStoreDetails.getValue();
                    }


                    // Each link is checked on its own. A missing store or home delivery leaves the
                    // value false, so the switch shows unchecked.
                    if (viewmodelStoreDetailsGetValue != null) {
                        // read viewmodel.storeDetails.getValue().getHomeDelivery()
                        viewmodelStoreDetailsGetValueHomeDelivery = viewmodelStoreDetailsGetValue.getHomeDelivery();
                    }


                    if (viewmodelStoreDetailsGetValueHomeDelivery != null) {
                        // read viewmodel.storeDetails.getValue().getHomeDelivery().getHomeDeliveryValue()
                        viewmodelStoreDetailsGetValueHomeDeliveryValue = viewmodelStoreDetailsGetValueHomeDelivery.getHomeDeliveryValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {



                    // read viewmodel.statsObject
                    viewmodelStatsObject = viewmodel != null ? viewmodel.getStatsObject() : null;
                    // Registered under id 2, which onFieldChange maps back to bit 0x4.
                    updateLiveDataRegistration(2, viewmodelStatsObject);


                    if (viewmodelStatsObject != null) {
                        // read viewmodel.statsObject.getValue()
                        viewmodelStatsObjectGetValue = viewmodelStatsObject.getValue();
                    }


                    // With no Stats value, all five counts stay 0 and each label shows "0".
                    // Otherwise a count such as 12 is turned into "12" by Integer.toString below.
                    if (viewmodelStatsObjectGetValue != null) {
                        // read viewmodel.statsObject.getValue().getPreviouslyOrderedProducts()
                        viewmodelStatsObjectPreviouslyOrderedProducts = viewmodelStatsObjectGetValue.getPreviouslyOrderedProducts();
                        // read viewmodel.statsObject.getValue().getInventoryCount()
                        viewmodelStatsObjectInventoryCount = viewmodelStatsObjectGetValue.getInventoryCount();
                        // read viewmodel.statsObject.getValue().getMostPopular()
                        viewmodelStatsObjectMostPopular = viewmodelStatsObjectGetValue.getMostPopular();
                        // read viewmodel.statsObject.getValue().getNotifyAvailability()
                        viewmodelStatsObjectNotifyAvailability = viewmodelStatsObjectGetValue.getNotifyAvailability();
                        // read viewmodel.statsObject.getValue().getFeedback()
                        viewmodelStatsObjectFeedback = viewmodelStatsObjectGetValue.getFeedback();
                    }


                    // read Integer.toString(viewmodel.statsObject.getValue().getPreviouslyOrderedProducts())
                    viewmodelStatsObjectPreviouslyOrderedProductsJavaLangString = java.lang.Integer.toString(viewmodelStatsObjectPreviouslyOrderedProducts);
                    // read Integer.toString(viewmodel.statsObject.getValue().getInventoryCount())
                    viewmodelStatsObjectInventoryCountJavaLangString = java.lang.Integer.toString(viewmodelStatsObjectInventoryCount);
                    // read Integer.toString(viewmodel.statsObject.getValue().getMostPopular())
                    viewmodelStatsObjectMostPopularJavaLangString = java.lang.Integer.toString(viewmodelStatsObjectMostPopular);
                    // read Integer.toString(viewmodel.statsObject.getValue().getNotifyAvailability())
                    viewmodelStatsObjectNotifyAvailabilityJavaLangString = java.lang.Integer.toString(viewmodelStatsObjectNotifyAvailability);
                    // read Integer.toString(viewmodel.statsObject.getValue().getFeedback())
                    viewmodelStatsObjectFeedbackJavaLangString = java.lang.Integer.toString(viewmodelStatsObjectFeedback);
            }
        }
        // The write masks match the read masks, so a view is touched only in a pass where its
        // value was recomputed. Writing outside them would push default values over current text.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewmodelDeliveryTextGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // With no home-delivery data, false is written, so the switch is shown unchecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.sDelivery, viewmodelStoreDetailsGetValueHomeDeliveryValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCountFeedback, viewmodelStatsObjectFeedbackJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCountInventory, viewmodelStatsObjectInventoryCountJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCountNotAvailable, viewmodelStatsObjectNotifyAvailabilityJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCountPopular, viewmodelStatsObjectMostPopularJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCountPrevious, viewmodelStatsObjectPreviouslyOrderedProductsJavaLangString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.deliveryText
        flag 1 (0x2L): viewmodel.storeDetails
        flag 2 (0x4L): viewmodel.statsObject
        flag 3 (0x8L): viewmodel
        flag 4 (0x10L): null
    flag mapping end*/
}

/*
 * Connects an OrderViewModel to the order screen and keeps it current by observing the view
 * model's order LiveData. executeBindings walks from view model to LiveData to order value to
 * customer and address, with a null check at each step. It fills the texts, image, date, status
 * colour and visibilities and wires five click listeners, then runs the pending bindings of the
 * included order-history binding in the same pass. A dirty-flag long, read and written under the
 * binding's monitor, records the cause of a rebind: 0x1 a new order value, 0x2 a new view model,
 * 0x4 a full rebind. Order updates refresh only displayed data; the listeners are rewired only for
 * a new view model or a full rebind.
 */
package com.bridevik.partnerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds OrderViewModel to the order screen: the customer, date and status of viewmodel.orderData,
 * the special instructions and charges blocks, the action rows chosen by the order status, and the
 * click handlers. The included order-history timeline carries no bindings of its own.
 */
public class ActivityOrderBindingImpl extends ActivityOrderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 7, the LinearLayout around the include, hosts layout_order_history; its binding
        // lands in slot 21.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(25);
        // The three arrays are parallel, one entry per include inside that slot: tag name, target
        // slot and layout resource.
        sIncludes.setIncludes(7,
            new String[] {"layout_order_history"},
            new int[] {21},
            new int[] {com.bridevik.partnerapp.R.layout.layout_order_history});
        sViewsWithIds = new android.util.SparseIntArray();
        // toolbar, rvOrderItems and progressBar carry ids but no binding expressions, so they are
        // looked up by id into slots 22 to 24.
        sViewsWithIds.put(com.bridevik.partnerapp.R.id.toolbar, 22);
        sViewsWithIds.put(com.bridevik.partnerapp.R.id.rvOrderItems, 23);
        sViewsWithIds.put(com.bridevik.partnerapp.R.id.progressBar, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The wrapper around the include; in this class it is used only to clear its marker tag.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    // listeners
    private OnClickListenerImpl mViewmodelOnCallCustomerClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewmodelOnRejectedClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewmodelOnAcceptOrderClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mViewmodelOnOutForDeliveryClickedAndroidViewViewOnClickListener;
    /**
     * One holder per click target. Each is created on first use and then repointed at the current
     * view model on later passes.
     */
    private OnClickListenerImpl4 mViewmodelOnCompleteOrderClickedAndroidViewViewOnClickListener;

    public ActivityOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 slots: 0 to 20 for tagged views, 21 for the included binding, 22 to 24 for the
        // id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the order LiveData registered in
        // executeBindings. The slot order must match the base constructor's parameter list, for
        // example slot 18 becomes tvBSubmit.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (com.bridevik.partnerapp.databinding.LayoutOrderHistoryBinding) bindings[21]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ProgressBar) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[22]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[15]
            );
        this.ivCall.setTag(null);
        this.ivCustomerImage.setTag(null);
        this.llCharges.setTag(null);
        this.llMrp.setTag(null);
        this.llNewOrderActions.setTag(null);
        this.llSpecialInstructions.setTag(null);
        // The root LinearLayout has no field in the base class, so it is kept here.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.tvBSubmit.setTag(null);
        this.tvComplete.setTag(null);
        this.tvCustomerAddress.setTag(null);
        this.tvCustomerName.setTag(null);
        this.tvDeliveryCharge.setTag(null);
        this.tvFinalPrice.setTag(null);
        this.tvMrp.setTag(null);
        this.tvOrderDate.setTag(null);
        this.tvOrderStatus.setTag(null);
        this.tvOutForDelivery.setTag(null);
        this.tvReject.setTag(null);
        this.tvSpecialInstructions.setTag(null);
        this.tvTotalPayable.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone means a full rebind, and both masks in executeBindings (0x7 and 0x6)
                // include it, so values and listeners are all refreshed.
                mDirtyFlags = 0x4L;
        }
        // The included binding is invalidated too, so its next pass also rebinds everything.
        layoutOrderHistory.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, because this binding's pass
        // runs it.
        if (layoutOrderHistory.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.bridevik.partnerapp.BR.viewmodel == variableId) {
            setViewmodel((com.bridevik.partnerapp.ui.order.OrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.bridevik.partnerapp.ui.order.OrderViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // 0x2 marks a new view model; unlike an order update, it also rewires the click
            // listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.bridevik.partnerapp.BR.viewmodel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that LiveData observed by the included binding follows the same lifecycle.
        // Without a lifecycle owner, LiveData changes do not reach the views.
        layoutOrderHistory.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, the order LiveData, is the only observed field; any other slot id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelOrderData((androidx.lifecycle.LiveData<com.bridevik.partnerapp.data.model.Order>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelOrderData(androidx.lifecycle.LiveData<com.bridevik.partnerapp.data.model.Order> ViewmodelOrderData, int fieldId) {
        // LiveData changes are reported with BR._all. Returning true makes the base class request
        // a rebind for the 0x1 bit just set.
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
            // Copied and cleared under the lock, so an order update that arrives mid-pass
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bridevik.partnerapp.ui.order.OrderViewModel viewmodel = mViewmodel;
        androidx.lifecycle.LiveData<com.bridevik.partnerapp.data.model.Order> viewmodelOrderData = null;
        com.bridevik.partnerapp.data.model.Order viewmodelOrderDataGetValue = null;
        com.bridevik.partnerapp.data.model.Customer viewmodelOrderDataUser = null;
        com.bridevik.partnerapp.data.model.AddressUser viewmodelOrderDataAddress = null;
        java.lang.String viewmodelOrderDataUserAvatar = null;
        java.lang.String viewmodelOrderDataUserFullName = null;
        java.lang.String viewmodelOrderDataAddressAddressString = null;
        java.lang.String viewmodelOrderDataCreatedAt = null;
        java.lang.String viewmodelOrderDataStatus = null;
        java.lang.String viewmodelOrderDataColorEncoded = null;
        java.lang.String viewmodelOrderDataMrpRupee = null;
        java.lang.String viewmodelOrderDataFinalMrpRupee = null;
        java.lang.String viewmodelOrderDataDeliveryChargeString = null;
        java.lang.String viewmodelOrderDataTotalPayableAmountRupee = null;
        java.lang.String viewmodelSpecialInstructions = null;
        // These visibility locals default to 0, the value of View.VISIBLE, and are replaced only
        // when a view model is present. With no view model, every view they drive is set visible.
        int viewmodelSpecialInstructionVisibility = 0;
        int viewmodelChargesVisibility = 0;
        int viewmodelChargesMrpVisibility = 0;
        int viewmodelIsStatusNewOrder = 0;
        int viewmodelIsStatusConfirmed = 0;
        int viewmodelIsStatusOutForDelivery = 0;
        android.view.View.OnClickListener viewmodelOnCallCustomerClickedAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewmodelOnRejectedClickedAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewmodelOnAcceptOrderClickedAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewmodelOnOutForDeliveryClickedAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewmodelOnCompleteOrderClickedAndroidViewViewOnClickListener = null;

        // Any cause re-reads the data. For example, an order update sets only 0x1: 0x1 & 0x7 = 1
        // re-reads the values below, while 0x1 & 0x6 = 0 skips the listener block.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.getOrderData()
                    viewmodelOrderData = viewmodel.getOrderData();
                }
                // Called even when the LiveData is null: it moves the slot-0 observer to the
                // current LiveData and drops the one left from a previous view model.
                updateLiveDataRegistration(0, viewmodelOrderData);


                // The value is read directly; a LiveData with no value yet gives null and leaves
                // every order-derived text null.
                if (viewmodelOrderData != null) {
                    // read viewmodel.getOrderData().getValue()
                    viewmodelOrderDataGetValue = viewmodelOrderData.getValue();
                }
                if (viewmodelOrderDataGetValue != null) {
                    viewmodelOrderDataUser = viewmodelOrderDataGetValue.getUser();
                    viewmodelOrderDataAddress = viewmodelOrderDataGetValue.getAddress();
                    viewmodelOrderDataCreatedAt = viewmodelOrderDataGetValue.getCreatedAt();
                    viewmodelOrderDataStatus = viewmodelOrderDataGetValue.getStatus();
                    viewmodelOrderDataColorEncoded = viewmodelOrderDataGetValue.getColorEncoded();
                }
                // Customer and address are checked separately, so a missing one leaves only its
                // own strings null.
                if (viewmodelOrderDataUser != null) {
                    viewmodelOrderDataUserAvatar = viewmodelOrderDataUser.getAvatar();
                    viewmodelOrderDataUserFullName = viewmodelOrderDataUser.getFullName();
                }
                if (viewmodelOrderDataAddress != null) {
                    viewmodelOrderDataAddressAddressString = viewmodelOrderDataAddress.getAddressString();
                }
                // These come from the view model itself, so they are refreshed on every pass that
                // has a view model, including order updates.
                if (viewmodel != null) {
                    viewmodelSpecialInstructions = viewmodel.getSpecialInstructions();
                    viewmodelSpecialInstructionVisibility = viewmodel.specialInstructionVisibility();
                    viewmodelChargesVisibility = viewmodel.chargesVisibility();
                    viewmodelChargesMrpVisibility = viewmodel.chargesMrpVisibility();
                    viewmodelIsStatusNewOrder = viewmodel.isStatusNewOrder();
                    viewmodelIsStatusConfirmed = viewmodel.isStatusConfirmed();
                    viewmodelIsStatusOutForDelivery = viewmodel.isStatusOutForDelivery();
                }
                // The charge texts are read only while the charges block shows, that is once the
                // order carries an MRP (set when it is accepted).
                if (viewmodelOrderDataGetValue != null && viewmodelChargesVisibility == android.view.View.VISIBLE) {
                    viewmodelOrderDataMrpRupee = viewmodelOrderDataGetValue.getMrpRupee();
                    viewmodelOrderDataFinalMrpRupee = viewmodelOrderDataGetValue.getFinalMrpRupee();
                    viewmodelOrderDataDeliveryChargeString = viewmodelOrderDataGetValue.getDeliveryChargeString();
                    viewmodelOrderDataTotalPayableAmountRupee = viewmodelOrderDataGetValue.getTotalPayableAmountRupee();
                }
            // Listeners depend only on the view model, so an order update alone skips this block.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel::onCallCustomerClicked
                        viewmodelOnCallCustomerClickedAndroidViewViewOnClickListener = (((mViewmodelOnCallCustomerClickedAndroidViewViewOnClickListener == null) ? (mViewmodelOnCallCustomerClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewmodelOnCallCustomerClickedAndroidViewViewOnClickListener).setValue(viewmodel));
                        // read viewmodel::onRejectedClicked
                        viewmodelOnRejectedClickedAndroidViewViewOnClickListener = (((mViewmodelOnRejectedClickedAndroidViewViewOnClickListener == null) ? (mViewmodelOnRejectedClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewmodelOnRejectedClickedAndroidViewViewOnClickListener).setValue(viewmodel));
                        // read viewmodel::onAcceptOrderClicked
                        viewmodelOnAcceptOrderClickedAndroidViewViewOnClickListener = (((mViewmodelOnAcceptOrderClickedAndroidViewViewOnClickListener == null) ? (mViewmodelOnAcceptOrderClickedAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewmodelOnAcceptOrderClickedAndroidViewViewOnClickListener).setValue(viewmodel));
                        // read viewmodel::onOutForDeliveryClicked
                        viewmodelOnOutForDeliveryClickedAndroidViewViewOnClickListener = (((mViewmodelOnOutForDeliveryClickedAndroidViewViewOnClickListener == null) ? (mViewmodelOnOutForDeliveryClickedAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewmodelOnOutForDeliveryClickedAndroidViewViewOnClickListener).setValue(viewmodel));
                        // read viewmodel::onCompleteOrderClicked
                        viewmodelOnCompleteOrderClickedAndroidViewViewOnClickListener = (((mViewmodelOnCompleteOrderClickedAndroidViewViewOnClickListener == null) ? (mViewmodelOnCompleteOrderClickedAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mViewmodelOnCompleteOrderClickedAndroidViewViewOnClickListener).setValue(viewmodel));
                    }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // loadImage, setOrderDate and setTextColor are static OrderViewModel methods used as
            // binding adapters. They are called even when their value is null because the data is
            // missing.
            com.bridevik.partnerapp.ui.order.OrderViewModel.loadImage(this.ivCustomerImage, viewmodelOrderDataUserAvatar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCustomerName, viewmodelOrderDataUserFullName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCustomerAddress, viewmodelOrderDataAddressAddressString);
            com.bridevik.partnerapp.ui.order.OrderViewModel.setOrderDate(this.tvOrderDate, viewmodelOrderDataCreatedAt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderStatus, viewmodelOrderDataStatus);
            // The status text and its colour are both set on tvOrderStatus, from getStatus and
            // getColorEncoded of the same order value.
            com.bridevik.partnerapp.ui.order.OrderViewModel.setTextColor(this.tvOrderStatus, viewmodelOrderDataColorEncoded);
            this.llSpecialInstructions.setVisibility(viewmodelSpecialInstructionVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSpecialInstructions, viewmodelSpecialInstructions);
            // When the charges block is not visible, the four charge texts were not read above, so
            // they are set to null here.
            this.llCharges.setVisibility(viewmodelChargesVisibility);
            // The MRP row has its own visibility inside the charges block, taken from
            // chargesMrpVisibility.
            this.llMrp.setVisibility(viewmodelChargesMrpVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMrp, viewmodelOrderDataMrpRupee);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFinalPrice, viewmodelOrderDataFinalMrpRupee);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeliveryCharge, viewmodelOrderDataDeliveryChargeString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTotalPayable, viewmodelOrderDataTotalPayableAmountRupee);
            // Each status check supplies a visibility: the new-order action row, the
            // out-for-delivery button and the complete button follow the order status.
            this.llNewOrderActions.setVisibility(viewmodelIsStatusNewOrder);
            this.tvOutForDelivery.setVisibility(viewmodelIsStatusConfirmed);
            this.tvComplete.setVisibility(viewmodelIsStatusOutForDelivery);
        }
        // Runs on a new view model or a full rebind. With no view model every listener is null, so
        // the five views stop handling clicks.
        if ((dirtyFlags & 0x6L) != 0) {

            // ivCall calls the customer, tvReject rejects, tvBSubmit accepts, tvOutForDelivery and
            // tvComplete advance the order.
            this.ivCall.setOnClickListener(viewmodelOnCallCustomerClickedAndroidViewViewOnClickListener);
            this.tvReject.setOnClickListener(viewmodelOnRejectedClickedAndroidViewViewOnClickListener);
            this.tvBSubmit.setOnClickListener(viewmodelOnAcceptOrderClickedAndroidViewViewOnClickListener);
            this.tvOutForDelivery.setOnClickListener(viewmodelOnOutForDeliveryClickedAndroidViewViewOnClickListener);
            this.tvComplete.setOnClickListener(viewmodelOnCompleteOrderClickedAndroidViewViewOnClickListener);
        }
        // Runs the included binding's pending work inside this pass, which pairs with
        // setContainedBinding in the base class.
        executeBindingsOn(layoutOrderHistory);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.bridevik.partnerapp.ui.order.OrderViewModel value;
        /**
         * Returns null for a null view model, so no listener is installed in that case.
         */
        public OnClickListenerImpl setValue(com.bridevik.partnerapp.ui.order.OrderViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls the view model from the last setValue. Each of the four classes below follows
            // the same pattern for one other handler.
            this.value.onCallCustomerClicked(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.bridevik.partnerapp.ui.order.OrderViewModel value;
        public OnClickListenerImpl1 setValue(com.bridevik.partnerapp.ui.order.OrderViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Installed on tvReject.
            this.value.onRejectedClicked(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.bridevik.partnerapp.ui.order.OrderViewModel value;
        public OnClickListenerImpl2 setValue(com.bridevik.partnerapp.ui.order.OrderViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Installed on tvBSubmit, so that view accepts the order.
            this.value.onAcceptOrderClicked(arg0);
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.bridevik.partnerapp.ui.order.OrderViewModel value;
        public OnClickListenerImpl3 setValue(com.bridevik.partnerapp.ui.order.OrderViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Installed on tvOutForDelivery, whose visibility follows isStatusConfirmed.
            this.value.onOutForDeliveryClicked(arg0);
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.bridevik.partnerapp.ui.order.OrderViewModel value;
        public OnClickListenerImpl4 setValue(com.bridevik.partnerapp.ui.order.OrderViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Installed on tvComplete, whose visibility follows isStatusOutForDelivery.
            this.value.onCompleteOrderClicked(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.getOrderData()
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): null
    flag mapping end*/
}

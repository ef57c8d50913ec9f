/*
 * Keeps the contact details views in step with ContactDetailsViewModel through a three-bit dirty
 * mask. setViewmodel, invalidateAll and changes to the observed selectedImageUrl LiveData set bits
 * and request a rebind. executeBindings then snapshots the mask, reads only the values those bits
 * need, and writes text, click listeners and the logo. Two inverse listeners carry edits back into
 * the view model, and the cached click listener objects are re-pointed at the current view model
 * on each rebind.
 */
package com.bridevik.partnerapp.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

/**
 * Binds ContactDetailsViewModel: two-way shop name and alternate number, the registered number,
 * the logo from selectedImageUrl (through ProfileViewModel.profileImage) and the three clicks
 * (logo -> selectImage, location -> onLocationPickerClicked, submit -> onSubmitClicked).
 */
public class ActivityContactDetailsBindingImpl extends ActivityContactDetailsBinding {

    /**
     * This layout has no include tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // toolbar and progressBar have ids but no expressions, so mapBindings places them at slots
        // 7 and 8, after the tagged views in slots 0 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.bridevik.partnerapp.R.id.toolbar, 7);
        sViewsWithIds.put(com.bridevik.partnerapp.R.id.progressBar, 8);
    }
    // listeners
    private OnClickListenerImpl mViewmodelSelectImageAndroidViewViewOnClickListener;
    /**
     * Listener objects are created once and reused; each rebind only swaps in the current view
     * model.
     */
    private OnClickListenerImpl1 mViewmodelOnLocationPickerClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewmodelOnSubmitClickedAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener etShopNameandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change of etShopName. It reads the text at that moment and stores it
        // in the view model, and does nothing while no view model is set.
        @Override
        public void onChange() {
            // Inverse of viewmodel.storeName
            //         is viewmodel.setStoreName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etShopName);
            // mViewmodel is read at call time, so edits go to whichever view model is current.
            com.bridevik.partnerapp.ui.details.contact.ContactDetailsViewModel viewmodel = mViewmodel;
            if ((viewmodel) != (null)) {
                viewmodel.setStoreName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same as above, for etAlternateNumber into alternateNumber.
     */
    private InverseBindingListener etAlternateNumberandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.alternateNumber
            //         is viewmodel.setAlternateNumber((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAlternateNumber);
            com.bridevik.partnerapp.ui.details.contact.ContactDetailsViewModel viewmodel = mViewmodel;
            if ((viewmodel) != (null)) {
                viewmodel.setAlternateNumber(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * Nine slots: the tagged views 0 to 6 plus the two views that have only ids.
     */
    public ActivityContactDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * Slot order is 0 root, 1 logo, 2 shop name, 3 registered number, 4 alternate number, 5
     * location, 6 submit, 7 toolbar, 8 progress.
     */
    private ActivityContactDetailsBindingImpl(DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // 1 observed local field: viewmodel.selectedImageUrl.
        super(bindingComponent, root, 1
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[8]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        // The tags served only to find the views during mapping and are cleared afterwards.
        this.etAlternateNumber.setTag(null);
        this.etShopName.setTag(null);
        this.ivLogo.setTag(null);
        this.rootLayout.setTag(null);
        this.tvLocation.setTag(null);
        this.tvMobileNumber.setTag(null);
        this.tvSubmit.setTag(null);
        setRootTag(root);
        // Queues the first full pass. With no view model yet, that pass writes null values, sets
        // no click listeners and attaches the text watchers.
        invalidateAll();
    }

    /**
     * Assigns 0x4 instead of ORing it. Every section of executeBindings tests this bit, so the
     * next pass redoes everything, including the watcher setup.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Returns true whenever any bit is set, until executeBindings clears the mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewmodel is accepted; for any other id the value is ignored and the method returns
     * false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.bridevik.partnerapp.BR.viewmodel == variableId) {
            setViewmodel((com.bridevik.partnerapp.ui.details.contact.ContactDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value first, then sets 0x2 under the lock, so the pass that follows sees the new
     * view model.
     */
    @Override
    public void setViewmodel(@Nullable com.bridevik.partnerapp.ui.details.contact.ContactDetailsViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Lets observers of this binding's viewmodel property hear of the change.
        notifyPropertyChanged(com.bridevik.partnerapp.BR.viewmodel);
        super.requestRebind();
    }

    /**
     * Local field 0 is the selectedImageUrl LiveData registered in executeBindings; no other id is
     * tracked.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelSelectedImageUrl((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only the _all field id sets 0x1. Returning true makes the caller request a rebind.
     */
    private boolean onChangeViewmodelSelectedImageUrl(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelSelectedImageUrl, int fieldId) {
        if (fieldId == com.bridevik.partnerapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and clears the mask under the lock, so a change that arrives during the pass sets
     * fresh bits for a later pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bridevik.partnerapp.ui.details.contact.ContactDetailsViewModel viewmodel = mViewmodel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelSelectedImageUrl = null;
        java.lang.String viewmodelSelectedImageUrlGetValue = null;
        java.lang.String viewmodelStoreName = null;
        java.lang.String viewmodelAlternateNumber = null;
        java.lang.String viewmodelMobileNumber = null;
        OnClickListenerImpl viewmodelSelectImageAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewmodelOnLocationPickerClickedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 viewmodelOnSubmitClickedAndroidViewViewOnClickListener = null;

        // Any bit means the image LiveData must be read and its registration refreshed.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.selectedImageUrl
                    viewmodelSelectedImageUrl = viewmodel.getSelectedImageUrl();
                }
                // Moves observation to the current LiveData, or drops it when the view model or
                // its LiveData is null. LiveData changes arrive only once a lifecycle owner has
                // been set on the binding.
                updateLiveDataRegistration(0, viewmodelSelectedImageUrl);

                if (viewmodelSelectedImageUrl != null) {
                    // read viewmodel.selectedImageUrl.getValue()
                    viewmodelSelectedImageUrlGetValue = viewmodelSelectedImageUrl.getValue();
                }
            // Example: a new image URL sets only 0x1. Since 0x1 & 0x7 is nonzero, the LiveData is
            // read; since 0x1 & 0x6 is zero, text and listeners stay as they are and only the logo
            // is rebound.
            if ((dirtyFlags & 0x6L) != 0) {

                    // With a null view model every local stays null, so the writes below clear the
                    // text and the click listeners.
                    if (viewmodel != null) {
                        // read viewmodel.selectImage(android.view.View)
                        viewmodelSelectImageAndroidViewViewOnClickListener = (((mViewmodelSelectImageAndroidViewViewOnClickListener == null) ? (mViewmodelSelectImageAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewmodelSelectImageAndroidViewViewOnClickListener).setValue(viewmodel));
                        // read viewmodel.onLocationPickerClicked(android.view.View)
                        viewmodelOnLocationPickerClickedAndroidViewViewOnClickListener = (((mViewmodelOnLocationPickerClickedAndroidViewViewOnClickListener == null) ? (mViewmodelOnLocationPickerClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewmodelOnLocationPickerClickedAndroidViewViewOnClickListener).setValue(viewmodel));
                        // read viewmodel.onSubmitClicked(android.view.View)
                        viewmodelOnSubmitClickedAndroidViewViewOnClickListener = (((mViewmodelOnSubmitClickedAndroidViewViewOnClickListener == null) ? (mViewmodelOnSubmitClickedAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewmodelOnSubmitClickedAndroidViewViewOnClickListener).setValue(viewmodel));
                        // read viewmodel.storeName
                        viewmodelStoreName = viewmodel.getStoreName();
                        // read viewmodel.alternateNumber
                        viewmodelAlternateNumber = viewmodel.getAlternateNumber();
                        // read viewmodel.mobileNumber
                        viewmodelMobileNumber = viewmodel.getMobileNumber();
                    }
            }
        }
        // Runs for a new view model (0x2) or a full refresh (0x4).
        if ((dirtyFlags & 0x6L) != 0) {

            this.ivLogo.setOnClickListener(viewmodelSelectImageAndroidViewViewOnClickListener);
            this.tvLocation.setOnClickListener(viewmodelOnLocationPickerClickedAndroidViewViewOnClickListener);
            this.tvSubmit.setOnClickListener(viewmodelOnSubmitClickedAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etShopName, viewmodelStoreName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAlternateNumber, viewmodelAlternateNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMobileNumber, viewmodelMobileNumber);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Loads the image through the ProfileViewModel.profileImage adapter with the current
            // URL value, which is null when unset.
            com.bridevik.partnerapp.ui.details.ProfileViewModel.profileImage(this.ivLogo, viewmodelSelectedImageUrlGetValue);
        }
        // The watchers are fixed objects, so they are attached only on a full refresh, not on
        // every view model change.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etShopName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etShopNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAlternateNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etAlternateNumberandroidTextAttrChanged);
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.bridevik.partnerapp.ui.details.contact.ContactDetailsViewModel value;
        /**
         * Returns null for a null view model, so setOnClickListener(null) removes the click
         * instead of keeping a listener with no target.
         */
        public OnClickListenerImpl setValue(com.bridevik.partnerapp.ui.details.contact.ContactDetailsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Within this binding, setValue is called only inside the non-null view model branch,
            // so value is set whenever this listener is attached.
            this.value.selectImage(view); 
        }
    }
    /**
     * Same pattern for the location click, which calls onLocationPickerClicked.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.bridevik.partnerapp.ui.details.contact.ContactDetailsViewModel value;
        public OnClickListenerImpl1 setValue(com.bridevik.partnerapp.ui.details.contact.ContactDetailsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onLocationPickerClicked(view); 
        }
    }
    /**
     * Same pattern for the submit click, which calls onSubmitClicked.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.bridevik.partnerapp.ui.details.contact.ContactDetailsViewModel value;
        public OnClickListenerImpl2 setValue(com.bridevik.partnerapp.ui.details.contact.ContactDetailsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onSubmitClicked(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.selectedImageUrl
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): null
    flag mapping end*/
}

/*
 * Connects a LoginViewModel to the login form in both directions. executeBindings pushes the view
 * model's mobile number and terms flag into the text field and check box and wires the send
 * button. Two InverseBindingListener fields pull user edits back into the view model through its
 * setters. The dirty-flag long, read and written under the binding's monitor, decides what a pass
 * touches: bit 0x1 marks a new view model and bit 0x2 a full rebind, and only a full rebind
 * installs the change watchers. Because no field is observed, later changes inside the view model
 * reach the views only after setViewmodel or invalidateAll.
 */
package com.bridevik.partnerapp.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

/**
 * Two-way binds etMobileNumber to viewmodel.mobileNumber and cbTerms to viewmodel.termsChecked,
 * and wires bSendOtp to onSendOtpButtonClicked.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // tvTerms and progressBar have ids but no bindings, so mapBindings finds them by id and
        // puts them in slots 4 and 5.
        sViewsWithIds.put(com.bridevik.partnerapp.R.id.tvTerms, 4);
        sViewsWithIds.put(com.bridevik.partnerapp.R.id.progressBar, 5);
    }
    // views
    // listeners
    private OnClickListenerImpl mViewmodelOnSendOtpButtonClickedAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener cbTermsandroidCheckedAttrChanged = new InverseBindingListener() {
        // Runs whenever the check box state changes, whether the user or setChecked during a pass
        // changed it. It reads mViewmodel at event time, so it always writes to the view model
        // that is current.
        @Override
        public void onChange() {
            // Inverse of viewmodel.termsChecked
            //         is viewmodel.setTermsChecked((boolean) callbackArg_0)
            boolean callbackArg_0 = cbTerms.isChecked();
            com.bridevik.partnerapp.ui.login.LoginViewModel viewmodel = mViewmodel;
            // A change made while no view model is set is dropped.
            if ((viewmodel) != (null)) {
                viewmodel.setTermsChecked(callbackArg_0);
            }
        }
    };
    private InverseBindingListener etMobileNumberandroidTextAttrChanged = new InverseBindingListener() {
        // Called from the watcher that executeBindings installs on the field, on each text change.
        // getTextString turns the field's text into a String for setMobileNumber.
        @Override
        public void onChange() {
            // Inverse of viewmodel.mobileNumber
            //         is viewmodel.setMobileNumber((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etMobileNumber);
            com.bridevik.partnerapp.ui.login.LoginViewModel viewmodel = mViewmodel;
            if ((viewmodel) != (null)) {
                viewmodel.setMobileNumber(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Six slots: 0 to 3 are the root and the three bound views, and 4 and 5 are the views
        // found only by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // Slot 0 is the CoordinatorLayout root, 1 the number field, 2 the check box and 3 the
        // button. The local field count of 0 matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (android.view.View) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the marker tags of the four tagged views; the two id-only views carry none.
        this.bSendOtp.setTag(null);
        this.cbTerms.setTag(null);
        this.etMobileNumber.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x2 also discards the all-ones start value, so the first pass both
                // pushes values and installs the watchers.
                mDirtyFlags = 0x2L;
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
        // Any other variable id is rejected with false and changes nothing.
        if (com.bridevik.partnerapp.BR.viewmodel == variableId) {
            setViewmodel((com.bridevik.partnerapp.ui.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.bridevik.partnerapp.ui.login.LoginViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x1 alone re-reads values and rewires the button, but leaves the installed
            // watchers in place.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.bridevik.partnerapp.BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked; the view model's fields are plain properties.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copied and cleared under the lock, so bits set during the pass survive for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelMobileNumber = null;
        // Defaults used when there is no view model: the field gets null text, the box is
        // unchecked and the button gets no listener.
        boolean viewmodelTermsChecked = false;
        com.bridevik.partnerapp.ui.login.LoginViewModel viewmodel = mViewmodel;
        OnClickListenerImpl viewmodelOnSendOtpButtonClickedAndroidViewViewOnClickListener = null;

        // Both 0x1 and 0x2 cause a re-read, since a full rebind must refresh values too.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.onSendOtpButtonClicked(android.view.View)
                    viewmodelOnSendOtpButtonClickedAndroidViewViewOnClickListener = (((mViewmodelOnSendOtpButtonClickedAndroidViewViewOnClickListener == null) ? (mViewmodelOnSendOtpButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewmodelOnSendOtpButtonClickedAndroidViewViewOnClickListener).setValue(viewmodel));
                    // read viewmodel.mobileNumber
                    viewmodelMobileNumber = viewmodel.getMobileNumber();
                    // read viewmodel.termsChecked
                    viewmodelTermsChecked = viewmodel.getTermsChecked();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.bSendOtp.setOnClickListener(viewmodelOnSendOtpButtonClickedAndroidViewViewOnClickListener);
            // CompoundButtonBindingAdapter.setChecked and TextViewBindingAdapter.setText skip
            // values that are unchanged. Pushing back a value that the inverse listener just
            // stored therefore does not start an endless loop.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbTerms, viewmodelTermsChecked);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etMobileNumber, viewmodelMobileNumber);
        }
        // Only a full rebind installs the listeners. A later setViewmodel sets 0x1 alone and keeps
        // the existing ones, which already read mViewmodel when they fire.
        if ((dirtyFlags & 0x2L) != 0) {

            // The plain checked-change callback is null, so only the inverse listener hears state
            // changes.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbTerms, (android.widget.CompoundButton.OnCheckedChangeListener)null, cbTermsandroidCheckedAttrChanged);
            // Only the attribute-change hook is supplied; the three text callbacks are null, so
            // each edit just triggers the inverse listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etMobileNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etMobileNumberandroidTextAttrChanged);
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.bridevik.partnerapp.ui.login.LoginViewModel value;
        /**
         * Returns null for a null view model, so the button gets no listener in that case.
         */
        public OnClickListenerImpl setValue(com.bridevik.partnerapp.ui.login.LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the clicked view to the view model from the last setValue.
            this.value.onSendOtpButtonClicked(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): null
    flag mapping end*/
}

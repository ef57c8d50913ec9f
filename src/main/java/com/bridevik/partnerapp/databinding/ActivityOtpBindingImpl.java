/*
 * Connects OtpViewModel to the OTP screen in both directions. setViewmodel sets a dirty bit and
 * requests a rebind; executeBindings later reads the view model once, pushes its otp into etOtp
 * and attaches click listeners to bSubmit and textView6. Typing flows back through
 * etOtpandroidTextAttrChanged, which calls setOtp on whatever view model is current. mDirtyFlags
 * is the shared state, guarded by synchronized(this): 0x1 means the view model changed, and 0x2
 * means a full rebind that also installs the text watcher. Because no observable is tracked, a
 * later change to otp inside the view model stays off screen until setViewmodel or invalidateAll
 * runs again.
 */
package com.bridevik.partnerapp.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

/**
 * Two-way binds etOtp to viewmodel.otp, wires bSubmit to onSubmitClicked and textView6 (resend) to
 * onResendOtpClicked.
 */
public class ActivityOtpBindingImpl extends ActivityOtpBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Values are indexes into the bindings array filled by mapBindings. Indexes 0 to 3 (root,
        // etOtp, bSubmit, textView6) are the views the bindings write to; 4 to 9 are views found
        // only by id.
        sViewsWithIds.put(com.bridevik.partnerapp.R.id.toolbar, 4);
        sViewsWithIds.put(com.bridevik.partnerapp.R.id.tvMessageString, 5);
        sViewsWithIds.put(com.bridevik.partnerapp.R.id.rlCountdown, 6);
        sViewsWithIds.put(com.bridevik.partnerapp.R.id.tvCounter, 7);
        sViewsWithIds.put(com.bridevik.partnerapp.R.id.pBarCircle, 8);
        sViewsWithIds.put(com.bridevik.partnerapp.R.id.progressBar, 9);
    }
    // listeners
    private OnClickListenerImpl mViewmodelOnSubmitClickedAndroidViewViewOnClickListener;
    /**
     * Both listener objects are created on the first pass that has a view model and are reused
     * afterwards; each later pass only swaps the view model they call into.
     */
    private OnClickListenerImpl1 mViewmodelOnResendOtpClickedAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener etOtpandroidTextAttrChanged = new InverseBindingListener() {
        // The full-rebind branch of executeBindings installs this on etOtp. On each text change it
        // reads mViewmodel at that moment, so text typed while no view model is set is not stored
        // anywhere.
        @Override
        public void onChange() {
            // Inverse of viewmodel.otp
            //         is viewmodel.setOtp((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etOtp);
            // Reading the field into a local once means the null check and the setOtp call see the
            // same reference.
            com.bridevik.partnerapp.ui.login.OtpViewModel viewmodel = mViewmodel;
            if ((viewmodel) != (null)) {
                viewmodel.setOtp(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public ActivityOtpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Ten slots, indexes 0 to 9: the root plus the nine views listed in sViewsWithIds and the
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityOtpBindingImpl(DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (android.widget.ProgressBar) bindings[8]
            , (android.view.View) bindings[9]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        // Only the four views that bindings write to are reset here; setRootTag then records this
        // binding on the root view.
        this.bSubmit.setTag(null);
        this.etOtp.setTag(null);
        this.rootLayout.setTag(null);
        this.textView6.setTag(null);
        setRootTag(root);
        // Ends construction with a full-rebind request, so the first pass installs the text
        // watcher as well as the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, but 0x2 satisfies both the 0x3 and 0x2 checks in
                // executeBindings, so a pending 0x1 change is still covered.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero from any setViewmodel or invalidateAll until the next executeBindings
            // zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewmodel id is accepted; any other id returns false and changes nothing. A
        // value of another type under this id fails at the cast with ClassCastException.
        if (com.bridevik.partnerapp.BR.viewmodel == variableId) {
            setViewmodel((com.bridevik.partnerapp.ui.login.OtpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.bridevik.partnerapp.ui.login.OtpViewModel Viewmodel) {
        // Null is allowed and still marks the binding dirty; the next pass then sets both
        // listeners to null and passes null text to etOtp.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Informs observers of this binding's own viewmodel property, separately from the view
        // rebind requested next.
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
        // Flags are copied and zeroed under the lock, so a setViewmodel arriving during this pass
        // sets a fresh bit for the following pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelOtp = null;
        com.bridevik.partnerapp.ui.login.OtpViewModel viewmodel = mViewmodel;
        OnClickListenerImpl viewmodelOnSubmitClickedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewmodelOnResendOtpClickedAndroidViewViewOnClickListener = null;

        // Either bit triggers the reads. With a null view model every local stays null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.onSubmitClicked(android.view.View)
                    viewmodelOnSubmitClickedAndroidViewViewOnClickListener = (((mViewmodelOnSubmitClickedAndroidViewViewOnClickListener == null) ? (mViewmodelOnSubmitClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewmodelOnSubmitClickedAndroidViewViewOnClickListener).setValue(viewmodel));
                    // read viewmodel.onResendOtpClicked(android.view.View)
                    viewmodelOnResendOtpClickedAndroidViewViewOnClickListener = (((mViewmodelOnResendOtpClickedAndroidViewViewOnClickListener == null) ? (mViewmodelOnResendOtpClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewmodelOnResendOtpClickedAndroidViewViewOnClickListener).setValue(viewmodel));
                    // read viewmodel.otp
                    viewmodelOtp = viewmodel.getOtp();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Passing a null listener replaces any earlier one, so clearing the view model
            // detaches the old submit handler.
            this.bSubmit.setOnClickListener(viewmodelOnSubmitClickedAndroidViewViewOnClickListener);
            // The TextViewBindingAdapter setter leaves the view alone when the text already
            // matches, which keeps the watcher's setOtp call from feeding an endless rebind loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etOtp, viewmodelOtp);
            this.textView6.setOnClickListener(viewmodelOnResendOtpClickedAndroidViewViewOnClickListener);
        }
        // Only the full-rebind bit installs the watcher. It is therefore added once after
        // construction or invalidateAll, not again on each view model change.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etOtp, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etOtpandroidTextAttrChanged);
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.bridevik.partnerapp.ui.login.OtpViewModel value;
        public OnClickListenerImpl setValue(com.bridevik.partnerapp.ui.login.OtpViewModel value) {
            this.value = value;
            // Returning null for a null view model lets executeBindings pass the result straight
            // to setOnClickListener, which detaches the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // value is non-null whenever this listener is attached, because setValue returns null
            // instead of itself otherwise.
            this.value.onSubmitClicked(view); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.bridevik.partnerapp.ui.login.OtpViewModel value;
        public OnClickListenerImpl1 setValue(com.bridevik.partnerapp.ui.login.OtpViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Same guarantee as the submit listener: attached only when setValue received a
            // non-null view model.
            this.value.onResendOtpClicked(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): null
    flag mapping end*/
}

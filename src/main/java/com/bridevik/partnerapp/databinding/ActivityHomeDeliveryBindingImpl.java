/*
 * Connects a home-delivery settings layout to a HomeDeliveryViewModel in both directions. Five
 * MutableLiveData fields (amount, low and high charges, delivery distance, free-delivery flag)
 * fill text fields, labels and a checkbox, and inverse listeners write user edits back into the
 * same LiveData. Pending work is kept in the bit mask mDirtyFlags, with one bit per source as
 * listed in the flag mapping at the end. setViewmodel, invalidateAll and onFieldChange set bits
 * and request a rebind. executeBindings then takes and clears the mask under the object lock and
 * updates only the views whose bits are set. The two nested listener classes pass checkbox and
 * click events to the view model held in their value field.
 */
package com.bridevik.partnerapp.databinding;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bridevik.partnerapp.BR;
import com.bridevik.partnerapp.R;

/**
 * Concrete binding whose view fields are filled from the array that mapBindings builds out of the
 * inflated root.
 */
public class ActivityHomeDeliveryBindingImpl extends ActivityHomeDeliveryBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Lists views that have ids but no expressions, with the binding-array slot each must
        // take. mapBindings uses this to place them at indices 9 to 13. For example, btnBack goes
        // to slot 11, which the constructor casts to MaterialToolbar.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bottomRestMap, 9);
        sViewsWithIds.put(R.id.appBarLayout, 10);
        sViewsWithIds.put(R.id.btnBack, 11);
        sViewsWithIds.put(R.id.scrollViewMain, 12);
        sViewsWithIds.put(R.id.seekbarDistance, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView7;
    // listeners
    @Nullable
    private OnCheckedChangeListenerImpl mViewmodelHomeDeliveryCheckChangeAndroidWidgetCompoundButtonOnCheckedChangeListener;
    @Nullable
    private OnClickListenerImpl mViewmodelOnSubmitClickedAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener cbFreeHomeDeliveryandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the checkbox's checked state changes. It copies isChecked() into
        // viewmodel.freeDelivery.
        @Override
        public void onChange() {
            // Inverse of viewmodel.freeDelivery
            boolean viewmodelFreeDelivery = cbFreeHomeDelivery.isChecked();
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel
            com.bridevik.partnerapp.ui.details.delivery.HomeDeliveryViewModel viewmodel = mViewmodel;

            // With no view model bound, the user's change is dropped and nothing is stored.
            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {




                // viewmodel.getFreeDelivery()
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelFreeDelivery1 = viewmodel.getFreeDelivery();

                boolean viewmodelFreeDeliveryJavaLangObjectNull = false;

                viewmodelFreeDeliveryJavaLangObjectNull = (viewmodelFreeDelivery1) != (null);
                // A view model whose getFreeDelivery() returns null also drops the change instead
                // of throwing.
                if (viewmodelFreeDeliveryJavaLangObjectNull) {




                    // MutableLiveData.setValue must be called on the main thread. The write fires
                    // the registration in slot 4, so onFieldChange sets bit 0x10 and the checkbox
                    // is rebound to the value it already shows.
                    viewmodelFreeDelivery1.setValue(((boolean) (viewmodelFreeDelivery)));
                }
            }
        }
    };
    /**
     * Inverse listener for etMrp. It reads the current text with getTextString and stores it in
     * viewmodel.homeDeliveryAmount, using the same null guards as the checkbox listener.
     */
    private androidx.databinding.InverseBindingListener etMrpandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.homeDeliveryAmount
            java.lang.String viewmodelHomeDeliveryAmount = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etMrp);
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel
            com.bridevik.partnerapp.ui.details.delivery.HomeDeliveryViewModel viewmodel = mViewmodel;
            // viewmodel.homeDeliveryAmount
            androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelHomeDeliveryAmount1 = null;

            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {




                // viewmodel.getHomeDeliveryAmount()
                viewmodelHomeDeliveryAmount1 = viewmodel.getHomeDeliveryAmount();

                boolean viewmodelHomeDeliveryAmount1JavaLangObjectNull = false;

                viewmodelHomeDeliveryAmount1JavaLangObjectNull = (viewmodelHomeDeliveryAmount1) != (null);
                if (viewmodelHomeDeliveryAmount1JavaLangObjectNull) {




                    // Storing the text sets bit 0x1 through the slot-0 registration. The next pass
                    // then recomputes both etMrp and the rupee label in mboundView6 from this one
                    // value.
                    viewmodelHomeDeliveryAmount1.setValue(((java.lang.String) (viewmodelHomeDeliveryAmount)));
                }
            }
        }
    };
    /**
     * Inverse listener for mboundView5. Text typed there goes to viewmodel.homeDeliveryChargesLow.
     */
    private androidx.databinding.InverseBindingListener mboundView5androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.homeDeliveryChargesLow
            java.lang.String viewmodelHomeDeliveryChargesLow = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel
            com.bridevik.partnerapp.ui.details.delivery.HomeDeliveryViewModel viewmodel = mViewmodel;
            // viewmodel.homeDeliveryChargesLow
            androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelHomeDeliveryChargesLow1 = null;

            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {




                // viewmodel.getHomeDeliveryChargesLow()
                viewmodelHomeDeliveryChargesLow1 = viewmodel.getHomeDeliveryChargesLow();

                boolean viewmodelHomeDeliveryChargesLow1JavaLangObjectNull = false;

                viewmodelHomeDeliveryChargesLow1JavaLangObjectNull = (viewmodelHomeDeliveryChargesLow1) != (null);
                if (viewmodelHomeDeliveryChargesLow1JavaLangObjectNull) {




                    // This write comes back through slot 2 as bit 0x4, which rebinds mboundView5
                    // to the value just read from it.
                    viewmodelHomeDeliveryChargesLow1.setValue(((java.lang.String) (viewmodelHomeDeliveryChargesLow)));
                }
            }
        }
    };
    /**
     * Inverse listener for mboundView7. Text typed there goes to
     * viewmodel.homeDeliveryChargesHigh.
     */
    private androidx.databinding.InverseBindingListener mboundView7androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.homeDeliveryChargesHigh
            java.lang.String viewmodelHomeDeliveryChargesHigh = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView7);
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel
            com.bridevik.partnerapp.ui.details.delivery.HomeDeliveryViewModel viewmodel = mViewmodel;
            // viewmodel.homeDeliveryChargesHigh
            androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelHomeDeliveryChargesHigh1 = null;

            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {




                // viewmodel.getHomeDeliveryChargesHigh()
                viewmodelHomeDeliveryChargesHigh1 = viewmodel.getHomeDeliveryChargesHigh();

                boolean viewmodelHomeDeliveryChargesHigh1JavaLangObjectNull = false;

                viewmodelHomeDeliveryChargesHigh1JavaLangObjectNull = (viewmodelHomeDeliveryChargesHigh1) != (null);
                if (viewmodelHomeDeliveryChargesHigh1JavaLangObjectNull) {




                    // This write comes back through slot 1 as bit 0x2.
                    viewmodelHomeDeliveryChargesHigh1.setValue(((java.lang.String) (viewmodelHomeDeliveryChargesHigh)));
                }
            }
        }
    };
    // General
    private long mDirtyFlags = -1L;
    /**
     * Public entry point used when the layout is inflated. mapBindings walks root and fills a
     * 14-slot array, 0 to 8 for views with expressions and 9 to 13 from sViewsWithIds. Until
     * invalidateAll runs in the private constructor, mDirtyFlags is -1, so every bit is set.
     */
    public ActivityHomeDeliveryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityHomeDeliveryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 5 reserves local observable slots 0 to 4. These are the ids passed to
        // updateLiveDataRegistration and switched on in onFieldChange. The index order must match
        // the layout, for example bindings[1] is the free-delivery checkbox and bindings[8] is the
        // save label.
        super(bindingComponent, root, 5
            , (com.google.android.material.appbar.AppBarLayout) bindings[10]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.view.View) bindings[9]
            , (android.widget.ScrollView) bindings[12]
            , (com.xw.repo.BubbleSeekBar) bindings[13]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[11]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the tags mapBindings used to find these views, now that each one is held in a
        // field.
        this.cbFreeHomeDelivery.setTag(null);
        this.etMrp.setTag(null);
        this.llCharges.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (com.google.android.material.textfield.TextInputEditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.google.android.material.textfield.TextInputEditText) bindings[7];
        this.mboundView7.setTag(null);
        this.tvSave.setTag(null);
        // Attaches this binding to the root view so a later bind call on that view can find it.
        setRootTag(root);
        // Starts with bit 0x40, so the first executeBindings installs the text watchers and
        // evaluates every expression.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x40 alone forces everything. Every mask tested
                // in executeBindings includes it: 0x61, 0x60, 0x62, 0x64, 0x68, 0x70 and 0x40 all
                // contain 0x40.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any change notification until executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewmodel is accepted. Any other id returns false so the caller knows the
        // variable was not set. A value of the wrong type fails the cast.
        if (BR.viewmodel == variableId) {
            setViewmodel((com.bridevik.partnerapp.ui.details.delivery.HomeDeliveryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.bridevik.partnerapp.ui.details.delivery.HomeDeliveryViewModel viewmodel) {
        this.mViewmodel = viewmodel;
        synchronized(this) {
            // Bit 0x20 is part of every view-model-derived mask, so the next pass re-reads each
            // LiveData from the new model.
            mDirtyFlags |= 0x20L;
        }
        // BR.viewmodel is the same variable id that setVariable dispatches on.
        notifyPropertyChanged(BR.viewmodel);
        // Schedules executeBindings rather than running it at once, so several changes before the
        // next frame fold into one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. For example, slot 3 is
        // deliveryDistance and maps to bit 0x8. An unknown slot returns false, which means no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelHomeDeliveryAmount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewmodelHomeDeliveryChargesHigh((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewmodelHomeDeliveryChargesLow((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewmodelDeliveryDistance((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewmodelFreeDelivery((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelHomeDeliveryAmount(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelHomeDeliveryAmount, int fieldId) {
        // LiveData registrations report a change as BR._all. Returning true tells the base class
        // to request a rebind, and the bit records which value moved. The four handlers below
        // follow the same pattern with bits 0x2, 0x4, 0x8 and 0x10.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelHomeDeliveryChargesHigh(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelHomeDeliveryChargesHigh, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelHomeDeliveryChargesLow(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelHomeDeliveryChargesLow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelDeliveryDistance(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewmodelDeliveryDistance, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelFreeDelivery(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelFreeDelivery, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear are done together under the lock. A change that arrives during the
        // pass sets fresh bits and triggers another pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewmodelChargesLayoutVisibility = 0;
        java.lang.String viewmodelRupeeAmount = null;
        com.bridevik.partnerapp.ui.details.delivery.HomeDeliveryViewModel viewmodel = mViewmodel;
        java.lang.String viewmodelDeliveryDistanceJavaLangStringKm = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelHomeDeliveryChargesHigh = null;
        java.lang.Boolean viewmodelFreeDeliveryGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewmodelDeliveryDistance = null;
        boolean viewmodelHomeDeliveryAmountJavaLangObjectNull = false;
        OnCheckedChangeListenerImpl viewmodelHomeDeliveryCheckChangeAndroidWidgetCompoundButtonOnCheckedChangeListener = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelHomeDeliveryChargesLow = null;
        java.lang.String viewmodelHomeDeliveryChargesLow1 = null;
        java.lang.String viewmodelHomeDeliveryAmount1 = null;
        java.lang.String viewmodelHomeDeliveryChargesHigh1 = null;
        boolean viewmodelFreeDeliveryGetValueBoxedBoolean = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelFreeDelivery = null;
        OnClickListenerImpl viewmodelOnSubmitClickedAndroidViewViewOnClickListener = null;
        java.lang.Integer viewmodelDeliveryDistance1 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelHomeDeliveryAmount = null;

        // 0x7f covers bits 0 to 6. If none is set, every read is skipped. Only bits 7 and 8 are
        // derived below.
        if ((dirtyFlags & 0x7fL) != 0) {


            // The amount is read when its LiveData changed (0x1), the model changed (0x20) or all
            // were invalidated (0x40).
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.homeDeliveryAmount
                        viewmodelHomeDeliveryAmount = viewmodel.getHomeDeliveryAmount();
                    }
                    // Moves the slot-0 observer onto the current LiveData. With a null argument
                    // the old observer is removed, so a replaced model stops driving this binding.
                    updateLiveDataRegistration(0, viewmodelHomeDeliveryAmount);


                    if (viewmodelHomeDeliveryAmount != null) {
                        // read viewmodel.homeDeliveryAmount.getValue()
                        viewmodelHomeDeliveryAmount1 = viewmodelHomeDeliveryAmount.getValue();
                    }


                    // read viewmodel.homeDeliveryAmount.getValue() != null
                    viewmodelHomeDeliveryAmountJavaLangObjectNull = (viewmodelHomeDeliveryAmount1) != (null);
                // Sets bit 0x100 (value present) or 0x80 (value null) in the local copy only. This
                // selects how the rupee label is built below.
                if((dirtyFlags & 0x61L) != 0) {
                    if(viewmodelHomeDeliveryAmountJavaLangObjectNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
            // These items depend only on the model itself, because no LiveData feeds them.
            // chargesLayoutVisibility() is therefore evaluated only on a model change or a full
            // invalidation.
            if ((dirtyFlags & 0x60L) != 0) {
                // The listener object is made once, kept in a field and re-pointed at the current
                // model. For a null model setValue returns null, so the checkbox receives no
                // handler.
                if (viewmodel != null) {
                    // read viewmodel::homeDeliveryCheckChange
                    viewmodelHomeDeliveryCheckChangeAndroidWidgetCompoundButtonOnCheckedChangeListener = (((mViewmodelHomeDeliveryCheckChangeAndroidWidgetCompoundButtonOnCheckedChangeListener == null) ? (mViewmodelHomeDeliveryCheckChangeAndroidWidgetCompoundButtonOnCheckedChangeListener = new OnCheckedChangeListenerImpl()) : mViewmodelHomeDeliveryCheckChangeAndroidWidgetCompoundButtonOnCheckedChangeListener).setValue(viewmodel));
                }
                if (viewmodel != null) {
                    // read viewmodel.chargesLayoutVisibility()
                    viewmodelChargesLayoutVisibility = viewmodel.chargesLayoutVisibility();
                }
                if (viewmodel != null) {
                    // read viewmodel::onSubmitClicked
                    viewmodelOnSubmitClickedAndroidViewViewOnClickListener = (((mViewmodelOnSubmitClickedAndroidViewViewOnClickListener == null) ? (mViewmodelOnSubmitClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewmodelOnSubmitClickedAndroidViewViewOnClickListener).setValue(viewmodel));
                }
            }
            // High charges: registration slot 1, bit 0x2. A null LiveData leaves the text null.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.homeDeliveryChargesHigh
                        viewmodelHomeDeliveryChargesHigh = viewmodel.getHomeDeliveryChargesHigh();
                    }
                    updateLiveDataRegistration(1, viewmodelHomeDeliveryChargesHigh);


                    if (viewmodelHomeDeliveryChargesHigh != null) {
                        // read viewmodel.homeDeliveryChargesHigh.getValue()
                        viewmodelHomeDeliveryChargesHigh1 = viewmodelHomeDeliveryChargesHigh.getValue();
                    }
            }
            // Low charges: registration slot 2, bit 0x4.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.homeDeliveryChargesLow
                        viewmodelHomeDeliveryChargesLow = viewmodel.getHomeDeliveryChargesLow();
                    }
                    updateLiveDataRegistration(2, viewmodelHomeDeliveryChargesLow);


                    if (viewmodelHomeDeliveryChargesLow != null) {
                        // read viewmodel.homeDeliveryChargesLow.getValue()
                        viewmodelHomeDeliveryChargesLow1 = viewmodelHomeDeliveryChargesLow.getValue();
                    }
            }
            // Distance label: registration slot 3, bit 0x8. A value of 5 gives "5 Km". A null
            // value goes through String.valueOf(Object) and gives "null Km".
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.deliveryDistance
                        viewmodelDeliveryDistance = viewmodel.getDeliveryDistance();
                    }
                    updateLiveDataRegistration(3, viewmodelDeliveryDistance);


                    if (viewmodelDeliveryDistance != null) {
                        // read viewmodel.deliveryDistance.getValue()
                        viewmodelDeliveryDistance1 = viewmodelDeliveryDistance.getValue();
                    }


                    // read String.valueOf(viewmodel.deliveryDistance.getValue()) + " Km"
                    viewmodelDeliveryDistanceJavaLangStringKm = java.lang.String.valueOf(viewmodelDeliveryDistance1) + " Km";
            }
            // safeUnbox turns a null Boolean into false, so a missing value shows the checkbox
            // unchecked.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.freeDelivery
                        viewmodelFreeDelivery = viewmodel.getFreeDelivery();
                    }
                    updateLiveDataRegistration(4, viewmodelFreeDelivery);


                    if (viewmodelFreeDelivery != null) {
                        // read viewmodel.freeDelivery.getValue()
                        viewmodelFreeDeliveryGetValue = viewmodelFreeDelivery.getValue();
                    }


                    // read safeUnbox(viewmodel.freeDelivery.getValue())
                    viewmodelFreeDeliveryGetValueBoxedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelFreeDeliveryGetValue);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x100L) != 0) {

                // read "₹"+viewmodel.homeDeliveryAmount.getValue()
                viewmodelRupeeAmount = "₹"+viewmodelHomeDeliveryAmount1;
        }

        // The rupee label is built only when the amount is non-null. For example, "50" becomes
        // "₹50". A null amount gives "" instead of "₹null".
        if ((dirtyFlags & 0x61L) != 0) {

            if (!viewmodelHomeDeliveryAmountJavaLangObjectNull) {
                viewmodelRupeeAmount = "";
            }
        }
            // Pushes the unboxed freeDelivery value into the checkbox.
            if ((dirtyFlags & 0x70L) != 0) {

                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbFreeHomeDelivery, viewmodelFreeDeliveryGetValueBoxedBoolean);
            }
            // setListeners installs the model's handler and the inverse listener together, so a
            // tap both updates freeDelivery and notifies homeDeliveryCheckChange.
            if ((dirtyFlags & 0x60L) != 0) {

                androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbFreeHomeDelivery, viewmodelHomeDeliveryCheckChangeAndroidWidgetCompoundButtonOnCheckedChangeListener, cbFreeHomeDeliveryandroidCheckedAttrChanged);
                // The int from chargesLayoutVisibility() is passed straight to setVisibility, so
                // it must be one of View.VISIBLE, INVISIBLE or GONE.
                this.llCharges.setVisibility(viewmodelChargesLayoutVisibility);
                // A null model leaves tvSave with a null click listener.
                this.tvSave.setOnClickListener(viewmodelOnSubmitClickedAndroidViewViewOnClickListener);
            }
        if ((dirtyFlags & 0x61L) != 0) {

            // etMrp shows the raw amount, and mboundView6 shows the rupee-prefixed form of the
            // same value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etMrp, viewmodelHomeDeliveryAmount1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewmodelRupeeAmount);
        }
        // Text watchers are installed only on a full invalidation, not when the model changes. The
        // inverse listeners read mViewmodel at change time, so they follow a new model without
        // being reinstalled.
        if ((dirtyFlags & 0x40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etMrp, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etMrpandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView7, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView7androidTextAttrChanged);
        }
        // Writes the "N Km" text built above.
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewmodelDeliveryDistanceJavaLangStringKm);
        }
        // Low charges text, null when the model or its LiveData is null.
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewmodelHomeDeliveryChargesLow1);
        }
        // High charges text, null when the model or its LiveData is null.
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewmodelHomeDeliveryChargesHigh1);
        }
    }
    // Listener Stub Implementations
    public static class OnCheckedChangeListenerImpl implements CompoundButton.OnCheckedChangeListener {
        /**
         * Model the events are forwarded to. It is set from executeBindings on every model change.
         */
        private com.bridevik.partnerapp.ui.details.delivery.HomeDeliveryViewModel value;
        public OnCheckedChangeListenerImpl setValue(com.bridevik.partnerapp.ui.details.delivery.HomeDeliveryViewModel value) {
            this.value = value;
            // Returning null for a null model makes executeBindings pass no listener to the view.
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
            // Forwards both the button and its new checked state.
            this.value.homeDeliveryCheckChange(arg0, arg1);
        }
    }
    /**
     * Click counterpart of the listener above, attached to tvSave.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private com.bridevik.partnerapp.ui.details.delivery.HomeDeliveryViewModel value;
        public OnClickListenerImpl setValue(com.bridevik.partnerapp.ui.details.delivery.HomeDeliveryViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to onSubmitClicked.
            this.value.onSubmitClicked(arg0);
        }
    }
}
// flag mapping
//   flag 0 (0x1L): viewmodel.homeDeliveryAmount
//   flag 1 (0x2L): viewmodel.homeDeliveryChargesHigh
//   flag 2 (0x4L): viewmodel.homeDeliveryChargesLow
//   flag 3 (0x8L): viewmodel.deliveryDistance
//   flag 4 (0x10L): viewmodel.freeDelivery
//   flag 5 (0x20L): viewmodel
//   flag 6 (0x40L): all bindings invalidated
//   flag 7 (0x80L): viewmodel.homeDeliveryAmount.getValue() == null
//   flag 8 (0x100L): viewmodel.homeDeliveryAmount.getValue() != null
// flag mapping end

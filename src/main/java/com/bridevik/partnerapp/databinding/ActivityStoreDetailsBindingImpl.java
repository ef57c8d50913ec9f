/*
 * Binds the store-details screen to a StoreDetailsViewModel: the start-time and end-time text
 * views, the fruit-and-veg checkbox, the submit view and an included days layout. Callers hand
 * over the model through setViewmodel or setVariable, which set dirty bits and schedule a rebind.
 * LiveData changes arrive through onFieldChange, which sets the bit for that field.
 * executeBindings then takes and clears the bits under the object lock, re-reads only the model
 * values whose bits are set, renews their LiveData registrations, pushes the results into the
 * views and finally runs the included binding. Three reusable listener stubs forward clicks and
 * check changes to model methods.
 */
package com.bridevik.partnerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityStoreDetailsBindingImpl extends ActivityStoreDetailsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Describes the include: inside the view at binding slot 2, the layout_days layout is
        // inflated and its binding lands in slot 8. The size 12 matches the slot count passed to
        // mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(2, 
            new String[] {"layout_days"},
            new int[] {8},
            new int[] {com.bridevik.partnerapp.R.layout.layout_days});
        // Views that have ids but no bound expressions get fixed slots (7, 9, 10, 11), so the
        // constructor can pick them out of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.bridevik.partnerapp.R.id.view2, 7);
        sViewsWithIds.put(com.bridevik.partnerapp.R.id.appBarLayout, 9);
        sViewsWithIds.put(com.bridevik.partnerapp.R.id.toolbar_home, 10);
        sViewsWithIds.put(com.bridevik.partnerapp.R.id.scrollViewMain, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.CheckBox mboundView5;
    // listeners
    private OnCheckedChangeListenerImpl mViewmodelOnFruitsAndVegCheckedAndroidWidgetCompoundButtonOnCheckedChangeListener;
    /**
     * The listener fields here are created lazily in executeBindings the first time a non-null
     * model is seen, then only re-pointed at each new model, so the same objects stay attached
     * across rebinds.
     */
    private OnClickListenerImpl mViewmodelOnSubmitClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewmodelOnTimeSelectorClickedAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the root view tree into a 12-slot array using the include and id tables
     * above; the private constructor then casts each slot to its view type.
     */
    public ActivityStoreDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityStoreDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, matching ids 0 to 3 in onFieldChange; the
        // rest are the views the parent class exposes, taken from their binding slots.
        super(bindingComponent, root, 4
            , (com.google.android.material.appbar.AppBarLayout) bindings[9]
            , (android.view.View) bindings[7]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.ScrollView) bindings[11]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (com.bridevik.partnerapp.databinding.LayoutDaysBinding) bindings[8]
            );
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        // The two time views share one click listener and keep the tags "start" and "end", while
        // the other views have their tags cleared to null.
        this.mboundView3.setTag("start");
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag("end");
        this.mboundView5 = (android.widget.CheckBox) bindings[5];
        this.mboundView5.setTag(null);
        this.rootLayout.setTag(null);
        this.tvBNext.setTag(null);
        // Attaches this binding to the root view; invalidateAll then marks everything dirty so the
        // first pass binds every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Setting only bit 0x20 is enough for a full pass, because every group mask tested in
        // executeBindings (0x31, 0x30, 0x34, 0x38) contains it; the included days binding is
        // invalidated too so it rebinds as well.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        viewDays.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work includes the included days binding, so a clean parent with a dirty child
        // still reports true.
        if (viewDays.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.viewmodel is the viewmodel. Any other id returns false and changes nothing. A value
        // of the wrong type fails the cast.
        if (com.bridevik.partnerapp.BR.viewmodel == variableId) {
            setViewmodel((com.bridevik.partnerapp.ui.details.store.StoreDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.bridevik.partnerapp.ui.details.store.StoreDetailsViewModel Viewmodel) {
        // Bit 0x10 is part of every group mask, so all values are re-read from the new model. With
        // a null model, executeBindings sets both texts to null, unchecks the box and removes the
        // listeners.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.bridevik.partnerapp.BR.viewmodel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so the LiveData it observes follows the same
        // lifecycle as this binding's.
        viewDays.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0, 2 and 3 are the LiveData slots registered in executeBindings, and 1 is the
        // included days binding. Returning true lets the base class request a rebind; an unknown
        // id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelSellFruitsAndVeg((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewDays((com.bridevik.partnerapp.databinding.LayoutDaysBinding) object, fieldId);
            case 2 :
                return onChangeViewmodelEndTime((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewmodelStartTime((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelSellFruitsAndVeg(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelSellFruitsAndVeg, int fieldId) {
        // Each handler reacts only to BR._all, the id for a whole-object change, and sets its own
        // dirty bit; any other property id returns false and leaves the flags alone.
        if (fieldId == com.bridevik.partnerapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewDays(com.bridevik.partnerapp.databinding.LayoutDaysBinding ViewDays, int fieldId) {
        // Bit 0x2 is tested by no mask in executeBindings. It only keeps hasPendingBindings true
        // until the next pass clears it, and the included layout is refreshed by executeBindingsOn
        // at the end of every pass anyway.
        if (fieldId == com.bridevik.partnerapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelEndTime(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelEndTime, int fieldId) {
        if (fieldId == com.bridevik.partnerapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelStartTime(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelStartTime, int fieldId) {
        if (fieldId == com.bridevik.partnerapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelStartTimeGetValue = null;
        java.lang.String viewmodelEndTimeGetValue = null;
        com.bridevik.partnerapp.ui.details.store.StoreDetailsViewModel viewmodel = mViewmodel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelEndTime = null;
        android.view.View.OnClickListener viewmodelOnTimeSelectorClickedAndroidViewViewOnClickListener = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelStartTime = null;
        boolean viewmodelSellFruitsAndVegBooleanGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelSellFruitsAndVeg = null;
        java.lang.Boolean viewmodelSellFruitsAndVegGetValue = null;
        android.widget.CompoundButton.OnCheckedChangeListener viewmodelOnFruitsAndVegCheckedAndroidWidgetCompoundButtonOnCheckedChangeListener = null;
        android.view.View.OnClickListener viewmodelOnSubmitClickedAndroidViewViewOnClickListener = null;

        // 0x3d covers every bit except 0x2, so a change to the included binding alone skips all
        // model reads. Example: endTime fires, onChangeViewmodelEndTime sets 0x4, and only the
        // 0x34 group matches, so just the end-time text is re-read and set.
        if ((dirtyFlags & 0x3dL) != 0) {


            // Checkbox group: runs on bit 0x1, 0x10 or 0x20.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.sellFruitsAndVeg
                        viewmodelSellFruitsAndVeg = viewmodel.getSellFruitsAndVeg();
                    }
                    // Registering the LiveData actually read, or null when there is no model,
                    // keeps slot 0 tied to the current object and drops any earlier registration.
                    updateLiveDataRegistration(0, viewmodelSellFruitsAndVeg);


                    // safeUnbox later turns a missing or null value into false, so a null model or
                    // empty LiveData leaves the box unchecked.
                    if (viewmodelSellFruitsAndVeg != null) {
                        // read viewmodel.sellFruitsAndVeg.getValue()
                        viewmodelSellFruitsAndVegGetValue = viewmodelSellFruitsAndVeg.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.sellFruitsAndVeg.getValue())
                    viewmodelSellFruitsAndVegBooleanGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelSellFruitsAndVegGetValue);
            }
            // Listeners depend only on the model reference, so they are rebuilt only on bit 0x10
            // or 0x20; with a null model these locals stay null and the views below lose their
            // listeners.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel::onFruitsAndVegChecked
                        viewmodelOnFruitsAndVegCheckedAndroidWidgetCompoundButtonOnCheckedChangeListener = (((mViewmodelOnFruitsAndVegCheckedAndroidWidgetCompoundButtonOnCheckedChangeListener == null) ? (mViewmodelOnFruitsAndVegCheckedAndroidWidgetCompoundButtonOnCheckedChangeListener = new OnCheckedChangeListenerImpl()) : mViewmodelOnFruitsAndVegCheckedAndroidWidgetCompoundButtonOnCheckedChangeListener).setValue(viewmodel));
                        // read viewmodel::onSubmitClicked
                        viewmodelOnSubmitClickedAndroidViewViewOnClickListener = (((mViewmodelOnSubmitClickedAndroidViewViewOnClickListener == null) ? (mViewmodelOnSubmitClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewmodelOnSubmitClickedAndroidViewViewOnClickListener).setValue(viewmodel));
                        // read viewmodel::onTimeSelectorClicked
                        viewmodelOnTimeSelectorClickedAndroidViewViewOnClickListener = (((mViewmodelOnTimeSelectorClickedAndroidViewViewOnClickListener == null) ? (mViewmodelOnTimeSelectorClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewmodelOnTimeSelectorClickedAndroidViewViewOnClickListener).setValue(viewmodel));
                    }
            }
            // End-time group: its own bit 0x4 plus the model and full-refresh bits; a null
            // LiveData or value leaves the text null.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.endTime
                        viewmodelEndTime = viewmodel.getEndTime();
                    }
                    updateLiveDataRegistration(2, viewmodelEndTime);


                    if (viewmodelEndTime != null) {
                        // read viewmodel.endTime.getValue()
                        viewmodelEndTimeGetValue = viewmodelEndTime.getValue();
                    }
            }
            // Start-time group, the same shape as the end-time one but on slot 3 and bit 0x8.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.startTime
                        viewmodelStartTime = viewmodel.getStartTime();
                    }
                    updateLiveDataRegistration(3, viewmodelStartTime);


                    if (viewmodelStartTime != null) {
                        // read viewmodel.startTime.getValue()
                        viewmodelStartTimeGetValue = viewmodelStartTime.getValue();
                    }
            }
        }
        // The apply phase uses the same masks as the read phase, so a view is only touched when
        // the value feeding it was recomputed.
        if ((dirtyFlags & 0x30L) != 0) {

            this.mboundView3.setOnClickListener(viewmodelOnTimeSelectorClickedAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(viewmodelOnTimeSelectorClickedAndroidViewViewOnClickListener);
            // There is no inverse listener, so toggling the box does not write sellFruitsAndVeg.
            // The change reaches the view model only through onFruitsAndVegChecked.
            // This block runs before setChecked below. When a LiveData value differs from the box
            // state, CompoundButton.setChecked also calls onFruitsAndVegChecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView5, viewmodelOnFruitsAndVegCheckedAndroidWidgetCompoundButtonOnCheckedChangeListener, (androidx.databinding.InverseBindingListener)null);
            this.tvBNext.setOnClickListener(viewmodelOnSubmitClickedAndroidViewViewOnClickListener);

            // The included days binding receives the same model whenever the model reference
            // changes.
            this.viewDays.setViewmodel(viewmodel);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewmodelStartTimeGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewmodelEndTimeGetValue);
        }
        // The checked state is applied after setListeners above, so the new listener is already in
        // place when the state changes.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView5, viewmodelSellFruitsAndVegBooleanGetValue);
        }
        // Runs any pending bindings of the included layout on every pass, after it has been given
        // the model.
        executeBindingsOn(viewDays);
    }
    // Listener Stub Implementations
    public static class OnCheckedChangeListenerImpl implements android.widget.CompoundButton.OnCheckedChangeListener{
        /**
         * Holds the model this stub forwards to. setValue returns null for a null model, so
         * callers can pass the result straight to a setter, which then removes the listener.
         */
        private com.bridevik.partnerapp.ui.details.store.StoreDetailsViewModel value;
        public OnCheckedChangeListenerImpl setValue(com.bridevik.partnerapp.ui.details.store.StoreDetailsViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
            this.value.onFruitsAndVegChecked(arg0,arg1); 
        }
    }
    /**
     * Forwards a click to onSubmitClicked, passing the clicked view.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.bridevik.partnerapp.ui.details.store.StoreDetailsViewModel value;
        public OnClickListenerImpl setValue(com.bridevik.partnerapp.ui.details.store.StoreDetailsViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSubmitClicked(arg0); 
        }
    }
    /**
     * Forwards clicks from both time views to onTimeSelectorClicked, passing the clicked view, the
     * only argument that differs between the two.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.bridevik.partnerapp.ui.details.store.StoreDetailsViewModel value;
        public OnClickListenerImpl1 setValue(com.bridevik.partnerapp.ui.details.store.StoreDetailsViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onTimeSelectorClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.sellFruitsAndVeg
        flag 1 (0x2L): viewDays
        flag 2 (0x4L): viewmodel.endTime
        flag 3 (0x8L): viewmodel.startTime
        flag 4 (0x10L): viewmodel
        flag 5 (0x20L): null
    flag mapping end*/
}

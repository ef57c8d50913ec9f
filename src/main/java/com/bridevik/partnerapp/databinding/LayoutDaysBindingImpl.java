/*
 * Connects the click of each of the seven day labels to StoreDetailsViewModel.onDaysClicked.
 * setViewmodel sets bit 0x1 and requests a rebind. executeBindings then points one shared
 * OnClickListenerImpl at the current view model and assigns it to all seven views, or assigns null
 * when no model is set. No fields are observed, so onFieldChange never schedules a rebind.
 */
package com.bridevik.partnerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LayoutDaysBindingImpl extends LayoutDaysBinding  {

    // Included layouts
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    // Views With Ids
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id lookup is needed, because mapBindings finds all eight views (root plus seven days)
        // by their binding tags, in slots 0 to 7.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout llDays;
    /**
     * Created on the first bind that has a view model and reused after that. Only its target view
     * model changes from bind to bind.
     */
    private OnClickListenerImpl daysClickListener;

    @SuppressWarnings("unchecked")
    public LayoutDaysBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private LayoutDaysBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 7 hold Monday through Sunday in order. The arguments are reordered to match
        // the base constructor's alphabetical parameters.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.llDays = (android.widget.LinearLayout) bindings[0];
        this.llDays.setTag(null);
        // Each day view's tag becomes the string "0" in place of the binding marker, so code
        // reading a day's tag starts from that value.
        this.tvFriday.setTag("0");
        this.tvMonday.setTag("0");
        this.tvSaturday.setTag("0");
        this.tvSunday.setTag("0");
        this.tvThursday.setTag("0");
        this.tvTuesday.setTag("0");
        this.tvWednesday.setTag("0");
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bind-everything bit, and it falls inside mask 0x3 in executeBindings.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.bridevik.partnerapp.BR.viewmodel == variableId) {
            setViewmodel((com.bridevik.partnerapp.ui.details.store.StoreDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.bridevik.partnerapp.ui.details.store.StoreDetailsViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x1 also falls inside mask 0x3, so a new view model rewires every day listener.
            mDirtyFlags |= 0x1L;
        }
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bridevik.partnerapp.ui.details.store.StoreDetailsViewModel viewmodel = mViewmodel;
        android.view.View.OnClickListener viewmodelOnDaysClickedAndroidViewViewOnClickListener = null;

        // 0x3 is the view-model bit together with the bind-everything bit. Both lead to the same
        // listener refresh.
        if ((dirtyFlags & 0x3L) != 0) {





                // With no view model, the listener stays null, and the day views are given a null
                // click listener.
                if (viewmodel != null) {
                    // read viewmodel::onDaysClicked
                    viewmodelOnDaysClickedAndroidViewViewOnClickListener = (((daysClickListener == null) ? (daysClickListener = new OnClickListenerImpl()) : daysClickListener).setValue(viewmodel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.tvFriday.setOnClickListener(viewmodelOnDaysClickedAndroidViewViewOnClickListener);
            this.tvMonday.setOnClickListener(viewmodelOnDaysClickedAndroidViewViewOnClickListener);
            this.tvSaturday.setOnClickListener(viewmodelOnDaysClickedAndroidViewViewOnClickListener);
            this.tvSunday.setOnClickListener(viewmodelOnDaysClickedAndroidViewViewOnClickListener);
            this.tvThursday.setOnClickListener(viewmodelOnDaysClickedAndroidViewViewOnClickListener);
            this.tvTuesday.setOnClickListener(viewmodelOnDaysClickedAndroidViewViewOnClickListener);
            this.tvWednesday.setOnClickListener(viewmodelOnDaysClickedAndroidViewViewOnClickListener);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.bridevik.partnerapp.ui.details.store.StoreDetailsViewModel value;
        /**
         * Returns null for a null value, so the caller installs no listener instead of one whose
         * onClick would throw NullPointerException.
         */
        public OnClickListenerImpl setValue(com.bridevik.partnerapp.ui.details.store.StoreDetailsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The same instance is set on all seven day views, so arg0 is the only way
            // onDaysClicked can tell which day was tapped.
            value.onDaysClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): null
    flag mapping end*/
}

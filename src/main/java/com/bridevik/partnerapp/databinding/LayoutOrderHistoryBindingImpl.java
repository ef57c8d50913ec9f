/*
 * Looks up the order history layout's eleven id-tagged views and passes them to the base class,
 * with no values to bind. The constructor maps the views, clears the root's binding tag and
 * schedules one bind. That bind only clears the dirty flag, so hasPendingBindings reports false
 * afterwards.
 */
package com.bridevik.partnerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bridevik.partnerapp.R;

public class LayoutOrderHistoryBindingImpl extends LayoutOrderHistoryBinding  {

    // Included layouts
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    // Views With Ids
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every non-root view is found by its id and placed in slots 1 to 11. The root comes from
        // its binding tag at slot 0, which gives the array length of 12 used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivDotPlaced, 1);
        sViewsWithIds.put(R.id.tvPlaced, 2);
        sViewsWithIds.put(R.id.vAccepted, 3);
        sViewsWithIds.put(R.id.ivAccepted, 4);
        sViewsWithIds.put(R.id.tvAccepted, 5);
        sViewsWithIds.put(R.id.vOutForDv, 6);
        sViewsWithIds.put(R.id.ivOutForDv, 7);
        sViewsWithIds.put(R.id.tvOutForDv, 8);
        sViewsWithIds.put(R.id.vDelivered, 9);
        sViewsWithIds.put(R.id.ivDelivered, 10);
        sViewsWithIds.put(R.id.tvDelivered, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout llRoot;

    public LayoutOrderHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LayoutOrderHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[6]
            );
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        // Only the root carries a binding marker tag, so it is the only tag that needs clearing.
        this.llRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The layout's only bit is this bind-everything bit, since there are no variables
                // or observed fields.
                mDirtyFlags = 0x1L;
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
        // The layout declares no variables, so any id returns true and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observable is registered, so no change can arrive and nothing schedules a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to apply. Clearing the flags is the whole bind, and it makes
        // hasPendingBindings return false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

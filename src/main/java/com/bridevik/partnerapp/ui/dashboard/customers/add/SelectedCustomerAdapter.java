/*
 * Lists the contacts a user has selected, drawing each row as a coloured initial badge plus a
 * name, and reports a tap on a row's remove icon to the caller as that row's adapter position. The
 * caller owns the list and the listener; setDataSet swaps in a new list and redraws every row,
 * while in-place edits to the list are not announced by the adapter.
 */
package com.bridevik.partnerapp.ui.dashboard.customers.add;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevik.partnerapp.R;
import com.bridevik.partnerapp.data.model.ContactModel;

import java.util.ArrayList;

public class SelectedCustomerAdapter extends RecyclerView.Adapter<SelectedCustomerAdapter.DataObjectHolder> {
    OnClickListener onClickListener;
    ArrayList<ContactModel> mDataSet;

    public SelectedCustomerAdapter(ArrayList<ContactModel> myDataset,
                                   OnClickListener onClickListener) {
        // The caller's list is stored by reference, so later edits to it show up on the next bind,
        // but this adapter issues no change notice for them.
        mDataSet = myDataset;
        this.onClickListener = onClickListener;
    }

    public void setDataSet(ArrayList<ContactModel> myDataset) {
        mDataSet = myDataset;
        notifyDataSetChanged();
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_selected_cutomer, parent, false);

        return new DataObjectHolder(root);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {

        // The initials view's background must be a GradientDrawable, otherwise the cast throws.
        // The colour string must be one Color.parseColor accepts, such as "#FF5722", otherwise it
        // throws IllegalArgumentException.
        GradientDrawable bgShape = (GradientDrawable) holder.tvContactInitials.getBackground();
        bgShape.setColor(Color.parseColor(mDataSet.get(position).getInitialColor()));

        holder.tvName.setText(mDataSet.get(position).getContactName());
        holder.tvContactInitials.setText(getInitialsText(mDataSet.get(position).getContactName(),mDataSet.get(position).getContactNumber()));
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView tvContactInitials;
        TextView tvName;
        ImageView ivRemove;

        public DataObjectHolder(View root) {
            super(root);
            tvContactInitials = (TextView) root.findViewById(R.id.text_contact_initials);
            tvName = (TextView) root.findViewById(R.id.text_name);
            ivRemove = (ImageView) root.findViewById(R.id.ivRemove);
            // Only the remove icon listens for clicks, so tapping the rest of the row does nothing
            // here.
            ivRemove.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is passed on unchecked, so the listener may receive
            // RecyclerView.NO_POSITION, which is -1, while the layout is changing.
            onClickListener.onClick(getAdapterPosition());
        }
    }

    public interface OnClickListener {
        void onClick(int position);
    }
    /**
     * Returns the name's first character when it is a letter, otherwise the phone number's first
     * character. For example, "Alice" gives "A", "+1 Bob" with "+1555" gives "+", and an empty
     * name uses the phone. Any exception, such as a null name or an empty phone number, yields "".
     */
    private String getInitialsText(String name, String phoneNumber) {
        try {
            if (name.length() > 0) {
                if (Character.isAlphabetic(name.charAt(0))){
                    return name.substring(0, 1);
                }else {
                    return phoneNumber.substring(0, 1);
                }
            } else {
                return phoneNumber.substring(0, 1);
            }
        }catch (Exception e){
            return "";
        }
    }
}

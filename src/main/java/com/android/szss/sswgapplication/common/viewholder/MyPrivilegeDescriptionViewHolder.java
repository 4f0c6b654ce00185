/*
 * Holds one description row of the privilege list. The constructor finds the text view once, and
 * bindData copies the model's description into it on each bind. No click handling is attached.
 */
package com.android.szss.sswgapplication.common.viewholder;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.model.MyPrivilegeDescriptionModel;

public class MyPrivilegeDescriptionViewHolder extends RecyclerView.ViewHolder {

    private AppCompatTextView mDesView;

    public MyPrivilegeDescriptionViewHolder(View itemView) {
        super(itemView);

        mDesView= itemView.findViewById(R.id.description_itemview_des);

    }

    public void bindData(MyPrivilegeDescriptionModel myPrivilegeDescriptionModel){
        mDesView.setText(myPrivilegeDescriptionModel.getDescription());
    }
}

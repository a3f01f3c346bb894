/*
 * A row holder that looks up one container view by id according to its view type. Subclasses
 * supply both ids through the abstract getters, which the constructor calls.
 */
package com.megvii.facestyle.ui.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**--------------
 * ContainerViewHolder
 * --------------*/
public abstract class ContainerViewHolder extends RecyclerView.ViewHolder {
    public ViewGroup primaryContainer;
    public ViewGroup secondaryContainer;

    public ContainerViewHolder(Context context, View itemView, int viewType) {
        super(itemView);

        // Type 1 sets only primaryContainer, type 2 only secondaryContainer, and any other type
        // leaves both null. The getters run before the subclass constructor body.
        switch (viewType) {
            case 1:
                this.primaryContainer = (ViewGroup) itemView.findViewById(this.getPrimaryViewId());
                break;

            case 2:
                this.secondaryContainer = (ViewGroup) itemView.findViewById(this.getSecondaryViewId());
                break;
        }

    }

    public abstract int getPrimaryViewId();

    public abstract int getSecondaryViewId();
}

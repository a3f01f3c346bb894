/*
 * Declares click and select callbacks, each overloaded to pass a position and a group position,
 * optionally an item position, plus the view involved.
 */
package com.megvii.facestyle.ui.callback;

import android.view.View;

public interface ItemListeners {

    interface OnItemClickListener{

        void onItemClick(int position,int groupPosition,View view);

        void onItemClick(int position,int groupPosition,int itemPos,View view);

    }

    interface OnItemSelectListener{

        void onItemSelect(int position,int groupPosition,View view);

        void onItemSelect(int position,int groupPosition,int itemPos,View view);
    }

}

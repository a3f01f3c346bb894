/*
 * Callbacks for an on/off switch change and for one item type opening or closing.
 */
package com.megvii.facestyle.makeup.listener;

public interface MakeupStateListener {

    void onSwitchChanged(boolean on);

    void onItemStateChanged(int type, boolean open);

}

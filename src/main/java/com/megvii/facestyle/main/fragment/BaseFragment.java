/*
 * Base for the app's panel fragments: it inflates the layout a subclass names, binds the annotated
 * views, and keeps the listeners the host sets after construction. Subclasses reach the rest of
 * the app only through posts on the default EventBus: a page change, which first records the page
 * in MakeupCategoryProvider; a text event; or a detail update for one configured item.
 */
package com.megvii.facestyle.main.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.megvii.facestyle.makeup.listener.MakeupStateListener;
import com.megvii.facestyle.model.PayloadHolder;
import com.megvii.facestyle.model.TextHolder;
import com.megvii.facestyle.detail.DetailUpdateEvent;
import com.megvii.facestyle.util.MakeupCategoryProvider;
import com.megvii.facestyle.util.PageType;
import com.megvii.makeup.sdk.config.ItemType;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {
    protected OnFragmentEventListener callback = null;

    protected MakeupStateListener makeupController;

    protected MakeupEffectListener effectListener = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated without a parent, and ButterKnife then binds this fragment's
        // annotated fields and click handlers to it, so subclasses can use them from onViewCreated
        // on.
        View view = inflater.inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setEffectListener(MakeupEffectListener effectListener) {
        this.effectListener = effectListener;
    }

    public void setMakeupController(MakeupStateListener controller) {
        this.makeupController = controller;
    }

    public abstract int getLayoutId();

    public abstract void setControlsVisible(boolean visible);

    public abstract void onReady();

    /**
     * The page is recorded before posting, so a subscriber that reads MakeupCategoryProvider when
     * the holder arrives already sees the new page.
     */
    protected void navigateTo(PageType pageType) {
        MakeupCategoryProvider.setCurrentPage(pageType);
        PayloadHolder holder = new PayloadHolder();
        holder.setPayload(pageType);
        EventBus.getDefault().post(holder);
    }

    protected void postStringEvent(String text) {
        TextHolder holder = new TextHolder();
        holder.text = text;
        EventBus.getDefault().post(holder);
    }

    /**
     * Each call posts one DetailUpdateEvent built from exactly these four arguments.
     */
    protected void applyItem(String groupId, ItemType type, int value, int index) {
        DetailUpdateEvent updateEvent = new DetailUpdateEvent(groupId, type, value, index);
        EventBus.getDefault().post(updateEvent);
    }
}

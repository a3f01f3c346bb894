/*
 * Hosts the detail RecyclerView and forwards each DetailUpdateEvent to a DetailPanel, passing the
 * event's item id and type and zero for both int arguments. onReady, setControlsVisible and
 * onDetailMarker do nothing.
 */
package com.megvii.facestyle.detail;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.megvii.facestyle.R;
import com.megvii.facestyle.main.fragment.BaseFragment;

public class DetailFragment extends BaseFragment {

    @BindView(R.id.rv_detail)
    RecyclerView mRecyclerView;

    private DetailPanel panel;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The panel is created only here, so showDetail must not be called before onViewCreated,
        // or panel is still null.
        initPanel();
    }

    private void initPanel() {
        panel = new DetailPanel(getActivity(), mRecyclerView);
    }

    public void showDetail(DetailUpdateEvent event) {
        panel.showDetail(event.getItemId(), event.getItemType(), 0, 0);
    }

    public void onDetailMarker(DetailMarker detailMarker) {
    }

    @Override
    public void onReady() {
    }

    @Override
    public void setControlsVisible(boolean isVisible) {
    }
}

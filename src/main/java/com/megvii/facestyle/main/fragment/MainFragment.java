/*
 * Shows the top-level category selector and routes to the chosen page. init reads mode from the
 * arguments set by newInstance: 0 gives the default names and 1 the theme names. It then fills the
 * HorizontalSelectedView. A selection maps its position to a PageType, records that page in
 * MakeupCategoryProvider and calls navigateTo. onAction sets the current page back to MAIN.
 */
package com.megvii.facestyle.main.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.megvii.facestyle.R;
import com.megvii.facestyle.ui.HorizontalSelectedView;
import com.megvii.facestyle.ui.MRecycleView;
import com.megvii.facestyle.util.CameraSwitchChecker;
import com.megvii.facestyle.util.MakeupCategoryProvider;
import com.megvii.facestyle.util.PageType;
import com.megvii.facestyle.util.Util;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment implements OnActionListener {

    private static final String TAG = "MainFragment";

    @BindView(R.id.rv_typeView)
    MRecycleView mRecyclerView;
    private int mode = 0;
    private List<String> names = null;
    @BindView(R.id.selected_view)
    HorizontalSelectedView mSelectedView;

    /**
     * Keeping mode in the arguments Bundle lets init read it again after Android re-creates the
     * fragment.
     */
    public static MainFragment newInstance(int mode) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host is back on the main page: its panel is closing.
     */
    @Override
    public void onAction() {
        MakeupCategoryProvider.setCurrentPage(PageType.MAIN);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    /**
     * position indexes PageType.values(), so the names must follow the enum's declaration order;
     * position 2 opens the third declared PageType. Taps that CameraSwitchChecker.isFastClick
     * reports as too fast are dropped before anything changes.
     */
    void selectItem(int position) {
        if (CameraSwitchChecker.isFastClick())
            return;
        final PageType[] values = PageType.values();
        MakeupCategoryProvider.setCurrentPage(values[position]);
        navigateTo(values[position]);
    }

    @Override
    public void onReady() {

    }

    @Override
    public void setControlsVisible(boolean isVisisble) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated: ");
        init();
    }

    private void init() {
        // getArguments() is null unless the fragment came from newInstance or had arguments set.
        // Any mode other than 0 or 1 leaves names null when it is passed to setData.
        mode = getArguments().getInt("mode", 0);
        if (mode == 0) {
            names = getDefaultNames();
        } else if (mode == 1) {
            names = getThemeNames();
        }
        mSelectedView.setData(names);
        mSelectedView.setOnSelectListener(new HorizontalSelectedView.OnSelectListener() {
            @Override
            public void onSelected(String text, int position) {
                selectItem(position);
            }
        });
    }

    private List<String> getDefaultNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < Util.DEFAULT_MAIN_TABLE_NAMES.length; i++) {
            names.add(Util.DEFAULT_MAIN_TABLE_NAMES[i]);
        }
        return names;
    }

    private List<String> getThemeNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < Util.DEFAULT_THEME_MAIN_TABLE_NAMES.length; i++) {
            names.add(Util.DEFAULT_THEME_MAIN_TABLE_NAMES[i]);
        }
        return names;
    }
}

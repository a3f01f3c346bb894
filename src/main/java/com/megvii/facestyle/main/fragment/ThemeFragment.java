/*
 * Shows makeup themes as a horizontal strip, one group at a time; group 0 holds the user's saved
 * themes and later groups come from the app's theme config. Once the view is created, the
 * arguments pick the group, buildThemeData assembles all groups, and setupRecyclerView fills the
 * adapter from the shared currentThemes list; onThemeSelected later swaps the group through
 * refreshThemes. A tapped item is applied to the SDK and sent as one detail event per item of its
 * registry group. The selection lives in the static ThemeItem2.currentIndex, which the save button
 * also reads.
 */
package com.megvii.facestyle.main.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.megvii.facestyle.R;
import com.megvii.facestyle.app.AppConfig;
import com.megvii.facestyle.main.PostProcessActivity2;
import com.megvii.facestyle.model.StyleConfig;
import com.megvii.facestyle.theme.ThemeActivity;
import com.megvii.facestyle.theme.ThemeConfig;
import com.megvii.facestyle.theme.ThemeItem2;
import com.megvii.facestyle.theme.ThemeStore;
import com.megvii.facestyle.theme.ThemeViewHolder;
import com.megvii.facestyle.util.MakeupType;
import com.megvii.facestyle.util.PageType;
import com.megvii.facestyle.util.Util;
import com.megvii.makeup.sdk.FacePPManager;
import com.megvii.makeup.sdk.config.ItemType;
import com.megvii.makeup.sdk.type.MakeupItemType;
import com.megvii.makeup.sdk.type.params.ItemGroup;
import com.megvii.makeup.sdk.type.params.GroupItem;
import com.megvii.makeup.sdk.type.config.ConfigRegistry;

import java.util.ArrayList;
import java.util.List;

import uk.co.ribot.easyadapter.EasyRecyclerAdapter;

/**
 * Receives group switches from ThemeActivity through onThemeSelected.
 */
public class ThemeFragment extends BaseFragment implements ThemeActivity.OnThemeSelectedListener, PostProcessActivity2.FragmentHost {
    @BindView(R.id.rv_tab)
    RecyclerView mRecyclerView;
    @BindView(R.id.img_pack_expand)
    ImageView imgPackExpand;
    @BindView(R.id.img_save_delete)
    ImageView imgFavorite;
    @BindView(R.id.tv_save_makeup)
    TextView tvFavorite;
    @BindView(R.id.rl_menu)
    RelativeLayout rlMenu;

    /**
     * Indexed by group: entry 0 is whatever ThemeStore.getThemes returned after loading, and
     * entries from 1 on follow the config's theme order.
     */
    private List<List<ThemeItem2>> themeGroups;

    private EasyRecyclerAdapter<ThemeItem2> adapter;

    /**
     * Index into themeGroups; 0 selects the saved group and turns the save button into a delete
     * button.
     */
    private int index;

    private String title;

    /**
     * The single list instance handed to the adapter; it is cleared and refilled in place, never
     * replaced.
     */
    private List<ThemeItem2> currentThemes = new ArrayList<>();

    private int selectedIndex = 1;

    private float dimAlpha = 0;
    private boolean initialized = false;

    private TakePictureListener takePictureListener;

    private PackupListener packupListener;

    @BindView(R.id.rl_control)
    ViewGroup mRlControl;

    public static ThemeFragment newInstance(int index, String title) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putString("title", title);
        ThemeFragment fragment = new ThemeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setTakePictureListener(TakePictureListener takePictureListener) {
        this.takePictureListener = takePictureListener;
    }

    public void setPackupListener(PackupListener packupListener) {
        this.packupListener = packupListener;
    }

    @OnClick(R.id.ll_save_makeup)
    void favorite() {
        // After a group switch the index is -1, and an index past the end of the list is ignored
        // as well, so the get calls below cannot throw.
        if (ThemeItem2.currentIndex < 0 || ThemeItem2.currentIndex >= currentThemes.size()) return;
        boolean activated = imgFavorite.isActivated();
        // An activated icon means the theme is already saved, and a click toggles it. Removing
        // in the saved group also drops the item from the shown list, so later items move down
        // one position.
        if (!activated) {
            ThemeStore.addTheme(getActivity(), currentThemes.get(ThemeItem2.currentIndex));
        } else {
            ThemeStore.removeTheme(getActivity(), currentThemes.get(ThemeItem2.currentIndex));
            if (index == 0) adapter.removeItem(currentThemes.remove(ThemeItem2.currentIndex));
        }
        imgFavorite.setActivated(!activated);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.ll_packup)
    void packup() {
        Log.d("ThemeFragment", "packup: ");
        // An activated expand icon means the panel is packed up; a click then shows the menu and
        // strip again and clears the flag. The listener receives the value read before the toggle.
        boolean activated = imgPackExpand.isActivated();
        rlMenu.setVisibility(activated ? View.VISIBLE : View.INVISIBLE);
        mRecyclerView.setVisibility(activated ? View.VISIBLE : View.INVISIBLE);
        imgPackExpand.setActivated(!activated);
        if (packupListener != null) packupListener.onPackupToggled(activated);
    }

    @OnClick(R.id.btn_takepicc)
    void takePicture() {
        if (takePictureListener != null) takePictureListener.onTakePictureRequested();
    }

    @Override
    public void setControlsVisible(boolean visible) {
        mRlControl.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A tap on the fragment's own root view, outside any child that handles the click, returns
        // to the main page.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(PageType.MAIN);
            }
        });
        initViews();
    }

    /**
     * Order matters: the arguments must be the ones newInstance sets, and the groups must exist
     * before setupRecyclerView reads themeGroups.get(index).
     */
    private void initViews() {
        Bundle bundle = getArguments();
        index = bundle.getInt("index");
        title = bundle.getString("title");
        buildThemeData();

        // The adapter does not exist yet here, so resetSelection can only reset
        // StyleConfig.selectedPosition.
        resetSelection();
        setupRecyclerView();
    }

    private void resetSelection() {
        // Until the theme config reports ready, the stored selection falls back to position 0;
        // once it is ready, the selection is left as it is.
        if (!AppConfig.isThemeReady()) {
            StyleConfig.selectedPosition = 0;
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    private void buildThemeData() {
        List<ThemeConfig.ThemeBean> themeBeen = AppConfig.themeConfig.getTheme();

        ThemeStore.loadThemes(getActivity());

        themeGroups = new ArrayList<>();
        // group 0 holds the saved themes, the configured groups follow
        themeGroups.add(ThemeStore.getThemes());
        // Each config theme becomes one group whose items follow its detail entries in order; for
        // example, themes with 3 and 4 details give group 1 with 3 items and group 2 with 4.
        for (int i = 0; i < themeBeen.size(); i++) {
            List<ThemeItem2> themelist = new ArrayList<>();
            List<ThemeConfig.ThemeBean.DetailBean> detail = themeBeen.get(i).getDetail();
            for (int j = 0; j < detail.size(); j++) {
                ThemeConfig.ThemeBean.DetailBean detailBean = detail.get(j);

                themelist.add(new ThemeItem2(detailBean.getTitle(), detailBean.getSelect_icon(), detailBean.getIcon(),
                        detailBean.getColor(), detailBean.getProduct_id(), detailBean.getTransparence()));
            }
            themeGroups.add(themelist);
        }
    }

    private void refreshThemes() {
        // Before setupRecyclerView there is no adapter, so a group switch then only changes index.
        // The same list instance goes to the adapter in setupRecyclerView; here it is passed to
        // removeItems before it is refilled and passed to addItems again.
        if (adapter != null) {
            adapter.removeItems(currentThemes);
            currentThemes.clear();
            currentThemes.addAll(themeGroups.get(index));
            adapter.addItems(currentThemes);
        }
    }

    private void setupRecyclerView() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Rows are bound by ThemeViewHolder, and its click callback reports the adapter position
        // of the tapped row.
        adapter = new EasyRecyclerAdapter<>(getActivity(),
                ThemeViewHolder.class, new ThemeViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap on the item that is already selected returns early, so the SDK call and
                // the events are not sent again.
                if (ThemeItem2.currentIndex == position) {
                    return;
                }
                // These indices are static fields, shared by all code that reads them rather than
                // held per fragment.
                ThemeItem2.previousIndex = ThemeItem2.currentIndex;
                ThemeItem2.currentIndex = position;
                Util.CURRENT_MG_BEAUTIFY_THEME_INDEX = position;
                selectThemeAt(position, true);
            }
        });

        // Clearing first keeps a repeated call from appending a second copy of the group to the
        // shared list.
        currentThemes.clear();
        currentThemes.addAll(themeGroups.get(index));
        adapter.addItems(currentThemes);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Applies the theme at position in the current group. It shows the title through a text event,
     * gives the SDK the product id and transparency, and then posts a detail update with value 0
     * and index 0 for each item in the product's registry group.
     */
    private void selectThemeAt(int position, boolean fromUser) {
        selectedIndex = position;
        dimAlpha = 0.5f;
        postStringEvent(currentThemes.get(position).getTitle());
        String productId = currentThemes.get(position).getProductId();

        FacePPManager.selectThemeWithID(productId, currentThemes.get(position).getTransparence());

        // The registry group for this product id must be an ItemGroup.
        ItemGroup makeupThemeGroupItem =
                ConfigRegistry.get(productId);
        List<GroupItem> themeItems = makeupThemeGroupItem.getItems();

        for (GroupItem themeItem : themeItems) {
            MakeupItemType itemType = themeItem.getType();
            // the SDK item type maps onto the config item type by ordinal
            ItemType configType = ItemType.values()[itemType.ordinal()];
            applyItem(themeItem.getConfigId(), configType, 0, 0);
        }
        // In a config group the save icon shows whether ThemeStore already holds the theme; in the
        // saved group every item is saved, so the icon stays activated.
        if (index > 0) {
            boolean containsTheme = ThemeStore.containsTheme(currentThemes.get(position));
            imgFavorite.setActivated(containsTheme);
        } else {
            imgFavorite.setActivated(true);
        }
        if (effectListener != null) {
            effectListener.onFragmentChanged(MakeupType.EYESHADOW_TRANS, Util.CURRENT_MG_BEAUTIFY_EYESHADOW);
        }
        // A user tap implies the item is already on screen; other callers get a smooth scroll to
        // it.
        if (!fromUser) {
            mRecyclerView.smoothScrollToPosition(selectedIndex);
        }
        // Rebinds every row after the selection changes.
        adapter.notifyDataSetChanged();

    }

    @Override
    public Animator onCreateAnimator(int transit, final boolean enter, int nextAnim) {
        // Without an animation resource, returning null leaves the transition to the framework
        // default.
        if (nextAnim <= 0) return null;

        Animator anim = AnimatorInflater.loadAnimator(getActivity(), nextAnim);
        anim.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                // Only on entering does the selection reset run, as the animation starts; by then
                // the adapter exists, so it is also refreshed.
                if (enter) resetSelection();
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });
        return anim;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onThemeSelected(int index, String title) {
        this.title = title;
        this.index = index;
        // -1 clears the selection, so favorite() ignores clicks until an item is tapped, and a
        // first tap on position 0 is not swallowed by the same-position check.
        ThemeItem2.currentIndex = -1;
        refreshThemes();

        // Group 0 is the saved list, so the button deletes; every other group gets the save
        // selector and the save caption.
        if (this.index == 0) {
            imgFavorite.setBackground(getResources().getDrawable(R.drawable.icon_delete));
            tvFavorite.setText("删除主题");
        } else {
            imgFavorite.setBackground(getResources().getDrawable(R.drawable.selector_favorite_theme));
            tvFavorite.setText("收藏主题");
        }
    }

    @Override
    public void onReady() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_theme;
    }

    /**
     * The host implements this to capture a photo when the capture button is tapped.
     */
    public interface TakePictureListener {
        void onTakePictureRequested();
    }

    /**
     * Called after each packup click with the expand icon's state as read before the toggle.
     */
    public interface PackupListener {
        void onPackupToggled(boolean packedUp);
    }

    public interface ThemeMarker {

    }

}

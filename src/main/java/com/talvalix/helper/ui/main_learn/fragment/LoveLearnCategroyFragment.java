/*
 * Shows course categories as swipeable tabs, each page a LoveLearnFragment for one category id.
 * initView runs once from onCreateView: it connects the pager adapter to the ViewPager and the
 * XTabLayout, then requests the category list. On success the adapter gets a leading id-0 category
 * plus the received ones, and the tab whose title equals the tabbarStr argument is selected. A bus
 * event can later select another tab by title, and each newly selected tab sends an analytics
 * event named from its title.
 */
package com.talvalix.helper.ui.main_learn.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvalix.helper.R;
import com.talvalix.helper.model.CourseCategroyModel;
import com.talvalix.helper.thirdtool.rxbus.RxBusEvent;
import com.talvalix.helper.ui.conmom.fragment.BaseFragment;
import com.talvalix.helper.ui.main_home.helper.IconHelper;
import com.talvalix.helper.ui.main_learn.api.LearnServiceMethods;
import com.talvalix.helper.util.common.MobclickAgentUtils;
import com.talvalix.helper.util.web.retrofit_rxjava.service.request.BaseRequest;
import com.talvalix.helper.util.web.retrofit_rxjava.subscribers.PinkSubscriber;
import com.talvalix.helper.view.tablayout.XTabLayout;

import java.util.ArrayList;
import java.util.List;

public class LoveLearnCategroyFragment extends BaseFragment {
    private View root;
    private XTabLayout slidebar_tab;
    private ViewPager slidebar_viewPager;
    private  String tabbarStr;
    private MyFragmentPagerAdapter myFragmentPagerAdapter;
    /**
     * Stores the title of the tab to preselect under the key "tabbarStr". initView reads it back
     * from the arguments, so the fragment must be created here or given the same argument.
     */
    public static LoveLearnCategroyFragment newInstance(String model) {
        Bundle args = new Bundle();
        args.putString("tabbarStr", model);
        LoveLearnCategroyFragment fragment = new LoveLearnCategroyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates the view and runs initView. Later calls reuse the cached
        // root, so the setup and the category request run once per instance.
        if (root == null){
            root = inflater.inflate(R.layout.fragment_love_learn_categroy,container,false);
            initView();
        }
        //缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除
        //要不然会发生这个rootview已经有parent的错误
        ViewGroup parent = (ViewGroup) root.getParent();
        if (parent != null) {
            parent.removeView(root);
        }
        return root;
    }

    @Override
    public void initView() {
        super.initView();
        tabbarStr = getArguments().getString("tabbarStr");
        slidebar_tab = (XTabLayout) root.findViewById(R.id.slidebar_tab);
        slidebar_viewPager = (ViewPager) root.findViewById(R.id.slidebar_viewPager);
        // The adapter starts with empty lists, so the pager shows no pages until the category
        // request succeeds.
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        slidebar_viewPager.setAdapter(myFragmentPagerAdapter);
        // Keeps up to four pages on each side of the current one alive, so moving between nearby
        // categories does not recreate them.
        slidebar_viewPager.setOffscreenPageLimit(4);
        // Tabs are built from the adapter's page titles, which is why setCurrentTab can match tab
        // text against category names.
        slidebar_tab.setupWithViewPager(slidebar_viewPager);
        slidebar_tab.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                String name = tab.getText().toString();
                MobclickAgentUtils.getInstance().setEvent(activity, IconHelper.getLoveLearnStatisticalName(name));
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        initData();
    }



    @Override
    public void initData() {
        super.initData();
        getCourseCategroyData();
    }

    private void getCourseCategroyData() {
        BaseRequest request = new BaseRequest();
        LearnServiceMethods.getInstance().getCourseCategroy(request, new PinkSubscriber<ArrayList<CourseCategroyModel>>(activity) {
            @Override
            public void onFail(boolean CommonError, String errorCode, String errorMsg) {

            }

            @Override
            public void onSuccess(ArrayList<CourseCategroyModel> courseCategroyModels) {
                List<String> mTitles = new ArrayList<>();
                List<Fragment> fragments = new ArrayList<>();
                // A fixed first category with id 0 is inserted into the received list itself,
                // which shifts every server category one index to the right. Example: if the
                // server returns ids 3 and 7, there are three pages, with tid strings "0", "3" and
                // "7".
                courseCategroyModels.add(0,new CourseCategroyModel(0,"全部"));
                for (CourseCategroyModel courseCategroyModel : courseCategroyModels) {
                    mTitles.add(courseCategroyModel.getName());
                    fragments.add(LoveLearnFragment.newInstance(courseCategroyModel.getId()+""));
                }
                // getCount reads the title list and getItem reads the fragment list, so both must
                // be replaced, with equal length, before notifyDataSetChanged.
                myFragmentPagerAdapter.setmTitles(mTitles);
                myFragmentPagerAdapter.setFragments(fragments);
                myFragmentPagerAdapter.notifyDataSetChanged();
                // This runs after the tabs are rebuilt so that the argument title can be found.
                setCurrentTab(tabbarStr);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    @Override
    public void call(RxBusEvent rxBusEvent) {
        super.call(rxBusEvent);
        switch (rxBusEvent.getWhat()){
            case 90000:
                // Event 90000 carries a tab title, which is matched the same way as the initial
                // argument.
                setCurrentTab(rxBusEvent.getObject().toString());
                break;
        }
    }

    private void setCurrentTab(String tabbarStr) {
        // Linear scan by tab text. The first equal title wins, and a title that matches nothing
        // leaves the selection unchanged.
        for (int i = 0; i < slidebar_tab.getTabCount(); i++) {
            if (slidebar_tab.getTabAt(i).getText().toString().equals(tabbarStr)){
                slidebar_tab.setScrollPosition(i,0f,false);
                slidebar_viewPager.setCurrentItem(i);
                break;
            }
        }
    }

    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        private List<String> mTitles = new ArrayList<>();
        private List<Fragment> fragments = new ArrayList<>();


        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setFragments(List<Fragment> fragments) {
            this.fragments = fragments;
        }


        public void setmTitles(List<String> mTitles) {
            this.mTitles = mTitles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }
}

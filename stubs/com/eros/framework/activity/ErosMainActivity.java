// Stand-in for the Eros framework (com.eros.framework): the activity that hosts a routed page.
// It shows a plain panel naming the page (pages are not rendered here), the reward button the app
// looks up as incentive_video_btn, and for the "tabBar" route the tab bar from the platform config.
package com.eros.framework.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.eros.framework.BMWXEnvironment;
import com.eros.framework.model.RouterModel;
import com.eros.framework.view.TableView;
import com.taobao.weex.WXSDKInstance;

public class ErosMainActivity extends AppCompatActivity {
    public static final String ACTION_OPEN = "com.eros.framework.OPEN_PAGE";
    public static final String EXTRA_ROUTER = "routerModel";

    private RouterModel routerModel;
    private TableView tableView;
    private WXSDKInstance wxsdkInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String router = getIntent().getStringExtra(EXTRA_ROUTER);
        routerModel = router == null ? null : JSON.parseObject(router, RouterModel.class);
        wxsdkInstance = new WXSDKInstance(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout page = new FrameLayout(this);
        page.setBackgroundColor(Color.WHITE);
        TextView pageName = new TextView(this);
        pageName.setText(routerModel == null ? "" : routerModel.url);
        pageName.setTextColor(Color.DKGRAY);
        pageName.setGravity(Gravity.CENTER);
        page.addView(pageName, new FrameLayout.LayoutParams(-1, -1));
        ImageView rewardButton = new ImageView(this);
        rewardButton.setId(getResources().getIdentifier("incentive_video_btn", "id", getPackageName()));
        rewardButton.setImageResource(getResources().getIdentifier("incentive_video", "drawable", getPackageName()));
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.BOTTOM);
        buttonParams.setMargins(0, 0, size / 3, size / 3);
        page.addView(rewardButton, buttonParams);
        root.addView(page, new LinearLayout.LayoutParams(-1, 0, 1));
        if (routerModel != null && "tabBar".equals(routerModel.url) && BMWXEnvironment.mPlatformConfig.getTabBar() != null) {
            tableView = new TableView(this, BMWXEnvironment.mPlatformConfig.getTabBar());
            root.addView(tableView, new LinearLayout.LayoutParams(-1, -2));
        }
        setContentView(root);
    }

    public RouterModel getRouterParam() {
        return routerModel;
    }

    public TableView getTableView() {
        return tableView;
    }

    /** The page instance this activity hosts; modules a page calls are created for it. */
    public WXSDKInstance getWXSDKInstance() {
        return wxsdkInstance;
    }

    public boolean handleMessage(Message message) {
        return false;
    }

    public void onException(WXSDKInstance instance, String errCode, String msg) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        wxsdkInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

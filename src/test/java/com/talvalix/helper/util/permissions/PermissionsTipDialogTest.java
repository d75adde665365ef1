/*
 * Checks PermissionsTipDialog on a bare Activity under a plain Application. After init, the
 * content text shows and the callback hears each button in click order: btn_no_way reports false
 * and btn_ok reports true. An empty second label hides btn_no_way.
 */
package com.talvalix.helper.util.permissions;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.talvalix.helper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionsTipDialogTest {

    @Test
    public void buttonsReportTheChoiceAndAnEmptySecondLabelHidesItsButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Boolean> reports = new ArrayList<>();

        PermissionsTipDialog both = new PermissionsTipDialog(activity);
        both.init("提示", "content", "确定", "取消", reports::add);
        assertEquals("content", ((TextView) both.findViewById(R.id.content)).getText().toString());
        both.findViewById(R.id.btn_no_way).performClick();
        both.findViewById(R.id.btn_ok).performClick();
        assertEquals(2, reports.size());
        assertEquals(Boolean.FALSE, reports.get(0));
        assertEquals(Boolean.TRUE, reports.get(1));

        PermissionsTipDialog retryOnly = new PermissionsTipDialog(activity);
        // Passing "" as the second label leaves only the ok button, so the only choice left is to
        // go on.
        retryOnly.init("提示", "content", "确定", "", reports::add);
        assertEquals(View.GONE, retryOnly.findViewById(R.id.btn_no_way).getVisibility());
    }
}

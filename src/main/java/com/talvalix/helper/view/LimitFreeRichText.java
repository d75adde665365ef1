/*
 * A Weex component, loaded eagerly, that shows text in a TextView limited to two lines with an end
 * ellipsis. Its "content" property puts a fixed six-character prefix before the given string and
 * decorates that prefix with an image, rounded backgrounds and text appearances.
 */
package com.talvalix.helper.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvalix.helper.R;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

@Component(lazyload = false)
public class LimitFreeRichText extends WXComponent<TextView> {

    public LimitFreeRichText(WXSDKInstance instance, WXVContainer parent,
                             BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }
    @Override
    protected TextView initComponentHostView(@NonNull Context context) {
        TextView tv = new TextView(getContext());
        tv.setTextColor(Color.parseColor("#242629"));
        tv.setTextSize(14);
        tv.setMaxLines(2);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(params);
        return tv;
    }

    @WXComponentProp(name = "content")
    public void setContent(String content) {
        // The prefix fills indexes 0 to 5, so content starts at index 6 and every span below
        // covers only the prefix; editing the literal means moving these offsets. A null content
        // is appended as the text "null".
        SpannableString ss = new SpannableString( " 30:08" + content);
        // Draws the ic_limit drawable in place of the leading space at index 0.
        ImageSpan imageSpan = new ImageSpan(getContext(), R.drawable.ic_limit);
        ss.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Range 1 to 3, end exclusive, is "30"; it gets a rounded background here and
        // DownTimeTextAppearance on the same range next.
        ss.setSpan(new RoundedBackgroundSpan(Color.parseColor("#FB7612"),
                        Color.WHITE, 10, 10, 0, 5),
                1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TextAppearanceSpan(getContext(), R.style.DownTimeTextAppearance),
                1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 3 is the colon, restyled without a background.
        ss.setSpan(new TextAppearanceSpan(getContext(), R.style.DownTimeDividerTextAppearance),
                3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Range 4 to 6 is "08", styled like "30" but with different last two RoundedBackgroundSpan
        // arguments.
        ss.setSpan(new RoundedBackgroundSpan(Color.parseColor("#FB7612"),
                        Color.WHITE, 10, 10, 5, 6),
                4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TextAppearanceSpan(getContext(), R.style.DownTimeTextAppearance),
                4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getHostView().setText(ss);
    }

    @WXComponentProp(name = "secondDisplay")
    public void setSecondDisplay(String secondDisplay) {
        getHostView().getText().toString();
    }
}

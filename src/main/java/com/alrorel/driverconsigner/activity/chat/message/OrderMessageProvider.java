/*
 * Draws an OrderMessage in the chat list as a single text bubble and opens the source's detail
 * screen when it is tapped. newView builds the view and bindView fills it for each message. The
 * conversation list shows a fixed summary instead of the message text.
 */
package com.alrorel.driverconsigner.activity.chat.message;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrorel.driverconsigner.activity.SourceDetailsDriverActivity;
import com.alrorel.driverconsigner.utils.ADKDisplayUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 聊天中的新货源消息：显示提示文字，点击查看货源详情
 */
@ProviderTag(messageContent = OrderMessage.class)
public class OrderMessageProvider extends IContainerItemProvider.MessageProvider<OrderMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // Built in code rather than from a layout file, with 10 dp padding, a white background and
        // blue text.
        TextView textView = new TextView(context);
        int padding = ADKDisplayUtil.dip2px(context, 10);
        textView.setPadding(padding, padding, padding, padding);
        textView.setBackgroundColor(0xffffffff);
        textView.setTextColor(0xff1e88e5);
        return textView;
    }

    @Override
    public void bindView(View v, int position, OrderMessage content, UIMessage message) {
        ((TextView) v).setText(content.showContent);
    }

    @Override
    public Spannable getContentSummary(OrderMessage data) {
        return new SpannableString("[订单消息]");
    }

    @Override
    public void onItemClick(View view, int position, OrderMessage content, UIMessage message) {
        // A null or empty sourceId makes the tap do nothing, so a notice without a source opens no
        // screen.
        if (TextUtils.isEmpty(content.sourceId)) {
            return;
        }
        Intent intent = new Intent(view.getContext(), SourceDetailsDriverActivity.class);
        // The detail screen reads the id from the "string_source_id" extra.
        intent.putExtra("string_source_id", content.sourceId);
        view.getContext().startActivity(intent);
    }
}

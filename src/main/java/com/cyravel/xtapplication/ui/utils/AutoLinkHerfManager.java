/*
 * Fills an AutoLinkTextView or ExpandableTextView with a comment string and installs a click
 * listener that turns tapped spans into screen launches. Each method returns early on null or
 * empty text; otherwise it shows the view, chooses which link modes to detect and sets the text.
 * The two overloads that take lists also pass topic-tag names and "@nickname " strings as
 * highlight text. Their listeners then map a tapped hashtag or mention back to the matching entry
 * in those same lists, to open TopicActivity or MyHomePageActivity. In setContent, a plain-text
 * tap on either bracketed agreement title opens BannerWebActivity with a link and showShare set to
 * false.
 */
package com.cyravel.xtapplication.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cyravel.xtapplication.logic.bean.community.GraphicDetailsBean;
import com.cyravel.xtapplication.ui.activity.BannerWebActivity;
import com.cyravel.xtapplication.ui.activity.MyHomePageActivity;
import com.cyravel.xtapplication.ui.activity.TopicActivity;
import com.cyravel.xtapplication.ui.utils.autolinktextview.AutoLinkMode;
import com.cyravel.xtapplication.ui.utils.autolinktextview.AutoLinkTextView;
import com.cyravel.xtapplication.ui.utils.autolinktextview.ExpandableTextView;

import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class AutoLinkHerfManager {

    /**
     * Variant without highlight lists: hashtag, mention and URL spans are detected, but taps on
     * them only break. Only MODE_TEXT taps on the two agreement titles lead anywhere.
     */
    public static void setContent(Context context, String comment, AutoLinkTextView tvContent) {

        // Returns before touching the view, so on null or empty text its visibility and earlier
        // text stay as they were.
        if (TextUtils.isEmpty(comment)) return;
        tvContent.setVisibility(View.VISIBLE);
        // Unlike the video variants, this adds MODE_TEXT, the mode whose taps the listener below
        // checks against the agreement titles.
        tvContent.addAutoLinkMode(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_MENTION, AutoLinkMode.MODE_URL, AutoLinkMode.MODE_TEXT);
        tvContent.setText(comment);
        tvContent.setAutoLinkOnClickListener((autoLinkMode, matchedText) -> {

            switch (autoLinkMode) {
                case MODE_TEXT:
                    
                    // Exact string match, so the span must include the brackets. Any other
                    // MODE_TEXT span misses both branches and nothing opens.
                    if ("《服务协议》".equals(matchedText)) {
                        // These intents set no FLAG_ACTIVITY_NEW_TASK, unlike the topic and
                        // profile launches, so the context must be one that can start activities
                        // without it, such as an Activity.
                        Intent intent = new Intent(context, BannerWebActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("link", "https://www.app.example/poster/service.html");
                        bundle.putBoolean("showShare", false);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                    
                    else if ("《隐私政策》".equals(matchedText)) {
                        Intent intent = new Intent(context, BannerWebActivity.class);
                        Bundle bundle = new Bundle();
                        // Same extras as the other agreement branch; only the link differs.
                        bundle.putString("link", "https://www.app.example/poster/protection.html");
                        bundle.putBoolean("showShare", false);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                    break;
                case MODE_HASHTAG:
                    break;
                case MODE_MENTION:
                    break;
                case MODE_URL:
                    break;
                case MODE_PHONE:
                    break;
                case MODE_EMAIL:
                    break;
                case MODE_CUSTOM:
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Video variant without highlight lists: hashtags, mentions and URLs are detected, but every
     * case of the listener only breaks, so a tap opens nothing.
     */
    public static void setVideoContent(Context context, String comment, ExpandableTextView tvContent) {

        if (TextUtils.isEmpty(comment)) return;
        tvContent.setVisibility(View.VISIBLE);
        tvContent.addAutoLinkMode(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_MENTION, AutoLinkMode.MODE_URL);
        tvContent.setText(comment);
        tvContent.setAutoLinkOnClickListener((autoLinkMode, matchedText) -> {

            switch (autoLinkMode) {
                case MODE_TEXT:
                    break;
                case MODE_HASHTAG:
                    break;
                case MODE_MENTION:
                    break;
                case MODE_URL:
                    break;
                case MODE_PHONE:
                    break;
                case MODE_EMAIL:
                    break;
                case MODE_CUSTOM:

                    break;
                default:
                    break;
            }
        });
    }


    /**
     * 图文类
     */
    public static void setContent(Context context, String comment, AutoLinkTextView tvContent, List<GraphicDetailsBean.DataBean.TopicTagsBean> topicTagsBean, List<GraphicDetailsBean.DataBean.CallUsersBean> callUsersBean) {
        // Both lists must be non-null. An empty list adds no highlights and resolves no taps. The
        // listener keeps these same list references and reads them on every tap, so entries
        // changed after this call change what a tap resolves to.
        if (TextUtils.isEmpty(comment)) return;
        tvContent.setVisibility(View.VISIBLE);

        tvContent.addAutoLinkMode(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_MENTION, AutoLinkMode.MODE_URL, AutoLinkMode.MODE_TEXT);

        // Highlights use the exact forms the listener compares against: the bare tag name, and "@"
        // + nickname + a trailing space (nickname abc gives "@abc "). Changing one form without
        // the other stops taps from matching.
        List<String> hightText = new ArrayList<>();
        for (int i = 0; i < topicTagsBean.size(); i++) {
            hightText.add(topicTagsBean.get(i).getTopicTagName());
        }
        for (int i = 0; i < callUsersBean.size(); i++) {
            hightText.add("@" + callUsersBean.get(i).getNickName() + " ");
        }
        tvContent.setUseHighText(true);
        tvContent.setHighText(hightText);
        tvContent.setText(comment);

        tvContent.setAutoLinkOnClickListener((autoLinkMode, matchedText) -> {
            switch (autoLinkMode) {
                case MODE_TEXT:
                    if ("《服务协议》".equals(matchedText)) {
                        Intent intent = new Intent(context, BannerWebActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("link", "https://www.app.example/poster/service.html");
                        bundle.putBoolean("showShare", false);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                    else if ("《隐私政策》".equals(matchedText)) {
                        Intent intent = new Intent(context, BannerWebActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("link", "https://www.app.example/poster/protection.html");
                        bundle.putBoolean("showShare", false);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                    break;
                case MODE_HASHTAG:
                    // The first tag whose name equals the tapped text wins, and return stops the
                    // scan, so duplicate names open the earliest entry. A hashtag with no matching
                    // tag opens nothing.
                    for (int i = 0; i < topicTagsBean.size(); i++) {
                        if (matchedText.equals(topicTagsBean.get(i).getTopicTagName())) {
                            Intent intent = new Intent(context, TopicActivity.class);
                            // Id, profile and news count come from the matched entry; the name
                            // passed is the tapped text, which equals the entry's name.
                            intent.putExtra("topicTagId", topicTagsBean.get(i).getTopicTagId());
                            intent.putExtra("topicHead", topicTagsBean.get(i).getTopicTagProfile());
                            intent.putExtra("topicTagName", matchedText);
                            intent.putExtra("topicTagNewsNum", topicTagsBean.get(i).getTopicTagNewsNum());
                            // NEW_TASK lets this launch succeed even when context is not an
                            // Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            return;
                        }
                    }
                    break;
                case MODE_MENTION:
                    // Opens a home page only when the text matches an entry whose user id differs
                    // from the signed-in id read through TokenUtil. Tapping your own mention opens
                    // nothing, and the loop goes on to any later entry with the same nickname.
                    for (int i = 0; i < callUsersBean.size(); i++) {
                        if (matchedText.equals("@" + callUsersBean.get(i).getNickName() + " ")) {
                            if (Long.compare(new TokenUtil(context).getUserId(), callUsersBean.get(i).getUserId()) != 0) {
                                Intent intent = new Intent(context, MyHomePageActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putLong("userId", callUsersBean.get(i).getUserId());
                                // position is the matched entry's index in callUsersBean; type is
                                // always 10 from this method.
                                bundle.putInt("position", i);
                                bundle.putInt("type", 10);
                                intent.putExtras(bundle);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                return;
                            }
                        }

                    }
                    break;
                case MODE_URL:
                    break;
                case MODE_PHONE:
                    break;
                case MODE_EMAIL:
                    break;
                case MODE_CUSTOM:
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * 视频类
     */
    public static void setVideoContent(Context context, String comment, ExpandableTextView tvContent, List<GraphicDetailsBean.DataBean.TopicTagsBean> topicTagsBean, List<GraphicDetailsBean.DataBean.CallUsersBean> callUsersBean) {
        // Same flow as the graphic overload, except MODE_TEXT is not added and its case only
        // breaks, so agreement titles get no handling.
        if (TextUtils.isEmpty(comment)) return;
        tvContent.setVisibility(View.VISIBLE);
        tvContent.addAutoLinkMode(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_MENTION, AutoLinkMode.MODE_URL);

        List<String> hightText = new ArrayList<>();
        for (int i = 0; i < topicTagsBean.size(); i++) {
            hightText.add(topicTagsBean.get(i).getTopicTagName());
        }
        for (int i = 0; i < callUsersBean.size(); i++) {
            hightText.add("@" + callUsersBean.get(i).getNickName() + " ");
        }
        tvContent.setUseHighText(true);
        tvContent.setHighText(hightText);
        tvContent.setText(comment);
        tvContent.setAutoLinkOnClickListener((autoLinkMode, matchedText) -> {


            switch (autoLinkMode) {
                case MODE_TEXT:
                    break;
                case MODE_HASHTAG:
                    // Same lookup as the graphic overload: the first tag with an equal name opens
                    // TopicActivity with that entry's data.
                    for (int i = 0; i < topicTagsBean.size(); i++) {
                        if (matchedText.equals(topicTagsBean.get(i).getTopicTagName())) {

                            Intent intent = new Intent(context, TopicActivity.class);
                            intent.putExtra("topicTagId", topicTagsBean.get(i).getTopicTagId());
                            intent.putExtra("topicHead", topicTagsBean.get(i).getTopicTagProfile());
                            intent.putExtra("topicTagName", matchedText);
                            intent.putExtra("topicTagNewsNum", topicTagsBean.get(i).getTopicTagNewsNum());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            return;
                        }
                    }
                    break;
                case MODE_MENTION:

                    for (int i = 0; i < callUsersBean.size(); i++) {

                        // Logs every nickname examined, matching or not, before the comparison.
                        LogUtils.d(callUsersBean.get(i).getNickName());
                        // Uses the same "@nickname " form as the highlight list built above; a
                        // match for the signed-in user is skipped.
                        if (matchedText.equals("@" + callUsersBean.get(i).getNickName() + " ")) {
                            if (Long.compare(new TokenUtil(context).getUserId(), callUsersBean.get(i).getUserId()) != 0) {
                                Intent intent = new Intent(context, MyHomePageActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putLong("userId", callUsersBean.get(i).getUserId());
                                bundle.putInt("position", i);
                                bundle.putInt("type", 10);
                                intent.putExtras(bundle);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                return;
                            }


                        }
                    }
                    break;
                case MODE_URL:
                    break;
                case MODE_PHONE:
                    break;
                case MODE_EMAIL:
                    break;
                case MODE_CUSTOM:
                    break;
                default:
                    break;
            }
        });
    }


}

/*
 * Text helpers: pattern checks for phone numbers and passwords, plus setTextClick. setTextClick
 * turns parts of a TextView's text into clickable spans described by TextClickInfo objects.
 */
package com.cysavik.non_zhirui_android.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZYGTextUtils {
    /**
     * @param location 0:china,1:other
     */
    public static boolean isPhoneNumber(String phone, int location) {
        StringBuilder builder = new StringBuilder();
        // Any location other than 0 uses the second pattern.
        if (location==0) {
            //中国
            String reg = "^[1]\\d{10}$";
            builder.append(reg);
        } else {
            // Matches nine digits starting with 9, such as "912345678". The first pattern needs
            // eleven digits starting with 1, such as "13812345678". matches() tests the whole
            // string, so spaces like those PhoneEditText inserts make the check fail.
            String reg = "^[9]\\d{8}$";
            builder.append(reg);
        }

        Pattern compile = Pattern.compile(builder.toString());
        Matcher matcher = compile.matcher(phone);

        return matcher.matches();
    }

    public static void setTextClick(TextView textView, TextClickInfo... textClickInfos) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        //获取Textview上的字
        String text_info = textView.getText().toString().trim();
        // The builder holds the trimmed text, so leading and trailing spaces disappear from the
        // TextView when its text is set again below.
        builder.append(text_info);
        for (TextClickInfo textClickInfo : textClickInfos) {
            //匹配TextView中需要响应事件的字
            String text = textClickInfo.getClickText();
            // Only the first occurrence of each clickText gets a span, and any text that is not
            // found is skipped.
            int matchIndex = text_info.indexOf(text);
            if (matchIndex >= 0) {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        if (textClickInfo.getClickListener() != null)
                            textClickInfo.getClickListener().onClick(view);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(textClickInfo.isUnderLine());
                        ds.setColor(textClickInfo.getColor());
                    }
                };
                int start = matchIndex + textClickInfo.getStartOffset();
                int end = matchIndex + text.length() + textClickInfo.getEndOffset();
                builder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }


        textView.setText(builder);

        //TextView点击事件生效必须设置
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        //点击时不显示背景高亮
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Allow:
     *  至少8个字符，含数字、大小写
     */
    public static boolean isPwd(String password){
        // Length is measured after trimming, but the regex checks run on the untrimmed string. For
        // example, "Abcdefg1" passes, while "abcdefg1" fails the upper-case check.
        if(password.trim().length()<8){
            return false;
        }
        if(!password.matches(".*\\d+.*")){
            return false;
        }
        if(!password.matches(".*[A-Z]+.*")){
            return false;
        }
        if(!password.matches(".*[a-z]+.*")){
            return false;
        }
        return true;
    }
}

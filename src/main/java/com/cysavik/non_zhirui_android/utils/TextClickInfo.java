/*
 * Holds the settings for one clickable span that ZYGTextUtils.setTextClick applies: colour,
 * underline, click listener and the text to search for. It also holds two offsets that shift the
 * span's ends relative to where that text is found.
 */
package com.cysavik.non_zhirui_android.utils;

import android.view.View;

public class TextClickInfo {
    private int color;
    private boolean isUnderLine;
    private View.OnClickListener clickListener;
    private String clickText;
    /**
     * Added to the match index. A positive value starts the span later and a negative one earlier;
     * for example, 1 skips the first matched character.
     */
    private int startOffset;
    /**
     * Added to the end of the match. With clickText "Terms" at index 9 and an endOffset of 0, the
     * span ends at 14; an endOffset of -1 would end it at 13.
     */
    private int endOffset;

    public TextClickInfo(int color, boolean isUnderLine, View.OnClickListener clickListener, String clickText,
                         int startOffset, int endOffset) {
        this.color = color;
        this.isUnderLine = isUnderLine;
        this.clickListener = clickListener;
        this.clickText = clickText;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isUnderLine() {
        return isUnderLine;
    }

    public void setUnderLine(boolean underLine) {
        isUnderLine = underLine;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public String getClickText() {
        return clickText;
    }

    public void setClickText(String clickText) {
        this.clickText = clickText;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    public int getEndOffset() {
        return endOffset;
    }

    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    }
}

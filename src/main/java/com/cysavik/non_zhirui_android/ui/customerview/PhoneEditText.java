/*
 * Formats a phone number as the user types. It inserts a space at two positions and drops any
 * character past a maximum length. setTextLength moves the second space for shorter numbers.
 */
package com.cysavik.non_zhirui_android.ui.customerview;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;

public class PhoneEditText extends AppCompatEditText {

    private static final String TAG="PhoneEditText";

    /**
     * This is the maximum length, counting spaces. The default 13 fits 11 digits in 3-4-4 groups,
     * as in "138 1234 5678".
     */
    private int textLength = 13;

    private int secondSpaceIndex = 9;

    public PhoneEditText(Context context){
        super(context);
        init();
    }


    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public void setTextLength(int length){
        textLength = length;
        // At 12 or less the second space goes at index 8. That gives 3-3-4 groups for 10 digits:
        // "138 1234" becomes "138 123 4".
        if(length <= 12){
            secondSpaceIndex = 8;
        }else{
            secondSpaceIndex = 9;
        }
    }

    private void init(){
        // TYPE_NULL is zero, so the combined flags equal TYPE_CLASS_PHONE.
        setInputType(InputType.TYPE_NULL|InputType.TYPE_CLASS_PHONE);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        Log.i(TAG,"onTextChanged: text"+text+" start="+start+" lengthBefore="+lengthBefore+" lengthAfter="+lengthAfter);
        // Insert a space before the last typed character at the separator positions
        if(lengthAfter>lengthBefore &&(text.length()==4||text.length()==secondSpaceIndex)) {
            // Typing a fourth character turns "1381" into "138 1". setText calls this method again
            // with length 5, which matches neither check, so the space is added once.
            text = text.subSequence(0, text.length() - 1) + " " + text.subSequence(text.length() - 1, text.length());
            setText(text);
            setSelection(text.length());
        }else if(text.length()>textLength){
            text = text.subSequence(0, text.length()-1);
            setText(text);
            setSelection(text.length());
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

    }
}

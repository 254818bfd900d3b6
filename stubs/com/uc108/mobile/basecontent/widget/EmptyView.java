// Stand-in for the maker's base library empty view: shows nothing while a page loads, or a message that
// reloads when tapped.
package com.uc108.mobile.basecontent.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EmptyView extends LinearLayout {
    private TextView textView;

    public EmptyView(Context context) {
        super(context);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        textView = new TextView(context);
        textView.setTextColor(Color.DKGRAY);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setNoLoading();
    }

    /** Shows no message and takes no taps. */
    public void setNoLoading() {
        textView.setVisibility(GONE);
        setOnClickListener(null);
        setClickable(false);
    }

    /** Shows the message; a tap on the view calls the listener. */
    public void setReload(CharSequence message, OnClickListener listener) {
        textView.setText(message);
        textView.setVisibility(VISIBLE);
        setOnClickListener(listener);
    }

    public void setReload(int resId, OnClickListener listener) {
        setReload(getContext().getString(resId), listener);
    }

    /** The message shown, null when none is. */
    public CharSequence getText() {
        return textView.getVisibility() == VISIBLE ? textView.getText() : null;
    }
}

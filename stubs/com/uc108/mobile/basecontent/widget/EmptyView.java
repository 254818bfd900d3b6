// Stand-in for the maker's base library empty view: shows loading, nothing, or a message that reloads when tapped.
package com.uc108.mobile.basecontent.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class EmptyView extends LinearLayout {
    private ProgressBar progressBar;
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
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        textView.setTextColor(Color.DKGRAY);
        textView.setGravity(Gravity.CENTER);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setNoLoading();
    }

    /** Shows the loading circle alone. */
    public void setLoading() {
        progressBar.setVisibility(VISIBLE);
        textView.setVisibility(GONE);
        setOnClickListener(null);
        setClickable(false);
    }

    /** Shows neither the loading circle nor a message. */
    public void setNoLoading() {
        progressBar.setVisibility(GONE);
        textView.setVisibility(GONE);
        setOnClickListener(null);
        setClickable(false);
    }

    /** Shows the message; a tap on the view calls the listener. */
    public void setReload(CharSequence message, OnClickListener listener) {
        progressBar.setVisibility(GONE);
        textView.setText(message);
        textView.setVisibility(VISIBLE);
        setOnClickListener(listener);
    }

    public void setReload(int resId, OnClickListener listener) {
        setReload(getContext().getString(resId), listener);
    }

    public CharSequence getText() {
        return textView.getVisibility() == VISIBLE ? textView.getText() : null;
    }

    public boolean isLoading() {
        return progressBar.getVisibility() == View.VISIBLE;
    }
}

// Stand-in for the maker's image view (a Fresco drawee in the original): a plain ImageView the loaders fill.
package com.uc108.ctimageloader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CtSimpleDraweView extends ImageView {
    public CtSimpleDraweView(Context context) {
        super(context);
    }

    public CtSimpleDraweView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CtSimpleDraweView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

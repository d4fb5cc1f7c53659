/*
 * A TextView whose three constructors each call init, which loads an italic font from the app's
 * assets and sets it as the typeface, except in the layout editor's preview.
 */
package talravex.jan.maturita.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextView_Italic extends TextView {

    public TextView_Italic(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TextView_Italic(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public TextView_Italic(Context context)
    {
        super(context);
        init();
    }

    private void init() {
        if (isInEditMode()) return; // To make it editable in Android Studio, otherwise it won't work

        if (!isInEditMode()) {
            // The font file must sit in the assets folder under this exact name, because
            // createFromAsset throws if it cannot find it.
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "Roboto-Italic.ttf");


            setTypeface(tf);
        }
    }
}

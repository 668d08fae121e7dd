/*
 * A plain EditText subclass with only the three-argument constructor, which passes the attributes
 * and default style straight to EditText.
 */
package edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText base of the library's own input views.
 */
public class BaseEditText extends EditText {

    public BaseEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

/*
 * Gives the CodeEditText attribute array a name outside the generated R class.
 */
package res;

import com.selromex.app.R;

public final class Styleable {

    /**
     * CodeEditText's attributes, at the indices it reads them (res/values/attrs.xml).
     */
    public static final int[] CODE_EDIT_TEXT = R.styleable.CodeEditText;
}

// Stand-in for XEditText (com.xw.repo): an EditText that also gives its text trimmed.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class XEditText extends AppCompatEditText {
    public XEditText(Context context) {
        super(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The text without leading and trailing white space. */
    public String getTrimmedString() {
        return getText() == null ? "" : getText().toString().trim();
    }
}

// Replacement for Aztec's AztecText, which is not published: an EditText whose text goes in and out as HTML through android.text.Html.
package org.wordpress.aztec;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class AztecText extends AppCompatEditText {

    public AztecText(Context context) {
        super(context);
    }

    public AztecText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AztecText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void fromHtml(String source) {
        setText(Html.fromHtml(source));
    }

    public String toHtml() {
        return Html.toHtml(getEditableText());
    }
}

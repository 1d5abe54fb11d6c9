// Replacement for Aztec's AztecToolbar, which is not published: a plain view bound to its editor, offering no formatting buttons.
package org.wordpress.aztec.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.wordpress.aztec.AztecText;

public class AztecToolbar extends FrameLayout {

    private AztecText editor;

    public AztecToolbar(Context context) {
        super(context);
    }

    public AztecToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** sourceEditor, the HTML source view, is not supported and may be null. */
    public void setEditor(AztecText editor, EditText sourceEditor) {
        this.editor = editor;
    }
}

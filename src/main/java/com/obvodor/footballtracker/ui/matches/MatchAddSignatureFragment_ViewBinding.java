/*
 * Binds the signature fragment's six views into its fields, after the base binding, and clears
 * them again, before the base class does, on unbind; each lookup throws if its id is missing from
 * the layout.
 */
package com.obvodor.footballtracker.ui.matches;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;
import com.kyanogen.signatureview.SignatureView;

public class MatchAddSignatureFragment_ViewBinding extends BaseFragment_ViewBinding
{
    private MatchAddSignatureFragment target;
    
    @UiThread
    public MatchAddSignatureFragment_ViewBinding(final MatchAddSignatureFragment target, final View source) {
        super(target, source);
        this.target = target;
        target.mainContainer = Utils.findRequiredView(source, R.id.add_signature_container, "field 'mainContainer'");
        target.progressBarContainer = Utils.findRequiredView(source, R.id.progress_bar_container, "field 'progressBarContainer'");
        target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", ImageView.class);
        target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", TextView.class);
        target.clearSignature = Utils.findRequiredViewAsType(source, R.id.clear_button, "field 'clearSignature'", TextView.class);
        // The layout's signature_view must be a SignatureView, or the cast in this lookup fails.
        target.signatureView = Utils.findRequiredViewAsType(source, R.id.signature_view, "field 'signatureView'", SignatureView.class);
    }
    
    /**
     * Throws on a second call, because target is nulled first; it then clears all six fields so
     * the fragment holds no views after its view is destroyed.
     */
    @Override
    public void unbind() {
        final MatchAddSignatureFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mainContainer = null;
        target.progressBarContainer = null;
        target.closeButton = null;
        target.confirmButton = null;
        target.clearSignature = null;
        target.signatureView = null;
        super.unbind();
    }
}

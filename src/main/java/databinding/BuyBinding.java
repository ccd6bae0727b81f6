/*
 * Inflates the buy layout and looks up its price text and three buttons once, keeping them in
 * final fields next to the root view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belneto.ruicorreia.sppedometerone.R;

/**
 * Hand-written in place of the view binding the build tools would generate for res/layout/buy.xml.
 */
public final class BuyBinding {
    private final View rootView;

    public final TextView priceText;
    public final TextView purchaseButton;
    public final TextView closeButton;
    public final TextView restoreButton;

    private BuyBinding(View rootView) {
        this.rootView = rootView;
        priceText = (TextView) rootView.findViewById(R.id.price_text);
        purchaseButton = (TextView) rootView.findViewById(R.id.purchase_button);
        closeButton = (TextView) rootView.findViewById(R.id.close_button);
        restoreButton = (TextView) rootView.findViewById(R.id.restore_button);
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * parent until the caller adds it, for example through setContentView.
     */
    public static BuyBinding inflate(LayoutInflater inflater) {
        return new BuyBinding(inflater.inflate(R.layout.buy, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}

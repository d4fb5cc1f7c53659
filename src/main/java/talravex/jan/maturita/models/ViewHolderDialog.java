/*
 * Public reference to a single title text view.
 */
package talravex.jan.maturita.models;

import android.widget.TextView;

public class ViewHolderDialog {
    public TextView txtTitle;
}

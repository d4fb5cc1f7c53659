/*
 * Public references to one icon and two text views.
 */
package talravex.jan.maturita.models;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolderCategory {
    public ImageView imgIcon;
    public TextView txtTitle, txtDesc;
}

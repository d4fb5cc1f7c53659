/*
 * Row views that DialogAdapter fills with a Tema's name, path and position.
 */
package talravex.jan.maturita.utils;

import android.widget.TextView;

public class ViewHolderTema {
    public TextView nazov;
    public TextView cesta;
    public TextView id;
}

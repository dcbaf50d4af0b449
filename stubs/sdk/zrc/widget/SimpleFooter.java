// Stand-in for the zrc pull-to-refresh list's footer (zrc.widget.SimpleFooter): a line of text showing the
// load-more state, with a dot in the circle colour.
package zrc.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class SimpleFooter extends TextView {
    public SimpleFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setCompoundDrawablePadding(pad);
        setCircleColor(0xff888888);
    }

    public void setCircleColor(int color) {
        setCompoundDrawablesWithIntrinsicBounds(SimpleHeader.dot(this, color), null, null, null);
    }
}

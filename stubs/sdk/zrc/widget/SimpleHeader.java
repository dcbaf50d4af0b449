// Stand-in for the zrc pull-to-refresh list's header (zrc.widget.SimpleHeader): a line of text showing the refresh
// state, with a dot in the circle colour; tapping it starts a refresh (the stand-in for pulling the list down).
package zrc.widget;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.widget.TextView;

public class SimpleHeader extends TextView {
    public SimpleHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setCompoundDrawablePadding(pad);
        setCircleColor(0xff888888);
    }

    public void setCircleColor(int color) {
        ShapeDrawable d = new ShapeDrawable(new OvalShape());
        int size = (int) (10 * getResources().getDisplayMetrics().density);
        d.setIntrinsicWidth(size);
        d.setIntrinsicHeight(size);
        d.getPaint().setColor(color);
        setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
    }
}

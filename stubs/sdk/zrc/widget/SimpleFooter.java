// Stand-in for the zrc pull-to-refresh list's footer (zrc.widget.SimpleFooter): a line of text showing the
// load-more state, with a dot in the circle colour (styled like the header).
package zrc.widget;

import android.content.Context;

public class SimpleFooter extends SimpleHeader {
    public SimpleFooter(Context context) {
        super(context);
    }
}

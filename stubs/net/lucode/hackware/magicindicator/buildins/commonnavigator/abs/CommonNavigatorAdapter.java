// Stand-in for MagicIndicator: makes the tab titles and the indicator of a CommonNavigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** The indicator, or null for none. */
    public abstract IPagerIndicator getIndicator(Context context);
}

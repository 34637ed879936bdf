/*
 * Builds the tab strip of a MagicIndicator CommonNavigator: one SimplePagerTitleView per title,
 * plus a line indicator in the selected color.
 */
package navigator;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/** Tab titles of a pager; a tap on a title turns the pager to its page. */
public class TabNavigatorAdapter extends CommonNavigatorAdapter {
    private final ViewPager viewPager;
    /**
     * The order must match the pager's pages: title i turns the pager to page i.
     */
    private final String[] titles;

    public TabNavigatorAdapter(Context context, ViewPager viewPager, String[] titles) {
        this.viewPager = viewPager;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The tab count comes from the titles alone, so an array shorter or longer than the
        // pager's page count leaves tabs and pages mismatched.
        return titles.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setText(titles[index]);
        titleView.setNormalColor(0xFF666666);
        titleView.setSelectedColor(0xFF2187FF);
        // The lambda captures this title's index, so tapping the third title (index 2) calls
        // setCurrentItem(2).
        titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // Same color as the selected title, so the line and the highlighted text match.
        indicator.setColors(0xFF2187FF);
        return indicator;
    }
}

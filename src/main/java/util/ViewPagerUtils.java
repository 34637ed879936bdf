/*
 * Binds a fixed list of fragments to a ViewPager. The adapter hands back the list's own instances
 * by position, and the page count is the list's size.
 */
package util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public final class ViewPagerUtils {
    private ViewPagerUtils() {
    }

    /** Shows the fragments as the pager's pages, all kept alive. */
    public static void setupFragments(ViewPager viewPager, List<Fragment> fragments, FragmentManager manager) {
        // A limit equal to the page count keeps every page's fragment attached while the user
        // swipes between them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentPagerAdapter(manager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }
}

/*
 * Builds the tabs of a pager showing one or two fragments for a section. The tab count picks the
 * layout: with one tab only VisibleFragment is shown, otherwise CharacteristicFragment comes first
 * and VisibleFragment second. Every fragment gets the same section id, SRID and address.
 */
package pelvitia.inspectiondepot.reportbuilder.DynamicMethods;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class PagerAdapter extends FragmentPagerAdapter {

    private Context myContext;
    int totalTabs;
    String sectionId, sRID, address;

    public PagerAdapter(Context context, FragmentManager fm, int totalTabs, String sectionId, String sRID, String address) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
        this.sectionId = sectionId;
        this.sRID = sRID;
        this.address = address;
    }


    @Override
    public Fragment getItem(int position) {

        // A single tab puts VisibleFragment at position 0. With any other count, position 0 is
        // CharacteristicFragment and position 1 is VisibleFragment. Any other position returns
        // null.
        if (totalTabs == 1) {
            switch (position) {
                case 0:
                    return new VisibleFragment(sectionId, sRID, address);
                default:
                    return null;
            }
        } else {
            switch (position) {
                case 0:
                    return new CharacteristicFragment(sectionId, sRID, address);
                case 1:
                    return new VisibleFragment(sectionId, sRID, address);
                default:
                    return null;
            }
        }
    }


    @Override
    public int getCount() {
        return totalTabs;
    }
}

package comparators;

import com.LorneTia.Beans.FbFriendsInfoBean;

import java.util.Comparator;

/**
 * Orders special days by days left: mode 5 soonest first (upcoming list), mode 4 latest first,
 * so in the recent list (357 to 364 days left) yesterday comes before last week.
 */
public final class DateComparator implements Comparator {
    public final int mode;

    public DateComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        int left1 = ((FbFriendsInfoBean) obj1).getDaysLeft();
        int left2 = ((FbFriendsInfoBean) obj2).getDaysLeft();
        return mode == 4 ? Integer.compare(left2, left1) : Integer.compare(left1, left2);
    }
}

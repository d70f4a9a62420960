package core;

import androidx.fragment.app.Fragment;

import base.BaseFragment;

import java.util.ArrayList;

/**
 * Keeps the stack of pages shown through BaseActivity.changeFragment: post pushes a page, and a page
 * leaves the stack when it unregisters while being removed (popped). A page that is only covered
 * by the next one stays.
 */
public final class PageStack {

    public static PageStack instance;

    public ArrayList<BaseFragment> fragments = new ArrayList<>();
    /** Pages pushed and not yet removed. */
    public int backStackCount;

    public static synchronized PageStack getInstance() {
        if (instance == null) {
            instance = new PageStack();
        }
        return instance;
    }

    public void post(BaseFragment fragment) {
        if (fragments != null) {
            fragments.add(fragment);
            backStackCount++;
        }
    }

    public void unregister(Object page) {
        // A replace on the back stack marks the covered page removing too; only the top page is popped.
        if (page instanceof Fragment && (!((Fragment) page).isRemoving() || page != getTopFragment())) {
            return;
        }
        if (fragments != null && fragments.remove(page)) {
            backStackCount--;
        }
    }

    public BaseFragment getTopFragment() {
        return fragments == null || fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    public BaseFragment getCurrentFragment() {
        return getTopFragment();
    }
}

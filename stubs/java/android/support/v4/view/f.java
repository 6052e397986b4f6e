// Stand-in for the host framework's obfuscated PagerAdapter that goes with MyViewPager.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * PagerAdapter under one-letter names: a() = getCount, a(View, Object) = isViewFromObject,
 * a(ViewGroup, int) = instantiateItem, a(ViewGroup, Object) = destroyItem, b() = getItemPosition.
 */
public abstract class f extends PagerAdapter {

    public abstract int a();

    public abstract boolean a(View view, Object object);

    public abstract Object a(ViewGroup container, int position);

    public abstract void a(ViewGroup container, Object object);

    public int b() {
        return POSITION_UNCHANGED;
    }

    @Override
    public final int getCount() {
        return a();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return a(view, object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        return a(container, position);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        a(container, object);
    }

    @Override
    public final int getItemPosition(Object object) {
        return b();
    }
}

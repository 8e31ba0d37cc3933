// Stand-in for the pull-to-refresh list library (not served by any registry): the refresh listener, a() for pull down, b() for pull up (load more).
package com.handmark.pulltorefresh.library;

import android.view.View;

public interface f<V extends View> {

    void a(PullToRefreshBase<V> refreshView);

    void b(PullToRefreshBase<V> refreshView);
}

/*
 * Contract for a view model bound to one page view of type V.
 */
package com.lormetia.zbp.lib.viewmodel;

import androidx.lifecycle.LifecycleObserver;

public interface IMvvmBaseViewModel<V>  extends LifecycleObserver {

    void attachUi(V v);

    void detachUi();

    boolean isUiAttach();

    V getPageView();
}

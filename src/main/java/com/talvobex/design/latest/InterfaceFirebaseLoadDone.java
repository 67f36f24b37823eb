package com.talvobex.design.latest;

import java.util.List;

/**
 * Result of reading a category node once, as ViewPagerActivity receives it.
 */
public interface InterfaceFirebaseLoadDone {

    void onFirebaseLoadSuccess(List<MainStorageModel> list);

    void onFirebaseLoadFailed(String message);
}

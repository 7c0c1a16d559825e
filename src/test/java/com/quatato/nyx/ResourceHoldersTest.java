/*
 * Checks that the resource holder classes carry the same numbers as the generated R class, and
 * that those numbers work in use: layouts inflate from them and views are found by them.
 */
package com.quatato.nyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ContextThemeWrapper;

import com.quatato.nyx.feature.homefeed.HomeFeedResources;
import com.quatato.nyx.feature.search.SearchResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The holders' literal numbers are the ones the built resources carry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceHoldersTest {

    @Test
    public void holderNumbersInflateLayoutsAndFindViews() {
        // Two holder numbers are compared with R directly; the inflation below checks the others
        // by using them.
        assertEquals(R.layout.item_popular_search, SearchResources.LayoutResources.item_popular_search);
        assertEquals(R.id.bottomNavigation, HomeFeedResources.Id.bottomNavigation);

        // The Config sets a plain Application, which carries no app theme, so the context is
        // wrapped in AppTheme before layouts that use theme attributes are inflated.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        View item = inflater.inflate(SearchResources.LayoutResources.item_popular_search, null);
        assertNotNull(item.findViewById(SearchResources.IdResources.searchButton));
        View main = inflater.inflate(HomeFeedResources.Layout2.activity_main, null);
        assertNotNull(main.findViewById(HomeFeedResources.Id.bottomNavigation));
        assertNotNull(main.findViewById(HomeFeedResources.Id.fragmentContainer));
    }
}

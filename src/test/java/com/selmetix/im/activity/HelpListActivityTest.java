/*
 * Walks the help flow: the grouped question list loads from the server, a child row opens its
 * article, the useful button raises the article's count, and the not-useful button leads to
 * feedback. A profile is signed in before each test, and the main looper is drained after it.
 */
package com.selmetix.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ExpandableListAdapter;

import com.selmetix.im.Host;
import com.selmetix.im.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Help, reached from the settings' help row: groups, an article, "useful" and "not useful". */
@RunWith(RobolectricTestRunner.class)
public class HelpListActivityTest {

    @Before
    public void setUp() {
        SettingActivityTest.signInWithProfile("5f3a1c2b9d4e6f7a8b9c0d05");
    }

    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void groupsArticleUsefulAndNotUseful() {
        HelpListActivity list = Host.launch(HelpListActivity.class, new Intent()).get();
        // The groups arrive asynchronously, so the adapter is polled until it has at least one.
        assertTrue(Host.waitFor(() -> list.expendableListview.getExpandableListAdapter().getGroupCount() > 0));
        ExpandableListAdapter adapter = list.expendableListview.getExpandableListAdapter();
        assertEquals("账号与登录", ((android.widget.TextView) adapter.getGroupView(0, false, null, list.expendableListview)
                .findViewById(R.id.title_tv)).getText().toString());
        // Group 0, child 1 is the article whose question and answer are checked below.
        adapter.getChildView(0, 1, false, null, list.expendableListview).performClick();
        Intent open = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), open.getComponent().getClassName());

        HelpActivity article = Host.launch(HelpActivity.class, open).get();
        assertTrue(Host.waitFor(() -> "如何绑定微信或QQ？".equals(article.questionTv.getText().toString())));
        assertTrue(article.answerTv.getText().toString().startsWith("在「设置」"));
        article.findViewById(R.id.good_use).performClick();
        // The useful count is updated from the server's answer, so it is awaited.
        assertTrue(Host.waitFor(() -> "有用(6)".equals(article.goodTv.getText().toString())));
        // The main looper runs before the next tap, as ButterKnife's click debounce needs.
        ShadowLooper.idleMainLooper();
        article.noUse.performClick();
        assertEquals(FeedBackActivity.class.getName(),
                Shadows.shadowOf(article).getNextStartedActivity().getComponent().getClassName());
    }
}

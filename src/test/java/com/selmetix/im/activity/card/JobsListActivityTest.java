/*
 * Checks two picker screens under Robolectric with a signed-in session; each hands its choice back
 * through the result intent's "Subject" extra. In the job list's two panes, clicking a group
 * refills the second list, and clicking a name finishes the screen with RESULT_OK. In the subject
 * list, when nothing matches the search text, the footer row returns that text as typed. setUp
 * signs in fresh before each test.
 */
package com.selmetix.im.activity.card;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.selmetix.im.Host;
import com.selmetix.im.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JobsListActivityTest {

    @Before
    public void setUp() {
        // Signing out first keeps a session left by an earlier test from leaking into this one.
        Host.signOut();
        Host.signIn("5f3a1c2b9d4e6f7a8b9c0d01", 1);
    }

    @Test
    public void jobsInTwoPanesStartAtTheCurrentJob() {
        // As PersonSettingActivity starts it, with the user's job.
        JobsListActivity jobs = Host.launch(JobsListActivity.class, new Intent().putExtra("Job", "编辑")).get();
        ListView groups = jobs.findViewById(R.id.listView);
        ListView names = jobs.findViewById(R.id.listView2);
        // The checks below read adapter contents, so they first wait for the group list to hold
        // its five groups.
        Host.waitFor(() -> groups.getAdapter().getCount() == 5);
        // The group holding the current job is shown.
        assertEquals("摄影师", names.getAdapter().getItem(0));
        // Position and id are both 4, the fifth group, and its four names then fill the second
        // list.
        groups.performItemClick(null, 4, 4);
        assertEquals(4, names.getAdapter().getCount());
        names.performItemClick(null, 2, 2);
        assertTrue(jobs.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(jobs).getResultCode());
        assertEquals("医生", Shadows.shadowOf(jobs).getResultIntent().getStringExtra("Subject"));
    }

    @Test
    public void subjectFooterReturnsTheTypedText() {
        SubjectListActivity subjects = Host.launch(SubjectListActivity.class, new Intent()).get();
        Host.waitFor(() -> subjects.subjectTypeList.size() == 5);
        ((android.widget.EditText) subjects.findViewById(R.id.search_Et)).setText("天文学");
        // No entry matches the typed text, so the list holds only the footer, at position 0.
        assertEquals(0, subjects.searchList.size());
        ListView rows = subjects.findViewById(R.id.listView3);
        // Only the footer row: the text as typed.
        rows.performItemClick(null, 0, 0);
        assertEquals("天文学", Shadows.shadowOf(subjects).getResultIntent().getStringExtra("Subject"));
    }
}

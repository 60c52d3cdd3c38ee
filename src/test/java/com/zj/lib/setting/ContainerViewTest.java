/*
 * Builds a settings screen of one group holding a plain row, a toggle row and a text row. It
 * renders the group into a ContainerView inside a live activity and checks the drawn text, click
 * routing and row updates. Each row is found by the int id given to its descriptor.
 * container.findViewById(1001) reaches the row itself, and child ids such as R.id.title reach its
 * texts. setData and render both run before any row view is looked up.
 */
package com.zj.lib.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zj.lib.setting.base.RowDescriptor;
import com.zj.lib.setting.view.ContainerView;
import com.zj.lib.setting.view.GroupDescriptor;
import com.zj.lib.setting.view.NormalRowDescriptor;
import com.zj.lib.setting.view.TextRowDescriptor;
import com.zj.lib.setting.view.ToggleRowDescriptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContainerViewTest {

    @Test
    public void rendersRowsAndRoutesClicksAndUpdates() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ContainerView container = new ContainerView(activity, null);
        // setContentView attaches the container, so its rows live in a real window and can take
        // clicks.
        activity.setContentView(container);

        // A one-element array lets the lambda count clicks, since Java lambdas may only capture
        // effectively final locals.
        final int[] clicks = {0};
        NormalRowDescriptor normal = new NormalRowDescriptor(1001).setTitle("Reminder").setRightText("07:00");
        normal.setShowArrow(true);
        normal.setClickListener(d -> clicks[0]++);
        final ToggleRowDescriptor toggle = new ToggleRowDescriptor(1002).setTitleRes(R.string.app_name).setChecked(true);
        // The toggle flips its own checked field and then passes itself to updateRow under the
        // same id. getContent(1002) moves from true to false only through this path.
        toggle.setClickListener(d -> {
            toggle.checked = !toggle.checked;
            container.updateRow(1002, toggle);
        });
        TextRowDescriptor text = new TextRowDescriptor(1003).setText("Version 1.0");

        GroupDescriptor group = new GroupDescriptor();
        group.setHeaderText("GENERAL");
        group.addDescriptor(normal).addDescriptor(toggle).addDescriptor(text);
        List<GroupDescriptor> groups = new ArrayList<>();
        groups.add(group);
        // No second argument is needed for these rows, so it is null.
        container.setData(groups, null);
        container.render();

        assertEquals("Reminder", ((TextView) container.findViewById(1001).findViewById(R.id.title)).getText().toString());
        assertEquals("07:00", ((TextView) container.findViewById(1001).findViewById(R.id.tv_right)).getText().toString());
        assertEquals("Version 1.0", ((TextView) container.findViewById(1003).findViewById(R.id.text)).getText().toString());
        assertEquals("GENERAL", ((TextView) container.findViewById(R.id.header_title)).getText().toString());

        // performClick runs the row's click listener once, taking the count from 0 to 1.
        container.findViewById(1001).performClick();
        assertEquals(1, clicks[0]);

        // getContent gives the toggle's state as the text true or false.
        assertEquals("true", container.getContent(1002));
        container.findViewById(1002).performClick();
        assertEquals("false", container.getContent(1002));

        RowDescriptor d = container.getDescriptor(1001);
        // getDescriptor returns the very object that was added, not a copy, so reference equality
        // holds.
        assertTrue(d == normal);
        // An id that no row carries gives null rather than an exception.
        assertNull(container.getContent(4242));
    }
}

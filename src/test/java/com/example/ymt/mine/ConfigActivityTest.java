/*
 * Builds ConfigActivity directly for each "type" extra 0, 1 and 2 and checks three things for
 * each: the toolbar title, the start of the article the backend returns, and that the logo shows
 * only for type 0.
 */
package com.example.ymt.mine;

import android.content.Intent;
import android.widget.TextView;

import com.example.ymt.R;
import com.example.ymt.TestServers;
import com.example.ymt.WithServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Job 2: About us, the service statement and the user agreement, from the backend's config. */
@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest extends WithServers {

    @Test
    public void eachTypeShowsItsArticle() throws Exception {
        assertShows(0, "关于我们", "找房是一家专注新房与租房服务的平台");
        assertShows(1, "服务声明", "平台展示的楼盘信息由开发商及合作方提供");
        assertShows(2, "用户协议与隐私政策", "欢迎使用找房。注册即表示您同意本协议");
    }

    /**
     * The article arrives from the backend after setup, so the text is waited for, while the title
     * is checked at once. For type 0 ivLogo must be shown and for types 1 and 2 hidden; isShown is
     * also false when any ancestor is hidden.
     */
    private static void assertShows(int type, String title, String start) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfigActivity.class).putExtra("type", type);
        ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class, intent).setup().get();
        TextView text = activity.findViewById(R.id.text);
        TestServers.waitFor(() -> text.getText().toString().startsWith(start));
        assertEquals(title, ((TextView) activity.findViewById(R.id.mBaseTooBar).findViewWithTag("title")).getText().toString());
        assertEquals(type == 0, activity.findViewById(R.id.ivLogo).isShown());
    }
}

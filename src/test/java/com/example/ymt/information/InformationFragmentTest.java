/*
 * Drives the info tab of the main screen under Robolectric against the test servers, checking the
 * news page's category tabs, lists and banner, the article screen's consult and back-home buttons,
 * and the share poster with its QR code. Each test opens MainActivity, reaches the news page
 * through InfoScreens.infoPage, and follows the screens the app starts with InfoScreens.follow,
 * which fails unless the next started intent names the expected class. Preferences are cleared
 * before each test, so the app starts logged out and the banner and consult taps first lead to
 * LoginActivity. firstNews opens the first news article and waits for its title, and names reduces
 * a list to its article names for comparison.
 */
package com.example.ymt.information;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.UtilsTransActivity;
import com.example.ymt.Album;
import com.example.ymt.MainActivity;
import com.example.ymt.R;
import com.example.ymt.TestServers;
import com.example.ymt.WithServers;
import com.example.ymt.adapter.ViewPagerAdapter;
import com.example.ymt.detail.HouseDetailsActivity;
import com.example.ymt.im.ImTestSupport;
import com.example.ymt.login.LoginActivity;
import com.example.ymt.util.SPTools;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import server.entity.InformationBean;

import static com.example.ymt.information.InfoScreens.click;
import static com.example.ymt.TestServers.dialogWith;
import static com.example.ymt.information.InfoScreens.follow;
import static com.example.ymt.information.InfoScreens.infoPage;
import static com.example.ymt.information.InfoScreens.list;
import static com.example.ymt.information.InfoScreens.rows;
import static com.example.ymt.information.InfoScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 42-44: market news on the info tab, an article with consult and back home, its poster. */
@RunWith(RobolectricTestRunner.class)
public class InformationFragmentTest extends WithServers {

    @Before
    public void newInstall() {
        // Clearing stored preferences leaves no logged-in user, which the first banner and consult
        // taps below depend on to start the login screen.
        SPTools.clear();
    }

    @Test
    public void newsPageShowsBannerCategoriesAndTheirArticles() throws Exception {
        MainActivity main = TestServers.openMain();
        Fragment news = infoPage(main, 0);
        SlidingTabLayout tabs = news.getView().findViewById(R.id.mSlidingTabLayout);
        // Categories arrive from the server asynchronously, so the tab count is polled rather than
        // read once.
        TestServers.waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("新盘动态", tabs.getTitleView(0).getText().toString());
        assertEquals("热盘探访", tabs.getTitleView(1).getText().toString());
        // list waits until the adapter holds rows and the RecyclerView has laid out children;
        // names then maps each row to its name, and List.equals compares position by position, so
        // server order matters.
        assertEquals(List.of("陆家嘴滨江壹号加推江景大平层", "海岸城天悦2号楼开盘", "珠江新城云璟江景楼王加推"),
                names(list(news.getChildFragmentManager().getFragments().get(0).getView())));
        // Selecting the second tab lets its child fragment load; index 1 of the child fragment
        // manager is that category's page.
        tabs.setCurrentTab(1);
        assertEquals(List.of("实探七宝新天地：特价房值不值得买", "实探静安华庭：南京西路稀缺新盘"),
                names(list(news.getChildFragmentManager().getFragments().get(1).getView())));

        // The banner holds the news adverts; adverts ask a visitor to log in, then a tap opens the article it names.
        Banner<?, ?> banner = news.getView().findViewById(R.id.mBanner);
        // getRealCount counts the adverts themselves, not the extra pages a looping banner adds,
        // so reaching 2 means the advert data has arrived.
        TestServers.waitFor(() -> banner.getRealCount() == 2);
        // ViewPager2 keeps its pages in a RecyclerView as its first child; the layout manager
        // gives the view at the current item so it can be tapped like a user would.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        View shown = pages.getLayoutManager().findViewByPosition(banner.getViewPager2().getCurrentItem());
        // Logged out, this tap only starts the login screen, which follow asserts.
        click(shown);
        follow(LoginActivity.class);
        // After logging in, the same banner view tapped again starts the article it names.
        InfoScreens.login("13700000421");
        click(shown);
        InformationDetailsActivity article = follow(InformationDetailsActivity.class);
        TestServers.waitFor(() -> text(article, R.id.tvTitle).equals("一季度上海新房成交量同比上涨"));

        // A building page's 楼市头条 lists the market news (the other classify) the same way.
        HouseDetailsActivity house = Robolectric.buildActivity(HouseDetailsActivity.class,
                new Intent(main, HouseDetailsActivity.class).putExtra("houseId", 1)).setup().get();
        // rl_article is the building page's 楼市头条 row, which starts InformationActivity.
        click(house.findViewById(R.id.rl_article));
        InformationActivity headlines = follow(InformationActivity.class);
        SlidingTabLayout headlineTabs = headlines.findViewById(R.id.mSlidingTabLayout);
        TestServers.waitFor(() -> headlineTabs.getTabCount() == 2);
        assertEquals("政策解读", headlineTabs.getTitleView(1).getText().toString());
        // Item 0 of the pager adapter is the first headline category's fragment; its list must
        // hold the two market articles in this order.
        assertEquals(List.of("一季度上海新房成交量同比上涨", "深圳南山区新房供应增加"),
                names(list(((ViewPagerAdapter) ((ViewPager) headlines.findViewById(R.id.mViewPager)).getAdapter()).getItem(0).getView())));
    }

    @Test
    public void articleOpensFromTheListConsultsAfterLoginAndGoesBackHome() throws Exception {
        MainActivity main = TestServers.openMain();
        InformationDetailsActivity details = firstNews(main);
        // startsWith checks only the opening sentence of the article body.
        assertTrue(text(details, R.id.tvContent).startsWith("1号楼12-26层加推，认购享98折。"));
        assertEquals("王磊", text(details, R.id.tvWriterName));

        // Logged out, consult starts the login screen; once logged in, the second tap shows a
        // dialog with the masked phone, 13700000431 showing as 137****0431 with the middle four
        // digits hidden.
        click(details.findViewById(R.id.tvConsult));
        follow(LoginActivity.class);
        InfoScreens.login("13700000431");
        click(details.findViewById(R.id.tvConsult));
        dialogWith("137****0431");

        // Back home finishes the article, and MainActivity must then show its home tab fragment
        // with the home tab button selected.
        click(details.findViewById(R.id.tvBackHome));
        assertTrue(details.isFinishing());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab_home").isVisible());
        assertTrue(main.findViewById(R.id.tv_tab_home).isSelected());
    }

    @Test
    public void posterShowsTheArticleWithItsQrCodeAsksToSaveAndSaysWeChatIsMissing() throws Exception {
        // An article that is gone has no poster.
        InformationDetailsActivity gone = Robolectric.buildActivity(InformationDetailsActivity.class, new Intent().putExtra("id", 999)).setup().get();
        // Article 999 does not exist, so the screen toasts 数据不存在, and a share tap afterwards must
        // show no dialog at all.
        TestServers.waitFor(() -> TestServers.toasted("数据不存在"));
        click(gone.findViewById(R.id.tvShare));
        assertNull(ShadowDialog.getLatestDialog());

        MainActivity main = TestServers.openMain();
        InformationDetailsActivity details = firstNews(main);

        click(details.findViewById(R.id.tvShare));
        // dialogWith returns the shown dialog that contains the article title, which is the
        // poster.
        Dialog poster = dialogWith("陆家嘴滨江壹号加推江景大平层");
        View card = poster.getWindow().getDecorView();
        assertTrue(InfoScreens.has(card, "1号楼12-26层加推，认购享98折。"));
        ImageView qr = card.findViewById(R.id.ivQrCode);
        // The QR image is set after the dialog appears, so its drawable is polled.
        TestServers.waitFor(() -> qr.getDrawable() != null);

        click(card.findViewById(R.id.tvShare));
        assertEquals("您还没有安装微信", TestServers.toast());

        // Saving first asks for the storage permission (blankj's permission screen).
        click(card.findViewById(R.id.tvSave));
        // The first save tap starts blankj's UtilsTransActivity to ask for the permission instead
        // of saving.
        assertEquals(UtilsTransActivity.class.getName(), InfoScreens.next().getComponent().getClassName());
        // Granted, the poster goes to the album.
        File picture = Album.open(details);
        click(card.findViewById(R.id.tvSave));
        // Saving finishes asynchronously; the 保存成功 toast marks that the file has been written.
        TestServers.waitFor(() -> "保存成功".equals(TestServers.toast()));
        assertTrue(picture.length() > 0);
    }

    // Drawn pixels need native graphics, a sandbox of its own: this test runs last of the class (JUnit
    // orders by name hash), so that the servers are started by the sandbox of the others.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void articlePosterQrCodeLinksToTheArticle() throws Exception {
        MainActivity main = TestServers.openMain();
        InformationDetailsActivity details = firstNews(main);
        click(details.findViewById(R.id.tvShare));
        ImageView qr = dialogWith("陆家嘴滨江壹号加推江景大平层").getWindow().getDecorView().findViewById(R.id.ivQrCode);
        // Waiting for a BitmapDrawable, not just any drawable, since the pixels are read from its
        // bitmap next.
        TestServers.waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);

        // The poster's QR code reads back as the article on the replacement.
        Bitmap image = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // One int per pixel in row order with a stride equal to the width: a 300 by 300 image
        // fills 90,000 ints.
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        // RGBLuminanceSource turns the ARGB pixels into brightness, HybridBinarizer thresholds
        // them and QRCodeReader decodes the code; decode throws when no code is found, which fails
        // the test.
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        // The first news article has id 5, so the link must be the configured base URL plus the
        // details endpoint for that id.
        assertEquals(System.getProperty("ymt.base_url") + "api/getInformationDetails?id=5", link);
        // The path after the base URL is requested through ImTestSupport.call, and the returned
        // data.name must be the article's title, showing the link leads to that article.
        assertEquals("陆家嘴滨江壹号加推江景大平层", ImTestSupport.call(link.substring(System.getProperty("ymt.base_url").length()), "", null)
                .getAsJsonObject("data").get("name").getAsString());
    }

    /** The first article of the news page, opened from the info tab. */
    private static InformationDetailsActivity firstNews(MainActivity main) throws Exception {
        Fragment news = infoPage(main, 0);
        // The news page creates its category fragments only after categories load, so at least one
        // must exist before index 0 is read.
        TestServers.waitFor(() -> !news.getChildFragmentManager().getFragments().isEmpty());
        // Tapping the first row view of the first category's list opens that article.
        click(list(news.getChildFragmentManager().getFragments().get(0).getView()).getChildAt(0));
        InformationDetailsActivity details = follow(InformationDetailsActivity.class);
        TestServers.waitFor(() -> text(details, R.id.tvTitle).equals("陆家嘴滨江壹号加推江景大平层"));
        return details;
    }

    private static List<String> names(RecyclerView list) {
        // The type argument is given explicitly because rows cannot infer InformationBean from the
        // stream chain.
        return InfoScreens.<InformationBean>rows(list).stream().map(InformationBean::getName).collect(Collectors.toList());
    }
}

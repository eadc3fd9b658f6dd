/*
 * Checks the blog listings: the home panel, the Blogs screen reached from its see-more button or
 * the side menu, and the filtering of incomplete blogs. The screen tests reset the content server
 * and start the app through App. They read ListView items as GsonBlogItem titles through names,
 * and use the server's request log to see the size the panel asked for. The last test builds a
 * JSON feed by hand and runs ListBlogManager.removeInvalidResults on it, with no activity.
 */
package br.com.obnelia.eleicoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import br.com.obnelia.eleicoes.enums.ItemType;
import br.com.obnelia.eleicoes.enums.MenuType;
import br.com.obnelia.eleicoes.model.bean.gson.GsonBlogItem;
import br.com.obnelia.eleicoes.model.bean.gson.GsonBlogItemList;
import br.com.obnelia.eleicoes.model.business.manager.ListBlogManager;
import br.com.obnelia.eleicoes.utils.UtilGson;
import br.com.obnelia.eleicoes.view.activity.ArticleDetailsActivity;
import br.com.obnelia.eleicoes.view.activity.BlogListActivity;
import br.com.obnelia.eleicoes.view.activity.HomePhoneActivity;
import standin.ContentServer;

/** The home blogs panel, the Blogs screen and a blog's posts. */
@RunWith(RobolectricTestRunner.class)
public class BlogsTest {

    /**
     * The home panel shows three blogs, asks the server for four and shows the see-more button.
     * Tapping the second row opens that blog's posts in the article screen, loading its first
     * post, b2-1.
     */
    @Test
    public void homePanelShowsTheFirstBlogsAndARowOpensThatBlogsPosts() {
        ContentServer server = App.server();
        HomePhoneActivity home = App.start();
        ListView panel = home.findViewById(R.id.blogs_fragment_home);
        App.waitFor("blogs panel", () -> panel.getCount() > 0);
        // the panel asks for one blog more than the config's home-blogs (3)
        assertTrue(server.requests("/blogs").stream().anyMatch(r -> "4".equals(r.params.get("tamanho"))));
        assertEquals(List.of("Blog da Marina Castello", "Voto em Números", "Política Paulista"), names(panel));
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_see_more_blogs_container).getVisibility());

        // Lets the click guard's 500 ms window pass, since it may still hold a click from an
        // earlier test.
        ArticleTest.pause();
        // Position 1 is the second blog, Voto em Números. Its row view is passed as the clicked
        // child.
        panel.performItemClick(panel.getChildAt(1), 1, 1);
        ArticleDetailsActivity posts = App.follow(ArticleDetailsActivity.class);
        // The article screen is told through its extras that it shows a blog and gets the blog's
        // name as its title.
        assertEquals(ItemType.BLOG, posts.getIntent().getSerializableExtra("itemType"));
        assertEquals("Voto em Números", posts.getIntent().getStringExtra("title"));
        ArticleTest.loaded(posts, ContentServer.BASE + "/article/b2-1?platform=android");
    }

    /**
     * Both entries lead to BlogListActivity. The see-more path is followed and the full list read,
     * while the menu tap is only checked by its recorded intent.
     */
    @Test
    public void seeMoreAndTheMenuOpenTheBlogsScreenWithEveryValidBlog() {
        App.server();
        HomePhoneActivity home = App.start();
        View seeMore = home.findViewById(R.id.btn_see_more_blogs);
        // isShown also requires every parent to be visible, so this waits until the button is
        // really on screen.
        App.waitFor("see more", () -> seeMore.isShown());
        ArticleTest.click(seeMore);
        BlogListActivity blogs = App.follow(BlogListActivity.class);
        ListView list = blogs.findViewById(R.id.home_blog_list);
        App.waitFor("blog list", () -> list.getCount() > 0);
        // b5 has no blogThumb; StringComparator leaves blog items in the feed's order.
        assertEquals(List.of("Blog da Marina Castello", "Voto em Números", "Política Paulista", "Blog do Eleitor"), names(list));

        ArticleTest.menu(home, MenuType.BLOGS);
        Intent menu = App.nextStarted();
        assertEquals(BlogListActivity.class.getName(), menu.getComponent().getClassName());
    }

    /** Each required field missing drops only its blog; an unparseable date is tolerated. */
    @Test
    public void aBlogLackingARequiredFieldIsLeftOut() throws Exception {
        // Builds one complete blog, one named <b></b>, one with no name and one with the date
        // "ontem", then one blog per required field with only that field removed.
        String[] fields = {"\"lastPostTitle\":\"t\"", "\"lastPostDate\":\"2014-10-01T10:00:00.000-0300\"",
                "\"blogThumb\":\"http://x/t.png\"", "\"feedURL\":\"http://x/f\""};
        StringBuilder json = new StringBuilder("{\"blogs\":[{\"name\":\"Full\"," + String.join(",", fields) + "},"
                + "{\"name\":\"<b></b>\"," + String.join(",", fields) + "},{" + String.join(",", fields) + "},"
                + "{\"name\":\"Odd date\"," + String.join(",", fields).replace("2014-10-01T10:00:00.000-0300", "ontem") + "}");
        for (int i = 0; i < fields.length; i++) {
            List<String> some = new ArrayList<>(List.of(fields));
            some.remove(i);
            json.append(",{\"name\":\"Missing ").append(i).append("\",").append(String.join(",", some)).append("}");
        }
        // Parsed with the app's own Gson helper, so the filter sees the same beans the app builds.
        GsonBlogItemList list = UtilGson.fromJson(json.append("]}").toString(), GsonBlogItemList.class, false);
        List<GsonBlogItem> valid = ListBlogManager.removeInvalidResults(list);
        // Six of the eight blogs are dropped: the <b></b> name, the missing name and each of the
        // four missing fields. The two left keep their input order.
        assertEquals(2, valid.size());
        assertEquals("Full", valid.get(0).getTitle().toString());
        assertEquals("Odd date", valid.get(1).getTitle().toString());
    }

    /**
     * Reads every adapter item, not just the laid-out children, so rows off screen count too; each
     * item must be a GsonBlogItem.
     */
    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(((GsonBlogItem) list.getItemAtPosition(i)).getTitle().toString());
        }
        return names;
    }
}

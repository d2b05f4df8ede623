/*
 * Shows an article whose ArticleModel arrives in the launching intent. The page at its url is
 * downloaded and parsed with Jsoup on a worker thread, then trimmed. The HTML of its
 * single-content elements is rendered in the web view. Results reach the main thread through
 * topBar.post, which hides the loading dialog on both success and failure. A top-bar button closes
 * the screen, and a banner is shown.
 */
package cleaning.master.qingli.activty;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cleaning.master.qingli.ad.BaseActivity;
import cleaning.master.qingli.entity.ArticleModel;
import cleaning.master.qingli.view.ProgressWebView;
import cleaning.master.three.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.IOException;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

//资讯详情界面
public class ArticleDetailActivity extends BaseActivity {

    @BindView(R.id.topbar) QMUITopBarLayout topBar;
    @BindView(R.id.webView) ProgressWebView webView;
    @BindView(R.id.bannerView) ViewGroup bannerView;

    /**
     * Before serialising, images lose their inline style and get width 100% and auto height, links
     * lose their href, and reply-read blocks are removed. These edits are made on the whole
     * document.
     */
    private void loadArticle(final String url) {

        showLoadingDialog("加载中...");
        new Thread() {
            @Override public void run() {
                super.run();

                Connection con = null;
                try {
                    con = Jsoup.connect(url);
                    Document doc = con.get();
                    // These elements are collected before the edits below, but they are live nodes
                    // of doc, so the later changes still appear in their html.
                    Elements htmlDoc = doc.getElementsByClass("single-content");

                    Elements imgs = doc.getElementsByTag("img");
                    for (Element img : imgs) {
                        img.removeAttr("style");
                        img.attr("width", "100%").attr("height", "auto");
                    }

                    Elements atrs = doc.getElementsByTag("a");
                    for (Element a : atrs) {
                        a.removeAttr("href");
                    }

                    Elements relArticles = doc.getElementsByClass("reply-read");
                    if (relArticles != null) {
                        relArticles.remove();
                    }

                    // Serialised only after all edits, so the trimmed markup is what gets loaded.
                    // When no single-content element exists, this is an empty string.
                    final String html = htmlDoc.html();

                    // Views must be touched on the main thread, so the result is posted through
                    // the top bar's message queue.
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            // With a null base URL, relative links and image paths in the fragment
                            // are not resolved against the article's site.
                            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                        }
                    });
                } catch (IOException e) {
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            showWarningTip(topBar, "加载失败，请重试！");
                        }
                    });
                }
            }
        }.start();
    }

    @Override protected int getLayoutId() {
        return R.layout.web_ui;
    }

    @Override
    protected void initView() {
        topBar.addRightImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Precondition: the launching intent carries a Serializable ArticleModel under the key
        // "model".
        ArticleModel article = (ArticleModel) getIntent().getSerializableExtra("model");
        topBar.setTitle("详情");
        loadArticle(article.url);
        showBanner(bannerView);
    }
}

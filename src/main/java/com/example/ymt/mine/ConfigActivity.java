/*
 * Displays one of three rich-text articles, chosen by the integer "type" extra passed to start.
 * Type 0 shows the logo and the about article, 1 shows the service article, and any other value
 * shows the agreement article, each with its own title. onCreate subscribes a ConfigPresenter and
 * observes getConfig() with this activity as owner. Each config that arrives renders the chosen
 * article's content into text through RichText. The presenter is unsubscribed in onDestroy.
 */
package com.example.ymt.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.ymt.R;
import com.example.ymt.base.BaseActivity;
import com.ruffian.library.widget.RImageView;
import com.zzhoujay.richtext.RichText;

import server.contract.ConfigContract;
import server.presenter.ConfigPresenter;

public class ConfigActivity extends BaseActivity implements ConfigContract.View {


    @BindView(R.id.ivLogo)
    RImageView ivLogo;
    @BindView(R.id.text)
    TextView text;
    private ConfigContract.Presenter presenter;
    private int type = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to 0, the about page.
        type = getIntent().getIntExtra("type", 0);
        ivLogo.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        if (type == 0) {
            setActivityTitle("关于我们");
        } else if (type == 1) {
            setActivityTitle("服务声明");
        } else {
            setActivityTitle("用户协议与隐私政策");
        }
        presenter = new ConfigPresenter(this, this);
        presenter.subscribe();
        // The callback reads the type field, which is set once above and never changed afterwards,
        // so the article always matches the title.
        presenter.getConfig().observe(this, config -> {
            if (type == 0) {
                RichText.from(config.getAboutArticle().getContent()).autoFix(false).into(text);
            } else if (type == 1) {
                RichText.from(config.getServiceArticle().getContent()).autoFix(false).into(text);
            } else {
                RichText.from(config.getAgreementArticle().getContent()).autoFix(false).into(text);
            }
        });
    }


    public static void start(Context c, int type) {
        Intent intent = new Intent(c, ConfigActivity.class);
        intent.putExtra("type", type);
        c.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.unSubscribe();
    }
}

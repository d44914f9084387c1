/*
 * Shows a title and a rich-text body, both taken from Intent extras set by start.
 */
package com.example.ymt.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.example.ymt.R;
import com.example.ymt.base.BaseActivity;
import com.zzhoujay.richtext.RichText;

public class TextViewActivity extends BaseActivity {

    @BindView(R.id.text)
    TextView text;

    @Override
    protected int getContentView() {
        return R.layout.activity_text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActivityTitle(getIntent().getStringExtra("title"));

        // RichText renders the content string into the TextView, with autoFix turned off.
        RichText.from(getIntent().getStringExtra("content"))
                .autoFix(false)
                .into(text);
    }

    /**
     * Sends the values under the keys "title" and "content", which onCreate reads.
     */
    public static void start(Context context, String title, String content) {
        Intent intent = new Intent(context, TextViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }
}

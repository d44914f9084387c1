/*
 * Turns chat text that contains bracketed expression codes into HTML image tags and renders the
 * result into a TextView. formatRichText reads the expression list from expression.json in the
 * disk cache directory on every call. setText passes its output to Html.fromHtml together with a
 * Glide-backed image getter that loads the images.
 */
package com.example.ymt.util;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.example.ymt.bean.ChatExpression;
import com.example.ymt.fragment.MessageFragment;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.RetrofitHelper;

public class TextUtils {
    private static Pattern IMAGE_TAG_PATTERN = Pattern.compile("\\[.{1,3}?\\]");
    public static String  formatRichText(Context context, String input){
        String content=new String(input);
        List<ChatExpression> mList = MessageFragment.readFiles(new File(MessageFragment.getDiskCacheDir(context), "expression.json"));
        Matcher m = IMAGE_TAG_PATTERN.matcher(input);
        // Each match of one to three characters inside brackets is looked up by exact text. A hit
        // replaces the first remaining occurrence in content, so "[微笑]" becomes an img tag named
        // after that expression; unknown codes, or a null list, leave the text unchanged.
        while (m.find()) {
            if (mList!=null){
                for (ChatExpression d : mList){
                    if (d.getText().equals(m.group())){
                        if (d.getText().startsWith("[")) {
                            String sourceStr= "\\["+d.getText().substring(1,d.getText().length()-1)+"\\]";
                            content= content.replaceFirst(sourceStr,"<img src='"+RetrofitHelper.local("https://chat-assets.example/assets/addons/fastchat/emotion/"+d.getName()+".png")+"'>");
                        }
                        break;
                    }
                }
            }
        }
       return content;
    }

    public static void setText(TextView mTextView, String htmlCode) {
        final GlideImageGeter imageGetter = new GlideImageGeter(mTextView.getContext(), mTextView);
        Spanned span = Html.fromHtml(formatRichText(mTextView.getContext(),htmlCode), Html.FROM_HTML_MODE_COMPACT, imageGetter,null);
        mTextView.setText(span);
    }
}

/*
 * Makes an AppCompatEditText reject emoji by appending one extra InputFilter in each constructor.
 * The filter walks the inserted text one code point at a time and returns either null, which
 * leaves the text as it is, or a copy without the matched code points.
 */
package com.example.ymt.cashout;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that drops emoji from typed and pasted text; the filters set in XML (maxLength...)
 * stay in force.
 */
public class ContainsEmojiEditText extends AppCompatEditText {

    public ContainsEmojiEditText(Context context) {
        super(context);
        addEmojiFilter();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addEmojiFilter();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addEmojiFilter();
    }

    private void addEmojiFilter() {
        // Copying the old array keeps the earlier filters ahead of this one in the order they run.
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new EmojiFilter();
        setFilters(filters);
    }

    private static class EmojiFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Stays null until the first emoji is met, so text without emoji is never copied.
            StringBuilder kept = null;
            int i = start;
            while (i < end) {
                // codePointAt joins a surrogate pair into one value, so emoji above 0xFFFF are
                // tested whole, and stepping by charCount keeps i on the start of a pair.
                int codePoint = Character.codePointAt(source, i);
                int length = Character.charCount(codePoint);
                if (isEmoji(codePoint)) {
                    if (kept == null) {
                        // Copies everything before the first emoji once, and later kept code
                        // points are appended to it. E.g. for "a😀b", at i=1 kept becomes "a", the
                        // emoji is dropped, then "b" is appended, giving "ab". If every code point
                        // is an emoji, kept stays empty and nothing is inserted.
                        kept = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (kept != null) {
                    kept.append(source, i, i + length);
                }
                i += length;
            }
            // null keeps the source unchanged.
            return kept;
        }

        private static boolean isEmoji(int codePoint) {
            return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF) // emoji and pictographs
                    || (codePoint >= 0x2600 && codePoint <= 0x27BF)   // misc symbols, dingbats
                    || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)   // arrows and stars
                    || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)   // variation selectors
                    || codePoint == 0x200D                            // zero-width joiner
                    || codePoint == 0x20E3;                           // keycap
        }
    }
}

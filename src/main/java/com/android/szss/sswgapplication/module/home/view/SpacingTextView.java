package com.android.szss.sswgapplication.module.home.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;

/**
 * Text with extra room between its characters (the identity card number under the barcode).
 * setLetterSpacing takes the gap in tenths of a space: a no-break space scaled to
 * (spacing + 1) / 10 of its width goes between each two characters. The gap is kept when the
 * text changes.
 */
public class SpacingTextView extends AppCompatTextView {

    private static final char GAP = '\u00A0';

    private float mSpacing;
    /** The text without gaps; set first by the TextView constructor, so it has no initializer. */
    private CharSequence mOriginalText;

    public SpacingTextView(Context context) {
        this(context, null);
    }

    public SpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setLetterSpacing(float spacing) {
        mSpacing = spacing;
        applySpacing();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Called by the TextView constructor before the fields of this class are set.
        mOriginalText = text == null ? "" : text;
        super.setText(spaced(mOriginalText), BufferType.SPANNABLE);
    }

    private void applySpacing() {
        super.setText(spaced(mOriginalText), BufferType.SPANNABLE);
    }

    private CharSequence spaced(CharSequence text) {
        if (text == null || text.length() < 2 || mSpacing <= 0) {
            return text;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            builder.append(text.charAt(i));
            if (i + 1 < text.length()) {
                builder.append(GAP);
            }
        }
        SpannableString spannable = new SpannableString(builder);
        for (int i = 1; i < builder.length(); i += 2) {
            spannable.setSpan(new ScaleXSpan((mSpacing + 1) / 10), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}

package com.cydetra.modulenew.widget;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Clips text to collapsedLines and ends it with "..." plus expandLabel. Expanding shows the full
 * text plus collapseLabel. availableWidth defaults to 0, so call setAvailableWidth before
 * setCloseText or layouts are measured at a negative width.
 */
public class ExpandTextView extends androidx.appcompat.widget.AppCompatTextView {

    /**
     * Width available to draw the highlighted option and chocies
     */
    public int availableWidth = 0;

    /**
     * No of lines to be shown at the time of view creation
     */
    public int collapsedLines;

    /**
     * Whether setMaxLines has supplied collapsedLines, possibly from the super constructor
     */
    private boolean collapsedLinesSet;

    /**
     * Full text last handed to setCloseText
     */
    public String closeText;

    /**
     * Clickable labels for expanding and collapsing
     */
    public SpannableString expandSpan = null;
    public SpannableString collapseSpan = null;
    public String expandLabel = "  [展开]";
    public String collapseLabel ="  [收起]";

    public ExpandTextView(Context context) {
        super(context);
        if (!collapsedLinesSet) collapsedLines = 3;
        initExpandSpan();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!collapsedLinesSet) collapsedLines = 3;
        initExpandSpan();
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!collapsedLinesSet) collapsedLines = 3;
        initExpandSpan();
    }

    /**
     * Expand Click listener
     */
    private void onExpandClick(View view) {
        // Requesting Textview to take max value of integer for max lines will
        // indirectly increase the view height
        super.setMaxLines(Integer.MAX_VALUE);

        setExpandText(closeText);
    }

    /**
     * Collapse click listener
     */
    private void onCollapseClick(View view) {
        // Requesting textview view to take collapsible no of lines
        super.setMaxLines(collapsedLines);

        setCloseText(closeText);
    }

    /**
     * Create a new layout with the given text for calculating line count
     */
    public final Layout createLayout(String text) {
        // Measures at availableWidth minus horizontal padding, for example 720 - 16 - 16 = 688 px.
        // Below API 16 the spacing getters are unavailable, so 1x spacing and 0 extra are used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return new StaticLayout(text, getPaint(), (availableWidth - getPaddingLeft() - getPaddingRight()),
                    Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        } else {
            return new StaticLayout(text, getPaint(), (availableWidth - getPaddingLeft() - getPaddingRight()),
                    Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        }

    }

    /**
     * Initialize expand spannable string
     */
    public final void initExpandSpan() {
        final String fullText = this.expandLabel;
        expandSpan = new SpannableString(fullText);
        expandSpan.setSpan(new ButtonSpan(this.getContext(), new OnClickListener() {

            @Override
            public void onClick(View v) {

                onExpandClick(v);
            }
        }), 0, fullText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Initialize collapse spannable string
     */
    public final void initCollapseSpan() {
        final String fullText = this.collapseLabel;
        collapseSpan = new SpannableString(fullText);
        collapseSpan.setSpan(new ButtonSpan(this.getContext(), new OnClickListener() {

            @Override
            public void onClick(View v) {
                onCollapseClick(v);

            }
        }), 0, fullText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Expliclty set the available width in px for forcing the size
     */
    public void setAvailableWidth(int availableWidth) {
        this.availableWidth = availableWidth;
    }

    /**
     * Set the actual text which would be displayed initially
     */
    public void setCloseText(CharSequence text) {
        if (expandSpan == null) {
            initExpandSpan();
        }

        // A null text throws here.
        this.closeText = text.toString();
        boolean expandtextAdded = false;

        // First calculate whether the view/textview really lines are more than
        // allowed lines
        int maxLines;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            maxLines = getMaxLines();
        } else {
            // directly using collapseline since no api for getting max lines below api 16
            maxLines = collapsedLines;
        }
        StringBuilder sBuild = new StringBuilder(closeText);

        // -1 means there is no line-based limit, so the text is shown whole and no expand label is
        // added.
        if (maxLines != -1) {
            Layout layout = createLayout(sBuild.toString());

            // This is where the ellipsize decision is done
            if (layout.getLineCount() > maxLines) {
                String clippedText = closeText
                        .substring(0, layout.getLineEnd(maxLines - 1))
                        .trim();

                // check is there is place for add the text without messing
                // with the existing layout
                layout = createLayout(closeText
                        .substring(0, layout.getLineEnd(maxLines - 1))
                        .trim() + "..." + expandSpan);

                // Loop until there is no space for the the expand text span
                while (layout.getLineCount() > maxLines) {
                    // Drops one character per pass until text, "..." and the label fit. Stopping
                    // at empty ends the loop even when the label alone overflows.
                    if (clippedText.isEmpty()) {
                        break;
                    }
                    clippedText = clippedText.substring(0, clippedText.length() - 1);
                    layout = createLayout(clippedText + "..." + expandSpan);
                }
                sBuild = new StringBuilder(clippedText);
                sBuild.append("...");

                expandtextAdded = true;
            }
        }

        // Add the text
        setText(sBuild.toString());

        if (expandtextAdded) {
            // append keeps the span. The movement method is required for ClickableSpan to get
            // clicks.
            append(expandSpan);
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * The collapse span is built lazily on the first expand.
     */
    public void setExpandText(String expandText) {
        if (collapseSpan == null) {
            initCollapseSpan();
        }

        StringBuilder sBuild = new StringBuilder(expandText);

        Layout layout = createLayout(sBuild.toString());
        Layout collapseLayout = createLayout(sBuild.append(collapseLabel)
                .toString());

        // If adding the label wraps onto a new line, a newline is inserted so the label starts on
        // its own line.
        if (collapseLayout.getLineCount() > layout.getLineCount()) {
            setText(closeText + "\n");
        } else {
            setText(closeText);
        }
        append(collapseSpan);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setMaxLines(int maxlines) {
        // An external limit becomes the collapsed line count used on collapse.
        this.collapsedLines = maxlines;
        this.collapsedLinesSet = true;
        super.setMaxLines(maxlines);
    }

}

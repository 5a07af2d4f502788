/*
 * Keeps a fold state and applies it as the line limit. Clicking flips the state, writes it to the
 * bound item, re-applies the limit and only then calls the listener, so the listener always sees
 * the new state. bind() reads the item's state back, so a recycled view shows each item as it was
 * left.
 */
package com.core.lib.common.widget.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that shows its first lines until tapped, then all of them; a second tap folds it again.
 * A bound item keeps the state across recycling.
 */
public class ExpandableTextView extends AppCompatTextView {
    /**
     * Line limit while folded; when expanded the limit is lifted instead.
     */
    private static final int COLLAPSED_LINES = 4;

    public interface OnExpandOrContractClickListener {
        void onClick(StatusType type);
    }

    private ExpandableStatusFix model;
    private OnExpandOrContractClickListener listener;
    private StatusType status = StatusType.STATUS_CONTRACT;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The toggle happens before the listener call, so onClick receives the state just entered,
        // e.g. STATUS_EXPAND after the first tap.
        setOnClickListener(v -> {
            setStatus(status == StatusType.STATUS_EXPAND ? StatusType.STATUS_CONTRACT : StatusType.STATUS_EXPAND);
            if (listener != null) listener.onClick(status);
        });
        // Applies the default STATUS_CONTRACT, so an unbound view starts at four lines.
        apply();
    }

    public void bind(ExpandableStatusFix model) {
        this.model = model;
        // An item that has never stored a state (null) shows folded.
        status = model.getStatus() == null ? StatusType.STATUS_CONTRACT : model.getStatus();
        apply();
    }

    public void setContent(String content) {
        setText(content);
    }

    public void setExpandOrContractClickListener(OnExpandOrContractClickListener listener) {
        this.listener = listener;
    }

    private void setStatus(StatusType status) {
        this.status = status;
        // Stores the state on the item, which is what lets bind() restore it after recycling.
        if (model != null) model.setStatus(status);
        apply();
    }

    private void apply() {
        // Integer.MAX_VALUE acts as "no limit" for setMaxLines.
        setMaxLines(status == StatusType.STATUS_EXPAND ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }
}

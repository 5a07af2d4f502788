package com.core.lib.common.widget;

import com.core.lib.common.data.entity.VoteItem;

/**
 * Told which option of a vote was tapped, with the item (post or vote) the vote belongs to.
 */
public interface OnVoteItemClickListener<T> {
    void onItemClick(VoteLayout layout, T item, VoteItem voteItem);
}

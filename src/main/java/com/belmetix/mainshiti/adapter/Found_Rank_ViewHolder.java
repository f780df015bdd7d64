/*
 * Groups the three views of a ranking row as package-visible fields.
 */
package com.belmetix.mainshiti.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class Found_Rank_ViewHolder {
	ImageView rank_item_change;
	TextView rank_item_number;
	TextView rank_item_title;
}

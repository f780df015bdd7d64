/*
 * Adds pull-to-refresh to a ListView. A header row whose content height follows the finger is the
 * list's first row, and a footer can be added or removed on request. While the list is scrolled to
 * the top, onTouchEvent grows or shrinks the header. When the finger lifts, the header either
 * snaps back to its full height and calls onRefresh, or collapses to 0. Until the caller calls
 * stopRefresh, mPullRefreshing keeps the header open and blocks further pulls.
 */
package com.belmetix.mainshiti.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belmetix.mainshiti.R;

/**
 * 下拉刷新的ListView：第一行是xlistview_header，下拉超过其高度后松开即调用onRefresh；
 * 允许加载更多时最后一行是xlistview_footer，由使用者在点击它时调用onLoadMore
 */
public class XListView extends ListView {

	/** 下拉距离与头部增高的比例 */
	private static final float OFFSET_RADIO = 1.8f;

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	private IXListViewListener mListViewListener;
	private View mHeaderView;
	/** 头部的内容，下拉时改变它的高度 */
	private View mHeaderContent;
	private TextView mHeaderHintView;
	private TextView mHeaderTimeView;
	private ProgressBar mHeaderProgressBar;
	/** 头部内容的高度，下拉超过它才刷新 */
	private int mHeaderViewHeight;
	private View mFooterView;
	private TextView mFooterHintView;
	private boolean mPullLoading;
	private boolean mPullRefreshing;
	/**
	 * -1 marks that no earlier touch position is known.
	 */
	private float mLastY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeaderView = View.inflate(context, R.layout.xlistview_header, null);
		mHeaderHintView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTimeView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		// Read from the layout's own height, so the layout has to give the header content an exact
		// pixel height, and that height is the refresh threshold.
		mHeaderViewHeight = mHeaderContent.getLayoutParams().height;
		// The header starts collapsed, so nothing shows above the first item until the user pulls.
		setVisibleHeight(0);
		// With no data and not selectable, the header does not react to item clicks.
		addHeaderView(mHeaderView, null, false);

		mFooterView = View.inflate(context, R.layout.xlistview_footer, null);
		mFooterHintView = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		// mPullLoading records whether the footer is attached, so repeated calls with the same
		// value neither add a second footer nor remove a missing one.
		if (enable && !mPullLoading) {
			addFooterView(mFooterView);
		} else if (!enable && mPullLoading) {
			removeFooterView(mFooterView);
		}
		mPullLoading = enable;
	}

	public void stopRefresh() {
		mPullRefreshing = false;
		mHeaderHintView.setText(R.string.xlistview_header_hint_normal);
		mHeaderProgressBar.setVisibility(View.INVISIBLE);
		setVisibleHeight(0);
	}

	/**
	 * Only resets the footer text and does not touch the header or the refresh state.
	 */
	public void stopLoadMore() {
		mFooterHintView.setText(R.string.xlistview_footer_hint_normal);
	}

	public void setRefreshTime(String time) {
		mHeaderTimeView.setText(time);
	}

	private int getVisibleHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setVisibleHeight(int height) {
		// Negative heights are clamped to 0, so a header dragged back up above its start stays
		// collapsed instead of getting an invalid height.
		mHeaderContent.getLayoutParams().height = Math.max(height, 0);
		mHeaderContent.requestLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// This covers a gesture whose ACTION_DOWN never reached this view, so the first delta is
		// measured from this event instead of from -1.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header moves only while the list's first row is in view and no refresh is
			// running, and only if the header is already open or the finger goes down. This lets
			// an upward move shrink an open header, while an upward scroll from a closed header is
			// left to the list.
			if (!mPullRefreshing && getFirstVisiblePosition() == 0 && (getVisibleHeight() > 0 || deltaY > 0)) {
				setVisibleHeight((int) (getVisibleHeight() + deltaY / OFFSET_RADIO));
				mHeaderHintView.setText(getVisibleHeight() > mHeaderViewHeight ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
			}
			break;
		default:
			mLastY = -1;
			// This branch handles every action other than down and move, such as up or cancel.
			// Past the threshold the header snaps to its full height and the refresh starts;
			// otherwise it collapses.
			if (!mPullRefreshing && getVisibleHeight() > mHeaderViewHeight) {
				mPullRefreshing = true;
				setVisibleHeight(mHeaderViewHeight);
				mHeaderHintView.setText(R.string.xlistview_header_hint_loading);
				mHeaderProgressBar.setVisibility(View.VISIBLE);
				if (mListViewListener != null) {
					mListViewListener.onRefresh();
				}
			} else if (!mPullRefreshing) {
				setVisibleHeight(0);
			}
			break;
		}
		// The list still gets every event, so it scrolls normally alongside the header.
		return super.onTouchEvent(ev);
	}
}

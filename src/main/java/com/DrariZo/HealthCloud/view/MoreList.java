/*
 * Shows every item of a ListAdapter as a child of a vertical LinearLayout, with no scrolling or
 * view recycling, and forwards taps to an AdapterView.OnItemClickListener. setAdapter builds all
 * item views at once, so showing adapter changes takes another setAdapter call.
 */
package com.DrariZo.HealthCloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class MoreList extends LinearLayout {
    private static final String TAG = "MoreList";
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private ListAdapter mAdapter;

    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    public MoreList(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Old children are removed first, so a repeat call replaces the items rather than appending to
     * them. Each view is created with a null convertView.
     */
    public void setAdapter(ListAdapter adapter) {
        this.removeAllViews();
        mAdapter = adapter;
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); ++i) {
                final int position = i;
                View view = mAdapter.getView(i, null, this);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(TAG, "onClick");
                        if (mOnItemClickListener != null) {
                            // The listener is read at tap time, so one set after setAdapter still
                            // works. The parent argument is null, so listeners must not rely on
                            // it.
                            mOnItemClickListener.onItemClick(null, v, position, mAdapter.getItemId(position));
                        }
                    }
                });
                addView(view);
            }
        }
    }

    public MoreList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

}

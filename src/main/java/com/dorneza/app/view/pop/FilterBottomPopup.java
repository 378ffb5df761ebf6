/*
 * Bottom-anchored popup listing choices in a RecyclerView; tapping a row emits that item through a
 * PublishSubject and dismisses the popup. The subject exists only between showRx and dismissal:
 * showRx creates it, the item listener pushes into it, and onPopupWindowDismiss completes and
 * clears it.
 */
package com.dorneza.app.view.pop;

import com.common.lib.recycleview.adapt.BaseAdapt;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorneza.app.R;
import com.dorneza.app.adapter.FilterPopupAdapter;
import com.common.lib.recycleview.adapt.RecycleViewClickInterface;
import com.common.lib.util.viewutil.DisplayUtil;
import com.common.view.popup.BasePopup;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterBottomPopup extends BasePopup<FilterBottomPopup> {

    private PublishSubject<CharSequence> mCallback;
    /**
     * The List constructor stores the caller's list itself, while the array constructor copies
     * into a fresh ArrayList.
     */
    private List<CharSequence> mData;
    private final RecycleViewClickInterface.OnItemClickListener itemClicked = new RecycleViewClickInterface.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            // Emission comes before dismiss(); with no subject, as after a plain show(), a tap
            // only closes the popup.
            if (mCallback != null) mCallback.onNext(mData.get(position));
            dismiss();
        }

    };

    public FilterBottomPopup(Context context, List<CharSequence> data) {
        super(context);
        mData = data;
    }

    public FilterBottomPopup(Context context, CharSequence[] data) {
        super(context);
        mData = new ArrayList<>(Arrays.asList(data));
    }

    /**
     * Null until showRx is called, and null again after dismissal.
     */
    public PublishSubject<CharSequence> getCallback() {
        return mCallback;
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.popup_filter_popup);
        setFocusAndOutsideEnable(true).setAnimationStyle(R.style.LeftBottomPopFilterAnim);
    }

    @Override
    protected void initViews(View view) {
        RecyclerView vRecyclerView = view.findViewById(R.id.recyclerView);
        vRecyclerView.setBackgroundResource(R.drawable.bg_popup_window_bottom);
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        vRecyclerView.setLayoutManager(layoutManager);
        FilterPopupAdapter adapter = new FilterPopupAdapter(view.getContext(), mData, BaseAdapt.ModeType.MODE_DATA);
        vRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(itemClicked);
    }

    @Override
    protected void onPopupWindowDismiss() {
        // show() leaves no callback, only showRx() creates one
        if (mCallback != null) mCallback.onComplete();
        mCallback = null;
    }

    public void show(View view) {
        showAtAnchorView10(view, 1, 5, DisplayUtil.dip2px(view.getContext(), -20), DisplayUtil.dip2px(view.getContext(), -10));
    }

    public Observable<CharSequence> showRx(View view) {
        // The subject is created after the popup is shown, and a subscriber gets only items tapped
        // after it subscribes; the -20dp and -10dp offsets are converted to pixels for the current
        // density.
        showAtAnchorView10(view, 1, 5, DisplayUtil.dip2px(view.getContext(), -20), DisplayUtil.dip2px(view.getContext(), -10));
        mCallback = PublishSubject.create();
        return mCallback;
    }
}
